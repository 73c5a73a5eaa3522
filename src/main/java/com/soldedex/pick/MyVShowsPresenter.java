/*
 * Builds form POST requests for the V Show list, post deletion and account summary, and hands each
 * result to MyVShowsFragment. Every request carries the user token and an action name. Each is
 * sent through a new MyOkHttpHelper with this presenter as callback target and a tag naming the
 * request. The three BasePresenter callbacks log the outcome and pass that tag back, so the
 * fragment can tell which request finished.
 */
package com.soldedex.pick;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyVShowsPresenter implements BasePresenter {

    private final MyVShowsFragment myVShowsFragment;

    public MyVShowsPresenter(MyVShowsFragment myVShowsFragment) {
        this.myVShowsFragment = myVShowsFragment;
    }

    /**
     * limit and page are sent as strings. The list uses the v9 path, while delete and summary use
     * v8.
     */
    public void doGetMyPostedVShowList(String limit, String page) {
        String serverAddress = MyOkHttpHelper.getServerAddress();
        String url = serverAddress + "/v9/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfo.getInstance().token);
        map.put("action", "my/post-list");
        map.put("limit", limit);
        map.put("page", page);
        new MyOkHttpHelper().requestPost(this, url, map, "doGetMyPostedVShowList");
    }

    public void doDeleteArticle(String articleId) {
        String serverAddress = MyOkHttpHelper.getServerAddress();
        String url = serverAddress + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfo.getInstance().token);
        map.put("action", "my/post-del");
        map.put("article_id", articleId);
        new MyOkHttpHelper().requestPost(this, url, map, "doDeleteArticle");
    }

    public void doGetSumData() {
        String serverAddress = MyOkHttpHelper.getServerAddress();
        String url = serverAddress + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfo.getInstance().token);
        map.put("action", "account/sum-data");
        map.put("is_thumbs", "2");
        new MyOkHttpHelper().requestPost(this, url, map, "doGetSumData");
    }

    @Override
    public void returnSuccess(String action, Map<String, Object> response) {
        // The full response is written to the verbose log under the action tag.
        Log.v(action, response.toString());
        myVShowsFragment.callBackDoSuccess(action, response);
    }

    @Override
    public void returnError(String action, String error, Map<String, Object> response) {
        Log.e(action, error);
        myVShowsFragment.callBackDoError(action, error, response);
    }

    @Override
    public void requestFailure(String action, IOException e) {
        Log.e(action, e.toString());
        myVShowsFragment.callBackRequestFailure(action, e);
    }
}
