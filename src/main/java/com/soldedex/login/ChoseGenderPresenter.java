/*
 * Sends the chosen gender to the server and relays the outcome to ChoseGenderActivity.
 * doSaveGender posts a form with an action, the gender and the stored user token to a fixed path
 * on the server address. MyOkHttpHelper then calls back one of the three BasePresenter methods,
 * and each one logs the result and forwards it to the matching activity callback with the same
 * request tag.
 */
package com.soldedex.login;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChoseGenderPresenter implements BasePresenter {
    private final ChoseGenderActivity choseGenderActivity;

    public ChoseGenderPresenter(ChoseGenderActivity choseGenderActivity) {
        this.choseGenderActivity = choseGenderActivity;
    }

    public void doSaveGender(String gender) {
        String webAddress = MyOkHttpHelper.getServerAddress();
        String action = "/v8/main/index";
        String url = webAddress + action;
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.put("action", "image/info");
        postMap.put("gender", gender);
        postMap.put("token", UserInfo.getInstance().token);
        // This tag is returned unchanged in the callbacks, and the activity compares against this
        // string to recognise the reply.
        String requestTag = "doSaveGender";
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, url, postMap, requestTag);
    }

    @Override
    public void returnSuccess(String requestTag, Map<String, Object> returnMap) {
        Log.v(requestTag, returnMap.toString());
        choseGenderActivity.callBackDoSuccess(requestTag, returnMap);
    }

    @Override
    public void returnError(String requestTag, String errorDescription, Map<String, Object> returnMap) {
        Log.e(requestTag, errorDescription);
        choseGenderActivity.callBackDoError(requestTag, errorDescription, returnMap);
    }

    @Override
    public void requestFailure(String requestTag, IOException e) {
        Log.e(requestTag, e.toString());
        choseGenderActivity.callBackRequestFailure(requestTag, e);
    }
}
