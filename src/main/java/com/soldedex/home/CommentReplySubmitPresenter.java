/*
 * Sends a new reply, with optional images, as a POST to the /v8 endpoint with action
 * image/add-reply. The result is relayed to CommentReplySubmitActivity under the tag doAddReply,
 * the only tag that activity's callbacks act on. Optional fields go into the map only when set.
 */
package com.soldedex.home;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentReplySubmitPresenter implements BasePresenter {
    //Activity
    private final CommentReplySubmitActivity commentReplySubmitActivity;

    public CommentReplySubmitPresenter(CommentReplySubmitActivity commentReplySubmitActivity) {
        this.commentReplySubmitActivity = commentReplySubmitActivity;
    }

    public void doAddReply(String token, String product_id, String comment_id,
                           String to_uid, String to_nickname, String to_content,
                           String content, String reply_id, List bitmapList) {

        String URL = MyOkHttpHelper.getServerAddress() + "/v8/main/index";

        Map<String, String> headers = new HashMap<>();
        headers.put("action", "image/add-reply");
        //Data
        if (token != null && !token.equals("")) {
            headers.put("token", token);
        }
        if (product_id != null && !product_id.equals("")) {
            headers.put("product_id", product_id);
        }
        if (comment_id != null && !comment_id.equals("")) {
            headers.put("comment_id", comment_id);
        }
        if (to_uid != null && !to_uid.equals("")) {
            headers.put("to_uid", to_uid);
        }
        // Unlike the other fields, to_nickname is sent even when empty, and only null leaves it
        // out. So a reply to a comment, where the activity passes "", still sends an empty
        // to_nickname.
        if (to_nickname != null) {
            headers.put("to_nickname", to_nickname);
        }
        if (to_content != null && !to_content.equals("")) {
            headers.put("to_content", to_content);
        }
        if (content != null && !content.equals("")) {
            headers.put("content", content);
        }
        if (reply_id != null && !reply_id.equals("")) {
            headers.put("reply_id", reply_id);
        }

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        // bitmapList holds the data URI strings built by the activity. A null or empty list
        // selects the requestPost overload without a list, so text-only replies take the simpler
        // call.
        if (bitmapList != null && bitmapList.size() != 0) {
            okHttpHelper.requestPost(this, URL, headers, bitmapList, "doAddReply");
        } else {
            okHttpHelper.requestPost(this, URL, headers, "doAddReply");
        }
    }

    //data success
    @Override
    public void returnSuccess(String tag, Map<String, Object> dataMap) {
        // Logs the response and forwards it with its tag; the activity acts only on doAddReply.
        Log.v(tag, dataMap.toString());

        commentReplySubmitActivity.callBackDoSuccess(tag, dataMap);
    }

    //data error
    @Override
    public void returnError(String tag, String code, Map<String, Object> dataMap) {
        Log.e(tag, code);

        commentReplySubmitActivity.callBackDoError(tag, code, dataMap);
    }

    //network error
    @Override
    public void requestFailure(String tag, IOException e) {
        Log.e(tag, e.toString());
        // Only the exception reaches the activity; the tag is logged here and dropped.
        commentReplySubmitActivity.callBackRequestFailure(e);
    }
}
