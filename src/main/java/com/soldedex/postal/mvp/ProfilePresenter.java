/*
 * Serves the user's own V Show screen with three independent requests: the earnings summary, paged
 * lists of the user's posts, and deletion of one post. Each reply becomes one ProfileViewer
 * callback through switchThread. The post list is always delivered with a non-null author, built
 * from the first post's avatar when the server sends none, and deletion carries the caller's list
 * position back so the screen can update that row.
 */
package com.soldedex.postal.mvp;

import com.google.gson.reflect.TypeToken;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.entity.AuthorEntity;
import com.soldedex.postal.entity.PersonalEntity;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.entity.SummaryEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own V Show posts (MyVShowFragment): earnings summary, post list and post removal.
 */
public class ProfilePresenter extends AbstractPresenter<ProfileViewer> {

    public ProfilePresenter(ProfileViewer viewer) {
        super(viewer);
    }

    /**
     * Asks for the sum-data totals with is_thumbs fixed at 2, the value HistoryPresenter's comment
     * gives for V Show earnings.
     */
    public void getSummeryData() {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "account/sum-data");
        params.put("token", UserInfo.getInstance().token);
        params.put("is_thumbs", "2");
        addRequestTag("getSummeryData");
        myOkHttpHelper.requestPost(url, "getSummeryData", params, new TypeToken<BaseEntity<SummaryEntity>>() {
        }.getType(), new OnRequestListener<BaseEntity<SummaryEntity>>() {
            @Override
            public void onSuccess(BaseEntity<SummaryEntity> result) {
                // A success without data delivers nothing, so the viewer keeps whatever summary it
                // already shows.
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
     * action is "my/post-list"; the posts are in data.myPostList. authorId is not sent: the token
     * names the user.
     */
    public void getPostalList(String action, int passage, String authorId) {
        // This list uses the v9 endpoint while the summary and removal requests use v8.
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("token", UserInfo.getInstance().token);
        params.put("page", passage);
        params.put("limit", pageSize);
        addRequestTag("getPostalList");
        myOkHttpHelper.requestPost(url, "getPostalList", params, new TypeToken<BaseEntity<PersonalEntity>>() {
        }.getType(), new OnRequestListener<BaseEntity<PersonalEntity>>() {
            @Override
            public void onSuccess(BaseEntity<PersonalEntity> result) {
                PersonalEntity data = result.getData();
                // Own posts come under myPostList, not postList as on an author's page; a null
                // data or list gives an empty page.
                List<PostalEntity> list = data == null || data.getMyPostList() == null ? new ArrayList<>() : data.getMyPostList();
                AuthorEntity author = data == null ? null : data.getAuthor();
                if (author == null) {
                    // Every post here is the user's own, so a post's avatar is the author's.
                    author = new AuthorEntity();
                    // With no posts the placeholder author has no avatar set.
                    if (!list.isEmpty())
                        author.setThumb_img(list.get(0).getThumb_img());
                }
                // Copied into an effectively final local because the lambda below cannot capture
                // author, which is reassigned above.
                AuthorEntity authorEntity = author;
                switchThread(() -> baseViewer.getPostalListResult(list, authorEntity, !list.isEmpty()));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    // A fresh empty AuthorEntity instead of null, so the author is non-null on
                    // this path as on success.
                    baseViewer.getPostalListResult(new ArrayList<>(), new AuthorEntity(), false);
                });
            }
        });
    }

    /**
     * position is not sent to the server; it is only echoed back with the result so the screen
     * knows which row to drop or keep.
     */
    public void removePostal(String articleId, int position) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "my/post-del");
        params.put("token", UserInfo.getInstance().token);
        params.put("article_id", articleId);
        // No request tag is added for this call.
        myOkHttpHelper.requestPost(url, "removePostal", params, new TypeToken<BaseEntity<Object>>() {
        }.getType(), new OnRequestListener<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> result) {
                switchThread(() -> baseViewer.removePostalResult(true, position));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    baseViewer.removePostalResult(false, position);
                });
            }
        });
    }
}
