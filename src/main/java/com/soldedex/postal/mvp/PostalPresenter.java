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
 * The V Show "Posts" feed (ArticleFragment). The feed has no single author, so the author passed
 * to the viewer is null.
 */
public class PostalPresenter extends AbstractPresenter<PostalViewer> {

    public PostalPresenter(PostalViewer viewer) {
        super(viewer);
    }

    /**
     * action is "article/list"; data is the page of posts, and an empty page ends the feed.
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
                switchThread(() -> baseViewer.getPostalListResult(list, null, !list.isEmpty()));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    baseViewer.getPostalListResult(new ArrayList<>(), null, false);
                });
            }
        });
    }
}
