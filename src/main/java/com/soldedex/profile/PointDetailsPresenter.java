/*
 * Sends the two point-screen requests, the paged point history and the account sums, as POSTs to
 * the same endpoint, chosen by an "action" parameter. Each request carries a flag string, and the
 * result is returned with that flag unchanged to PointDetailsActivity's callbacks. Those callbacks
 * move the work to the UI thread themselves.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PointDetailsPresenter implements BasePresenter {
    /**
     * Must equal the tag PointDetailsActivity checks for history replies.
     */
    private static final String FLAG_GET_POINT_HISTORY = "doGetPointHistory";

    private final PointDetailsActivity pointDetailsActivity;

    public PointDetailsPresenter(PointDetailsActivity pointDetailsActivity) {
        this.pointDetailsActivity = pointDetailsActivity;
    }

    /**
     * Requests one page of at most 20 records. pageNo is passed through as given, for example "1"
     * from a refresh.
     */
    public void doGetPointHistory(String token, String pageNo) {
        String address = MyOkHttpHelper.getServerAddress();
        String urlStr = address + "/v8/main/index";
        // Build parameters
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("action", "integral/list");
        paramsMap.put("page", pageNo);
        paramsMap.put("limit", "20");
        // Start request
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, urlStr, paramsMap, FLAG_GET_POINT_HISTORY);
    }

    /**
     * The token is taken from UserInfo here rather than passed in. The "doGetSumData" flag is the
     * one the activity checks to update the header instead of the list.
     */
    public void doGetSumData() {
        String address = MyOkHttpHelper.getServerAddress();
        String urlStr = address + "/v8/main/index";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", UserInfo.getInstance().token);
        paramsMap.put("action", "account/sum-data");
        paramsMap.put("is_thumbs", "1");
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, urlStr, paramsMap, "doGetSumData");
    }

    // API success
    @Override
    public void returnSuccess(String flag, Map<String, Object> resultMap) {
        pointDetailsActivity.callBackDoSuccess(flag, resultMap);
    }

    // API error
    @Override
    public void returnError(String flag, String errorMessage, Map<String, Object> resultMap) {
        // Errors are logged under the flag as their tag before being forwarded.
        Log.e(flag, errorMessage);
        pointDetailsActivity.callBackDoError(flag, errorMessage, resultMap);
    }

    // API failure
    @Override
    public void requestFailure(String flag, IOException e) {
        Log.e(flag, e.toString());
        pointDetailsActivity.callBackDoFailure(flag, e);
    }
}
