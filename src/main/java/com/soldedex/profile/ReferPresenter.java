/*
 * Fetches the user's referral list for ReferActivity and passes the outcome back to it.
 * doGetReferList posts the token with the account/invitation action to the shared /v8/main/index
 * endpoint and tags the request doGetReferList. MyOkHttpHelper then calls one of the three
 * BasePresenter methods, and each logs the result and forwards it to the matching activity
 * callback.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ReferPresenter implements BasePresenter {
    private final ReferActivity activity;

    public ReferPresenter(ReferActivity activity) {
        this.activity = activity;
    }

    public void doGetReferList(final String token) {
        String url = MyOkHttpHelper.getInterfaceAddr() + "/v8/main/index";
        HashMap<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("action", "account/invitation");

        new MyOkHttpHelper().requestPost(this, url, params, "doGetReferList");
    }



    @Override
    public void returnSuccess(String callBackTag, Map<String, Object> map) {
        Log.v(callBackTag, map.toString());
        activity.callBackDoSuccess(callBackTag, map);
    }

    @Override
    public void returnError(String callBackTag, String val, Map<String, Object> map) {
        Log.e(callBackTag, val);
        activity.callBackDoError(callBackTag, val, map);
    }

    @Override
    public void requestFailure(String callBackTag, IOException e) {
        Log.e(callBackTag, e.toString());
        // The tag is forwarded along with the exception, so the activity can tell which request
        // failed.
        activity.callBackRequestFailure(callBackTag, e);
    }

}
