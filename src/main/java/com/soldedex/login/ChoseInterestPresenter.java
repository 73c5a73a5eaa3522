/*
 * Issues the three server requests for the interest screen and hands each reply back to
 * ChoseInterestActivity. Every request posts to the same versioned path on the server address,
 * with the user token and an action field that names the operation. Each request also carries a
 * tag that MyOkHttpHelper returns in the callback. The three BasePresenter callbacks log the
 * result and forward it with that tag, so the activity can tell the replies apart.
 */
package com.soldedex.login;

import android.text.TextUtils;
import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChoseInterestPresenter implements BasePresenter {
    private final ChoseInterestActivity choseInterestActivity;

    public ChoseInterestPresenter(ChoseInterestActivity choseInterestActivity) {
        this.choseInterestActivity = choseInterestActivity;
    }

    public void doGetMySweepstakeInfo() {
        String webAddress = MyOkHttpHelper.getServerAddress();
        String action = "/v10/main/index";
        String url = webAddress + action;
        Map<String, String> postMap = new HashMap<>();
        postMap.put("action", "my/reg-lottery");
        postMap.put("token", UserInfo.getInstance().token);
        String requestTag = "doGetMySweepstakeInfo";
        // Creates a new helper for each request, so the two requests sent together from onCreate
        // never share a helper instance.
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, url, postMap, requestTag);
    }

    public void doGetCategories() {
        String webAddress = MyOkHttpHelper.getServerAddress();
        String action = "/v10/main/index";
        String url = webAddress + action;
        Map<String, String> postMap = new HashMap<>();
        postMap.put("action", "my/category-preferences");
        postMap.put("token", UserInfo.getInstance().token);
        String requestTag = "doGetCategories";
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, url, postMap, requestTag);
    }

    /**
     * Takes the token as a parameter instead of reading UserInfo here. category_ids is the
     * comma-joined id list, and it is left out of the form when null or empty.
     */
    public void doAddInterest(String token, String categoryIds) {
        String webAddress = MyOkHttpHelper.getServerAddress();
        String action = "/v10/main/index";
        String url = webAddress + action;
        Map<String, String> postMap = new HashMap<>();
        postMap.put("token", token);
        postMap.put("action", "my/category-preferences-save");
        if (!TextUtils.isEmpty(categoryIds)) {
            postMap.put("category_ids", categoryIds);
        }
        String requestTag = "doAddInterest";
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, url, postMap, requestTag);
    }

    @Override
    public void returnSuccess(String requestTag, Map<String, Object> returnMap) {
        Log.v(requestTag, returnMap.toString());
        choseInterestActivity.callBackDoSuccess(requestTag, returnMap);
    }

    @Override
    public void returnError(String requestTag, String errorDescription, Map<String, Object> returnMap) {
        Log.e(requestTag, errorDescription);
        choseInterestActivity.callBackDoError(requestTag, errorDescription, returnMap);
    }

    @Override
    public void requestFailure(String requestTag, IOException e) {
        Log.e(requestTag, e.toString());
        choseInterestActivity.callBackRequestFailure(requestTag, e);
    }
}
