/*
 * Settings screen that opens the account, about and newsletter pages, toggles wish push
 * notifications, switches the theme mode and signs the user out. On create it asks
 * SettingPresenter for the push status and meanwhile draws the toggle from the cached UserInfo
 * value. The presenter reports back through callBackDoSuccess, callBackDoError and
 * callBackRequestFailure, keyed by callback name strings. The handlers store the result in
 * UserInfo, then redraw the toggle and hide the progress bar on the UI thread. A theme change
 * stores the mode through DarkModeUtils and restarts the process after one second.
 */
package com.soldedex.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.SoldedexApplication;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.MyToast;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.PersonalCenterItemView;
import com.soldedex.common.UserInfo;
import com.soldedex.common.SoldedexPreferences;
import com.soldedex.login.FaceBookLogin;
import com.soldedex.subscribe.SubscribeActivity;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the XLogger tag when showing the wish push error toast throws.
     */
    private final String TAG = "SettingActivity";
    private ViewGroup mVgAccount;
    private ViewGroup mVgAbout;
    private ImageView mIvFavorite;
    private TextView mTvLogout;
    private Activity mActivity;
    private PersonalCenterItemView mPciChangeMode;
    private SettingPresenter mPresenter;
    private ProgressBar mPb;
    /**
     * Radio button id matching the stored night mode, set by setThemeMode. It preselects the mode
     * dialog and stops a restart when the same mode is picked again. If the stored mode is none of
     * the three cases it stays 0, so any choice counts as a change.
     */
    private int mDefaultModeRbID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        mActivity = this;
        mVgAccount = findViewById(R.id.vg_account);
        mVgAccount.setOnClickListener(this);
        mVgAbout = findViewById(R.id.vg_about);
        mVgAbout.setOnClickListener(this);
        mTvLogout = findViewById(R.id.tv_logout);
        mTvLogout.setOnClickListener(this);
        findViewById(R.id.pci_newsletter).setOnClickListener(this);
        mIvFavorite = findViewById(R.id.iv_favorite);
        mPciChangeMode = findViewById(R.id.pci_change_mode);
        mPciChangeMode.setOnClickListener(this);
        mPb = findViewById(R.id.pb_loading);
        mIvFavorite.setOnClickListener(this);
        mPresenter = new SettingPresenter(this);

        // The request is asynchronous, so setupPushStatus first draws the cached value;
        // doGetPushStatusSuccess redraws once the server answers.
        mPresenter.doGetPushStatus(UserInfo.getInstance().token);
        setupPushStatus();
        setThemeMode();
    }

    private void setThemeMode() {
        int mode = DarkModeUtils.getNightModel();
        switch (mode) {
            case AppCompatDelegate.MODE_NIGHT_YES:
                mDefaultModeRbID = R.id.rb_dark_mode;
                break;
            case AppCompatDelegate.MODE_NIGHT_NO:
                mDefaultModeRbID = R.id.rb_light_mode;
                break;
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                mDefaultModeRbID = R.id.rb_system_mode;
                break;
        }
        // The right-hand label shows DarkModeUtils' name for the raw mode value, not the radio id.
        String modeName = DarkModeUtils.getModeName(mode);
        mPciChangeMode.setRightValue(modeName);
    }

    private void restartApp() {
        // Launch intent of this app's own package; CLEAR_TASK makes the relaunch start a fresh
        // task instead of stacking on the old one.
        Intent intent = SoldedexApplication.getContext().getPackageManager().getLaunchIntentForPackage(SoldedexApplication.getContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SoldedexApplication.getContext().startActivity(intent);
        // The process is killed right after starting the launch intent, so the relaunched app runs
        // in a new process rather than this one.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    public void onClick(View v) {
        // Only the account and about cases overwrite this, so the favorite toggle, newsletter,
        // logout and mode clicks all log this preset name; every click logs exactly one
        // SELECT_CONTENT event.
        String eventName = "GoInProfileSettingNotificationPage"; //预设

        switch (v.getId()) {
            case R.id.vg_account:
                startActivity(new Intent(this, ChangePwdActivity.class));
                eventName = "GoInProfileSettingAccountPage";
                break;
            case R.id.vg_about:
                startActivity(new Intent(this, AboutActivity.class));
                eventName = "GoInProfileSettingAboutPage";
                break;
            case R.id.iv_favorite:
                // Shown here and hidden again by whichever handler receives the result:
                // doTransWishPushSuccess, doTransWishPushError or callBackRequestFailure.
                mPb.setVisibility(View.VISIBLE);
                mPresenter.doTransWishPush(UserInfo.getInstance().token);
                break;
            case R.id.pci_newsletter:
                gotoSubscribe();
                break;
            case R.id.tv_logout:
                clickLogout();
                break;
            case R.id.pci_change_mode:
                popupSelectModeDialog();
                break;
        }

        /*埋点*/
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, eventName);
        FirebaseAnalytics.getInstance(mActivity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    private void popupSelectModeDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_dark_mode, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(contentView).create();
        Window window = alertDialog.getWindow();
        // Without a window the dialog cannot be styled, so it is not shown at all.
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        // Transparent window background so only the inflated layout's own shape is visible,
        // centred on screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        RadioGroup radioGroup = contentView.findViewById(R.id.rg_select_mode);
        // Preselect the current mode; this runs before the listener is attached, so it does not
        // trigger a change.
        radioGroup.check(mDefaultModeRbID);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Re-picking the current mode does nothing and leaves the picker open; any other pick
            // closes it and asks for restart confirmation.
            if (checkedId != mDefaultModeRbID) {
                alertDialog.dismiss();
                // Confirmation reuses the dialog_dark_mode_restart layout; its no button only
                // closes it, leaving the mode unchanged.
                View content = LayoutInflater.from(this).inflate(R.layout.dialog_dark_mode_restart, null);
                AlertDialog dialog = new AlertDialog.Builder(this).setView(content).create();
                content.findViewById(R.id.tv_clear_no).setOnClickListener(view -> dialog.dismiss());
                content.findViewById(R.id.tv_clear_yes).setOnClickListener(view -> {

                    switch (checkedId) {
                        case R.id.rb_dark_mode:
                            DarkModeUtils.setNightModel(AppCompatDelegate.MODE_NIGHT_YES);
                            break;
                        case R.id.rb_light_mode:
                            DarkModeUtils.setNightModel(AppCompatDelegate.MODE_NIGHT_NO);
                            break;
                        case R.id.rb_system_mode:
                            DarkModeUtils.setNightModel(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                            break;
                    }
                    // The new mode is stored first, then restartApp runs 1000 ms later on the
                    // Handler created on this thread's looper.
                    new Handler().postDelayed(this::restartApp, 1000);
                });

                Window w = dialog.getWindow();
                if (EmptyUtils.isEmpty(w)) {
                    // Returning here leaves the confirmation unshown, although the picker is
                    // already dismissed.
                    return;
                }
                w.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams attributes = w.getAttributes();
                attributes.gravity = Gravity.CENTER;
                w.setAttributes(attributes);
                // Showing is skipped while the activity is finishing, since its window is being
                // torn down.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    private void gotoSubscribe() {
        startActivity(new Intent(getApplicationContext(), SubscribeActivity.class));
    }

    /**
     * Kept as a field so onDestroy can dismiss it if it is still showing.
     */
    AlertDialog logoutDialog;

    /**
     * 点击注销
     */
    private void clickLogout() {
        final UserInfo userInfo = UserInfo.getInstance();
        SoldedexPreferences soldedexPreferences = SoldedexPreferences.getInstance(this);
        // Built before cleanInfo runs, so it shows the name of the user being signed out.
        String hint = "You are signed in as " + userInfo.userName;
        // Reuses the restart dialog layout with the yes button relabelled to sign_out and the hint
        // text replaced.
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_dark_mode_restart, null);
        logoutDialog = new AlertDialog.Builder(this).setView(content).create();
        content.findViewById(R.id.tv_clear_no).setOnClickListener(view -> logoutDialog.dismiss());
        TextView tv_clear_yes = content.findViewById(R.id.tv_clear_yes);
        tv_clear_yes.setText(R.string.sign_out);
        ((TextView) content.findViewById(R.id.tv_hint)).setText(hint);
        tv_clear_yes.setOnClickListener(view -> {
            // Local state is cleared first: the postal flag, user info, then the red-dot and guide
            // messages, before the third-party sign-outs.
            soldedexPreferences.setPostalFirst(false);
            userInfo.cleanInfo();
            //用户退出详请清空红点消息
            OtherUtils.sendDealReqNoPointMsg();
            OtherUtils.sendMeFavNoPointMsg();
            OtherUtils.sendDealReqNoGuideMsg();
            OtherUtils.sendMeDealNoGuideMsg();
            OtherUtils.sendMeFavNoGuideMsg();

            checkGoogleLogout();
            new FaceBookLogin(mActivity).logout();
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Profile_setting_signout");
            FirebaseAnalytics.getInstance(mActivity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            // The action.refreshUserInfo broadcast lets receivers elsewhere reload the now-cleared
            // user info.
            Intent mBroadcastIntent = new Intent();
            mBroadcastIntent.setAction("action.refreshUserInfo");
            sendBroadcast(mBroadcastIntent);
            Intent intent = new Intent(mActivity, NavigateActivity.class);
            // With CLEAR_TOP plus SINGLE_TOP, an existing NavigateActivity in the stack has the
            // activities above it removed and receives this intent instead of being recreated;
            // finish then closes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });

        Window window = logoutDialog.getWindow();
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        if (!isFinishing()) {
            logoutDialog.show();
        }
    }

    /**
     * 尝试GOOGLE登出
     */
    private void checkGoogleLogout() {
        // Runs on every sign-out, whatever login method was used; the completion listener is
        // empty, so the sign-out result is ignored.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mGoogleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
            }
        });
    }

    private void setupPushStatus() {
        // Only the string "1" shows the open icon; any other value shows the closed icon.
        if (UserInfo.getInstance().pushWish.equals("1")) {
            mIvFavorite.setImageResource(R.mipmap.open_img);
        } else {
            mIvFavorite.setImageResource(R.mipmap.close_img);
        }

    }

    private void doGetPushStatusSuccess(Map<String, Object> responseData) {
        // Expects data to be a list whose first element is a map of strings. For example
        // {"data":[{"wish_push":"1","new_push":"0"}]} stores ("1","0") and shows the open icon.
        Map datas = (Map) ((ArrayList) responseData.get("data")).get(0);
        String pushWish = (String) datas.get("wish_push");
        String pushNew = (String) datas.get("new_push");
        UserInfo.getInstance().savePushStatus(pushWish, pushNew);

        // Network callbacks arrive off the UI thread, so view updates are posted back to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupPushStatus();
                mPb.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void doTransWishPushSuccess(Map<String, Object> responseData) {
        final String returnDesc = (String) responseData.get("msg");
        String code = (String) responseData.get("code");
        UserInfo userInfo = UserInfo.getInstance();
        // The toggle state follows the response code: "200" stores "1" and any other code stores
        // "0". For example "500" shows the closed icon, and the msg text is still shown as a
        // success toast.
        if (code.equals("200")) {
            userInfo.setPushWish("1");
        } else {
            userInfo.setPushWish("0");
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupPushStatus();
                MyToast.showSuccess(getApplicationContext(), returnDesc);
                mPb.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 数据请求失败
     */
    private void doGetPushStatusError(final String errMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getApplicationContext() != null) {
                    MyToast.showError(getApplicationContext(), errMessage);
                }
                mPb.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void doTransWishPushError(String errMessage) {
        final String returnDesc = errMessage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A NullPointerException from the toast is caught and logged so the progress bar
                // is still hidden.
                try {
                    MyToast.showError(getApplicationContext(), returnDesc);
                } catch (NullPointerException e) {
                    XLogger.d(TAG, e.getMessage());
                }
                mPb.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The presenter passes the request's callback name: "doChangeUsername" is the push-status
     * request, and unknown names are ignored.
     */
    public void callBackDoSuccess(String callbackName, Map<String, Object> responseData) {
        switch (callbackName) {
            case "doChangeUsername":
                doGetPushStatusSuccess(responseData);
                break;
            case "doTransWishPush":
                doTransWishPushSuccess(responseData);
                break;
        }
    }

    public void callBackDoError(String callbackName, String errMessage, Map<String, Object> responseData) {
        switch (callbackName) {
            case "doChangeUsername":
                doGetPushStatusError(errMessage);
                break;
            case "doTransWishPush":
                doTransWishPushError(errMessage);
                break;
        }
    }

    /**
     * 网络请求失败
     *
     * @param e IOException
     */
    public void callBackRequestFailure(IOException e) {
        // The callback name is not passed here, so both requests show the same generic network
        // error from UserInfo.strNetError.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                mPb.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁时关闭登出弹窗
        if (logoutDialog!=null&&logoutDialog.isShowing()){
            logoutDialog.dismiss();
        }
    }
}
