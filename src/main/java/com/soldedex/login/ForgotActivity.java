/*
 * Runs the forgot-password screen. The user enters an email, clickSend checks it and hands it to
 * ForgotPresenter, which posts the request and reports back through the three public callBack
 * methods. Success and error callbacks act only on the action tag "doForget". Each outcome
 * restores the send button and shows a toast; on success it also opens ResetPwdActivity with the
 * submitted email. UI work in the callbacks is posted with runOnUiThread, so it runs on the main
 * thread whatever thread the response arrives on.
 */
package com.soldedex.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.MyToast;
import com.soldedex.common.RegexUtil;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.Map;

public class ForgotActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtEmail;
    private BorderTitleView mBvSend;

    private ForgotPresenter mPresenter;
    /**
     * Email captured at submit time and read when the reset screen is opened after success.
     */
    private String mSentEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_activity);

        mEtEmail = findViewById(R.id.et_email);
        mBvSend = findViewById(R.id.bv_send);
        RelativeLayout rl_title = findViewById(R.id.rl_title_top);
        rl_title.setBackgroundResource(R.drawable.top_nav_bar_bg);
        TextView tv_title = findViewById(R.id.tv_title_name);
        tv_title.setText(R.string.myvipon_com);

        // The presenter keeps this activity as its callback target, so the callBack methods below
        // are how results come back.
        mPresenter = new ForgotPresenter(this);

        mBvSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bv_send:
                clickSend();
                break;
        }
    }

    /**
     * 点击send
     */
    public void clickSend() {
        // Trimmed, so leading or trailing spaces neither fail the regex check nor reach the
        // server.
        String email = mEtEmail.getText().toString().trim();
        if ( TextUtils.isEmpty(email) || !RegexUtil.checkEmail(email) ) {
            MyToast.showMessage(getApplicationContext(), "Email is null or invalid");
            return;
        }
        // Switches the button out of its normal state while the request runs; every callback path
        // calls setStates(true, false) to restore it.
        mBvSend.setStates(false, true);

        mSentEmail = email;
        mPresenter.doForget(email);
    }

    /**
     * 发送email，返回success
     * @param map
     */
    private void doSendSuccess(Map<String, Object> map) {
        String msg = (String) map.get("msg");
        this.runOnUiThread(new Runnable() {
            public void run() {
                mBvSend.setStates(true, false);
                MyToast.showSuccess(getApplicationContext(), msg);

                //跳转到 resetPwd
                Intent intent = new Intent(getApplicationContext(), ResetPwdActivity.class);
                // The email that was sent is passed on, so an edit made while the request was
                // running does not change it.
                intent.putExtra("email", mSentEmail);
                startActivity(intent);
            }
        });
    }

    /**
     * 发送email，返回error
     * @param msg
     */
    private void doSendError(String msg) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                mBvSend.setStates(true, false);
                MyToast.showError(getApplicationContext(), msg);
            }
        });
    }
    //=========================MyInterface=========================

    /**
     * 回调success
     * @param method
     * @param map
     */
    public void callBackDoSuccess(String method, Map<String, Object> map) {
        // Only the "doForget" action is handled; any other method name is ignored with no UI
        // change.
        if (method.equals("doForget")) {
            doSendSuccess(map);
        }
    }

    /**
     * 回调error
     * @param method
     * @param msg
     * @param map
     */
    public void callBackDoError(String method, String msg,
                                Map<String, Object> map) {
        if (method.equals("doForget")) {
            doSendError(msg);
        }
    }

    /**
     * Network-level failure: shows the shared network-error text instead of a server message and
     * restores the button. Unlike the other two callbacks, it does not check the action.
     */
    public void callBackRequestFailure(IOException e) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                MyToast.showError(getApplicationContext(), UserInfo.strNetError());
                mBvSend.setStates(true, false);
            }
        });
    }
}
