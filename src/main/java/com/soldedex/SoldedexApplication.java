/*
 * Application object that sets up logging, crash logging, analytics, push messaging and network
 * monitoring when the process starts, and runs a registration-sweepstake prompt for users without
 * a login token. In onCreate, a signed-out user who has seen the prompt fewer than three times
 * today triggers a server check; a positive answer reaches returnSuccess, which starts a timer
 * that polls every second after a 15-second delay. Each poll asks LifecycleCallbacks for the top
 * activity and, if allowed, shows the prompt dialog there and cancels itself. A separate EventBus
 * message shows a congratulation dialog on the top activity. Daily counters and flags live in
 * UserInfo and are shared with code outside this class.
 */
package com.soldedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;
import com.cyletro.playercore.utility.EmptyUtils;
import com.cyletro.videocache.core.HttpProxyServer;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.onesignal.user.IUserManager;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.CacheUtils;
import com.soldedex.common.ContextHelper;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.EncodeDeviceICUtil;
import com.soldedex.common.JoinLotterySucessWinMsg;
import com.soldedex.common.LifecycleCallbacks;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.RvViewShow;
import com.soldedex.common.UserInfo;
import com.soldedex.login.JoinInActivity;
import com.soldedex.network.NetworkReceiver;
import com.soldedex.onesignal.OneSignalForegroundHandler;
import com.soldedex.onesignal.OneSignalLifecycleHandler;
import com.soldedex.onesignal.OneSignalOpenedHandler;
import com.yumore.logger.AndroidAdapter;
import com.yumore.logger.PrettyStrategy;
import com.yumore.logger.XLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoldedexApplication extends MultiDexApplication{
    private static final String TAG = SoldedexApplication.class.getSimpleName();
    public static final long DELAY_MILLIS = 60000;
    /**
     * The timer and its task are replaced as a pair by startShowLotteryWindowTask; the running
     * task cancels itself through these fields, so they must refer to the pair currently
     * scheduled.
     */
    private Timer timer;
    private TimerTask mTimerTask;
    /**
     * Built on the first eligible poll with the activity on top at that moment, then reused on
     * later polls.
     */
    public AlertDialog mRegisterSweepstakeDialog;
    private static final long DELAY_DURATION = 15000;//无操作延迟15秒后才开始弹框
    private static final long LOOP_DURATION = 1000;//弹框需要轮询是否该弹的间隔时长
    /**
     * Application context, assigned in onCreate, so it is null before onCreate has run.
     */
    private static Context instance;
    private boolean cellularDataAllowed;
    private boolean mobileDataConnected;

    private static SoldedexApplication soldedexApplication;
    /**
     * Source of the current top activity for both dialogs and for the polling task.
     */
    private LifecycleCallbacks mMyActLifecycleCallbacks;
    /**
     * Congratulation dialog, built lazily and dropped to null by its buttons.
     */
    private AlertDialog mAlertDialog;

    public static SoldedexApplication getInstance() {
        return soldedexApplication;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Only stored and returned by the accessors below; nothing in this class reads it.
     */
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Shared across threads through Collections.synchronizedList, so single calls are synchronized
     * but iteration is not.
     */
    private static final List<RvViewShow> rvViewShows = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns the live list itself; a caller that iterates it must hold the list's own lock for
     * the whole loop.
     */
    public static List<RvViewShow> getRvViewShows() {
        return rvViewShows;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Logger adapter is registered here, before onCreate, so that every XLogger call made
        // during onCreate already goes through it.
        PrettyStrategy strategy = PrettyStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(0)
                .methodOffset(7)
                .tag(TAG)
                .build();
        AndroidAdapter adapter = new AndroidAdapter(strategy);
        XLogger.addLoggerAdapter(adapter);

        // Uses the base context handed in here, because attachBaseContext runs before onCreate.
        ContextHelper.getInstance().initialize(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static handles are set first so anything started below can already reach the context and
        // the application.
        instance = getApplicationContext();
        soldedexApplication = this;
        //初始化Firebase
        initFirebase();
        initOneSignal();
        //异常捕获方式
        catchCrash();

        //如果targetSDKVersion>=24时，就要动态注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, connectivity broadcasts reach only receivers registered at runtime, so
            // the receiver is registered here.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            NetworkReceiver mNetworkReceiver = new NetworkReceiver();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The overload that takes a flag exists from API 33; RECEIVER_EXPORTED lets the
                // receiver get broadcasts sent from outside the app.
                registerReceiver(mNetworkReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mNetworkReceiver, intentFilter);
            }

        }
        NetworkReceiver.registerNetworkStateReceiver(this);

        // Launch count is stored as a string; it is parsed, incremented and saved back, so a
        // stored "4" becomes "5".
        String openTimes = UserInfo.getInstance().startTimes;
        int count = ObjectUtil.getInt(openTimes);
        UserInfo.getInstance().setStartTimes((count + 1) + "");

        // The flag is cleared right after logging, so the install event is logged once per stored
        // flag.
        if (UserInfo.getInstance().isInstAppAndFisrtOpen.equals("1")) {
            BuryingPointHelper.logEvent("109_installApp", "安装APP");
            UserInfo.getInstance().setInstAppAndFisrtOpen("0");
        }
        // Registered before the sweepstake request so the callbacks already know the top activity
        // when the timer starts polling.
        mMyActLifecycleCallbacks = new LifecycleCallbacks();
        registerActivityLifecycleCallbacks(mMyActLifecycleCallbacks);
        // The sweepstake prompt is only considered for users without a login token.
        if (UserInfo.getInstance().token.isEmpty()) {
            // Per-day cap reset: if the stored day is 12 and today is the 13th, the stored day
            // becomes 13 and the count goes back to 0.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (day != UserInfo.getShowRegLotteryWinDay()) {
                UserInfo.setShowRegLotteryWinDay(day);
                UserInfo.setShowRegLotteryWinTimes(0);

            }
            //当日显示次数小于3次时，继续调接口判断是否允许显示弹框
            if (UserInfo.getShowRegLotteryWinTimes() < 3) {
                // Only asks the server while today's count is below 3; counts 0, 1 and 2 pass, 3
                // stops further requests today.
                doGetAllowShowSweepstakeWindow();
            }
        }

        // Registration lets onMessageEvent receive JoinLotterySucessWinMsg posts.
        EventBus.getDefault().register(this);

        // The public IP is fetched only while nothing has been stored for it.
        if ("".equals(UserInfo.getFirstLaunchIP())) {
            doGetIPFromNetwork();
        }
       DarkModeUtils.init();
    }

    private void doGetHomeLimitedIcon() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "mall/index");
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.doRequestNetwork(this, "https://api.sample-service.example/v10/main/index", paramsMap, "doGetHomeLimitedIcon");
    }

    /**
     * Posts the common/base-info action and tags the request "doGetIPFromNetwork", the same tag
     * callBackDoSuccess matches on.
     */
    private void doGetIPFromNetwork() {
        String urlString = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "common/base-info");
        paramsMap.put("is_wap", "0");
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.doRequestNetwork(this, urlString, paramsMap, "doGetIPFromNetwork");
    }

    /**
     * Dispatches on the request tag; only the IP lookup is handled, and any other tag is ignored.
     */
    @SuppressWarnings("unchecked")
    public void callBackDoSuccess(String type, Map<String, Object> resultMap) {
        if ("doGetIPFromNetwork".equals(type)) {
            try {
                // The cast is unchecked, so a data entry that is not a map fails with
                // ClassCastException, which is caught and logged.
                Map<String, Object> dataMap = (Map<String, Object>) resultMap.get("data");
                if (dataMap != null && dataMap.get("client_ip") != null) {
                    // The stored IP is non-empty after this, so onCreate stops requesting it on
                    // later launches.
                    UserInfo.setFirstLaunchIP(dataMap.get("client_ip").toString());
                }
            } catch (ClassCastException exception) {
                XLogger.d(TAG, exception.getMessage());
            }
        }
    }

    /**
     * Reads is_allow_lottery from the data map and starts the polling timer when it equals 1.
     */
    public void returnSuccess(Map<String, Object> resultMap) {
        try {
            Map<String, Object> dataMap = (Map<String, Object>) resultMap.get("data");
            if (dataMap == null) return;
            String is_allow_lottery = dataMap.get("is_allow_lottery").toString();
            // Both "1" and "1.0" count as allowed, covering a value that arrives as a string and
            // one that arrives as a number and prints with a decimal.
            if ("1".equals(is_allow_lottery) || "1.0".equals(is_allow_lottery)) {
                startShowLotteryWindowTask();
            }
        } catch (ClassCastException exception) {
            XLogger.d(TAG, exception.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JoinLotterySucessWinMsg msg) {
        showSweepstakeCongratulateWindow();
    }

    private void showSweepstakeCongratulateWindow() {
        Activity topActivity = mMyActLifecycleCallbacks.getCurrentActivity();
        // With no known top activity there is nothing to attach the dialog to, so the event is
        // dropped.
        if (topActivity == null) return;
        // Built once and then reused. The close and OK buttons drop it, so the next event rebuilds
        // it on the current top activity.
        if (mAlertDialog == null) {
            View contentView = LayoutInflater.from(topActivity).inflate(R.layout.window_register_lottery_congratulation, null);
            mAlertDialog = new AlertDialog.Builder(topActivity).setView(contentView).setCancelable(false).create();
            ImageView iv_congratulation = contentView.findViewById(R.id.iv_congratulation);
            // The image width is 0 until layout has run, so reading it is deferred with post; the
            // text block is then sized to the image width.
            iv_congratulation.post(() -> {
                int ivCongratulationWidth = iv_congratulation.getWidth();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ivCongratulationWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout rl_congratulation_text = contentView.findViewById(R.id.rl_congratulation_text);
                rl_congratulation_text.setLayoutParams(layoutParams);
            });
            TextView tv_congratulation2 = contentView.findViewById(R.id.tv_congratulation2);
            String tv2 = "2. The list of winners will be announced on our Facebook the next weekday." +
                    "Go to our Facebook to check if you won Our Facebook: Soldedex";
            SpannableString tv2SpanStr = new SpannableString(tv2);
            try {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3FD6DD"));
                // The string is 135 characters long, with 74 in the first part and 61 in the
                // second; offset 113 is where the final three-word label begins, so the last 22
                // characters are colored. A bad offset would throw, which the catch absorbs and
                // leaves the text uncolored.
                tv2SpanStr.setSpan(span, 113, tv2SpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                XLogger.d(TAG, e.getMessage());
            }
            tv_congratulation2.setText(tv2SpanStr);
            ImageView iv_congratulation_close = contentView.findViewById(R.id.iv_congratulation_close);
            Button btn_congratulation_ok = contentView.findViewById(R.id.btn_congratulation_ok);
            // Both buttons dismiss and clear the field, which forces a rebuild on the next event.
            iv_congratulation_close.setOnClickListener(v -> {
                mAlertDialog.dismiss();
                mAlertDialog = null;
            });
            btn_congratulation_ok.setOnClickListener(v -> {
                mAlertDialog.dismiss();
                mAlertDialog = null;
            });

            Window window = mAlertDialog.getWindow();
            if (EmptyUtils.isEmpty(window)) return;
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        // Showing a dialog on an activity that is finishing can fail, so it is only shown when the
        // activity is not finishing and the dialog is not already visible.
        boolean isDestroyed = topActivity.isFinishing();
        if (!isDestroyed && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * 取消定时器任务
     */
    private void cancelTask(Timer timer, TimerTask mTimerTask) {
        if (timer != null) {
            timer.cancel();
        }
        if (this.mTimerTask != null) {
            this.mTimerTask.cancel();
        }
    }

    /**
     * 启动定时显示抽奖弹框任务
     */
    private void startShowLotteryWindowTask() {
        // The old timer and task are cancelled before new ones are made, so at most one polling
        // task is active.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The flag is checked before anything else, so a prompt that was already shown
                // stops polling even if the user is on a screen where the prompt is not allowed.
                // Hitting it adds one to today's count and clears the flag.
                boolean showingSweepstakeWin = UserInfo.getShowingSweepstakeWin();
                if (showingSweepstakeWin) {//已显示过抽奖弹框,一旦显示后再不可弹。需要放在上面，避免在非指定activity界面后再回到可以弹框的界面时，showingSweepstakeWin的变量没有更新
                    UserInfo.setShowRegLotteryWinTimes(UserInfo.getShowRegLotteryWinTimes() + 1);
                    UserInfo.setShowingSweepstakeWin(false);
                    cancelTask(timer, mTimerTask);
                    return;
                }
                // Cleared on every tick that gets this far.
                UserInfo.setShowingSweepstakeWin(false);
                Activity topActivity = mMyActLifecycleCallbacks.getCurrentActivity();
                // No top activity yet, so this tick is skipped and polling continues.
                if (topActivity == null) return;
                String className = topActivity.getClass().getSimpleName();
                //定义不显示抽奖弹框的特定界面：用户在以下指定界面都不可以弹框；用户从非指定界面跳转到可以弹框的界面时可弹
                boolean assign4NotShowSweepstakeWin =
                        "JoinInActivity".equals(className) || "SignInHubActivity".equals(className) || "FacebookActivity".equals(className);
                //当前activity可以弹框，且未销毁
                boolean cancanShowDialog = !assign4NotShowSweepstakeWin && !topActivity.isFinishing();
                if (cancanShowDialog) {
                        // The timer runs on its own background thread, so building and showing the
                        // dialog is moved onto the activity's UI thread.
                        topActivity.runOnUiThread(() -> {
                            boolean isEmulator = false;
                            try {
                            // The check can fail if its native library cannot be loaded; the error
                            // is caught and the device is then treated as not an emulator.
                            isEmulator = EmulatorDetectUtil.isEmulator(topActivity);
                            } catch (UnsatisfiedLinkError | NoClassDefFoundError error) {
                            XLogger.d(TAG, "判断设备是否属于模拟器失败");
                            }
                        if (mRegisterSweepstakeDialog == null) {
                            // If the builder returns null, the field stays null and the next tick
                            // tries again.
                            mRegisterSweepstakeDialog = getRegisterSweepstakeDialog(topActivity, isEmulator);
                        }
                            //已经存在,但隐藏了的dialog；弹框防重复弹处理
                            if (mRegisterSweepstakeDialog != null
                                    && !mRegisterSweepstakeDialog.isShowing()) {
                            //用户还未登录，弹框
                            if (UserInfo.getInstance().token.length() == 0) {
                                try {
                                    // On success the trace is logged with type "1", polling stops
                                    // and today's count goes up by one; an IllegalStateException
                                    // from show also stops polling, but without counting.
                                    mRegisterSweepstakeDialog.show();
                                    buryPoint4SweepstakeWinShowed(isEmulator, "1");
                                    cancelTask(timer, mTimerTask);
                                    //当日显示次数加一
                                    UserInfo.setShowRegLotteryWinTimes(UserInfo.getShowRegLotteryWinTimes() + 1);
                                } catch (IllegalStateException e) {
                                    cancelTask(timer, mTimerTask);
                                    XLogger.d(TAG, e.getMessage());
                                }
                            } else {//用户已登录，不再弹框，取消任务
                                // A token now exists, so the user has logged in while polling and
                                // no prompt is needed.
                                cancelTask(timer, mTimerTask);
                            }
                        }
                    });
                }
            }
        };
        //倒计时15秒后，开始定时每秒检测是否达可弹条件
        timer.schedule(mTimerTask, DELAY_DURATION, LOOP_DURATION);
    }

    /**
     * Builds the prompt dialog; closing only dismisses it, while joining logs trace type "2" and
     * opens JoinInActivity with from_register_sweepstake set.
     */
    private AlertDialog getRegisterSweepstakeDialog(Activity activity, boolean isEmulator) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_register_lottery, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(contentView).setCancelable(false).create();
        ImageView iv_sweepstakes_close = contentView.findViewById(R.id.iv_sweepstakes_close);
        ImageView iv_sweepstakes_join_now = contentView.findViewById(R.id.iv_sweepstakes_join_now);
        iv_sweepstakes_close.setOnClickListener(v -> alertDialog.dismiss());
        iv_sweepstakes_join_now.setOnClickListener(v -> {
            buryPoint4SweepstakeWinShowed(isEmulator, "2");
            alertDialog.dismiss();
            Intent joinInIntent = new Intent(activity, JoinInActivity.class);
            joinInIntent.putExtra("from_register_sweepstake", true);
            // startActivity is called on the application context, which has no task of its own, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            joinInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(joinInIntent);
        });
        Window window = alertDialog.getWindow();
        // Returns null when the dialog has no window, which the caller treats as not built yet.
        if (EmptyUtils.isEmpty(window)) return null;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        return alertDialog;
    }

    /**
     * Reports a prompt trace: type "1" when the prompt is shown and "2" when join is tapped. On an
     * emulator the device_id is sent empty instead of the encoded device id.
     */
    private void buryPoint4SweepstakeWinShowed(boolean isEmulator, String trace_type) {
        String urlString = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "common/reg-lottery-trace");
        paramsMap.put("device_id", isEmulator ? "" : EncodeDeviceICUtil.encodeUtdid());
        paramsMap.put("trace_type", trace_type);
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.buryPoint4SweepstakeWinShowed(urlString, paramsMap);
    }

    /**
     * 请求判断当日是否应显示抽奖弹框
     */
    private void doGetAllowShowSweepstakeWindow() {
        String urlString = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "common/reg-lottery");
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.doGetAllowShowSweepstakeWindow(this, urlString, paramsMap);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        NetworkReceiver.unRegisterNetworkStateReceiver(this);
        UserInfo.setEnterForegroundTime(0);
        UserInfo.setEnterBackgroundTime(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Initializes push messaging, links the signed-in user and attaches the permission, in-app
     * message, foreground and click listeners. Any exception is logged, so push setup cannot stop
     * the rest of onCreate.
     */
    private void initOneSignal() {
        String onesign_id = "YOUR_ONESIGNAL_APP_ID";
        XLogger.d(TAG, "initOneSignal:::one_signal_app_id=" + onesign_id);
        try {
            OneSignal.getDebug().setLogLevel(LogLevel.DEBUG);
            OneSignal.initWithContext(getApplicationContext(), onesign_id);
            updateOneSignalUser();
            XLogger.d(TAG, "initOneSignal");
            OneSignal.getNotifications().addPermissionObserver(granted -> {
                XLogger.d(TAG, "addPermissionObserver, granted=" + granted);
            });

            //通知栏消息监听
            OneSignalLifecycleHandler oneSignalLifecycleHandler = new OneSignalLifecycleHandler();
            OneSignal.getInAppMessages().addLifecycleListener(oneSignalLifecycleHandler);
            OneSignalForegroundHandler oneSignalForegroundHandler = new OneSignalForegroundHandler();
            OneSignal.getNotifications().addForegroundLifecycleListener(oneSignalForegroundHandler);
            OneSignalOpenedHandler oneSignalOpenedHandler = new OneSignalOpenedHandler();
            OneSignal.getNotifications().addClickListener(oneSignalOpenedHandler);
        } catch (Exception e) {
            XLogger.d(TAG, "initOneSignal", e);
        }
    }

    /**
     * Only runs for a user with a token: it logs in to push messaging with the user's email, and
     * on each user-state change it posts the push id as player_id along with the token and domain
     * to the account/save-player-info action.
     */
    private void updateOneSignalUser() {
        UserInfo userInfo = UserInfo.getInstance();
        if (userInfo == null)
            return;
        if (!TextUtils.isEmpty(userInfo.token)) {
            XLogger.d(TAG, "updateOneSignalUser", userInfo.email, userInfo.userName);
            OneSignal.login(userInfo.email);
            IUserManager userManager = OneSignal.getUser();
            // The observer stays registered, so every state change sends the id again; the result
            // is only logged.
            userManager.addObserver(state -> {
                XLogger.d(TAG, "onUserStateChange", state.toJSONObject());
                String onesignalId = userManager.getOnesignalId();
                String urlString = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("token", userInfo.token);
                paramsMap.put("domain", userInfo.domain);
                paramsMap.put("player_id", onesignalId);
                paramsMap.put("action", "account/save-player-info");
                MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
                Type type = new TypeToken<BaseEntity>() {
                }.getType();
                myOkHttpHelper.requestPost(urlString, TAG, paramsMap, type, new OnRequestListener<BaseEntity>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        XLogger.d(TAG, "updateOneSignalUser-onFailure", code, msg);

                    }

                    @Override
                    public void onSuccess(BaseEntity result) {
                        XLogger.d(TAG, "updateOneSignalUser-onSuccess", result);
                    }
                });

            });
        }
    }

    /**
     * 初始化Firebase
     */
    private void initFirebase() {
        XLogger.d(TAG, Thread.currentThread().getStackTrace()[2].getMethodName());
        //启动firebase统计
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // A mismatch covers both a new install and an upgrade: a stored "1.2.0" against an
        // installed "1.3.0" stores "1.3.0" and logs the event once.
        if (!UserInfo.getInstance().firstOpenVersion.equals(OtherUtils.getLocalVersionName(this))) {
            UserInfo.getInstance().setFirstOpenVersion(OtherUtils.getLocalVersionName(this));
            //埋点:首次打开APP，包括升级，新用户新下载
            BuryingPointHelper.logEvent("110_updateApp", "首次打开APP，包括升级，新用户新下载");
        }
    }

    private HttpProxyServer newProxy() {
        return new HttpProxyServer.Builder(this)
                .cacheDirectory(CacheUtils.getVideoCacheDir(this))
                .build();
    }

    /**
     * Installs a process-wide handler that logs the time, message and stack trace of an uncaught
     * exception, then passes the exception to the handler that was installed before it.
     */
    private void catchCrash() {
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            long currentTimeMillis = System.currentTimeMillis();
            // The timestamp uses the yyyy/MM/dd HH:mm:ss pattern in the default locale and time
            // zone.
            StringBuilder builder = new StringBuilder(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(currentTimeMillis))).append(":\n").append(e.getMessage()).append("\n");
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String string = stringWriter.toString();
            builder.append(string);
            Log.d("crash!!!!!!!!!!!:", builder.toString());
            // Delegating keeps the platform's normal crash handling, including ending the process.
            defaultUncaughtExceptionHandler.uncaughtException(t, e);
        });
    }

    /**
     * Cellular-data flags are plain storage here; they are set and read by callers outside this
     * class.
     */
    public boolean isCellularDataAllowed() {
        return cellularDataAllowed;
    }

    public void setCellularDataAllowed(boolean cellularDataAllowed) {
        this.cellularDataAllowed = cellularDataAllowed;
    }

    public boolean isMobileDataConnected() {
        return mobileDataConnected;
    }

    public void setMobileDataConnected(boolean mobileDataConnected) {
        this.mobileDataConnected = mobileDataConnected;
    }
}
