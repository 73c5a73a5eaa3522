/*
 * Builds the password reset POST, which carries the "account/verify" action with the code, email
 * and password. Each outcome that MyOkHttpHelper reports is sent back to the owning
 * ResetPwdActivity. Every callback is first logged with the action as the log tag, and the
 * "doReset" tag given to requestPost is the action that comes back.
 */
package com.soldedex.login;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ResetPwdPresenter implements BasePresenter {
    /**
     * Single owner fixed at construction; all three callbacks forward to it.
     */
    private final ResetPwdActivity resetPwdActivity;

    public ResetPwdPresenter(ResetPwdActivity resetPwdActivity) {
        this.resetPwdActivity = resetPwdActivity;
    }

    /**
     * Values go into the map as given; the activity has already trimmed the code and password and
     * refuses empty ones.
     */
    public void doReset(final String code, final String email, final String pwd){
        String url= MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String,String> params=new HashMap<>();
        params.put("action","account/verify");
        params.put("code",code);
        params.put("email",email);
        params.put("password",pwd);

        new MyOkHttpHelper().requestPost(this, url ,params,"doReset");
    }
    @Override
    public void returnSuccess(String action, Map<String, Object> retDic) {
        Log.v(action,retDic.toString());
        resetPwdActivity.callBackDoSuccess(action, retDic);
    }

    @Override
    public void returnError(String action, String err, Map<String, Object> mapRlt) {
        Log.e(action,err);
        resetPwdActivity.callBackDoError(action, err, mapRlt);
    }

    @Override
    public void requestFailure(String action, IOException e) {
        Log.e(action,e.toString());
        resetPwdActivity.callBackRequestFailure(e);
    }
}
