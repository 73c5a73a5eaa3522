/*
 * Sends the paged article-list request for EPFragment as a POST to the server's /v8/main/index
 * endpoint with action "article/list", using MyOkHttpHelper and the tag "doLoadPicks".
 * MyOkHttpHelper reports back through the BasePresenter methods, which log the outcome and forward
 * success, server error or transport failure to the matching fragment callback.
 */
package com.soldedex.pick;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EPPresenter implements BasePresenter {
    private final EPFragment pickFragment;

    public EPPresenter(EPFragment pickFragment) {
        this.pickFragment = pickFragment;
    }

    /**
     * @param limit 每次请求的结果条数
     * @param page  获取第几页的数据
     */
    public void doLoadPicks(String token, String limit, String page, String type) {
        String url= MyOkHttpHelper.getServerAddress() + "/v8/main/index";

        Map<String, String> value = new HashMap<>();
        value.put("token", token);
        value.put("action", "article/list");
        value.put("limit", limit);
        value.put("page", page);
        value.put("page", page);

        // The presenter passes itself as the callback target, so the response arrives in
        // returnSuccess, returnError or requestFailure below.
        new MyOkHttpHelper().requestPost(this, url, value, "doLoadPicks");
    }

    @Override
    public void returnSuccess(String tag, Map<String, Object> response) {
        Log.v(tag, response.toString());
        pickFragment.callBackDoSuccess(tag, response);
    }

    @Override
    public void returnError(String tag, String errMsg, Map<String, Object> response) {
        Log.e(tag, errMsg);
        pickFragment.callBackDoError(tag, errMsg, response);
    }

    @Override
    public void requestFailure(String tag, final IOException e) {
        Log.e(tag, e.toString());
        pickFragment.callBackRequestFailure(e);
    }
}
