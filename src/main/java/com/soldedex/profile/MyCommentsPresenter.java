/*
 * Sends the my-comments page request for MyCommentsActivity and forwards every outcome back to it.
 * doGetMyComments posts the token, action integral/my-comments, limit and page to the server's
 * /v8/main/index path, tagged doGetMyComments. MyOkHttpHelper then calls one of the three
 * BasePresenter methods, which log and pass the tag and data on.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyCommentsPresenter implements BasePresenter {

    private final MyCommentsActivity myCommentsActivity;

    public MyCommentsPresenter(final MyCommentsActivity activity) {
        myCommentsActivity = activity;
    }

    /**
     * limit and page are sent as given; the activity passes "20" and either "1" or its stored next
     * page.
     */
    public void doGetMyComments(String userToken, String limit, String page)
    {
        String action = "integral/my-comments";

        String URL = MyOkHttpHelper.getServerAddress()+ "/v8/main/index";
        Map<String, String> postData = new HashMap<>();
        postData.put("token", userToken);
        postData.put("action", action);
        postData.put("limit", limit);
        postData.put("page", page);
        MyOkHttpHelper httpHelper = new MyOkHttpHelper();
        httpHelper.requestPost(MyCommentsPresenter.this,
                URL,
                postData,
                "doGetMyComments");
    }

    @Override
    public void returnSuccess(String type, Map<String, Object> data) {

        Log.v(type, data.toString());

        // Forwards every tag; the activity itself ignores tags other than doGetMyComments.
        myCommentsActivity.callBackDoSuccess(type, data);
    }

    @Override
    public void returnError(String type, String msg, Map<String, Object> data) {

        Log.e(type, msg);

        myCommentsActivity.callBackDoError(type, msg, data);
    }

    /**
     * Transport failures are forwarded without the tag, so the activity treats any failure as one
     * of its comment requests.
     */
    @Override
    public void requestFailure(String type, IOException e) {

        Log.e(type, e.toString());

        myCommentsActivity.callBackRequestFailure(e);
    }
}
