/*
 * Sends the video feed's network requests to the server's main/index endpoints and reports back to
 * the TiktokViewer through switchThread. Each request names its operation in the "action"
 * parameter and carries the user's token. Only the feed and product requests register a request
 * tag; the browse, points and like requests do not. A feed load always answers the viewer, and
 * both failure and missing data deliver an empty list. The points and product replies reach the
 * viewer only when their data is present, and the like result arrives only on success.
 */
package com.soldedex.postal.mvp;

import com.cyletro.playercore.utility.EmptyUtils;
import com.google.gson.reflect.TypeToken;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.entity.SimpleProductInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video feed of TikTokActivity: the next videos after the last one shown, view counts, watch
 * points, likes and the product card of a video.
 */
public class TiktokPresenter extends AbstractPresenter<TiktokViewer> {

    public TiktokPresenter(TiktokViewer viewer) {
        super(viewer);
    }

    /**
     * articleId is the last video loaded: data lists the videos after it in the feed fromType
     * names (0 posts, 1 following, 2 my posts, 3 an author's posts; authorId for 2 and 3).
     */
    public void getTiktokList(int passage, String articleId, String authorId, int fromType) {
        // All feed actions post to the v8 main/index endpoint, and the action value selects the
        // operation.
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "article/video-list");
        params.put("token", UserInfo.getInstance().token);
        // page comes from the caller, and limit comes from pageSize of the presenter base.
        params.put("page", passage);
        params.put("limit", pageSize);
        params.put("article_id", articleId);
        params.put("from_type", fromType);
        // reviewer_id is left out entirely when authorId is null or empty, which is the case for
        // the posts and following feeds.
        if (!EmptyUtils.isEmpty(authorId))
            params.put("reviewer_id", authorId);
        addRequestTag("getTiktokList");
        myOkHttpHelper.requestPost(url, "getTiktokList", params, new TypeToken<BaseEntity<List<PostalEntity>>>() {
        }.getType(), new OnRequestListener<BaseEntity<List<PostalEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<PostalEntity>> result) {
                // A null data is turned into an empty list, so getTiktokListResult is never handed
                // null.
                List<PostalEntity> list = result.getData() == null ? new ArrayList<>() : result.getData();
                // showLoading is false on every path of this request.
                switchThread(() -> baseViewer.getTiktokListResult(list, false));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    // After the message the viewer still gets an empty list, so a failed load ends
                    // the feed just as a last page does.
                    baseViewer.getTiktokListResult(new ArrayList<>(), false);
                });
            }
        });
    }

    /**
     * Counts one view of the video; the answer is not used.
     */
    public void updateBrowse(String articleId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "article/browse");
        params.put("token", UserInfo.getInstance().token);
        params.put("article_id", articleId);
        myOkHttpHelper.requestPost(url, "updateBrowse", params, new TypeToken<BaseEntity<Object>>() {
        }.getType(), new OnRequestListener<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> result) {
            }

            // A failed count is dropped without any message.
            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Asks for the points for watching the video. Non-null data means points were added, and msg
     * then tells the user; otherwise nothing is shown.
     */
    public void readAddPoint(String articleId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "article/read-point");
        params.put("token", UserInfo.getInstance().token);
        params.put("article_id", articleId);
        myOkHttpHelper.requestPost(url, "readAddPoint", params, new TypeToken<BaseEntity<Object>>() {
        }.getType(), new OnRequestListener<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> result) {
                // Both data and msg must be non-empty, so a reply with data but no msg shows
                // nothing.
                if (!EmptyUtils.isEmpty(result.getData()) && !EmptyUtils.isEmpty(result.getMsg()))
                    switchThread(() -> baseViewer.readAddPointResult(result.getMsg()));
            }

            // Failures are silent, just as when no points were due.
            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Toggles the user's like on the video.
     */
    public void postalPraise(String articleId, int position) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "article/praise");
        params.put("token", UserInfo.getInstance().token);
        params.put("article_id", articleId);
        myOkHttpHelper.requestPost(url, "postalPraise", params, new TypeToken<BaseEntity<Object>>() {
        }.getType(), new OnRequestListener<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> result) {
                // The result passed here is always true, and position is echoed back so the viewer
                // knows which page to update.
                switchThread(() -> baseViewer.postalPraiseResult(true, position));
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure only the message is shown, and postalPraiseResult is not called at
                // all.
                switchThread(() -> baseViewer.showMessage(message));
            }
        });
    }

    /**
     * The product card of a video: data.productInfo.
     */
    public void getSimpleProductInfo(String productId) {
        // Unlike the other requests, this one goes to the v10 endpoint.
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "product/simple-info");
        params.put("token", UserInfo.getInstance().token);
        params.put("product_id", productId);
        addRequestTag("getSimpleProductInfo");
        myOkHttpHelper.requestPost(url, "getSimpleProductInfo", params, new TypeToken<BaseEntity<SimpleProductInfoEntity>>() {
        }.getType(), new OnRequestListener<BaseEntity<SimpleProductInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<SimpleProductInfoEntity> result) {
                SimpleProductInfoEntity data = result.getData();
                // An empty reply, or one without productInfo, reaches neither the viewer nor the
                // message line.
                if (data != null && data.getProductInfo() != null)
                    switchThread(() -> baseViewer.getSimpleProductInfoResult(data));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> baseViewer.showMessage(message));
            }
        });
    }
}
