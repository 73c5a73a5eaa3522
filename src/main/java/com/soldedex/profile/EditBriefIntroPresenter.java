/*
 * Sends profile updates for the brief-introduction screen and relays the outcome back to it.
 * doSaveInfo shows the progress bar and posts a form tagged "doSaveInfo". Each of the three
 * BasePresenter callbacks hides the bar on the UI thread and forwards to the matching activity
 * method.
 */
package com.soldedex.profile;

import android.text.TextUtils;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.MyToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EditBriefIntroPresenter implements BasePresenter {

    private final EditBriefIntroActivity mEditBriefIntroActivity;

    public EditBriefIntroPresenter(EditBriefIntroActivity activity) {
        mEditBriefIntroActivity = activity;
    }

    public void doSaveInfo(String token, String gender, String birthday, String address,
                           String briefIntroduction, String head_img) {
        // Every response path below hides this again.
        mEditBriefIntroActivity.showProgressBar();
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "image/info");
        params.put("token", token);
        // Null or empty fields are left out rather than sent blank; the activity passes only the
        // token and introduction, so the form carries action, token and brief_introduction.
        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(briefIntroduction)) {
            params.put("brief_introduction", briefIntroduction);
        }
        if (!TextUtils.isEmpty(head_img)) {
            params.put("head_img", head_img);
        }
        MyOkHttpHelper helper = new MyOkHttpHelper();
        // The tag is passed back as method in the callbacks, where the activity matches it.
        helper.requestPost(this, url, params, "doSaveInfo");
    }


    @Override
    public void returnSuccess(String method, Map<String, Object> map) {
        mEditBriefIntroActivity.runOnUiThread(() -> {
            mEditBriefIntroActivity.hideProgressBar();
            MyToast.showSuccess(mEditBriefIntroActivity, "Success");
        });
        // Forwarded outside runOnUiThread, so it runs on whatever thread the helper calls back on.
        mEditBriefIntroActivity.callBackDoSuccess(method, map);
    }

    @Override
    public void returnError(String method, String strDesc, Map<String, Object> map) {
        mEditBriefIntroActivity.runOnUiThread(mEditBriefIntroActivity::hideProgressBar);
        mEditBriefIntroActivity.callBackDoError(method, strDesc, map);
    }

    @Override
    public void requestFailure(String method, IOException e) {
        mEditBriefIntroActivity.runOnUiThread(mEditBriefIntroActivity::hideProgressBar);
        mEditBriefIntroActivity.callBackRequestFailure(e);
    }

}
