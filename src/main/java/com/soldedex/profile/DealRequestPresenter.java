/*
 * Issues the deal-request list and archive calls for DealRequestsActivity and relays every
 * response back to it. Both post to the same endpoint, where an action field picks the operation.
 * Each request is tagged so the activity can tell the replies apart in callBackDoSuccess,
 * callBackDoError and callBackRequestFailure.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DealRequestPresenter implements BasePresenter {

    private final DealRequestsActivity dealRequestsActivity;

    public DealRequestPresenter(DealRequestsActivity ac) {
        dealRequestsActivity = ac;
    }

    /**
     * page and limit are sent as given, as strings, with the token, and the reply carries the tag
     * "doGetDealRequests".
     */
    public void doGetDealRequests(String token, String page, String limit) {
        String uriAPI = MyOkHttpHelper.getServerAddress() + "/v8/main/index";

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("action", "deal/index");
        map.put("page", page);
        map.put("limit", limit);

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, uriAPI, map, "doGetDealRequests");
    }

    /**
     * Archiving is keyed by request_id, and the reply carries the tag "doDeleteWish".
     */
    public void doDeleteWish(String token, String requestId) {
        String uriAPI = MyOkHttpHelper.getServerAddress() + "/v8/main/index";

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("action", "deal/archive");
        map.put("request_id", requestId);

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, uriAPI, map, "doDeleteWish");
    }

    /**
     * Each result is logged under its tag and then handed to the activity unchanged; the other two
     * callbacks do the same for errors and failures.
     */
    @Override
    public void returnSuccess(String tag, Map<String, Object> map) {
        Log.v(tag, map.toString());
        dealRequestsActivity.callBackDoSuccess(tag, map);
    }
    @Override
    public void returnError(String tag, String s, Map<String, Object> map) {
        Log.e(tag, s);
        dealRequestsActivity.callBackDoError(tag, s, map);
    }
    @Override
    public void requestFailure(String tag, IOException e) {
        Log.e(tag, e.toString());
        dealRequestsActivity.callBackRequestFailure(e);
    }
}
