/*
 * Sends the withdrawal request to the main server and passes the outcome to MoneyActivity.
 * returnSuccess forwards only when the tag is "doWithdraw", while errors and transport failures
 * are forwarded whatever their tag.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MoneyPresenter implements BasePresenter {

    private final MoneyActivity moneyActivity;

    public MoneyPresenter(MoneyActivity activity) {
        this.moneyActivity = activity;
    }

    public void doWithdraw(String token,
                           String amounts,
                           String domain,
                           String payPalAccount) {

        // The path is shared with other requests, so the "action" parameter is what selects the
        // withdrawal operation.
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("action", "account/withdraw");
        params.put("amount",amounts);
        params.put("domain",domain);
        params.put("paypal_num",payPalAccount);
        params.put("type","1");

        MyOkHttpHelper httpHelper = new MyOkHttpHelper();
        // The "doWithdraw" tag passed here is the one returnSuccess checks before notifying the
        // activity.
        httpHelper.requestPost(this, url, params,"doWithdraw");

    }

    @Override
    public void returnSuccess(String actionType, Map<String, Object> map) {
        Log.v(actionType,map.toString());
        if (actionType.equals("doWithdraw")) {
            moneyActivity.callBackLoadSuccess(map);
        }
    }

    @Override
    public void returnError(String actionType, String errMsg, Map<String, Object> map) {
        Log.e(actionType,errMsg);
        // Only the error text reaches the activity; the response map is logged nowhere and
        // dropped.
        moneyActivity.callBackLoadError(errMsg);
    }

    @Override
    public void requestFailure(String actionType, IOException e) {
        Log.e(actionType,e.toString());
        moneyActivity.callBackRequestFailure(e);
    }
}
