/*
 * Sends profile-field updates for ChangeCityActivity and reports the outcome back to it.
 * doSaveInfo shows the progress bar, posts the token and action with only the non-empty fields
 * through MyOkHttpHelper, and tags the call "doSaveInfo". The callbacks hide the bar on the UI
 * thread and forward to the activity.
 */
package com.soldedex.profile;

import android.text.TextUtils;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangeCityPresenter implements BasePresenter {
    private final ChangeCityActivity mChangeCityActivity;

    public ChangeCityPresenter(ChangeCityActivity activity) {
        this.mChangeCityActivity = activity;
    }

    public void doSaveInfo(String token, String gender, String birthday, String address, String brief_introduction, String head_img) {
        mChangeCityActivity.showProgressBar();
        String serverAddress = MyOkHttpHelper.getServerAddress();
        String url = serverAddress + "/v8/main/index";
        Map<String, String> par = new HashMap<>();
        par.put("action", "image/info");
        par.put("token", token);

        // Each optional field is added only when non-empty, so null leaves it out. Example: the
        // activity passes only address, so the request carries action, token and address.
        if (!TextUtils.isEmpty(gender)) {
            par.put("gender", gender);
        }

        if (!TextUtils.isEmpty(birthday)) {
            par.put("birthday", birthday);
        }

        if (!TextUtils.isEmpty(address)) {
            par.put("address", address);
        }

        if (!TextUtils.isEmpty(brief_introduction)) {
            par.put("brief_introduction", brief_introduction);
        }

        if (!TextUtils.isEmpty(head_img)) {
            par.put("head_img", head_img);
        }

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, url, par, "doSaveInfo");
    }

    @Override
    public void returnSuccess(String requestCode, Map<String, Object> data) {
        // The success toast is shown here together with hiding the bar, not in the activity; both
        // are posted to the UI thread while the result is forwarded at once.
        mChangeCityActivity.runOnUiThread(() -> {
            mChangeCityActivity.hideProgressBar();
            MyToast.showSuccess(mChangeCityActivity, "Success");
        });
        mChangeCityActivity.callBackDoSuccess(requestCode, data);
    }

    @Override
    public void returnError(String requestCode, String err_desc, Map<String, Object> data) {
        mChangeCityActivity.runOnUiThread(mChangeCityActivity::hideProgressBar);
        mChangeCityActivity.callBackDoError(requestCode, err_desc, data);
    }

    @Override
    public void requestFailure(String requestCode, IOException err) {
        mChangeCityActivity.runOnUiThread(mChangeCityActivity::hideProgressBar);
        mChangeCityActivity.callBackRequestFailure(err);
    }
}
