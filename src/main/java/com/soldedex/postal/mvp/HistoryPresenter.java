/*
 * Fetches the user's withdrawal records with one unpaged account/record request and hands them to
 * HistoryViewer through switchThread. A success passes the server's data straight on. A failure
 * shows the server message and then delivers an empty list, so the viewer gets exactly one list
 * callback per request either way.
 */
package com.soldedex.postal.mvp;

import com.google.gson.reflect.TypeToken;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.entity.WithdrawEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Withdrawal history of HistoryActivity, all rows at once.
 */
public class HistoryPresenter extends AbstractPresenter<HistoryViewer> {

    public HistoryPresenter(HistoryViewer viewer) {
        super(viewer);
    }

    /**
     * classify goes out as is_thumbs (2 = V Show earnings); data is the list of records.
     */
    public void getHistoryList(int classify) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "account/record");
        params.put("token", UserInfo.getInstance().token);
        params.put("is_thumbs", classify);
        addRequestTag("getHistoryList");
        // No page or limit is sent, so the reply holds the whole history in one list.
        myOkHttpHelper.requestPost(url, "getHistoryList", params, new TypeToken<BaseEntity<List<WithdrawEntity>>>() {
        }.getType(), new OnRequestListener<BaseEntity<List<WithdrawEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<WithdrawEntity>> result) {
                switchThread(() -> baseViewer.getHistoryListResult(result.getData()));
            }

            @Override
            public void onFailure(int code, String message) {
                // Both calls run in one switched block, message first, so the viewer sees them in
                // that order.
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    baseViewer.getHistoryListResult(new ArrayList<>());
                });
            }
        });
    }
}
