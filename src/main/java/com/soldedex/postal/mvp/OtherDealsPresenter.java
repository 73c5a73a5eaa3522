/*
 * Runs the paged deal search on the v9 endpoint and turns each reply into a page of ProductInfo
 * plus a has-more flag for OtherDealsView. The body is read as a raw JsonObject and its products
 * array is parsed separately with Gson, so the next field can be checked beside it. A failure
 * shows the message and reports an empty, final page.
 */
package com.soldedex.postal.mvp;

import com.cyletro.playercore.utility.EmptyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.UserInfo;
import com.soldedex.home.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deals shared by users (OtherDealsFragment), filtered by the search box. Written in Java because
 * the first call passes null keywords, which a Kotlin override of the contract would reject.
 */
public class OtherDealsPresenter extends AbstractPresenter<OtherDealsView> implements OtherDealContract {

    public OtherDealsPresenter(OtherDealsView viewer) {
        super(viewer);
    }

    /**
     * data.products is the page; data.next 0 says no page follows (missing means more), and an
     * empty page ends the list too.
     */
    @Override
    public void searchProduct(int passage, String keywords) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "disclose/search");
        params.put("token", UserInfo.getInstance().token);
        params.put("domain", UserInfo.getInstance().domain);
        params.put("page", passage);
        params.put("limit", pageSize);
        // A null or empty keyword leaves the key out, so the first load lists all deals instead of
        // searching for an empty string.
        if (!EmptyUtils.isEmpty(keywords))
            params.put("keyword", keywords);
        addRequestTag("searchProduct");
        myOkHttpHelper.requestPost(url, "searchProduct", params, new TypeToken<BaseEntity<JsonObject>>() {
        }.getType(), new OnRequestListener<BaseEntity<JsonObject>>() {
            @Override
            public void onSuccess(BaseEntity<JsonObject> result) {
                JsonObject data = result.getData();
                List<ProductInfo> products = null;
                if (data != null) {
                    // A missing products field hands Gson a null element, which parses to null and
                    // becomes an empty list below.
                    products = new Gson().fromJson(data.get("products"), new TypeToken<List<ProductInfo>>() {
                    }.getType());
                }
                List<ProductInfo> list = products == null ? new ArrayList<>() : products;
                // data is read only when list is non-empty, which needs data to be non-null.
                // Example: 10 products and next 0 give false; 10 products and no next give true; 0
                // products give false without touching data.
                boolean hasMore = !list.isEmpty() && (!data.has("next") || data.get("next").getAsInt() == 1);
                switchThread(() -> baseViewer.getProductListResult(list, hasMore));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> {
                    baseViewer.showMessage(message);
                    baseViewer.getProductListResult(new ArrayList<>(), false);
                });
            }
        });
    }
}
