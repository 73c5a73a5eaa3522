/*
 * Builds the request parameters for one comment's reply list, and for up-votes and down-votes on
 * comments or replies. Each is sent as a POST through MyOkHttpHelper, and the outcome is relayed
 * to CommentReplyActivity. Every request method creates a fresh helper and passes this presenter
 * plus a tag equal to its own method name. The three BasePresenter callbacks log and forward that
 * tag, so the activity can tell which request finished. Apart from the activity reference, the
 * presenter holds no per-request state.
 */
package com.soldedex.home;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommentReplyPresenter implements BasePresenter {
    //Activity
    private final CommentReplyActivity commentReplyActivity;

    public CommentReplyPresenter(CommentReplyActivity commentReplyActivity) {
        this.commentReplyActivity = commentReplyActivity;
    }

    /**
     * The reply list goes to the /v8 endpoint with action integral/reply-list and a fixed
     * topic_type of 1. Each argument is added only when it is non-null and non-empty, so a blank
     * page or limit is left out of the map rather than sent as an empty string.
     */
    public void doGetReplyList
            (String token, String review_id, String comment_id, String product_id, String page, String limit) {
        String URL = MyOkHttpHelper.getServerAddress() + "/v8/main/index";

        Map<String, String> headers = new HashMap<>();
        headers.put("action", "integral/reply-list");

        headers.put("topic_type", "1");
        //User
        if (token != null && !token.equals("")) {
            headers.put("token", token);
        }
        if (review_id != null && !review_id.equals("")) {
            headers.put("review_id", review_id);
        }
        if (comment_id != null && !comment_id.equals("")) {
            headers.put("comment_id", comment_id);
        }
        if (product_id != null && !product_id.equals("")) {
            headers.put("product_id", product_id);
        }

        if (page != null && !page.equals("")) {
            headers.put("page", page);
        }
        if (limit != null && !limit.equals("")) {
            headers.put("limit", limit);
        }

        // A new helper is made per call, and "doGetReplyList" is the tag that identifies this
        // request in returnSuccess, returnError and requestFailure.
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, URL, headers, "doGetReplyList");
    }

    /**
     * The four vote methods share the /v10 endpoint. The action picks praise or boo, and
     * reply_type is 1 for the comment methods and 2 for the reply methods. So doCommentGood and
     * doReplyGood build identical maps apart from that value and their tag.
     */
    public void doCommentGood(String token, String reply_id) {
        String URL = MyOkHttpHelper.getServerAddress() + "/v10/main/index";

        Map<String, String> headers = new HashMap<>();
        headers.put("action", "comment/praise");
        //User
        if (token != null && !token.equals("")) {
            headers.put("token", token);
        }
        if (reply_id != null && !reply_id.equals("")) {
            headers.put("reply_id", reply_id);
        }
        // reply_type is set unconditionally, even when reply_id was dropped for being null or
        // empty.
        headers.put("reply_type", "1");

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, URL, headers, "doCommentGood");
    }

    public void doCommentBad(String token, String reply_id) {
        String URL = MyOkHttpHelper.getServerAddress() + "/v10/main/index";

        Map<String, String> headers = new HashMap<>();
        headers.put("action", "comment/boo");
        //User
        if (token != null && !token.equals("")) {
            headers.put("token", token);
        }
        if (reply_id != null && !reply_id.equals("")) {
            headers.put("reply_id", reply_id);
        }
        headers.put("reply_type", "1");

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, URL, headers, "doCommentBad");
    }

    public void doReplyGood(String token, String reply_id) {
        String URL = MyOkHttpHelper.getServerAddress() + "/v10/main/index";

        Map<String, String> headers = new HashMap<>();
        headers.put("action", "comment/praise");
        //User
        if (token != null && !token.equals("")) {
            headers.put("token", token);
        }
        if (reply_id != null && !reply_id.equals("")) {
            headers.put("reply_id", reply_id);
        }
        // 2 here versus 1 in doCommentGood is the only parameter that differs between the two
        // methods.
        headers.put("reply_type", "2");

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, URL, headers, "doReplyGood");
    }

    public void doReplyBad(String token, String reply_id) {
        String URL = MyOkHttpHelper.getServerAddress() + "/v10/main/index";

        Map<String, String> headers = new HashMap<>();
        headers.put("action", "comment/boo");
        //User
        if (token != null && !token.equals("")) {
            headers.put("token", token);
        }
        if (reply_id != null && !reply_id.equals("")) {
            headers.put("reply_id", reply_id);
        }
        headers.put("reply_type", "2");

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, URL, headers, "doReplyBad");
    }

    //data success
    @Override
    public void returnSuccess(String tag, Map<String, Object> dataMap) {
        // Logs the whole response map at verbose level before handing it on. A null dataMap would
        // throw here, before the activity is told.
        Log.v(tag, dataMap.toString());

        commentReplyActivity.callBackDoSuccess(tag, dataMap);
    }

    //data error
    @Override
    public void returnError(String tag, String code, Map<String, Object> dataMap) {
        Log.e(tag, code);

        // The code string is forwarded unchanged together with the tag and the response map.
        commentReplyActivity.callBackDoError(tag, code, dataMap);
    }

    //network error
    @Override
    public void requestFailure(String tag, IOException e) {
        Log.e(tag, e.toString());
        // The tag is only logged; the activity receives just the exception, so it cannot tell
        // which of the five requests failed.
        commentReplyActivity.callBackRequestFailure(e);
    }

}
