/*
 * Builds and sends the POST request for one page of sale products and passes each outcome back to
 * BannerSaleActivity under the tag "doGetSaleProducts". The activity sets limited and the activity
 * id before asking for a page, since both are read while building the parameters.
 */
package com.soldedex.home;

import android.text.TextUtils;
import android.util.Log;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BannerSalePresenter implements BasePresenter {

    private String mActivityID;
    private boolean limited; // 页面来源是否为 “limited”
    private final BannerSaleActivity mBannerSaleActivity;

    public BannerSalePresenter(BannerSaleActivity activity) {
        mBannerSaleActivity = activity;
    }

    public void setActivityID(String activityID) {
        this.mActivityID = activityID;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    /**
     * Adds page_source only in limited mode and activity_id only when it is non-empty; the fixed
     * limit of 20 matches the activity's full-page test.
     */
    public void doGetSaleProducts(String page) {
        UserInfo userinfo = UserInfo.getInstance();
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";

        Map<String, String> params = new HashMap<>();
        params.put("action", "product/winter");
        params.put("token", userinfo.token);
        params.put("domain", userinfo.domain);

        if (limited)
            params.put("page_source", "limited");

        if (!TextUtils.isEmpty(mActivityID)) {
            params.put("activity_id", mActivityID);
        }

        if (!EmptyUtils.isEmpty(page)) {
            params.put("page", page);
        }
        params.put("limit", "20");

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, params, "doGetSaleProducts");

    }

    @Override
    public void returnSuccess(final String strDo, final Map<String, Object> map) {
        Log.v(strDo, map.toString());
        mBannerSaleActivity.callBackDoSuccess(strDo, map);
    }

    @Override
    public void returnError(final String strDo, final String error, final Map<String, Object> map) {
        Log.e(strDo, error);
        mBannerSaleActivity.callBackDoError(strDo, error);
    }

    @Override
    public void requestFailure(final String strDo, final IOException e) {
        Log.e(strDo, e.toString());
        mBannerSaleActivity.callBackRequestFailure(e);
    }

}
