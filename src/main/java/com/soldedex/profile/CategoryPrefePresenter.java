/*
 * Issues the category-preference requests for CategoryPrefeActivity and hands the outcomes back.
 * Each request first shows the activity's progress bar, then posts an action to the endpoint
 * through MyOkHttpHelper, tagged with the method's name. Each callback hides the bar on the UI
 * thread and forwards to the matching activity callback.
 */
package com.soldedex.profile;

import android.text.TextUtils;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CategoryPrefePresenter implements BasePresenter {
    private final CategoryPrefeActivity mCategoryPrefeActivity;

    public CategoryPrefePresenter(CategoryPrefeActivity activity) {
        this.mCategoryPrefeActivity = activity;
    }

    public void doGetCategories() {
        // Called directly rather than through runOnUiThread, so this method is meant to be invoked
        // from the UI thread, as init does.
        mCategoryPrefeActivity.showProgressBar();
        String serverAddress = MyOkHttpHelper.getServerAddress();
        String url = serverAddress + "/v10/main/index";
        Map<String, String> par = new HashMap<>();
        par.put("action", "my/category-preferences");
        par.put("token", UserInfo.getInstance().token);

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, url, par, "doGetCategories");
    }

    public void doSaveInfo(String token, String category_ids) {
        mCategoryPrefeActivity.showProgressBar();
        String serverAddress = MyOkHttpHelper.getServerAddress();
        String url = serverAddress + "/v10/main/index";
        Map<String, String> par = new HashMap<>();
        par.put("token", token);
        par.put("action", "my/category-preferences-save");

        // An empty or null id string leaves category_ids out of the request entirely.
        if (!TextUtils.isEmpty(category_ids)) {
            par.put("category_ids", category_ids);
        }

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, url, par, "doSaveInfo");
    }

    @Override
    public void returnSuccess(String requestCode, Map<String, Object> data) {
        // Hiding is posted to the UI thread so it works whatever thread delivers the callback;
        // forwarding follows at once without waiting for it.
        mCategoryPrefeActivity.runOnUiThread(mCategoryPrefeActivity::hideProgressBar);
        mCategoryPrefeActivity.callBackDoSuccess(requestCode, data);
    }

    @Override
    public void returnError(String requestCode, String err_desc, Map<String, Object> data) {
        mCategoryPrefeActivity.runOnUiThread(mCategoryPrefeActivity::hideProgressBar);
        mCategoryPrefeActivity.callBackDoError(requestCode, err_desc, data);
    }

    @Override
    public void requestFailure(String requestCode, IOException err) {
        mCategoryPrefeActivity.runOnUiThread(mCategoryPrefeActivity::hideProgressBar);
        mCategoryPrefeActivity.callBackRequestFailure(err);
    }
}
