/*
 * Builds form-parameter maps for home-screen requests (banners, giveaway entrance, account info,
 * categories, featured and product lists, banner clicks, exposure counts) and posts each one
 * through a new MyOkHttpHelper. Each request passes this presenter as the callback target and the
 * calling method's name as the action tag. The BasePresenter callbacks returnSuccess, returnError
 * and requestFailure hand that tag unchanged to the fragment, which is how a result is matched to
 * its request. The only mutable state is isFromNewestList, which must be set before the two
 * product-list calls because it picks their endpoint version.
 */
package com.soldedex.home;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HomeTabPresenter implements BasePresenter {
    /**
     * Defaults to false, so product-list requests go to the v10 path until setFromNewestList(true)
     * switches them to v9; the value stays set across later calls.
     */
    private boolean isFromNewestList;
    /**
     * Receives every forwarded result; it is fixed at construction.
     */
    private final HomeTabFragment homeTabFragment;

    public HomeTabPresenter(HomeTabFragment homeTabFragment) {
        this.homeTabFragment = homeTabFragment;
    }

    public void setFromNewestList(boolean fromNewestList) {
        isFromNewestList = fromNewestList;
    }

    /**
     * Token and is_index are optional: a null or empty value leaves its key out, and is_index is
     * sent under the key domain rather than its own name.
     */
    public void doGetBannerList(String token, String is_index) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("action", "integral/banner");
        if (token != null && !token.equals("")) {
            parameter.put("token", token);
        }

        if (is_index != null && !is_index.equals("")) {
            parameter.put("domain", is_index);
        }

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        // The tag comes back unchanged through the callbacks below, so it is what identifies this
        // request's result.
        myOkHttpHelper.requestPost(this, url, parameter, "doGetBannerList");
    }

    public void doGetMobileEntrance() {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("action", "prize/is-giveaway");

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(HomeTabPresenter.this, url, parameter, "doGetMobileEntrance");
    }

    /**
     * Unlike the other methods, token is put without a null or empty check, so the key is always
     * present, even when its value is null.
     */
    public void doGetAccountInfo(String token) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> parameter = new HashMap<String, String>();
        String _token = token;
        parameter.put("token", _token);
        parameter.put("action", "integral/account-info");
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(HomeTabPresenter.this, url, parameter, "doGetAccountInfo");
    }

    public void doGetProductsCategories() {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("action", "product/categories");
        // The type is fixed at 1 here, not taken from the caller.
        parameter.put("type", "1");
        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this, url, parameter, "doGetProductsCategories");
    }

    /**
     * Each optional argument is sent only when it is non-null and non-empty; for example, page "2"
     * with limit "" sends action and page and no limit key.
     */
    public void doGetFeaturedList(String token, String page, String limit, String is_index, String type) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("action", "deal/featured");

        if (token != null && !token.equals("")) {
            parameter.put("token", token);
        }

        if (page != null && !page.equals("")) {
            parameter.put("page", page);
        }

        if (limit != null && !limit.equals("")) {
            parameter.put("limit", limit);
        }

        if (is_index != null && !is_index.equals("")) {
            parameter.put("domain", is_index);
        }

        if (type != null && !type.equals("")) {
            parameter.put("type", type);
        }

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(HomeTabPresenter.this, url, parameter, "doGetFeaturedList");
    }

    /**
     * Shares its endpoint selection with doGetProducts4Page1; this method sends
     * further_category_ids under the key category_ids, while the other sends product_group.
     */
    public void doGetProductList(String action, String token, String page, String limit, String category_ids,
                                 String is_index, String type, String further_category_ids,
                                 String sort, String is_fba, String deal_status) {
        String url;
        // The flag is read when the request is built, so changing it later does not affect a
        // request that has already been posted.
        if (isFromNewestList) {
            url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        } else {
            url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        }

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("action", action);

        if (token != null && !token.equals("")) {
            parameter.put("token", token);
        }

        if (page != null && !page.equals("")) {
            parameter.put("page", page);
        }

        if (limit != null && !limit.equals("")) {
            parameter.put("limit", limit);
        }

        if (is_index != null && !is_index.equals("")) {
            parameter.put("domain", is_index);
        }

        if (type != null && !type.equals("")) {
            parameter.put("type", type);
        }

        // further_category_ids is the value that fills the category_ids key.
        if (further_category_ids != null && !further_category_ids.equals("")) {
            parameter.put("category_ids", further_category_ids);
        }

        if (sort != null && !sort.equals("")) {
            parameter.put("sort", sort);
        }

        if (deal_status != null && !deal_status.equals("")) {
            parameter.put("deal_status", deal_status);
        }

        if (is_fba != null && !is_fba.equals("")) {
            parameter.put("is_fba", is_fba);
        }
        // Put last and unconditionally, so block is always deal whatever action is passed in.
        parameter.put("block", "deal");

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(HomeTabPresenter.this, url, parameter, "doGetProductList");
    }

    /**
     * Matches doGetProductList except that it sends product_group and uses its own tag, which
     * keeps its results apart from doGetProductList's.
     */
    public void doGetProducts4Page1(String action, String token, String page, String limit, String category_ids,
                                    String is_index, String type, String product_group,
                                    String sort, String is_fba, String deal_status) {
        String url;
        if (isFromNewestList) {
            url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        } else {
            url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        }

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("action", action);

        if (token != null && !token.equals("")) {
            parameter.put("token", token);
        }

        if (page != null && !page.equals("")) {
            parameter.put("page", page);
        }

        if (limit != null && !limit.equals("")) {
            parameter.put("limit", limit);
        }

        if (is_index != null && !is_index.equals("")) {
            parameter.put("domain", is_index);
        }

        if (type != null && !type.equals("")) {
            parameter.put("type", type);
        }

        if (product_group != null && !product_group.equals("")) {
            parameter.put("product_group", product_group);
        }

        if (sort != null && !sort.equals("")) {
            parameter.put("sort", sort);
        }

        if (deal_status != null && !deal_status.equals("")) {
            parameter.put("deal_status", deal_status);
        }

        if (is_fba != null && !is_fba.equals("")) {
            parameter.put("is_fba", is_fba);
        }
        parameter.put("block", "deal");

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(HomeTabPresenter.this, url, parameter, "doGetProducts4Page1");
    }

    public void doClickBanner(String token, String banner_id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("action", "browse/banner-click");
        // banner_id is stored before the check below, so the key is present even when the id is
        // null or empty; source is always 1.
        parameter.put("banner_id", banner_id);
        parameter.put("source", "1");

        if (token != null && !token.equals("")) {
            parameter.put("token", token);
        }

        if (banner_id != null && !banner_id.equals("")) {
            parameter.put("banner_id", banner_id);
        }

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(HomeTabPresenter.this, url, parameter, "doClickBanner");

    }

    /**
     * params is handed to requestPostMapObjectValue as a single string together with isAnonymous,
     * rather than as a parameter map like the other requests.
     */
    public void uploadViewShowCount(String params, int isAnonymous) {

        // The helper chooses between the two endpoints for the current environment
        String baseUrl = MyOkHttpHelper.getServerAddress("https://api-blue.service.example/v1/trace/push-goods-exposure-data-android"
                , "https://api.service.example/v1/trace/push-goods-exposure-data-android");

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPostMapObjectValue(HomeTabPresenter.this, baseUrl, params, isAnonymous, "uploadViewShowCount");
    }

    /**
     * Forwards the tag and result unchanged; nothing is filtered and no state changes here.
     */
    @Override
    public void returnSuccess(String actionTag, Map<String, Object> result) {
        homeTabFragment.callBackDoSuccess(actionTag, result);
    }

    @Override
    public void returnError(String actionTag, String errorMessage, Map<String, Object> result) {
        homeTabFragment.callBackDoError(actionTag, errorMessage, result);
    }

    @Override
    public void requestFailure(String actionTag, IOException e) {
        // Transport failures keep the original IOException, so the fragment can tell them apart
        // from server-reported errors that arrive through returnError.
        homeTabFragment.callBackRequestFailure(actionTag, e);
    }
}
