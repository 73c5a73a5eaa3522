package com.soldedex.postal.mvp;

import com.google.gson.reflect.TypeToken;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.entity.PostalEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Following feed of FollowFragment: posts of followed creators, recommended creators and the follow
 * button of a recommendation.
 */
public class FollowingPresenter extends AbstractPresenter<FollowingViewer> {

    public FollowingPresenter(FollowingViewer viewer) {
        super(viewer);
    }

    /**
     * data is the list of posts of that page; an empty page ends the feed.
     */
    public void getPostalList(String action, int passage) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("token", UserInfo.getInstance().token);
        params.put("page", passage);
        params.put("limit", pageSize);
        addRequestTag("getPostalList");
        myOkHttpHelper.requestPost(url, "getPostalList", params, new TypeToken<BaseEntity<List<PostalEntity>>>() {
        }.getType(), new OnRequestListener<BaseEntity<List<PostalEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<PostalEntity>> result) {
                List<PostalEntity> list = result.getData() == null ? new ArrayList<>() : result.getData();
                switchThread(() -> baseViewer.getPostalResult(list));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    baseViewer.getPostalResult(new ArrayList<>());
                });
            }
        });
    }

    /**
     * Hands data on as the raw map whose followCommendList holds the recommended users, or null
     * when the request failed (no toast: the feed request reports the same failure).
     */
    public void getRecommendInfo() {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "my/follow-commend");
        params.put("token", UserInfo.getInstance().token);
        addRequestTag("getRecommendInfo");
        myOkHttpHelper.requestPost(url, "getRecommendInfo", params, new TypeToken<BaseEntity<Object>>() {
        }.getType(), new OnRequestListener<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> result) {
                switchThread(() -> baseViewer.getRecommendInfoResult(result.getData()));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> baseViewer.getRecommendInfoResult(null));
            }
        });
    }

    /**
     * action is "my/follow" or "my/unfollow". The result always comes back, so the screen can
     * enable its button again.
     */
    public void updateFollow(String action, String reviewerId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("token", UserInfo.getInstance().token);
        params.put("b_reviewer_id", reviewerId);
        myOkHttpHelper.requestPost(url, "updateFollow", params, new TypeToken<BaseEntity<Object>>() {
        }.getType(), new OnRequestListener<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> result) {
                switchThread(() -> baseViewer.updateFollowResult(true));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    baseViewer.updateFollowResult(false);
                });
            }
        });
    }
}
