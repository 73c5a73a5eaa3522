/*
 * Builds and sends the add-comment POST for CommentSubmitActivity and relays the outcome back to
 * it. doAddComment fills a form map with the action and each non-empty field, then starts the
 * request tagged "doAddComment", which the activity's callbacks match on. returnSuccess,
 * returnError and requestFailure log the outcome and forward it to the matching callBack method.
 */
package com.soldedex.home;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentSubmitPresenter implements BasePresenter {
    private final CommentSubmitActivity commentSubmitActivity;

    public CommentSubmitPresenter(CommentSubmitActivity commentSubmitActivity) {
        this.commentSubmitActivity = commentSubmitActivity;
    }

    public void doAddComment(String token, String productId,
                             String reviewId, String content,
                             List files) {
        // Every comment goes to one endpoint, and the action field selects the operation.
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        //创建post参数列表
        Map<String, String> map = new HashMap<>();
        map.put("action", "image/add-comment");
        // Null or empty values are left out of the map rather than sent blank.
        if (token != null && !token.equals(""))
            map.put("token", token);
        if (productId != null && !productId.equals(""))
            map.put("product_id", productId);
        if (reviewId != null && !reviewId.equals(""))
            map.put("review_id", reviewId);
        if (content != null && !content.equals(""))
            map.put("content", content);

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();

        // A non-empty list uses the requestPost overload that also takes files; null or empty uses
        // the one with form fields only.
        if (files != null && files.size() != 0)
            myOkHttpHelper.requestPost(this, url,
                    map, files,
                    "doAddComment");
        else
            myOkHttpHelper.requestPost(this, url,
                    map, "doAddComment");
    }

    @Override
    public void returnSuccess(String url, Map<String, Object> result) {
        Log.v(url, result.toString());
        commentSubmitActivity.callBackDoSuccess(url, result);
    }

    @Override
    public void returnError(String url, String errMsg, Map<String, Object> result) {
        Log.e(url, errMsg);
        commentSubmitActivity.callBackDoError(url, errMsg, result);
    }

    @Override
    public void requestFailure(String url, IOException e) {
        Log.e(url, e.toString());
        commentSubmitActivity.callBackRequestFailure(e);
    }
}
