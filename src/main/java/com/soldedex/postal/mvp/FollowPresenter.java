/*
 * Both requests post to the v8 main index with an action and the user's token through the
 * inherited myOkHttpHelper. The outcome is handed back to baseViewer through switchThread. Each
 * success and each failure ends in exactly one viewer result call, with a failure showing its
 * message first. So the screen always receives a list, possibly empty, or a success flag together
 * with the row position.
 */
package com.soldedex.postal.mvp;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.entity.FollowEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Followers / following list of FollowActivity, and following or unfollowing one of its rows.
 */
public class FollowPresenter extends AbstractPresenter<FollowViewer> {

    public FollowPresenter(FollowViewer viewer) {
        super(viewer);
    }

    /**
     * classify 1 lists the user's followers, 0 the users they follow. The rows are in data.rows.
     */
    public void getFollowList(int classify, int passage) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "my/follow-list");
        params.put("token", UserInfo.getInstance().token);
        params.put("type", classify);
        params.put("page", passage);
        params.put("limit", pageSize);
        // Only the list request is registered with addRequestTag; updateFollow is not.
        addRequestTag("getFollowList");
        myOkHttpHelper.requestPost(url, "getFollowList", params, new TypeToken<BaseEntity<JsonObject>>() {
        }.getType(), new OnRequestListener<BaseEntity<JsonObject>>() {
            @Override
            public void onSuccess(BaseEntity<JsonObject> result) {
                // data is kept as a raw JsonObject and only its "rows" member is parsed. Gson
                // returns null for a missing member, so both a null data and a missing rows key
                // end in an empty list.
                List<FollowEntity> rows = null;
                if (result.getData() != null) {
                    rows = new Gson().fromJson(result.getData().get("rows"), new TypeToken<List<FollowEntity>>() {
                    }.getType());
                }
                // Example: data {"rows": []} and data null both reach the viewer as an empty list,
                // so the viewer cannot tell them apart.
                List<FollowEntity> list = rows == null ? new ArrayList<>() : rows;
                switchThread(() -> baseViewer.getFollowListResult(list));
            }

            @Override
            public void onFailure(int code, String message) {
                // After the message, an empty list still goes to the viewer, so it can finish its
                // loading state as it would for an empty page.
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    baseViewer.getFollowListResult(new ArrayList<>());
                });
            }
        });
    }

    /**
     * action is "my/follow" or "my/unfollow"; position is handed back with the result.
     */
    public void updateFollow(String action, String reviewerId, int position) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("token", UserInfo.getInstance().token);
        // action alone decides between following and unfollowing; the same reviewer id is sent for
        // both.
        params.put("b_reviewer_id", reviewerId);
        myOkHttpHelper.requestPost(url, "updateFollow", params, new TypeToken<BaseEntity<Object>>() {
        }.getType(), new OnRequestListener<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> result) {
                // The answer's data is not read; any success counts as done.
                switchThread(() -> baseViewer.updateFollowResult(true, position));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    // position comes back unchanged so the viewer knows which row the answer
                    // belongs to.
                    baseViewer.updateFollowResult(false, position);
                });
            }
        });
    }
}
