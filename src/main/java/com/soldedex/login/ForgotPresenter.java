/*
 * Presenter for the forgot-password screen. doForget posts the email with action "account/forget"
 * through MyOkHttpHelper, passing itself as the callback target and "doForget" as the action tag.
 * The three BasePresenter callbacks log the result and forward it unchanged to ForgotActivity,
 * whose handlers compare that tag.
 */
package com.soldedex.login;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ForgotPresenter implements BasePresenter {
    //===================P of MVP===================
    private final ForgotActivity forgotActivity;

    public ForgotPresenter(ForgotActivity forgotActivity) {
        this.forgotActivity = forgotActivity;
    }

    /**
     * 发送email
     */
    public void doForget( String email ) {
        /* 组装参数 */
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String,String> params = new HashMap<>();
        params.put("email", email);
        params.put("action", "account/forget");
        // A new helper is created per request. The tag "doForget" is the string ForgotActivity
        // checks in its success and error callbacks.
        new MyOkHttpHelper().requestPost(this,url,params,"doForget");
    }
    //=================MyInterface=====================
    /**
     * action success
     * @param action
     * @param returnMap
     */
    @Override
    public void returnSuccess(String action, Map<String, Object> returnMap) {
        Log.v(action, returnMap.toString());
        forgotActivity.callBackDoSuccess(action, returnMap);
    }

    /**
     * action error
     * @param action
     * @param msg
     * @param returnMap
     */
    @Override
    public void returnError(String action, String msg, Map<String, Object> returnMap) {
        Log.e(action, msg);
        forgotActivity.callBackDoError(action, msg, returnMap);
    }

    @Override
    public void requestFailure(String action, IOException e) {
        Log.e(action, e.toString());
        forgotActivity.callBackRequestFailure(e);
    }
}
