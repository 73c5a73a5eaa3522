/*
 * Builds the article-list POST request and relays its three possible outcomes back to the
 * PickFragment that created this presenter, logging each one. Each request carries the token,
 * action "article/list", limit and page to the server's /v8/main/index endpoint.
 */
package com.soldedex.pick;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PicksPresenter implements BasePresenter {

    private final PickFragment pickFragment;

    public PicksPresenter(PickFragment pickFragment) {
        this.pickFragment = pickFragment;
    }

    /***
     * 加载数据
     */
    public void doLoadPicks(String token, String limit, String page) {
        String mURL = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        // The tag travels with the request and comes back in every callback, but the fragment does
        // not branch on it.
        String mTAG = "doLoadPicks";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("token", token);
        mParams.put("action", "article/list");
        mParams.put("limit", limit);
        mParams.put("page", page);
        // A new helper is created per request; results arrive through this presenter's
        // BasePresenter methods.
        new MyOkHttpHelper().requestPost(this, mURL, mParams, mTAG);
    }

    @Override
    public void returnSuccess(String mTAG, Map<String, Object> BackInfo) {
        Log.v(mTAG, BackInfo.toString());
        pickFragment.callBackDoSuccess(mTAG, BackInfo);
    }

    @Override
    public void returnError(String mTAG, String errMsg, Map<String, Object> BackInfo) {
        Log.e(mTAG, errMsg);
        pickFragment.callBackDoError(mTAG, errMsg, BackInfo);
    }

    @Override
    public void requestFailure(String mTAG, final IOException e) {
        Log.e(mTAG, e.toString());
        pickFragment.callBackRequestFailure(e);
    }
}
