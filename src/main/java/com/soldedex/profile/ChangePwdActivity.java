/*
 * Lets the user set a new password by typing it twice, posts it through ChangePwdPresenter and, on
 * success, signs the user out and returns to the main navigation screen. Two TextWatchers keep the
 * continue button clickable only while both fields are at least eight characters long and equal in
 * length. clickContinue then checks that the trimmed texts really match before calling
 * doChangeAccount. The presenter reports back through callBackDoSuccess, callBackDoError or
 * callBackRequestFailure, and each of those paths runs its UI work on the main thread and restores
 * the button with setStates(true, false) and a white title.
 */
package com.soldedex.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.ClearEditText;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;
import com.soldedex.common.SoldedexPreferences;
import com.soldedex.login.FaceBookLogin;

import java.io.IOException;
import java.util.Map;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Hint labels switched by the watchers. tv_error_count shows while the new password is 1 to 7
     * characters, tv_please_enter shows when the confirm field is typed into while the new one is
     * empty, and tv_error_confirm shows when the two texts differ on submit.
     */
    private TextView tv_error_count , tv_error_confirm , tv_please_enter;
    private ClearEditText mEtNewPwd , mEtNewPwdConfirm;
    private ChangePwdPresenter mPresenter;
    private BorderTitleView mBvContinue;
    private boolean mCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd_activity);
        mEtNewPwd = findViewById(R.id.et_new_pwd);
        mEtNewPwdConfirm = findViewById(R.id.et_confirm_new_pwd);
        // Each field has its own watcher because each compares the other field's length with its
        // own, so the button state follows edits in either field.
        mEtNewPwd.addTextChangedListener(new EtNewPwdTextWatch());
        mEtNewPwdConfirm.addTextChangedListener(new EtPwdConfirmTextWatch());
        tv_error_count = findViewById(R.id.tv_error_count);
        tv_error_confirm = findViewById(R.id.tv_error_confirm);
        tv_please_enter = findViewById(R.id.tv_please_enter);
        mBvContinue = findViewById(R.id.bv_verify);
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.title_change_password);
        mPresenter = new ChangePwdPresenter(this);
        mBvContinue.setOnClickListener(this);
        mCheck = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bv_verify:
                clickContinue();
                break;
        }
    }

    private void clickContinue() {
        // If either field has no Editable, the click ends here without a request and without
        // touching the button state.
        if (mEtNewPwd.getText() == null || mEtNewPwdConfirm.getText() == null) {
            return;
        }
        String new1 = mEtNewPwd.getText().toString().trim();
        String confirm = mEtNewPwdConfirm.getText().toString().trim();
        // Both texts are trimmed here, while the watchers measured the raw text, so input made
        // only of spaces trims to empty and nothing is sent.
        if (new1.length() > 0 && confirm.length() > 0) {
            // The button state changes before the request goes out; every outcome path below calls
            // setStates(true, false) again.
            mBvContinue.setStates(false , true);
            // The watchers compared only lengths, so content is checked here: "abcdefgh" and
            // "abcdefgx" are both 8 long and enabled the button, but equals fails and the else
            // branch shows tv_error_confirm instead of sending.
            if (new1.equals(confirm)) {
                UserInfo userInfo = UserInfo.getInstance();
                // The token and email come from the shared UserInfo instance, and the password
                // sent is the trimmed text.
                mPresenter.doChangeAccount(userInfo.token, userInfo.email, new1);
            } else {
                mBvContinue.setStates(true , false);
                int color = ContextCompat.getColor(this, R.color.white);
                mBvContinue.setTitleColor(color);
                tv_error_confirm.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after the server accepts the change; msg is cast to String, so the map must hold a
     * String or null under that key.
     */
    private void doChangeAccountSuccess(Map<String, Object> params) {
        final String returnDesc = (String) params.get("msg");
        // runOnUiThread puts the view and navigation work on the main thread, whatever thread
        // delivered the presenter's callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showSuccess(getApplicationContext(),returnDesc);
                UserInfo userInfo = UserInfo.getInstance();
                SoldedexPreferences soldedexPreferences = SoldedexPreferences.getInstance(ChangePwdActivity.this);
                // After a password change the postal flag is cleared and cleanInfo is called on
                // UserInfo, followed by the Google and Facebook sign-outs.
                soldedexPreferences.setPostalFirst(false);
                userInfo.cleanInfo();
                checkGoogleLogout(); // google
                new FaceBookLogin(ChangePwdActivity.this).logout();// facebook
                // Receivers registered for action.refreshUserInfo are told that the user data
                // changed.
                Intent refreshUserInfo = new Intent();
                refreshUserInfo.setAction("action.refreshUserInfo");
                ChangePwdActivity.this.sendBroadcast(refreshUserInfo);
                Intent intent1 = new Intent(getApplicationContext(), NavigateActivity.class);
                intent1.putExtra("index", 3);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a NavigateActivity already exists in the task,
                // the activities above it, this one included, are finished and the intent with
                // index 3 is delivered to it.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                mBvContinue.setStates(true , false);
                int color = ContextCompat.getColor(ChangePwdActivity.this, R.color.white);
                mBvContinue.setTitleColor(color);
            }
        });
    }

    /**
     * Builds a Google client from the default sign-in options plus email and signs it out; because
     * the listener is registered with this activity, the Tasks API removes it when the activity
     * stops.
     */
    private void checkGoogleLogout() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(this, gso);
        signInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) { // 可以获取返回结果
            }
        });
    }

    /**
     * Shows the server's error description and restores the button so the user can try again.
     */
    private void doChangeAccountError(String desc) {
        final String returnDesc = desc;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(),returnDesc);
                mBvContinue.setStates(true , false);
                int color = ContextCompat.getColor(ChangePwdActivity.this, R.color.white);
                mBvContinue.setTitleColor(color);
            }
        });
    }

    /**
     * Only results tagged doChangeAccount, the flag ChangePwdPresenter passes to requestPost, are
     * handled; any other tag is ignored.
     */
    public void callBackDoSuccess(String apiFlag, Map<String, Object> retParams) {
        if (apiFlag.equals("doChangeAccount")) {
            doChangeAccountSuccess(retParams);
        }
    }

    public void callBackDoError(String apiFlag, String desc, Map<String, Object> forwardParams) {
        if (apiFlag.equals("doChangeAccount")) {
            doChangeAccountError(desc);
        }
    }

    /**
     * A network failure shows the generic text from UserInfo.strNetError rather than anything from
     * the exception.
     */
    public void callBackRequestFailure(final IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showError(getApplicationContext(),UserInfo.strNetError());
                mBvContinue.setStates(true , false);
                int color = ContextCompat.getColor(ChangePwdActivity.this, R.color.white);
                mBvContinue.setTitleColor(color);
            }
        });
    }

    /**
     * Runs on each edit of the confirm field. With new password "abcdefgh" and confirm growing
     * from "abcdefg" to "abcdefgX", length 7 is under 8 so the button stays disabled, then 8
     * equals the other field's 8 so it is enabled.
     */
    class EtPwdConfirmTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int textLength = s.length();
            if (textLength > 0) {
                tv_error_confirm.setVisibility(View.GONE);
                // Typing a confirmation before any new password shows tv_please_enter and hides
                // the count warning.
                if (mEtNewPwd.getText() != null) {
                    int vLength = mEtNewPwd.getText().length();
                    if (vLength == 0) {
                        tv_please_enter.setVisibility(View.VISIBLE);
                        tv_error_count.setVisibility(View.GONE);
                    }
                }
                if (textLength < 8) {
                    setSubmitBtnUnable();
                } else {
                    if (mEtNewPwd.getText() != null) {
                        int vLength = mEtNewPwd.getText().length();
                        if (textLength == vLength) {
                            setSubmitBtnAble();
                        } else {
                            setSubmitBtnUnable();
                        }
                    }
                }
            } else {
                setSubmitBtnUnable();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Blocks clicks and switches the title and background to the unable colours; this method and
     * setSubmitBtnAble are the only places the watchers change clickability.
     */
    private void setSubmitBtnUnable() {
        mBvContinue.setClickable(false);
        int color = ContextCompat.getColor(this, R.color.text_setting_sign_out);
        mBvContinue.setTitleColor(color);
        mBvContinue.setContentNormalColor(R.color.btn_submit_unable);
    }

    private void setSubmitBtnAble() {
        mBvContinue.setClickable(true);
        int color = ContextCompat.getColor(this, R.color.white);
        mBvContinue.setTitleColor(color);
        mBvContinue.setContentNormalColor(R.color.btn_submit_able);
    }

    /**
     * Runs on each edit of the new-password field: it enforces the eight-character minimum, shows
     * tv_error_count for 1 to 7 characters, and enables the button only when the confirm field has
     * the same length.
     */
    class EtNewPwdTextWatch implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int textLength = s.length();
            if (textLength > 0) {
                tv_please_enter.setVisibility(View.GONE);
                tv_error_confirm.setVisibility(View.GONE);
                if (textLength < 8) {
                    tv_error_count.setVisibility(View.VISIBLE);
                    setSubmitBtnUnable();
                } else {
                    tv_error_count.setVisibility(View.GONE);
                    if (mEtNewPwdConfirm.getText() != null) {
                        int vLength = mEtNewPwdConfirm.getText().length();
                        if (textLength == vLength) {
                            setSubmitBtnAble();
                        } else {
                            setSubmitBtnUnable();
                        }
                    }
                }
            } else {
                setSubmitBtnUnable();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
