/*
 * Registration screen: the user types an email, a password and the answer to an arithmetic
 * question fetched from the server, and clickJoinNow validates them and hands them to
 * JoinInPresenter. The join button stays disabled until email and password both hold non-blank
 * text, re-checked by the two TextWatcher classes on each edit. Facebook and Google sign-in are
 * alternatives that send an email, account id and token through the presenter. Result callbacks
 * store the token in UserInfo, broadcast "action.refreshUserInfo", and move on to email
 * verification, interest selection or a sweepstake dialog.
 */
package com.soldedex.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.cyletro.playercore.utility.EmptyUtils;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.MyToast;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.RegexUtil;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.subscribe.LoginMsg4RegSweepstake;
import com.yumore.logger.XLogger;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JoinInActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtEmail, mEtPwd, mEtAnswer;
    private TextView mTvQuestion, mTvSignIn, mTvRule1, mTvRule2;
    private ImageView mIvEye, mIvCheckBox;
    private BorderTitleView mBvJoin;

    private JoinInPresenter mJoinInPresenter;

    /**
     * Both are set to false in onCreate before any click can toggle them. mIsSubscribe is sent
     * with the join request as the string "true" or "false".
     */
    private Boolean mIsSubscribe;
    private Boolean mPwdVisible;

    /**
     * Request code for the Google sign-in intent. onActivityResult routes results with this code
     * to handleSignInResult and all others to the Facebook callback manager.
     */
    int GOOGLE_SIGN_IN = 3;
    private FaceBookLogin mFaceBookLogin;
    /**
     * Email from the latest Facebook or Google sign-in, which doLoginSuccess saves with the
     * returned token. It stays empty until one of them succeeds.
     */
    private String mThirdLoginEmail = "";
    Context mContext;
    private static final String TAG = "JoinInActivity";
    /**
     * 是否参与抽奖的标志位 0-不参与 1-参与
     */
    private String mIsRegLottery = "0";
    /**
     * Both values are passed to the UserInfo coupon setters after a third-party login succeeds.
     */
    private static final int IS_FIRST_LIST_GET_COUPON=1;
    private static final int IS_FIRST_DETAIL_GET_COUPON=1;
    private View view_top_bg;
    /**
     * Built on first use in showSweepstakeCongratulateWindow and reused afterwards.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_activity);
        //设置状态栏颜色为透明
        int height = com.soldedex.common.ScreenUtils.getStatusBarHeight(this);
        ScreenUtils.setStatusBarColor(this);
        RelativeLayout rl_none_content = findViewById(R.id.rl_top);
        rl_none_content.setBackgroundResource(R.color.transparent);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rl_none_content.getLayoutParams();
        // Pushes the top bar down by the status bar height so it sits below the transparent status
        // bar; for example, a 63 px status bar gives a 63 px top margin. A height of 0 or less
        // leaves the margin from the layout unchanged.
        if (height > 0) {
            linearParams.topMargin = height;
        }
        rl_none_content.setLayoutParams(linearParams);

        mContext=this;

        mEtEmail = findViewById(R.id.et_email);
        EmailEditTextWatch emailEtWatch = new EmailEditTextWatch();
        mEtEmail.addTextChangedListener(emailEtWatch);
        mEtPwd = findViewById(R.id.et_pwd);
        PwdEditTextWatch pwdEtWatch = new PwdEditTextWatch();
        mEtPwd.addTextChangedListener(pwdEtWatch);
        mIvEye = findViewById(R.id.iv_eye);
        mTvQuestion = findViewById(R.id.tv_question);
        mEtAnswer = findViewById(R.id.et_answer);
        mIvCheckBox = findViewById(R.id.iv_checkbox);
        mBvJoin = findViewById(R.id.bv_join);
        mTvSignIn = findViewById(R.id.tv_sign);
        mTvRule1 = findViewById(R.id.tv_rule1);
        mTvRule2 = findViewById(R.id.tv_rule2);
        view_top_bg = findViewById(R.id.view_top_bg);
        if (!DarkModeUtils.isDarkMode()){
            view_top_bg.setBackgroundResource(R.mipmap.bg);
        }
        mIvEye.setOnClickListener(this);
        mIvCheckBox.setOnClickListener(this);
        mBvJoin.setOnClickListener(this);
        mTvSignIn.setOnClickListener(this);
        mTvRule1.setOnClickListener(this);
        mTvRule2.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_login_facebook)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_login_google)).setOnClickListener(this);

        //register button is unable as default
        mBvJoin.setClickable(false);

        mIsSubscribe = false;
        mPwdVisible = false;
        mJoinInPresenter = new JoinInPresenter(this);
        // Fetches the first equation at once, so the question text is filled before the user can
        // submit.
        mJoinInPresenter.doGetVerifyCode();
        // Defaults to false when the extra is absent, and is stored in UserInfo rather than on
        // this activity.
        boolean isFromRegisterSweepstake = getIntent().getBooleanExtra("from_register_sweepstake", false);
        UserInfo.setIsFromRegisterSweepstake(isFromRegisterSweepstake);
    }
    /**
     * set submit btn: unable
     */
    private void setSubmitBtnUnable() {
        mBvJoin.setClickable(false);
        int defaultTextColor = ContextCompat.getColor(this, R.color.register_edittext_no_text);
        mBvJoin.setTitleColor(defaultTextColor);
        // setTitleColor receives a resolved color int, while setContentNormalColor is given the
        // resource id itself.
        mBvJoin.setContentNormalColor(R.color.register_join_now_unable);
    }

    /**
     * set submit btn: able
     */
    private void setSubmitBtnAble(){
        mBvJoin.setClickable(true);
        int defaultTextColor = ContextCompat.getColor(this, R.color.white);
        mBvJoin.setTitleColor(defaultTextColor);
        mBvJoin.setContentNormalColor(R.color.register_edittext_has_text);
    }

    /**
     * 对点击事件进行监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eye:
                // Each tap flips the flag and swaps both the icon and the transformation method:
                // HideReturns shows plain text, while Password masks it.
                mPwdVisible = !mPwdVisible;
                if (mPwdVisible) {
                    mIvEye.setImageResource(R.mipmap.preview_open);
                    //设置EditText文本为可见的
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvEye.setImageResource(R.mipmap.preview_close);
                    //设置EditText文本为隐藏的
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_checkbox:
                // Only toggles the flag and icon; the choice takes effect when it is sent with the
                // join request.
                mIsSubscribe = !mIsSubscribe;
                if (mIsSubscribe) {
                    mIvCheckBox.setImageResource(R.mipmap.icon_subscribe_selected);
                } else {
                    mIvCheckBox.setImageResource(R.mipmap.icon_subscribe_unselected);
                }
                break;
            case R.id.bv_join:
                clickJoinNow();
                break;
            case R.id.tv_sign:
                BuryingPointHelper.logEvent("126_signIn","注册页面切换到登录页面");
                // Finishing this activity returns to whatever screen opened it.
                this.finish();
                break;
            case R.id.tv_rule1:
                clickRule1();
                break;
            case R.id.tv_rule2:
                clickRule2();
                break;
            case R.id.tv_login_facebook:
                clickFB();
                break;
            case R.id.tv_login_google:
                clickGoogle();
                break;
            default:
                // Any view id not listed here throws, so every view given this listener needs its
                // own case.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * 点击Facebook登录
     */
    private void clickFB() {
        // 初始化 Facebook
        initFB();
        // initFB runs first so the listener exists before login starts; repeated taps reuse the
        // same FaceBookLogin.
        mFaceBookLogin.login();
    }

    /**
     * google 登录
     */
    private void clickGoogle() {
        //埋点
        BuryingPointHelper.logEvent("124_loginWithGoogle","第三方登录--谷歌");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // A new client is built on each tap with options that request the account email. The
        // result comes back in onActivityResult under GOOGLE_SIGN_IN.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
         Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }
    /**
     * 初始化fackbook,设置回调;
     * 登录Facebook按钮点击事件
     */
    private void initFB() {

        // Created only once; later calls keep the first instance and its listener.
        if (mFaceBookLogin == null) {
            mFaceBookLogin = new FaceBookLogin(JoinInActivity.this);
            mFaceBookLogin.setFacebookListener(new FaceBookLogin.FacebookListener() {
                @Override
                public void facebookLoginSuccess(JSONObject userInfo) {
                    String facebookID = userInfo.optString("id");
                    // optString yields an empty string when the key is absent, so mThirdLoginEmail
                    // is never null on this path.
                    mThirdLoginEmail = userInfo.optString("email");
                    String accessToken = mFaceBookLogin.getAccessToken();
                    Log.i("FaceBook login", facebookID + ", " + mThirdLoginEmail + ", " + accessToken);
                    String parentId = "";
                    String strStartTimes = UserInfo.getInstance().startTimes;
                    // parentId is sent only when the start count parsed from UserInfo equals 1;
                    // otherwise an empty string goes to the presenter.
                    int startTimes = ObjectUtil.getInt(strStartTimes);
                    if (startTimes == 1) {
                        parentId = UserInfo.getInstance().parentId;
                    }
                    mJoinInPresenter.doFaceBookLogin(mThirdLoginEmail, parentId, facebookID, accessToken);
                }

                @Override
                public void facebookLoginFail(String error) {
                    Log.i("FaceBook login fail", error);
                }

                @Override
                public void facebookLoginCancel() {
                    Log.i("FaceBook login cancel", "");
                    MyToast.showMessage(mContext, "FaceBook login cancel");
                }
            });
        }
    }

    /**
     * login fail
     * @param error
     */
    public void doLoginError(String error){
        // Posted to the main thread so this can be called from any thread.
        this.runOnUiThread(() -> MyToast.showError(getApplicationContext(), error));
    }

    /**
     * 点击Term and Conditions
     */
    private void clickRule1(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("Url", "https://www.deals.example/terms-of-service");
        startActivity(intent);
    }
    /**
     * 点击Privacy Policy
     */
    private void clickRule2(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("Url", "https://www.deals.example/privacy-policy");
        startActivity(intent);
    }
    /**
     * 点击Join Now
     */
    private void clickJoinNow() {
        // Stays false if the native detector cannot be loaded. In that case the
        // UnsatisfiedLinkError is logged and registration continues.
        boolean isEmulator = false;
        try {
            isEmulator = EmulatorDetectUtil.isEmulator(this);
        } catch (UnsatisfiedLinkError e) {
            XLogger.d(TAG, "UnsatisfiedLinkError-->判断设备是否属于模拟器失败");
        }
        String email = mEtEmail.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        String answer = mEtAnswer.getText().toString().trim();

            // Checks run in the order email, password, answer. The first failure shows its toast
            // and nothing is sent.
            if ( TextUtils.isEmpty(email) || !RegexUtil.checkEmail(email) ) {
                MyToast.showMessage(getApplicationContext(), "Email is null or invalid");
            } else if ( TextUtils.isEmpty(pwd) ) {
                MyToast.showMessage(getApplicationContext(), "Enter your password");
            } else if ( TextUtils.isEmpty(answer) ) {
                MyToast.showMessage(getApplicationContext(), "Please complete the equation to continue");
            } else {
                mBvJoin.setStates(false, true);
                // Starts from getParentId() and is replaced by the parentId field only when the
                // parsed start count equals 1.
                String parentId = UserInfo.getInstance().getParentId();

                String strStartTimes = UserInfo.getInstance().startTimes;
                int startTimes = ObjectUtil.getInt(strStartTimes);
                if (startTimes == 1) {
                    parentId = UserInfo.getInstance().parentId;
                }
                mJoinInPresenter.doJoinIn(email, pwd, answer, (mIsSubscribe ? "true" : "false"), parentId,isEmulator);
            }

    }

    /**
     * 登录，返回success
     * @param map
     */
    public void doLoginSuccess(Map<String, Object> map)  {
        // The token is read from "data" and saved with the email from the third-party login, then
        // the stored parentId is cleared.
        String token = (String) map.get("data");
        UserInfo.getInstance().saveInfo(true, token, mThirdLoginEmail);
        UserInfo.getInstance().setParentId("");

        Intent intent_login = new Intent();
        intent_login.setAction("action.refreshUserInfo");
        // Broadcast so that receivers registered for "action.refreshUserInfo" can reload the
        // logged-in user.
        sendBroadcast(intent_login);
        /*初始化当前得保存的券id*/
        UserInfo.setFirstListGetCoupon(getApplicationContext(),IS_FIRST_LIST_GET_COUPON);
        UserInfo.setFirstDetailGetCoupon(getApplicationContext(),IS_FIRST_DETAIL_GET_COUPON);
        final String returnDesc = (String) map.get("msg");
        try {
            // If "data" is a map, its "is_reg_lottery" flag decides between the sweepstake dialog
            // and the direct jump. A ClassCastException is only logged, and the flag keeps its
            // previous value.
            Map<String, Object> dataMap2 = (Map<String, Object>) map.get("data");
            if (dataMap2 != null) {
                 mIsRegLottery = dataMap2.get("is_reg_lottery").toString();
            }
        }catch (ClassCastException e){
            XLogger.d(TAG, e.getMessage());
        }
        this.runOnUiThread(new Runnable() {         //更新界面需要在主线程中运行，这里的run是开启了主线程
            public void run() {
                //如果点击了注册并参与抽奖
                if ("1".equals(mIsRegLottery) || "1.0".equals(mIsRegLottery)){
                    showSweepstakeCongratulateWindow();
                }else {
                    MyToast.showSuccess(getApplicationContext(), returnDesc);
                    toChoseInterestActivity();
                }
            }
        });
    }
    /**
     * 跳转到兴趣选择页面，注册成功
     * */
    private void toChoseInterestActivity(){
        Intent intent2 = new Intent(getApplicationContext(), ChoseInterestActivity.class);
        // CLEAR_TOP: if ChoseInterestActivity is already in the task, any activities above it are
        // closed.
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
    }

    /*
     * 如果点击了注册成功后弹出注册成功弹框
     *
     * */
    private void showSweepstakeCongratulateWindow() {
        // The dialog is built once; later calls only show it again.
        if (mAlertDialog==null) {
            View view = LayoutInflater.from(this).inflate(R.layout.window_register_lottery_congratulation,null);
            // Not cancelable, so back presses and outside taps do not close it. Only the close
            // icon or the OK button dismiss it, and both continue to ChoseInterestActivity.
            mAlertDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
            //获取imageView在父类中的宽度，接下来设置文案的父类宽度相同，宽度设置，不然文字后期换行宽度达不到预期
            ImageView imgCongratulation = view.findViewById(R.id.iv_congratulation);
            // Posted so the width is read after layout, because getWidth returns 0 before then.
            // The text block then gets the image's width, so its lines wrap within it.
            imgCongratulation.post(() -> {
                int width = imgCongratulation.getWidth();
                RelativeLayout rl_congratulation_text = view.findViewById(R.id.rl_congratulation_text);
                rl_congratulation_text.setLayoutParams(new LinearLayout.LayoutParams( width,   ViewGroup.LayoutParams.WRAP_CONTENT));
            });
            TextView tv_congratulation2 = view.findViewById(R.id.tv_congratulation2);
            SpannableString spannableString2 = new SpannableString("2. The list of winners will be announced on our Facebook the next weekday.Go to our Facebook to check if you won Our Facebook: Dealz");
            try {
                // Colors the text from index 113 to the end. If setSpan throws, the error is
                // logged and the text is shown uncolored.
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#3FD6DD")), 113, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e){
                XLogger.d(TAG, e.getMessage());
            }
            tv_congratulation2.setText(spannableString2);

            ImageView iv_congratulation_close = (ImageView)view.findViewById(R.id.iv_congratulation_close);
            Button btn_congratulation_ok = (Button)view.findViewById(R.id.btn_congratulation_ok);

            iv_congratulation_close.setOnClickListener(view1 -> {
                mAlertDialog.dismiss();
                toChoseInterestActivity();
            });
            btn_congratulation_ok.setOnClickListener(view1 -> {
                mAlertDialog.dismiss();
                toChoseInterestActivity();
            });
            Window window = mAlertDialog.getWindow();
            // With no window the method returns before show(). mAlertDialog is already set, so a
            // later call skips the build and goes straight to showing it.
            if (EmptyUtils.isEmpty(window)) {
                return;
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.CENTER;
            window.setAttributes(attrs);
        }

        // Skipped while the activity is finishing, since a dialog cannot be shown over a closing
        // window.
        if (!isFinishing()){
            mAlertDialog.show();
        }
    }
    /**
     * 注册，返回success
     * @param map
     */
    public void callBackJoinInSuccess(Map<String, Object> map)  {
        String token = (String) map.get("data");
        // Saves the token with the email still in the input box, clears parentId, and posts
        // LoginMsg4RegSweepstake on the default EventBus before broadcasting the refresh.
        UserInfo.getInstance().saveInfo(true, token, mEtEmail.getText().toString().trim());
        UserInfo.getInstance().setParentId("");
        EventBus.getDefault().post(new LoginMsg4RegSweepstake());
        Intent intent_login = new Intent();
        intent_login.setAction("action.refreshUserInfo");
        sendBroadcast(intent_login);
        //数数上报注册成功事件
        BuryingPointHelper.logEvent("108_registerSuccess", "注册成功");
        final String returnDesc = (String) map.get("msg");
        this.runOnUiThread(new Runnable() {         //更新界面需要在主线程中运行，这里的run是开启了主线程
            public void run() {
                mBvJoin.setStates(true, false);
                XLogger.d(TAG, returnDesc);
                //跳转到 验证 Email
                Intent intent = new Intent(getApplicationContext(), VerifyEmailActivity.class);
                intent.putExtra("email", mEtEmail.getText().toString().trim());
                intent.putExtra("fromTag", "JoinIn");
                startActivity(intent);
            }
        });
    }

    /**
     * 注册，返回error
     * @param msg
     */
    public void callBackJoinInError(String msg) {
        // A fresh equation is requested before the error is shown, so the next attempt answers a
        // new question.
        mJoinInPresenter.doGetVerifyCode();
        this.runOnUiThread(new Runnable() {
            public void run() {
                mBvJoin.setStates(true, false);
                MyToast.showError(getApplicationContext(), msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == GOOGLE_SIGN_IN) {
                // getSignedInAccountFromIntent turns the returned data into a Task, and
                // handleSignInResult reads its outcome.
                handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
            } else {
                // All other request codes go to the Facebook callback manager and then to the
                // superclass. Any exception in either branch is logged, not rethrown.
                mFaceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
            }

            Log.i("onActivityResult", requestCode + "----" + resultCode + "----" + data);
        } catch (Exception e) {
            Log.e("login onActivityResult", e.toString());
        }
    }
    /**
     * google 登录的回调
     * @param completedTask
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed; the status code is only
            // logged.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if(account!=null) {
                mThirdLoginEmail = account.getEmail();
                // facebookID here holds the Google account id, which is sent as the id argument to
                // doGoogleLogin.
                String facebookID = account.getId();
                String accessToken = account.getIdToken();
                // A missing email or account id ends the flow with a toast before any request is
                // made.
                if (mThirdLoginEmail == null || mThirdLoginEmail.length() == 0) {
                    MyToast.showMessage(mContext, "Google login error: Can't get you email.");
                    return;
                } else if (facebookID == null || facebookID.length() == 0) {
                    MyToast.showMessage(mContext, "Google login error: Can't get you google+ id.");
                    return;
                }
                Log.i("GoogleSignIn", facebookID + ", " + mThirdLoginEmail + ", " + accessToken);
                String parentId = "";
                String strStartTimes = UserInfo.getInstance().startTimes;
                int startTimes = ObjectUtil.getInt(strStartTimes);
                if (startTimes == 1) {
                    parentId = UserInfo.getInstance().parentId;
                }

                mJoinInPresenter.doGoogleLogin(mThirdLoginEmail, facebookID, accessToken, parentId);
            }
        } catch (ApiException e) {
            Log.e("GoogleSignIn", "signInResult:failed code=" + e.getStatusCode());
        }
    }
    //===========MyInterface===========

    /**
     * 获取下一个verify code success
     * @param map
     */
    public void callBackGetVerifyCodeSuccess(Map<String, Object> map) {
        String msg = (String) map.get("msg");
        Map dataMap = (Map) map.get("data");
        final String one = RegexUtil.numberString( String.valueOf( dataMap.get("one") ) );
        final String two = RegexUtil.numberString( String.valueOf( dataMap.get("two") ) );
        final String math = (String) dataMap.get("math");

        this.runOnUiThread(new Runnable() {         //更新界面需要在主线程中运行，这里的run是开启了主线程
            public void run() {
                // With one "3", math "+" and two "4", the label reads "3 + 4 = ".
                mTvQuestion.setText( one + " " + math + " " + two + " = " );
            }
        });
    }

    /**
     * 网络错误
     */
    public void callBackRequestFailure() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                // Restores the join button after a network failure. Unlike callBackJoinInError, no
                // new equation is requested here.
                mBvJoin.setStates(true, false);
            }
        });
    }
    //===========自定义类===========
    /**
     * email输入框文本内容变化监听对象
     */
    private class EmailEditTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String email = s.toString().trim();
            String pwd = mEtPwd.getText().toString().trim();
            if ( email.length() > 0 && pwd.length() > 0 ) {
                setSubmitBtnAble();
            } else {
                setSubmitBtnUnable();
            }
        }
    }

    /**
     * 密码输入框文本内容变化监听对象
     */
    private class PwdEditTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as the email watcher, so an edit to either field can change the button
            // state.
            String pwd = s.toString().trim();

            if ( mEtEmail.getText().toString().trim().length() > 0 && pwd.length() > 0 ) {
                setSubmitBtnAble();
            } else {
                setSubmitBtnUnable();
            }
        }
    }


}
