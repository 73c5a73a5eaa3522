/*
 * Sends a feedback post to the server and routes the result back to FeedbackActivity. doFeedback
 * builds the form fields and starts the request, and the three BasePresenter callbacks log the
 * outcome and forward it to the activity under the action name "doFeedback".
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 反馈界面
 */
public class FeedbackPresenter implements BasePresenter {
    private final FeedbackActivity feedbackActivity;

    public FeedbackPresenter(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    /****
     * 提交反馈
     */
    public void doFeedback(String token, String content, List images) {
        //加载参数
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        // The "action" field carries the service route, while the URL path stays the same.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("content", content);
        params.put("action", "image/feedback");
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        // A null or empty list uses the request overload that takes no images.
        if (images == null || images.size() == 0) {
            myOkHttpHelper.requestPost(this, url, params, "doFeedback");
        }else{
            myOkHttpHelper.requestPost(this, url, params, images, "doFeedback");
        }
    }

    /****
     * 请求成功的回调函数
     */
    @Override
    public void returnSuccess(String action, Map<String, Object> returnMap){
        Log.v(action, returnMap.toString());
        if (action.equals("doFeedback")) {
            // Only "doFeedback" is passed on; other actions are just logged.
            feedbackActivity.callBackDoSuccess(action, returnMap);
        }
    }

    /****
     * 请求失败的回调函数
     */
    @Override
    public void returnError(String action, String returnDesc, Map<String, Object> returnMap){
        Log.e(action, returnDesc);
        // Unlike returnSuccess, every action is forwarded here; the activity itself then filters
        // on "doFeedback".
        feedbackActivity.callBackDoError(action, returnDesc, returnMap);
    }

    /****
     * 请求catch异常的回调函数
     */
    @Override
    public void requestFailure(String action, IOException e) {
        Log.e(action, e.toString());
        feedbackActivity.callBackRequestFailure(e);
    }
}
