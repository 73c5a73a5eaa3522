/*
 * Builds the request parameters for the search screen's network calls and reports each result back
 * to the owning SearchActivity. Every public request method fills a String map, gets its URL from
 * MyOkHttpHelper.getServerAddress, and posts through a new MyOkHttpHelper with this presenter as
 * the callback and a tag equal to the method's own name. The helper answers through returnSuccess,
 * returnError or requestFailure, which log and pass the same tag on, so the activity can tell
 * which request finished. Signed-in state is read from the UserInfo singleton each time a request
 * is built.
 */
package com.soldedex.category;

import android.util.Log;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SearchPresenter implements BasePresenter {
    /**
     * The screen that receives every callback; it is fixed at construction, so one presenter
     * serves one activity.
     */
    private final SearchActivity searchActivity;
    private final String lastSearchKeyWord = "";

    public SearchPresenter(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    /**
     * A signed-out user, whose UserInfo token is empty, is sent as reviewer_id -1, while
     * doGetSearchedProducts sends 0 in the same case. The token argument is sent as given and is
     * not compared with UserInfo.
     */
    public void doGetSuggestList(String token, String keyword) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        //产生请求参数的hashMap对
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("action", "keyword/search");
        param.put("keyword", keyword);

        if (UserInfo.getInstance().token.length() == 0) {
            param.put("reviewer_id", "-1");
        } else {
            param.put("reviewer_id", UserInfo.getInstance().getUserId());
        }

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, param, "doGetSuggestList");
    }

    /**
     * Arguments that EmptyUtils.isEmpty reports as empty are left out, and sub_token travels under
     * the key fba. block is always deal, and type and type_id are always present, as an empty
     * string when missing. Example: search shoes, page 2, the rest empty, signed out, gives
     * search, reviewer_id 0, page, block, and empty type and type_id.
     */
    public void doGetSearchedProducts(String search, String sub_token, String sort, String domain, String page, String type, String token, String group, String typeId, String hotCategory) {
        // The calls that append a path to getServerAddress() differ from this one, which hands
        // three full search endpoints to the helper and posts to the URL it returns.
        String url = MyOkHttpHelper.getServerAddress("https://bluesearch.deals.example/Api/v2/dealsapp/search", "https://search.deals.example/Api/v2/dealsapp/search", "https://betasearch.deals.example/Api/v2/dealsapp/search");
        //产生请求参数的hashMap对
        Map<String, String> param = new HashMap<>();

        if(!EmptyUtils.isEmpty(search)) {
            param.put("search", search);
        }

        if(!EmptyUtils.isEmpty(sub_token))
            param.put("fba", sub_token);

        if (UserInfo.getInstance().token.length() == 0) {
            param.put("reviewer_id", "0");
        } else {
            param.put("reviewer_id", UserInfo.getInstance().getUserId());
        }

        if (!EmptyUtils.isEmpty(sort))
            param.put("sort", sort);

        if (!EmptyUtils.isEmpty(domain)) {
            param.put("domain", domain);
        }

        if (!EmptyUtils.isEmpty(page)) {
            param.put("page", page);
        }
        param.put("block", "deal");

        if (!EmptyUtils.isEmpty(token)) {
            param.put("token", token);
        }
        if (!EmptyUtils.isEmpty(group))
            param.put("group", group);

        if (!EmptyUtils.isEmpty(type) ) {
            param.put("type", type);
        } else {
            param.put("type", "");
        }

        if (!EmptyUtils.isEmpty(typeId)) {
            param.put("type_id", typeId);
        } else {
            param.put("type_id", "");
        }

        if (!EmptyUtils.isEmpty(hotCategory))
            param.put("hot_category", hotCategory);

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, param, "doGetSearchedProducts");
    }

    /**
     * The source argument is sent under the key token, while the key source always carries the
     * fixed value android. type and type_id are always sent, as empty strings when missing.
     */
    public void doSearchStaticsSelect(String source, String domain, String type, String id) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";

        //產生請求參數的hashMap對
        Map<String, String> param = new HashMap<>();

        param.put("action", "search-products/filter");

        if (!EmptyUtils.isEmpty(source))
            param.put("token", source);

        if (!EmptyUtils.isEmpty(domain))
            param.put("domain", domain);

        if (!EmptyUtils.isEmpty(type) ) {
            param.put("type", type);
        } else {
            param.put("type", "");
        }

        if (!EmptyUtils.isEmpty(id)) {
            param.put("type_id", id);
        } else {
            param.put("type_id", "");
        }

        param.put("source", "android");
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, param, "doSearchStaticsSelect");
    }

    /**
     * Sends the raw data string and the list size through requestPostMapObjectValue instead of a
     * parameter map. Only two endpoints are passed here.
     */
    public void uploadViewShowCount(String data, int suggestProductListSize) {
        String url = MyOkHttpHelper.getServerAddress("https://msapiblue.deals.example/v1/trace/push-goods-exposure-data-android", "https://msapi.deals.example/v1/trace/push-goods-exposure-data-android");
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPostMapObjectValue(this, url, data, suggestProductListSize, "uploadViewShowCount");
    }

    /**
     * Uses the domain held in UserInfo; when it is empty the map stays empty and the post carries
     * no parameters.
     */
    public void doGetSearchHistoryList() {
        String url = MyOkHttpHelper.getServerAddress("https://bluesearch.deals.example/api/hot/category", "https://search.deals.example/api/hot/category", "https://betasearch.deals.example/api/hot/category");
        //产生请求参数的hashMap对
        Map<String, String> params = new HashMap<>();

        UserInfo userInfo = UserInfo.getInstance();

        if (!EmptyUtils.isEmpty(userInfo.domain))
            params.put("domain", userInfo.domain);

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, params, "doGetSearchHistoryList");
    }

    public void doGetRecommendList() {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        //产生请求参数的hashMap对
        Map<String, String> param = new HashMap<>();

        param.put("action", "product/recommend");
        UserInfo userInfo = UserInfo.getInstance();

        if (!EmptyUtils.isEmpty(userInfo.domain))
            param.put("domain", userInfo.domain);

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, param, "doGetRecommendList");
    }

    /**
     * token and domain are put without any check, so they are sent with whatever values UserInfo
     * holds, even empty ones. is_wap is fixed at 0.
     */
    public void doGetProductsCategories() {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        UserInfo userInfo = UserInfo.getInstance();

        //產生請求參數的hashMap對
        Map<String, String> param = new HashMap<>();
        param.put("action", "product/category-list");
        param.put("token", userInfo.token);
        param.put("is_wap", "0");
        param.put("domain", userInfo.domain);

        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, param, "doGetProductsCategories");
    }

    /**
     * Logs the response at verbose level under the action tag, then hands the action and the
     * parsed map to the activity.
     */
    @Override
    public void returnSuccess(String action, Map<String, Object> data) {
        Log.v(action, data.toString());
        searchActivity.callBackDoSuccess(action, data);
    }

    /**
     * Only the action and the error text reach the activity; the data map is neither logged nor
     * passed on.
     */
    @Override
    public void returnError(String action, String errorWhat, Map<String, Object> data) {
        Log.e(action, errorWhat);
        searchActivity.callBackDoError(action, errorWhat);
    }

    /**
     * Only the action is forwarded, so the activity never sees the exception itself.
     */
    @Override
    public void requestFailure(String action, IOException e) {
        Log.e(action, e.toString());
        searchActivity.callBackRequestFailure(action);
    }
}
