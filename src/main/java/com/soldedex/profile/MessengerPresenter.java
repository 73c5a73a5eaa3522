/*
 * Sends the request for the seller's chat user list to the chat service and relays the result to
 * MessengerActivity. Each BasePresenter callback logs its input, then forwards it unchanged. The
 * activity itself checks the action name "doGetRSChatList" to decide what to do.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MessengerPresenter implements BasePresenter {

    private final MessengerActivity messengerActivity;

    public MessengerPresenter(MessengerActivity activity) {
        this.messengerActivity = activity;
    }

    public void doGetRSChatList(String rsToken, String autograph) {

        // The base address comes from getRSInterfaceAddr, while MoneyPresenter uses
        // getServerAddress with the same path. The action parameter selects the operation.
        String url = MyOkHttpHelper.getRSInterfaceAddr() + "/v9/main/index";

        Map<String, String> params = new HashMap<>();
        params.put("autograph", autograph);
        params.put("token", rsToken);
        params.put("action", "seller/get-user-list");

        MyOkHttpHelper httpHelper = new MyOkHttpHelper();
        // The "doGetRSChatList" tag comes back as actionType in every callback, and it must match
        // the string MessengerActivity compares against.
        httpHelper.requestPost(this, url,params,"doGetRSChatList");

    }

    @Override
    public void returnSuccess(String actionType, Map<String, Object> map) {
        Log.v(actionType,map.toString());
        messengerActivity.callBackDoSuccess(actionType,map);
    }

    @Override
    public void returnError(String actionType, String errMsg, Map<String, Object> map) {
        Log.e(actionType,errMsg);
        messengerActivity.callBackDoError(actionType,errMsg,map);
    }

    @Override
    public void requestFailure(String actionType, IOException e) {
        Log.e(actionType,e.toString());
        // Only the exception is forwarded, so the activity shows a generic network error message.
        messengerActivity.callBackRequestFailure(e);
    }

}
