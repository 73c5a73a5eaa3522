/*
 * Sends the browsing-history requests for BrowsingHistoryActivity and relays their outcomes back
 * to it. Each of the three request methods posts a token and an action name, plus its own extra
 * fields, to one server endpoint through MyOkHttpHelper, tagging the call with the method's name.
 * The three BasePresenter callbacks log under that tag and then forward to the activity, which is
 * expected to tell the requests apart by the tag.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BrowsingHistoryPresenter implements BasePresenter {
    private final BrowsingHistoryActivity browsingHistoryActivity;

    public BrowsingHistoryPresenter(BrowsingHistoryActivity browsingHistoryActivity)
    {
        this.browsingHistoryActivity = browsingHistoryActivity;
    }

    /**
     * 获取浏览历史记录
     */
    public void doGetBrowseList(String token,String page,String limit) {
        // The endpoint is the same for all three requests; only the "action" field picks the
        // operation on the server.
        String serverAddress = MyOkHttpHelper.getServerAddress();
        String url = serverAddress + "/v8/main/index";

        Map<String,String> par = new HashMap<>();
        par.put("token",token);
        par.put("action","browse/index");

        // page and limit are passed through as strings without any check; their range is left to
        // the server.
        par.put("page",page);
        par.put("limit",limit);

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this,url,par,"doGetBrowseList");
    }

    /**
     * 清空浏览历史
     */
    public void doCleanBrowsingHistory(String token) {
        String serverAddress = MyOkHttpHelper.getServerAddress();
        String url = serverAddress + "/v8/main/index";

        Map<String,String> par = new HashMap<>();
        par.put("token",token);
        par.put("action","browse/delete-all");

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this,url,par,"doCleanBrowsingHistory");
    }

    /**
     * 删除浏览记录
     */
    public void doDeleteHistory(String token,String productId) {
        String serverAddress = MyOkHttpHelper.getServerAddress();
        String url = serverAddress + "/v8/main/index";

        Map<String,String> par = new HashMap<>();
        par.put("token",token);
        par.put("action","browse/delete-record");
        par.put("product_id",productId);

        MyOkHttpHelper myOkHttpHelper = new MyOkHttpHelper();
        myOkHttpHelper.requestPost(this,url,par,"doDeleteHistory");
    }

    @Override
    public void returnSuccess(String tag, Map<String,Object> data) {
        Log.v(tag,data.toString());
        browsingHistoryActivity.callBackDoSuccess(tag,data);
    }

    @Override
    public void returnError(String tag, String err_desc, Map<String,Object> data) {
        Log.e(tag,err_desc);
        browsingHistoryActivity.callBackDoError(tag,err_desc,data);
    }

    @Override
    public void requestFailure(String tag, IOException err) {
        Log.e(tag,err.toString());
        // The tag is dropped here, so the activity cannot tell which of the three requests failed.
        browsingHistoryActivity.callBackRequestFailure(err);
    }
}
