/*
 * Builds one POST that carries the token and the action "mall/shopify-url", tags it
 * "doGetMallUrl", and relays whichever of the three callbacks fires to the WebViewActivity. Each
 * callback logs under the tag and then forwards the same tag, text and map unchanged.
 */
package com.soldedex.mall;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.WebViewActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the homepage mall's address (data.shopify_url), which WebViewActivity loads.
 */
public class HomepageMallPresenter implements BasePresenter {
    private final WebViewActivity webViewActivity;

    public HomepageMallPresenter(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    public void doGetMallUrl(String token) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("action", "mall/shopify-url");

        // The tag passed here comes back as callBackTag in every callback below, which is how the
        // activity tells this answer apart.
        new MyOkHttpHelper().requestPost(this, url, params, "doGetMallUrl");
    }

    @Override
    public void returnSuccess(String callBackTag, Map<String, Object> map) {
        Log.v(callBackTag, map.toString());
        webViewActivity.callBackDoSuccess(callBackTag, map);
    }

    @Override
    public void returnError(String callBackTag, String val, Map<String, Object> map) {
        // val is the error text; it is both logged and forwarded.
        Log.e(callBackTag, val);
        webViewActivity.callBackDoError(callBackTag, val, map);
    }

    @Override
    public void requestFailure(String callBackTag, IOException e) {
        Log.e(callBackTag, e.toString());
        webViewActivity.callBackRequestFailure(callBackTag, e);
    }
}
