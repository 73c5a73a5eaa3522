/*
 * Sends the report as a form POST and relays the outcome to the activity. doSubmitReport builds
 * the fields, including the fixed action value, for one shared path. It passes this presenter and
 * the tag doSubmitReport to MyOkHttpHelper. The BasePresenter methods log each result and forward
 * it to the activity with the tag unchanged.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ReportProblemPresenter implements BasePresenter {

    private final ReportProblemActivity reportProblemActivity;
    public ReportProblemPresenter(ReportProblemActivity reportProblemActivity) {
        this.reportProblemActivity = reportProblemActivity;
    }
    public void doSubmitReport(String token, String productId, String reportGroup, String reportReason) {
        // The same path is used with the action field below naming the operation.
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> mapValue = new HashMap<>();
        mapValue.put("token", token);
        mapValue.put("product_id", productId);
        mapValue.put("report_group", reportGroup);
        mapValue.put("report_reason", reportReason);
        mapValue.put("action", "report/handle");
        MyOkHttpHelper helper = new MyOkHttpHelper();
        // The tag comes back in the return methods, and the activity checks it before acting.
        helper.requestPost(this, url, mapValue, "doSubmitReport");
    }

    public void doGreat(String TAG) {

    }

    @Override
    public void returnSuccess(String TAG, Map<String, Object> resMap) {
        Log.v(TAG, resMap.toString());
        reportProblemActivity.callBackDoSuccess(TAG, resMap);
    }

    @Override
    public void returnError(String TAG, String msg, Map<String, Object> resMap) {
        Log.e(TAG, msg);
        reportProblemActivity.callBackDoError(TAG, msg, resMap);
    }

    @Override
    public void requestFailure(String TAG, IOException e) {
        // Only the exception reaches the activity, which shows a general network error text.
        Log.e(TAG, e.toString());
        reportProblemActivity.callBackRequestFailure(e);
    }



}
