/*
 * Builds and posts the favorite-list requests for FavoriteActivity and hands every reply back to
 * it. Each request carries the token and an "action" value naming the operation. The method name
 * passed to the helper comes back in the callbacks, and FavoriteActivity dispatches on that name.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FavoritePresenter implements BasePresenter {

    private final FavoriteActivity favoriteActivity;

    public FavoritePresenter(FavoriteActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    /**
     * 收藏列表（商品列表）。
     */
    public void doGetFavoriteList(String token, String page, String limit) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> dataMap = new HashMap<String, String>();

        dataMap.put("token", token);
        dataMap.put("action", "wish/list");
        dataMap.put("page", page);
        dataMap.put("limit", limit);

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, dataMap, "doGetFavoriteList");
    }

    public void doCleanFavorite(String token) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> dataMap = new HashMap<String, String>();

        dataMap.put("token", token);
        dataMap.put("action", "wish/clear");

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, dataMap, "doCleanFavorite");
    }

    public void doDeleteWish(String token, String product_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> dataMap = new HashMap<String, String>();

        dataMap.put("token", token);
        // Removes one product by its id; the activity removes the row only after this succeeds.
        dataMap.put("action", "wish/delete");
        dataMap.put("product_id", product_id);

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, dataMap, "doDeleteWish");
    }

    @Override
    public void returnSuccess(String methodName, Map<String, Object> result) {
        Log.v(methodName, result.toString());
        // The method name is passed on so FavoriteActivity can route the reply to the handler for
        // the list, clear or delete request.
        favoriteActivity.callBackDoSuccess(methodName, result);
    }

    @Override
    public void returnError(String methodName, String errMsg, Map<String, Object> result) {
        Log.e(methodName, errMsg);
        favoriteActivity.callBackDoError(methodName, errMsg, result);
    }

    @Override
    public void requestFailure(String methodName, IOException e) {
        Log.e(methodName, e.toString());
        // Only the exception is forwarded; the method name is used just for the log tag.
        favoriteActivity.callBackRequestFailure(e);
    }
}
