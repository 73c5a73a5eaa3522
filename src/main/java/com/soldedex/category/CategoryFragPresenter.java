/*
 * Builds the two POST requests the category screen sends to the shared /v10/main/index endpoint,
 * which tells them apart by the action parameter. It logs each result callback and passes it on
 * unchanged to the owning CategoryFragment. The last argument of each requestPost call is the tag
 * string that the fragment compares in its callback methods, so the two must stay identical.
 */
package com.soldedex.category;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CategoryFragPresenter implements BasePresenter {

    private final CategoryFragment mCategoryFragment;

    public CategoryFragPresenter(CategoryFragment categoryFragment) {
        mCategoryFragment = categoryFragment;
    }

    /**
     * 获取产品分类
     */
    public void doGetProductsCategories() {
        String logicAddress = MyOkHttpHelper.getServerAddress() + "/v10/main/index";

        Map<String, String> map = new HashMap<>();
        UserInfo userInfo = UserInfo.getInstance();
        map.put("action", "product/category-hot-products");
        // The token and domain are read from the UserInfo singleton at call time, so a login
        // change is picked up on the next request without rebuilding the presenter.
        map.put("token", userInfo.token);
        map.put("is_wap", "0");
        map.put("domain", userInfo.domain);
        new MyOkHttpHelper().requestPost(this, logicAddress, map, "doGetProductsCategories");
    }

    /**
     * 点击轨迹
     */
    public void doClickTrace(String traceType, String traceId) {
        String logicAddress = MyOkHttpHelper.getServerAddress() + "/v10/main/index";

        Map<String, String> map = new HashMap<>();
        UserInfo userInfo = UserInfo.getInstance();
        map.put("action", "common/click-trace");
        map.put("token", userInfo.token);
        map.put("trace_type", traceType);
        map.put("trace_id", traceId);
        // Click traces use their own tag, and CategoryFragment's callbacks only react to
        // "doGetProductsCategories", so trace results are logged here and otherwise ignored.
        new MyOkHttpHelper().requestPost(this, logicAddress, map, "doClickTrace");
    }

    @Override
    public void returnSuccess(String TAG, Map<String, Object> responseData) {
        Log.v(TAG, responseData.toString());
        mCategoryFragment.callBackDoSuccess(TAG, responseData);
    }

    @Override
    public void returnError(String TAG, String error, Map<String, Object> errorData) {
        Log.e(TAG, error);
        mCategoryFragment.callBackDoError(TAG, error, errorData);
    }

    @Override
    public void requestFailure(String TAG, IOException exception) {
        Log.e(TAG, exception.toString());
        mCategoryFragment.callBackRequestFailure(TAG, exception);
    }
}
