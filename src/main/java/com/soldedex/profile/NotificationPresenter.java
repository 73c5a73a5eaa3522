/*
 * Sends notification-related POST requests to the shared /v8/main/index endpoint and passes their
 * results to NotificationActivity. Each request method builds a token-plus-action parameter map
 * and hands it to a new MyOkHttpHelper, with this presenter as the BasePresenter callback. The
 * response then arrives in returnSuccess, returnError or requestFailure, and each of these logs it
 * and forwards it to the activity.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NotificationPresenter implements BasePresenter {
    private final NotificationActivity notificationActivity;

    public NotificationPresenter(NotificationActivity notificationActivity) {
        this.notificationActivity = notificationActivity;
    }

    /**
     * The action parameter picks the server operation, and it is the only value that differs
     * between the three request methods.
     */
    public void doGetPushStatus(final String token) {
        String url = MyOkHttpHelper.getInterfaceAddr() + "/v8/main/index";
        HashMap<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("action", "account/push-status");

       new MyOkHttpHelper().requestPost(this, url, params, "doChangeUsername");
    }

    public void doTransWishPush(final String token) {
        String url = MyOkHttpHelper.getInterfaceAddr() + "/v8/main/index";
        HashMap<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("action", "wish/push");

        // The tag passed here comes back as callBackTag, which the activity uses to tell responses
        // apart.
        new MyOkHttpHelper().requestPost(this, url, params, "doTransWishPush");
    }

    public void doTransNewPush(final String token) {
        String url = MyOkHttpHelper.getInterfaceAddr() + "/v8/main/index";
        HashMap<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("action", "product/push");

        new MyOkHttpHelper().requestPost(this, url, params, "doTransNewPush");
    }


    @Override
    public void returnSuccess(String callBackTag, Map<String, Object> map) {
        Log.v(callBackTag, map.toString());
        notificationActivity.callBackDoSuccess(callBackTag, map);
    }

    @Override
    public void returnError(String callBackTag, String val, Map<String, Object> map) {
        Log.e(callBackTag, val);
        notificationActivity.callBackDoError(callBackTag, val, map);
    }

    @Override
    public void requestFailure(String callBackTag, IOException e) {
        Log.e(callBackTag, e.toString());
        // Only the exception reaches the activity; the tag is logged but not passed on.
        notificationActivity.callBackRequestFailure(e);
    }

}
