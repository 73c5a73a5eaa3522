/*
 * Sends the store page's requests and hands their results back to StoreDetailActivity. Each do
 * method builds a new POST parameter map. Its action entry picks the server operation, and
 * optional fields are added only when they are non-null and non-empty. The map goes to a new
 * MyOkHttpHelper with the method's own name as a tag. MyOkHttpHelper then calls one of the three
 * BasePresenter callbacks with that tag, and each callback forwards it unchanged, so the activity
 * can tell replies apart by that string.
 */
package com.soldedex.home;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class StoreDetailPresenter implements BasePresenter {
    private final StoreDetailActivity activity;

    public StoreDetailPresenter(StoreDetailActivity activity){
        this.activity = activity;
    }

    /**
     * Goes to the v8 path, unlike the other store calls. The token argument is sent as page,
     * domain as limit and store_id as user_id. For example, token "2", domain "" and store_id "15"
     * send action, page=2 and user_id=15, and no limit.
     */
    public void doGetProductList(String token, String domain, String store_id){
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "product/list");
        if(token != null && !token.equals("")){
            params.put("page", token);
        }
        if(domain != null && !domain.equals("")){
            params.put("limit", domain);
        }
        if(store_id != null && !store_id.equals("")){
            params.put("user_id", store_id);
        }
        // The last argument comes back as what in the callbacks below, which pass it on to the
        // activity unchanged, so renaming it changes how the reply is recognised.
        new MyOkHttpHelper().requestPost(this, url, params, "doGetProductList");
    }

    public void doGetCampaignList(String token, String domain, String store_id){
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "shop/activity");
        if(token != null && !token.equals("")){
            params.put("page", token);
        }
        if(domain != null && !domain.equals("")){
            params.put("limit", domain);
        }
        if(store_id != null && !store_id.equals("")){
            params.put("user_id", store_id);
        }
        new MyOkHttpHelper().requestPost(this, url, params, "doGetCampaignList");
    }

    /**
     * Here user_id is sent as token and store_id as user_id. The follow and unfollow calls below
     * use the same mapping with their own action values.
     */
    public void doGetShopInfo(String user_id, String store_id){
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "shop/index");
        if(user_id != null && !user_id.equals("")){
            params.put("token", user_id);
        }
        if(store_id != null && !store_id.equals("")){
            params.put("user_id", store_id);
        }
        new MyOkHttpHelper().requestPost(this, url, params, "doGetShopInfo");
    }

    public void doFollowShop(String user_id, String store_id){
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "my/fans-add");
        if(user_id != null && !user_id.equals("")){
            params.put("token", user_id);
        }
        if(store_id != null && !store_id.equals("")){
            params.put("user_id", store_id);
        }
        new MyOkHttpHelper().requestPost(this, url, params, "doFollowShop");
    }

    public void doUnfollowShop(String user_id, String store_id){
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "my/fans-del");
        if(user_id != null && !user_id.equals("")){
            params.put("token", user_id);
        }
        if(store_id != null && !store_id.equals("")){
            params.put("user_id", store_id);
        }
        new MyOkHttpHelper().requestPost(this, url, params, "doUnfollowShop");
    }

    /**
     * Uses the getRSInterfaceAddr base instead of getServerAddress, and puts both fields without
     * the empty check the other methods use.
     */
    public void doGetSellerId(String user_id, String seller_name){
        String url = MyOkHttpHelper.getRSInterfaceAddr() + "/v9/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("action", "seller/get-unread-count");
        params.put("autograph", seller_name);
        params.put("token", user_id);
        new MyOkHttpHelper().requestPost(this, url, params, "doGetSellerId");
    }


    @Override
    public void returnSuccess(String what, Map<String, Object> data) {
        activity.callBackDoSuccess(what, data);
    }

    @Override
    public void returnError(String what, String msg, Map<String, Object> data) {
        // The request tag doubles as the Android log tag here and in requestFailure.
        Log.e(what, msg);
        activity.callBackDoError(what, msg, data);
    }

    @Override
    public void requestFailure(String what, IOException e) {
        Log.e(what, e.toString());
        activity.callBackRequestFailure(what, e);
    }
}
