/*
 * Builds and sends the form POSTs behind the withdraw screen: the record list, a withdrawal,
 * summary data, binding an account and querying the bound account. Each request uses a new
 * MyOkHttpHelper and is tagged with its own method name. The helper reports back through the
 * BasePresenter callbacks, which log the result and hand it, with the same tag, to the single
 * EarnWithdrawActivity held since construction.
 */
package com.soldedex.pick;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EarnWithdrawPresenter implements BasePresenter {
    private final EarnWithdrawActivity activity;

    public EarnWithdrawPresenter(EarnWithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * cls_id is sent under the is_thumbs key, matching the classify + 1 value the activity passes
     * in.
     */
    public void doLoadRecord(String token, int cls_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> postMap = new HashMap<>();
        postMap.put("token", token);
        postMap.put("action", "account/record");
        postMap.put("is_thumbs",String.valueOf(cls_id));
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, postMap, "doLoadRecord");
    }

    /**
     * account carries the amount text typed by the user; type is always sent as "1".
     */
    public void doWithdraw(String token, String account, String domain, String paypal_num, int cls_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> postMap = new HashMap<>();
        postMap.put("token", token);
        postMap.put("action", "account/withdraw");
        postMap.put("account", account);
        postMap.put("domain", domain);
        postMap.put("paypal_num", paypal_num);
        postMap.put("type", "1");
        postMap.put("is_thumbs",String.valueOf(cls_id));
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, postMap, "doWithdraw");
    }


    /**
     * Unlike the other calls, the token and reviewer id are read here from the UserInfo singleton
     * instead of being passed in.
     */
    public void doGetSummeryData(int is_thumbs) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> postMap = new HashMap<>();
        postMap.put("action", "account/sum-data");
        postMap.put("is_thumbs", String.valueOf(is_thumbs));
        postMap.put("token", UserInfo.getInstance().token);
        postMap.put("reviewer_id", UserInfo.getInstance().getUserId());
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, postMap, "doGetSummeryData");
    }

    public void doBindPaypal(String token, String paypal_num) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> postMap = new HashMap<>();
        postMap.put("action", "my/bind-paypal");
        postMap.put("token", token);
        postMap.put("paypal", paypal_num);
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, postMap, "doBindPaypal");
    }

    /**
     * Takes no arguments; the token comes from the UserInfo singleton, so the call can be chained
     * from activity callbacks.
     */
    public void doQueryBind() {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> postMap = new HashMap<>();
        postMap.put("action", "my/paypal");
        postMap.put("token",UserInfo.getInstance().token);
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, postMap, "doQueryBind");
    }

    @Override
    public void returnSuccess(String method, Map<String, Object> retInfo) {
        Log.v(method, retInfo.toString());
        activity.callBackDoSuccess(method, retInfo);
    }

    @Override
    public void returnError(String method, String error, Map<String, Object> retInfo) {
        Log.e(method, error);
        activity.callBackDoError(method, error, retInfo);
    }

    @Override
    public void requestFailure(String method, IOException exception) {
        Log.e(method, exception.toString());
        activity.callBackRequestFailure(exception);
    }
}
