/*
 * Loads an author's home page in pages and sends follow or unfollow requests for that author, both
 * on the v8 endpoint. Each page reply carries the author beside a page of posts; the presenter
 * caches the author in a field so that later pages or failures without one still hand the screen
 * the last known author. Results reach PersonalViewer through switchThread with a has-more flag
 * that is false for an empty page or a failure.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An author's home page (PersonalActivity): the author and their posts, and the follow button.
 */
public class PersonalPresenter extends AbstractPresenter<PersonalViewer> {

    /**
     * The last author received, handed back with a failed page so the screen keeps it.
     */
    private AuthorEntity authorEntity;

    public PersonalPresenter(PersonalViewer viewer) {
        super(viewer);
    }

    /**
     * action is "article/homepage"; data holds the author and the page of their posts (postList).
     */
    public void getPostalList(String action, int passage, String authorId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("token", UserInfo.getInstance().token);
        // The author goes out as reviewer_id here but as b_reviewer_id in updateFollow.
        params.put("reviewer_id", authorId);
        params.put("page", passage);
        params.put("limit", pageSize);
        addRequestTag("getPostalList");
        myOkHttpHelper.requestPost(url, "getPostalList", params, new TypeToken<BaseEntity<PersonalEntity>>() {
        }.getType(), new OnRequestListener<BaseEntity<PersonalEntity>>() {
            @Override
            public void onSuccess(BaseEntity<PersonalEntity> result) {
                PersonalEntity data = result.getData();
                List<PostalEntity> list = data == null || data.getPostList() == null ? new ArrayList<>() : data.getPostList();
                // Only a non-null author overwrites the cache, so a page without one keeps the
                // author from an earlier page; before any success the field stays null.
                if (data != null && data.getAuthor() != null)
                    authorEntity = data.getAuthor();
                // hasMore is just whether this page had posts: 10 posts give true and the next
                // page is asked for; 0 posts give false.
                switchThread(() -> baseViewer.getPostalListResult(list, authorEntity, !list.isEmpty()));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    // The cached field is read when the block runs, so it is null if no page has
                    // succeeded yet.
                    baseViewer.getPostalListResult(new ArrayList<>(), authorEntity, false);
                });
            }
        });
    }

    /**
     * action is "my/follow" or "my/unfollow".
     */
    public void updateFollow(String action, String authorId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("token", UserInfo.getInstance().token);
        params.put("b_reviewer_id", authorId);
        // No request tag is added here, unlike getPostalList.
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
