/*
 * Sends the password change request and hands each of the three possible outcomes back to
 * ChangePwdActivity.
 */
package com.soldedex.profile;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangePwdPresenter implements BasePresenter {
    private final ChangePwdActivity changePwdActivity;

    public ChangePwdPresenter(ChangePwdActivity view) {
        changePwdActivity = view;
    }

    /**
     * Posts the token, email and new password to the server's /v8/main/index with action
     * account/updatepwd, and always sends art_email_allowed as false. The tag doChangeAccount
     * comes back with the result, and the activity's callbacks match on it.
     */
    public void doChangeAccount(String token, String email, String password) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("email", email);
        params.put("password", password);
        params.put("art_email_allowed", "false");
        params.put("action", "account/updatepwd");
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, params, "doChangeAccount");
    }

    @Override
    public void returnSuccess(String apiFlag, Map<String, Object> retParams) {
        changePwdActivity.callBackDoSuccess(apiFlag, retParams);
    }

    @Override
    public void returnError(String apiFlag, String desc, Map<String, Object> forwardParams) {
        changePwdActivity.callBackDoError(apiFlag, desc, forwardParams);
    }

    @Override
    public void requestFailure(String apiFlag, IOException e) {
        // Only the exception is forwarded, so this call does not tell the activity which request
        // failed.
        changePwdActivity.callBackRequestFailure(e);
    }
}
