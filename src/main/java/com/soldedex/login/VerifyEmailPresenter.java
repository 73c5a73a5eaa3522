/*
 * Builds the four POST requests behind the verify-email screen and sends each outcome from
 * MyOkHttpHelper back to VerifyEmailActivity. Every request authenticates with
 * UserInfo.getInstance().token. Each carries an action tag ("doVerify", "doRefresh", "doSendEmail"
 * or "doGetMySweepstakeInfo") that the activity uses to tell the responses apart. The lottery
 * query goes to the "/v10" path, while the other three use "/v8".
 */
package com.soldedex.login;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.EncodeDeviceICUtil;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VerifyEmailPresenter implements BasePresenter {
    private final VerifyEmailActivity verifyEmailActivity;

    public VerifyEmailPresenter(VerifyEmailActivity verifyEmailActivity) {
        this.verifyEmailActivity = verifyEmailActivity;
    }

    /**
     * Issued after the survey when the origin is not "JoinIn"; in the activity, the
     * "is_reg_lottery" value in its reply decides whether the win message is posted.
     */
    public void doGetMySweepstakeInfo() {
        String url = MyOkHttpHelper.getServerAddress() +  "/v10/main/index";
        Map<String,String> params=new HashMap<>();
        params.put("action","my/reg-lottery");
        params.put("token", UserInfo.getInstance().token);

        new MyOkHttpHelper().requestPost(this, url, params,"doGetMySweepstakeInfo");
    }

    public void doVerify(final String code, boolean isEmulator) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "account/check");
        params.put("checkcode", code);
        params.put("token", UserInfo.getInstance().token);
        // On an emulator an empty device_id is sent instead of the encoded device identifier.
        String strDeviceID = isEmulator ? "" : EncodeDeviceICUtil.encodeUtdid();
        params.put("device_id", strDeviceID);
        // is_from_lottery is "1" or "0", taken from the stored sweepstake flag; doSendEmail sends
        // the same field.
        if (UserInfo.getFromRegisterSweepstake()) {
            params.put("is_from_lottery", "1");
        } else {
            params.put("is_from_lottery", "0");
        }

        new MyOkHttpHelper().requestPost(this, url, params, "doVerify");
    }

    /**
     * Sends only the token with the "account/confirm" action; the activity handles a success reply
     * like a completed verification.
     */
    public void doRefresh() {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "account/confirm");
        params.put("token", UserInfo.getInstance().token);

        new MyOkHttpHelper().requestPost(this, url, params, "doRefresh");
    }

    public void doSendEmail() {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "account/send");
        params.put("token", UserInfo.getInstance().token);
        if (UserInfo.getFromRegisterSweepstake()) {
            params.put("is_from_lottery", "1");
        } else {
            params.put("is_from_lottery", "0");
        }

        new MyOkHttpHelper().requestPost(this, url, params, "doSendEmail");
    }

    @Override
    public void returnSuccess(String action, Map<String, Object> retDic) {
        Log.v(action,retDic.toString());
        verifyEmailActivity.callBackDoSuccess(action, retDic);
    }

    @Override
    public void returnError(String action, String err, Map<String, Object> mapRlt) {
        Log.e(action,err);
        verifyEmailActivity.callBackDoError(action, err, mapRlt);
    }

    /**
     * The action tag is dropped here, because the activity's failure handler takes only the
     * exception.
     */
    @Override
    public void requestFailure(String action, IOException e) {
        Log.e(action,e.toString());
        verifyEmailActivity.callBackRequestFailure(e);
    }
}
