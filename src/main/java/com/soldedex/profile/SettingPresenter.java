/*
 * Sends the settings screen's two form POSTs to the same endpoint, told apart by the action field
 * and each carrying the user token. Each call builds a new MyOkHttpHelper and tags the request
 * with a callback name. The helper reports through the BasePresenter methods, which log the result
 * and forward it to SettingActivity under that same name.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SettingPresenter implements BasePresenter {
    private final SettingActivity settingActivity;

    public SettingPresenter(SettingActivity activity) {
        this.settingActivity = activity;
    }

    public void doGetPushStatus(String token) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        //Post表单请求数据
        Map<String, String> postParams = new HashMap<>();
        postParams.put("token", token);
        postParams.put("action", "account/push-status");

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        // SettingActivity maps "doChangeUsername" to its push-status handlers, so this string and
        // the activity's switch cases must stay in step.
        myOkHttpHelper.requestPost(this, url, postParams, "doChangeUsername");
    }

    public void doTransWishPush(String token) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        //Post表单请求数据
        Map<String, String> postParams = new HashMap<>();
        postParams.put("token", token);
        postParams.put("action", "wish/push");

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, url, postParams, "doTransWishPush");
    }


    @Override
    public void returnSuccess(String callbackName, Map<String, Object> responseData) {
        Log.v(callbackName, responseData.toString());
        settingActivity.callBackDoSuccess(callbackName, responseData);
    }

    @Override
    public void returnError(String callbackName, String errorMsg, Map<String, Object> responseData) {
        Log.e(callbackName, errorMsg);
        settingActivity.callBackDoError(callbackName, errorMsg, responseData);
    }

    @Override
    public void requestFailure(String callbackName, IOException e) {
        Log.e(callbackName, e.toString());
        // The callback name is only logged, so the activity cannot tell which request failed.
        settingActivity.callBackRequestFailure(e);
    }
}
