/*
 * Sends the money-record request for MoneyRecordActivity and hands the reply back to it.
 * doLoadRecord posts the token with action account/record to the server's /v8/main/index path and
 * tags the call doLoadRecord. MyOkHttpHelper then calls one of the three BasePresenter methods,
 * which log and forward to the activity.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MoneyRecordPresenter implements BasePresenter {

    private final MoneyRecordActivity moneyRecordActivity;

    public MoneyRecordPresenter(final MoneyRecordActivity activity) {
        moneyRecordActivity = activity;
    }

    public void doLoadRecord(String userToken)
    {
        String action = "account/record";

        String URL = MyOkHttpHelper.getServerAddress()+ "/v8/main/index";
        Map<String, String> postData = new HashMap<>();
        postData.put("token", userToken);
        postData.put("action", action);
        MyOkHttpHelper httpHelper = new MyOkHttpHelper();
        httpHelper.requestPost(MoneyRecordPresenter.this,
                URL,
                postData,
                "doLoadRecord");
    }

    /**
     * Only replies tagged doLoadRecord reach the activity; replies with other tags are logged and
     * dropped.
     */
    @Override
    public void returnSuccess(String type, Map<String, Object> data) {

        Log.v(type, data.toString());

        if(type.equals("doLoadRecord")) {
            moneyRecordActivity.callBackLoadRecordSuccess(data);
        }
    }

    /**
     * Errors are forwarded to the activity whatever their tag, and so are transport failures
     * below.
     */
    @Override
    public void returnError(String type, String msg, Map<String, Object> data) {

        Log.e(type, msg);

        moneyRecordActivity.callBackLoadRecordError(msg);
    }

    @Override
    public void requestFailure(String type, IOException e) {

        Log.e(type, e.toString());

        moneyRecordActivity.callBackRequestFailure(e);
    }
}
