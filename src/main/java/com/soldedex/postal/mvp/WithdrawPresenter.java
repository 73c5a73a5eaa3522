/*
 * Sends two account requests for a withdraw screen and passes their outcomes to the WithdrawViewer
 * through switchThread. getSummeryData asks for the totals of one earnings kind and hands them on
 * only when data came back. applyWithdraw posts a withdrawal of a given amount to a PayPal
 * account, and both of its outcomes end in applyWithdrawResult: true on success, false after the
 * failure message.
 */
package com.soldedex.postal.mvp;

import com.google.gson.reflect.TypeToken;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.entity.SummaryEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Earnings summary and withdraw request of WithdrawFragment.
 */
public class WithdrawPresenter extends AbstractPresenter<WithdrawViewer> {

    public WithdrawPresenter(WithdrawViewer viewer) {
        super(viewer);
    }

    /**
     * classify goes out as is_thumbs (2 = V Show earnings).
     */
    public void getSummeryData(int classify) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "account/sum-data");
        params.put("token", UserInfo.getInstance().token);
        params.put("is_thumbs", classify);
        addRequestTag("getSummeryData");
        myOkHttpHelper.requestPost(url, "getSummeryData", params, new TypeToken<BaseEntity<SummaryEntity>>() {
        }.getType(), new OnRequestListener<BaseEntity<SummaryEntity>>() {
            @Override
            public void onSuccess(BaseEntity<SummaryEntity> result) {
                // A success with no data calls nothing, so no figures and no message reach the
                // screen.
                if (result.getData() != null)
                    switchThread(() -> baseViewer.getSummeryDataResult(result.getData()));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> baseViewer.showMessage(message));
            }
        });
    }

    /**
     * The amount goes out under "account", as for the other is_thumbs withdrawals.
     */
    public void applyWithdraw(int classify, String amount, String domain, String paypalAccount) {
        // Withdrawals go to the v9 endpoint, while the summary comes from v8.
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "account/withdraw");
        params.put("token", UserInfo.getInstance().token);
        params.put("account", amount);
        params.put("domain", domain);
        params.put("paypal_num", paypalAccount);
        // type is sent as the fixed string "1" on every withdrawal.
        params.put("type", "1");
        params.put("is_thumbs", classify);
        myOkHttpHelper.requestPost(url, "applyWithdraw", params, new TypeToken<BaseEntity<Object>>() {
        }.getType(), new OnRequestListener<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> result) {
                switchThread(() -> baseViewer.applyWithdrawResult(true));
            }

            @Override
            public void onFailure(int code, String message) {
                // Both calls run in one switched block, the message first and then the false
                // result.
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    baseViewer.applyWithdrawResult(false);
                });
            }
        });
    }
}
