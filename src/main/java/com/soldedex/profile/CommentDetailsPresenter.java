/*
 * Builds POST requests for a comment's reply list, a product's details, and up or down votes on
 * comments and replies, and returns every result to CommentDetailsActivity. Each request carries
 * an apiFlag equal to its method name, which comes back through returnSuccess or returnError so
 * the activity can tell the responses apart. Optional arguments are added only when they are
 * non-null and non-empty, so a missing value is left out of the request rather than sent blank.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommentDetailsPresenter implements BasePresenter {
    private final CommentDetailsActivity activity;

    public CommentDetailsPresenter(CommentDetailsActivity view){
        activity = view;
    }

    /**
     * Uses /v8/main/index with action integral/reply-list and topic_type fixed at 1. page and
     * limit are passed as strings, so a call with page "2" and limit "" sends page but no limit
     * field.
     */
    public void doGetReplyList(String token,String reviewId,String commentId,String productId,String page,String limit) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action","integral/reply-list");
        params.put("topic_type","1");
        if (token!=null && !token.equals("")) params.put("token", token);
        if (reviewId!=null && !reviewId.equals("")) params.put("review_id", reviewId);
        if (commentId!=null && !commentId.equals("")) params.put("comment_id", commentId);
        if (productId!=null && !productId.equals("")) params.put("product_id", productId);
        if (page!=null && !page.equals("")) params.put("page", page);
        if (limit!=null && !limit.equals("")) params.put("limit", limit);
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, params, "doGetReplyList");
    }

    /**
     * The four vote methods share /v10/main/index: praise or boo sets the direction, and
     * reply_type sets the target, 1 in the comment methods and 2 in the reply methods. So
     * doReplyBad sends comment/boo with reply_type 2.
     */
    public void doCommentGood(String token,String replyId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action","comment/praise");
        if (token!=null && !token.equals("")) params.put("token", token);
        if (replyId!=null && !replyId.equals("")) params.put("reply_id", replyId);
        params.put("reply_type","1");
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, params, "doCommentGood");
    }

    public void doCommentBad(String token,String replyId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action","comment/boo");
        if (token!=null && !token.equals("")) params.put("token", token);
        if (replyId!=null && !replyId.equals("")) params.put("reply_id", replyId);
        params.put("reply_type","1");
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, params, "doCommentBad");
    }

    public void doReplyGood(String token,String replyId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action","comment/praise");
        if (token!=null && !token.equals("")) params.put("token", token);
        if (replyId!=null && !replyId.equals("")) params.put("reply_id", replyId);
        params.put("reply_type","2");
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, params, "doReplyGood");
    }

    public void doReplyBad(String token,String replyId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action","comment/boo");
        if (token!=null && !token.equals("")) params.put("token", token);
        if (replyId!=null && !replyId.equals("")) params.put("reply_id", replyId);
        params.put("reply_type","2");
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, params, "doReplyBad");
    }

    /**
     * Product details go to /v8/main/index with action product/index, unlike the vote calls, which
     * use /v10.
     */
    public void doGetProductDetail(String token,String productId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action","product/index");
        if (token!=null && !token.equals("")) params.put("token", token);
        if (productId!=null && !productId.equals("")) params.put("product_id", productId);
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, params, "doGetProductDetail");
    }

    @Override
    public void returnSuccess(String apiFlag, Map<String, Object> retParams) {
        // Each outcome is logged under its apiFlag before it is forwarded.
        Log.v(apiFlag,retParams.toString());
        activity.callBackDoSuccess(apiFlag, retParams);
    }

    @Override
    public void returnError(String apiFlag, String desc, Map<String, Object> forwardParams) {
        Log.e(apiFlag,desc);
        activity.callBackDoError(apiFlag, desc, forwardParams);
    }

    @Override
    public void requestFailure(String apiFlag, IOException e) {
        Log.e(apiFlag,e.toString());
        // Failures reach the activity without the apiFlag, so it cannot tell which of the six
        // requests failed.
        activity.callBackRequestFailure(e);
    }
}
