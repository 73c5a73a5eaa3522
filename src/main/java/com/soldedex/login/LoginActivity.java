/*
 * Drives the email/password login screen and its Facebook and Google sign-in paths, handing each
 * request to a LoginPresenter and getting tagged results back through the public callBack methods.
 * Email login checks the trimmed fields, calls setStates(false, true) on the sign-in button and
 * posts the request. Each login outcome sets the button back with setStates(true, false). Any
 * successful login stores the session in UserInfo, posts an EventBus event and a broadcast, then
 * asks for my/info, whose reply sets the first-coupon flags. Typing one of four environment names
 * into the email field switches the server environment instead of logging in.
 */
package com.soldedex.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.BuryingPointHelper;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.MyToast;
import com.soldedex.common.ObjectUtil;
import com.soldedex.common.OtherUtils;
import com.soldedex.common.RegexUtil;
import com.soldedex.common.ScreenUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.subscribe.LoginMsg4RegSweepstake;
import com.yumore.logger.XLogger;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "LoginActivity";

    Context mContext;
    private EditText mEvEmail;
    private EditText mEvPwd;
    private BorderTitleView mBvSignIn;
    private ImageView mIvEye;
    private TextView mTvForgot;
    private TextView mTvFacebook;
    private TextView mTvGoogle;
    private TextView mTvJoin;
    private View view_top_bg;
    /**
     * Whether the password is shown in clear text. It starts false in onCreate and flips on each
     * eye tap.
     */
    private Boolean mPwdVisible;
    private FaceBookLogin mFaceBookLogin;

    int FB_SIGN_IN = 2;
    /**
     * Request code passed to startActivityForResult in clickGoogle and matched in
     * onActivityResult. Any other code is handed to the Facebook callback manager.
     */
    int GOOGLE_SIGN_IN = 3;

    private LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // The top bar is pushed down by the status bar height so it sits below it. A height of 0
        // or less leaves the layout's own margin.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ScreenUtils.setStatusBarColor(this);
        RelativeLayout rl_top = findViewById(R.id.rl_top);
        rl_top.setBackgroundResource(R.color.transparent);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
        if (statusBarHeight > 0) {
            layoutParams.topMargin = statusBarHeight;
        }
        rl_top.setLayoutParams(layoutParams);

        mContext = this;
        mEvEmail = findViewById(R.id.ev_email);
        mEvPwd = findViewById(R.id.ev_pwd);
        mTvForgot = findViewById(R.id.tv_forgot);
        mTvFacebook = findViewById(R.id.tv_login_facebook);
        mTvGoogle = findViewById(R.id.tv_login_google);
        mTvJoin = findViewById(R.id.tv_join);
        mBvSignIn = findViewById(R.id.bv_sign);
        mIvEye = findViewById(R.id.iv_eye);
        view_top_bg = findViewById(R.id.view_top_bg);

        // The background image is applied only outside dark mode. In dark mode view_top_bg keeps
        // its layout background.
        if (!DarkModeUtils.isDarkMode()) {
            view_top_bg.setBackgroundResource(R.mipmap.bg);
        }

        mTvForgot.setOnClickListener(this);
        mBvSignIn.setOnClickListener(this);
        mTvFacebook.setOnClickListener(this);
        mTvGoogle.setOnClickListener(this);
        mTvJoin.setOnClickListener(this);
        mIvEye.setOnClickListener(this);

        mPwdVisible = false;
        mEvPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        mLoginPresenter = new LoginPresenter(this);

        //skip to join in
        String fromText = getIntent().getStringExtra("from text");
        // When started with the extra "from text" set to "Sign up", the screen starts
        // JoinInActivity on top of itself. Backing out of registration then returns to login.
        if (fromText != null && fromText.equals("Sign up")) {
            Intent intent = new Intent(this, JoinInActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 返回事件
     */
    @Override
    protected void onBackEvent() {
        // mIvBack is looked up only if it is still null. Both the back button and the system back
        // key finish with result code 112, so the caller sees one result code for either path.
        if (mIvBack == null) {
            mIvBack = findViewById(R.id.iv_back);
        }
        mIvBack.setOnClickListener(view -> {
            setResult(112);
            LoginActivity.this.finish();
        });
    }

    @Override
    public void onBackPressed() {
        setResult(112);
        LoginActivity.this.finish();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgot:
                BuryingPointHelper.logEvent("121_loginForgotPassword", "登录时忘记密码");
                startActivity(new Intent(this, ForgotActivity.class));
                break;
            case R.id.bv_sign:
                clickLogin();
                break;
            case R.id.iv_eye:
                mPwdVisible = !mPwdVisible;
                if (mPwdVisible) {
                    mIvEye.setImageResource(R.mipmap.preview_open);
                    mEvPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvEye.setImageResource(R.mipmap.preview_close);
                    mEvPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_login_facebook:
                clickFB();
                break;
            case R.id.tv_join:
                BuryingPointHelper.logEvent("125_joinNow", "登录页面切换到注册页面");
                startActivity(new Intent(this, JoinInActivity.class));
                break;
            case R.id.tv_login_google:
                clickGoogle();
                break;
        }
    }


    /**
     * getResult throws ApiException when sign-in failed, and that case is only logged. A null or
     * empty email or id shows the email error toast and sends nothing.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String loginName = account.getEmail();
            String fromId = account.getId();
            String authCode = account.getIdToken();

            if (loginName == null || loginName.length() == 0 || fromId == null || fromId.length() == 0) {
                MyToast.showMessage(mContext, "Google login error: Can't get you email.");
            } else if (fromId == null || fromId.length() == 0) {
                MyToast.showMessage(mContext, "Google login error: Can't get you google+ id.");
            } else {
                Log.i("GoogleSignIn", fromId + ", " + loginName);

                // parentId is sent only when startTimes reads as 1; otherwise an empty string is
                // sent. initFB and clickLogin use the same rule.
                String parentId = ObjectUtil.getInt(UserInfo.getInstance().startTimes) == 1 ? UserInfo.getInstance().parentId : "";
                // googleLogin Request
                mEvEmail.setText(loginName);
                // The email is put in the field before the request because doLoginSuccess reads
                // the field back and saves it with the session.
                mLoginPresenter.doGoogleLogin(loginName, fromId, authCode, parentId);
            }
        } catch (ApiException e) {
            Log.e("GoogleSignIn", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception while handling a result is caught and logged, so none leaves this method.
        try {
            if (requestCode == GOOGLE_SIGN_IN) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            } else {
                // Results for codes other than GOOGLE_SIGN_IN go to the Facebook callback manager,
                // then to the base class.
                mFaceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
            }
            Log.i("onActivityResult", requestCode + "----" + resultCode + "----" + data);
        } catch (Exception e) {
            Log.e("login onActivityResult", e.toString());
        }
    }

    /**
     * Creates the Facebook helper and its listener only once; later calls reuse them.
     */
    private void initFB() {
        if (mFaceBookLogin == null) {
            mFaceBookLogin = new FaceBookLogin(this);
            mFaceBookLogin.setFacebookListener(new FaceBookLogin.FacebookListener() {
                @Override
                public void facebookLoginSuccess(JSONObject object) {
                    // optString returns an empty string for a missing key, so a profile without an
                    // email sends an empty login name.
                    String fromId = object.optString("id");
                    String loginName = object.optString("email");
                    String authCode = mFaceBookLogin.getAccessToken();

                    Log.i("FaceBook login", fromId + ", " + loginName);
                    // Set before the request for the same reason as in the Google path:
                    // doLoginSuccess saves the field's text.
                    mEvEmail.setText(loginName);
                    String parentId = ObjectUtil.getInt(UserInfo.getInstance().startTimes) == 1 ? UserInfo.getInstance().parentId : "";
                    mLoginPresenter.doFaceBookLogin(loginName, parentId, fromId, authCode);
                }

                @Override
                public void facebookLoginFail(String error) {
                    // A failure is only logged, while a cancel also shows a toast.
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

    //第三方登录-点击Facebook
    private void clickFB() {
        BuryingPointHelper.logEvent("123_loginWithFB", "第三方登录--FB");
        initFB();
        // initFB has to run first, since login is called on the mFaceBookLogin it creates.
        mFaceBookLogin.login();
    }

    private void clickGoogle() {
        BuryingPointHelper.logEvent("124_loginWithGoogle", "第三方登录--谷歌");
        // requestEmail asks Google for the address, which handleSignInResult needs. The result
        // comes back through onActivityResult with GOOGLE_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    //帐号输入为环境名时切换服务器环境
    private boolean changeEnvironmental(String email) {
        // Matched exactly against the trimmed input, so ".beta." switches the environment but
        // "beta" or ".Beta." is treated as a normal login name.
        if (email.equals(".product.") || email.equals(".blue.") || email.equals(".beta.") || email.equals(".devbox.")) {
            UserInfo.getInstance().setEnvironmental(email);
            MyToast.showMessage(mContext, "Change to " + email);
            return true;
        } else {
            return false;
        }
    }

    //点击登录
    private void clickLogin() {
        String loginName = mEvEmail.getText().toString().trim();

        //帐号输入为环境名时切换服务器环境
        if (changeEnvironmental(loginName)) {
            // The field is cleared and no login request is sent.
            mEvEmail.setText("");
        } else {
            String password = mEvPwd.getText().toString().trim();

            // Checks run in order: a non-empty valid email, then a non-empty password. Each
            // failure shows its own toast and sends nothing.
            if (!TextUtils.isEmpty(loginName) && RegexUtil.checkEmail(loginName)) {
                if (TextUtils.isEmpty(password)) {
                    MyToast.showMessage(this, "Enter your password");
                } else {
                    // The state set here is reversed by setStates(true, false) in doLoginSuccess,
                    // doLoginError or callBackRequestFailure.
                    mBvSignIn.setStates(false, true);

                    String parentId = (ObjectUtil.getInt(UserInfo.getInstance().startTimes) == 1 ? UserInfo.getInstance().parentId : "");
                    mLoginPresenter.doLogin(loginName, password, parentId);
                }
            } else {
                MyToast.showMessage(this, "Email is null or invalid");
            }
        }

    }


    private void doLoginSuccess(Map<String, Object> map) {
        // data is cast straight to String and passed to saveInfo with the trimmed email taken from
        // the field.
        String state = (String) map.get("data");
        XLogger.d("map==" + map.keySet());
        UserInfo.getInstance().saveInfo(true, state, mEvEmail.getText().toString().trim());

        XLogger.d("mingq id==" + map.get("reviewer_id"));
        // reviewer_id is parsed as a double and floored, so a decimal form still yields an
        // integer. For example, 12345.0 becomes 12345 and is stored as "12345".
        int reviewerId = (int) Math.floor(Double.parseDouble(map.get("reviewer_id").toString()));
        XLogger.d("mingq reviewer_id==" + reviewerId);
        UserInfo.getInstance().setUserId("" + reviewerId);
        /*
         *  UserInfo中，用于该app的值
         */
        UserInfo.getInstance().setParentId("");
        // realTime and timing time both deal.
        OtherUtils.sendRequestDealPointMsg();
        // 通知用户登录，参与免费抽奖
        EventBus.getDefault().post(new LoginMsg4RegSweepstake());

        Intent i = new Intent();
        i.setAction("action.refreshUserInfo");
        sendBroadcast(i);
        BuryingPointHelper.logEvent("107_loginSuccess", "登录成功");

        UserInfo.getInstance().setLoginAgain(true);
        // The my/info request is sent after the login data is stored. Its reply comes back through
        // callBackDoSuccess to doGetMyInfoSuccess.
        mLoginPresenter.doGetMyInfo();
        final String returnDesc = (String) map.get("msg");
        // The button reset, the toast and finish run through runOnUiThread, so they execute on the
        // main thread whichever thread delivered the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mBvSignIn.setStates(true, false);
                MyToast.showSuccess(getApplicationContext(), returnDesc);
                finish();
            }
        });
    }

    private void doLoginError(final String loginFalse) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MyToast.showError(getApplicationContext(), loginFalse);
                mBvSignIn.setStates(true, false);
            }
        });
    }

    private void doGetMyInfoSuccess(Map<String, Object> map) {
        if (map.get("data") != null) {
            // Here data is read as a nested map, unlike in doLoginSuccess, where the same key is
            // cast to String.
            Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
            if (dataMap.get("is_first_app_list_get_code") != null) {
                String strCode = dataMap.get("is_first_app_list_get_code").toString();
                // For a value holding a dot, the last two characters are dropped and any remaining
                // dot removed. For example, "1.0" becomes "1".
                if (strCode.contains(".")) {
                    strCode = strCode.substring(0, strCode.length() - 2).replace(".", "");
                }

                // A value that still does not parse is logged and the stored flag is left
                // unchanged. The same handling repeats for the detail flag below.
                try {
                    int isFirst = Integer.parseInt(strCode);
                    UserInfo.setFirstListGetCoupon(getApplicationContext(), isFirst);
                } catch (NumberFormatException e) {
                    XLogger.d(TAG, e.getMessage());
                }
            }

            if (dataMap.get("is_first_app_detail_get_code") != null) {
                String strCode = dataMap.get("is_first_app_detail_get_code").toString();
                if (strCode.contains(".")) {
                    strCode = strCode.substring(0, strCode.length() - 2).replace(".", "");
                }

                try {
                    int isFirst = Integer.parseInt(strCode);
                    UserInfo.setFirstDetailGetCoupon(getApplicationContext(), isFirst);
                } catch (NumberFormatException e) {
                    XLogger.d(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * All three login tags share doLoginSuccess. doGetMyInfo has its own handler, and any other
     * tag is ignored.
     */
    public void callBackDoSuccess(String tag, Map<String, Object> map) {
        XLogger.d("mingq tag=" + tag);
        if (tag.equals("doLogin")) {
            doLoginSuccess(map);
        } else if (tag.equals("doFaceBookLogin")) {
            doLoginSuccess(map);
        } else if (tag.equals("doGoogleLogin")) {
            doLoginSuccess(map);
        } else if (tag.equals("doGetMyInfo")) {
            doGetMyInfoSuccess(map);
        }
    }

    /**
     * Errors for doGetMyInfo or any other tag are dropped without touching the button or showing a
     * message.
     */
    public void callBackDoError(String tag, final String message, Map<String, Object> map) {
        if (tag.equals("doLogin")) {
            doLoginError(message);
        } else if (tag.equals("doFaceBookLogin")) {
            doLoginError(message);
        } else if (tag.equals("doGoogleLogin")) {
            doLoginError(message);
        }
    }

    /**
     * Runs for every tag, doGetMyInfo included, so a failed my/info request also shows the network
     * error toast and resets the button.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                mBvSignIn.setStates(true, false);
            }
        });
    }
}
