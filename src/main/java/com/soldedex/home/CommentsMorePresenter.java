/*
 * Builds the form requests for the comment list, a like and a dislike, sends each through
 * MyOkHttpHelper tagged with an action name, and forwards the success, server error or transport
 * failure to CommentsMoreActivity under that name. Null or empty parameters are left out of the
 * form.
 */
package com.soldedex.home;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CommentsMorePresenter implements BasePresenter {

    private final CommentsMoreActivity commentsMoreActivity;

    public CommentsMorePresenter(CommentsMoreActivity commentsMoreActivity) {
        this.commentsMoreActivity = commentsMoreActivity;
    }

    /**
     * The topic id is sent as product_id with topic_type fixed at 1, and pagesize is sent as
     * limit.
     */
    public void doGetCommentList(String token, String topicId, String page, String pagesize) {
        String server = MyOkHttpHelper.getServerAddress();
        String requestUrl = server + "/v8/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "integral/comment-list");
        map.put("topic_type", "1");
        if (token != null && !token.equals("")) {
            map.put("token", token);
        }
        if (topicId != null && !topicId.equals("")) {
            map.put("product_id", topicId);
        }
        if (page != null && !page.equals("")) {
            map.put("page", page);
        }
        if (pagesize != null && !pagesize.equals("")) {
            map.put("limit", pagesize);
        }

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, requestUrl, map, "doGetCommentList");

    }

    /**
     * reply_id is the comment's comment_id, reply_type is fixed at 1, and this goes to the v10
     * endpoint rather than v8.
     */
    public void doCommentGood(String token, String reply_id) {
        String server = MyOkHttpHelper.getServerAddress();
        String requestUrl = server + "/v10/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "comment/praise");
        if (token != null && !token.equals("")) {
            map.put("token", token);
        }
        if (reply_id != null && !reply_id.equals("")) {
            map.put("reply_id", reply_id);
        }
        map.put("reply_type", "1");
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, requestUrl, map, "doCommentGood");
    }

    /**
     * Same form as doCommentGood, with the comment/boo action.
     */
    public void doCommentBad(String token, String reply_id) {
        String server = MyOkHttpHelper.getServerAddress();
        String requestUrl = server + "/v10/main/index";
        Map<String, String> map = new HashMap<>();
        map.put("action", "comment/boo");
        if (token != null && !token.equals("")) {
            map.put("token", token);
        }
        if (reply_id != null && !reply_id.equals("")) {
            map.put("reply_id", reply_id);
        }
        map.put("reply_type", "1");
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, requestUrl, map, "doCommentBad");
    }

    @Override
    public void returnSuccess(String action, Map<String, Object> map) {
        Log.v(action, map.toString());
        // The action string is the one passed to requestPost, which lets the activity tell a list
        // result from a vote result.
        commentsMoreActivity.callBackDoSuccess(action, map);
    }

    @Override
    public void returnError(String action, String errMsg, Map<String, Object> map) {
        Log.e(action, errMsg);
        commentsMoreActivity.callBackDoError(action, errMsg, map);
    }

    @Override
    public void requestFailure(String action, IOException e) {
        Log.e(action, e.toString());
        // Only the exception is forwarded, so the activity cannot tell which request failed.
        commentsMoreActivity.callBackRequestFailure(e);
    }
}
