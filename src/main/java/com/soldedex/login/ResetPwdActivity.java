/*
 * Collects an emailed code and a new password, then hands them to ResetPwdPresenter together with
 * the email from the launching intent. It reacts to the three outcomes the presenter reports. The
 * continue button is put into the (false, true) state when a request starts, and every outcome
 * restores (true, false). Success shows the server's "msg" text and returns to NavigateActivity,
 * while server errors and network failures only show a toast and leave the form open.
 */
package com.soldedex.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.Map;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    private BorderTitleView mBvContinue;
    private EditText mEtCode;
    private EditText mEtPwd;
    private ResetPwdPresenter mPresenter;
    /**
     * Email from the "email" intent extra; it is passed on unchanged, so a launch without that
     * extra sends null to the presenter.
     */
    private String mEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resetpwd_activity);

        mEtCode = findViewById(R.id.et_code);
        mEtPwd = findViewById(R.id.et_pwd);
        mBvContinue = findViewById(R.id.bv_continue);
        TextView tvTitle = findViewById(R.id.tv_title_name);
        tvTitle.setText(R.string.reset_password);

        mPresenter = new ResetPwdPresenter(this);
        mEmail = getIntent().getStringExtra("email");

        mBvContinue.setOnClickListener(this);
        // Caps the code at four characters: pasting "123456" makes onTextChanged see length 6 and
        // replace the text with "1234". That setText fires the watcher again with length 4, which
        // ends the cycle.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if(charSequence.length()>4) {
                    mEtCode.setText(charSequence.subSequence(0, 4));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * CLEAR_TOP removes any activities above an existing NavigateActivity in the task, and
     * finish() drops this screen as well, so back does not return to the reset form.
     */
    public void goMain(){
        Intent intent = new Intent(ResetPwdActivity.this, NavigateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    @Override
    public void onClick(View viewOnClicked) {
        int vID=viewOnClicked.getId();
        if(vID==R.id.bv_continue) {
            clickContinue();
        }
    }

    /**
     * Code and password are both trimmed. An empty code is reported before the password is
     * checked, and no request is sent until both are non-empty.
     */
    public void clickContinue() {
        String code = mEtCode.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        if(TextUtils.isEmpty(code)) {
            MyToast.showMessage(this,"Please enter the code");
        } else if(TextUtils.isEmpty(pwd)) {
            MyToast.showMessage(this,"Enter your password");
        } else {
            mBvContinue.setStates(false,true);
            mPresenter.doReset(code, mEmail, pwd);
        }
    }

    /**
     * Reads the server's "msg" on the calling thread, then does all view work inside runOnUiThread
     * so it happens on the main thread whichever thread delivered the callback.
     */
    private void doResetPwdSuccess(Map<String,Object> mapRlt)
    {
        final String returnDesc=(String)mapRlt.get("msg");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBvContinue.setStates(true,false);
                MyToast.showSuccess(getApplicationContext(), returnDesc);
                goMain();
            }
        });
    }

    private void doResetPwdError(String strErr) {
        final String errMsg= strErr;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBvContinue.setStates(true,false);
                MyToast.showError(getApplicationContext(), errMsg);

            }
        });
    }
    /**
     * The action tag is ignored because this screen's presenter issues only the "doReset" request.
     */
    public void callBackDoSuccess(String action, Map<String, Object> mapRlt)
    {
        doResetPwdSuccess(mapRlt);
    }

    /**
     * Only the error text is used; the action tag and the response map are dropped.
     */
    public void callBackDoError( String action, String err, Map<String, Object> mapRlt)
    {
        doResetPwdError(err);
    }

    /**
     * Shows the shared network error text from UserInfo rather than the exception message, and
     * restores the button just as the other outcomes do.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBvContinue.setStates(true,false);
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            }
        });
    }
}
