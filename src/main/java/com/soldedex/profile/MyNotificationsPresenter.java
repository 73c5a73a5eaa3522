/*
 * Builds the two POST requests for the notifications screen and hands each outcome back to the
 * activity. Both go to the same endpoint, told apart by the "action" parameter. Each carries a
 * method name that comes back through returnSuccess or returnError, so the activity can route the
 * reply; requestFailure forwards only the exception.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyNotificationsPresenter implements BasePresenter {
    private final MyNotificationsActivity myNotificationsActivity;

    public MyNotificationsPresenter(MyNotificationsActivity myMessageActivity) {
        super();
        myNotificationsActivity = myMessageActivity;
    }

    /**
     * limit and page are sent as strings exactly as given, e.g. "20" and "1".
     */
    public void doGetMyNotifications(String userToken, String limit, String page) {
        final String urlAddr = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        final Map<String, String> parameters = new HashMap<>();

        parameters.put("token", userToken);
        parameters.put("action", "integral/comments-box");
        parameters.put("limit", limit);
        parameters.put("page", page);
        (new MyOkHttpHelper()).requestPost(this, urlAddr, parameters, "doGetMyNotifications");
    }

    /**
     * Marks a single message as read, identified by its message_id.
     */
    public void doReadNotifications(String userToken, String messageId) {
        final String urlAddr = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        final Map<String, String> parameters = new HashMap<>();

        parameters.put("token", userToken);
        parameters.put("action","integral/status");
        parameters.put("message_id", messageId);
        (new MyOkHttpHelper()).requestPost(this, urlAddr, parameters, "doReadNotifications");
    }

    /**
     * Logs the parsed reply, then forwards it unchanged to the activity.
     */
    @Override
    public void returnSuccess(String methodName, Map<String,Object> dataMap) {
        Log.v(methodName, dataMap.toString());
        myNotificationsActivity.callBackDoSuccess(methodName,dataMap);
    }

    @Override
    public void returnError(String methodName, String msg,Map<String,Object> dataMap) {
        Log.e(methodName, msg);
        myNotificationsActivity.callBackDoError(methodName,msg,dataMap);
    }

    /**
     * Logs the failed request's method name, but forwards only the exception.
     */
    @Override
    public void requestFailure(String methodName, IOException ioe) {
        Log.e(methodName, ioe.toString());
        myNotificationsActivity.callBackRequestFailure(ioe);
    }
}
