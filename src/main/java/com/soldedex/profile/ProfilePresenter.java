/*
 * Sends the profile screen's requests, each a POST with an "action" parameter and a flag string,
 * and hands every reply to ProfileFragment. Success and error replies are forwarded together with
 * their flag. A transport failure forwards only the exception, and its flag is only logged here.
 * The requests use different API paths and, for the unread count, a different base address.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ProfilePresenter implements BasePresenter {
    private final ProfileFragment profileFragment;

    public ProfilePresenter(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    /**
     * Sends the given country under the "account/country" action with the user's token.
     */
    public void doLoadUserCountry(String token, String country) {
        String address = MyOkHttpHelper.getServerAddress();
        String urlStr = address + "/v8/main/index";
        // Build parameters
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("country", country);
        paramsMap.put("action", "account/country");
        // Start request
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, urlStr, paramsMap, "doLoadUserCountry");
    }

    /**
     * Besides the token, sends the user id from UserInfo as reviewer_id.
     */
    public void doGetAccountInfo(String token) {
        String address = MyOkHttpHelper.getServerAddress();
        String urlStr = address + "/v8/main/index";
        // Build parameters
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("reviewer_id", UserInfo.getInstance().getUserId());
        paramsMap.put("action", "integral/account-info");
        // Start request
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, urlStr, paramsMap, "doGetAccountInfo");
    }

    /**
     * Unlike the other requests, it uses MyOkHttpHelper.getRSInterfaceAddr and the v9 path. It
     * also sends the caller's autograph value.
     */
    public void doGetUnreadCount(String token, String autograph) {
        final String SERVER_ADDRESS = MyOkHttpHelper.getRSInterfaceAddr();
        Map<String, String> params = new HashMap<>();
        params.put("action", "seller/get-unread-count");
        params.put("autograph", autograph);
        params.put("token", token);

        new MyOkHttpHelper().requestPost(this, SERVER_ADDRESS + "/v9/main/index", params, "doGetUnreadCount");
    }

    // API success
    @Override
    public void returnSuccess(String flag, Map<String, Object> resultMap) {
        Log.v(flag, resultMap.toString());
        profileFragment.callBackDoSuccess(flag, resultMap);
    }

    // API error
    @Override
    public void returnError(String flag, String errorMessage, Map<String, Object> resultMap) {
        Log.e(flag, errorMessage);
        profileFragment.callBackDoError(flag, errorMessage, resultMap);
    }

    // API failure
    @Override
    public void requestFailure(String flag, IOException e) {
        Log.e(flag, e.toString());
        // Only the exception reaches the fragment, so it cannot tell which request failed.
        profileFragment.callBackRequestFailure(e);
    }

    /**
     * Uses the v10 path and takes the token from UserInfo instead of a parameter.
     */
    public void doGetDealRedPointStatus() {
        String address = MyOkHttpHelper.getServerAddress();
        String urlStr = address + "/v10/main/index";
        // Build parameters
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "my/msg-is-read");
        paramsMap.put("token", UserInfo.getInstance().token);
        // Start request
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, urlStr, paramsMap, "doGetDealRedPointStatus");
    }
}
