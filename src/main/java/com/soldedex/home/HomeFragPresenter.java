/*
 * Sends the home screen's form POST requests and relays their results to HomeFragment. Each
 * request method builds a parameter map whose action field names the server operation. It then
 * posts the map through a fresh MyOkHttpHelper, passing this presenter as the callback and its own
 * method name as the action tag. The three BasePresenter callbacks forward that tag, together with
 * the response or error, to the fragment, which tells the requests apart by it.
 */
package com.soldedex.home;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.EncodeDeviceICUtil;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HomeFragPresenter implements BasePresenter {
    private final HomeFragment mHomeFragment;

    public HomeFragPresenter(HomeFragment f) {
        mHomeFragment = f;
    }

    @Override
    public void returnSuccess(String action, Map<String, Object> map) {
        mHomeFragment.callBackDoSuccess(action, map);
    }

    @Override
    public void returnError(String action, String msg, Map<String, Object> param) {
        mHomeFragment.callBackDoError(action, msg, param);
    }

    @Override
    public void requestFailure(String action, IOException e) {
        mHomeFragment.callBackRequestFailure(action, e);
    }

    public void doGetDealRedPointStatus() {
        // The token is read from UserInfo at call time; the response arrives later through
        // returnSuccess or returnError.
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> param = new HashMap<>();
        param.put("action", "my/msg-is-read");
        param.put("token", UserInfo.getInstance().token);
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, param, "doGetDealRedPointStatus");
    }

    public void buryPoint4SweepstakeWinShowed(boolean isBuryPointUsersCache, String traceType) {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> param = new HashMap<>();
        param.put("action", "common/reg-lottery-trace");
        // The encoded device id is sent only when isBuryPointUsersCache is false; otherwise
        // device_id is sent as an empty string.
        param.put("device_id", !isBuryPointUsersCache ? EncodeDeviceICUtil.encodeUtdid() : "");
        param.put("trace_type", traceType);
        new MyOkHttpHelper().requestPost(this, url, param, "buryPoint4SweepstakeWinShowed");
    }

    public void doGetAllowShowSweepstakeWindow() {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";
        Map<String, String> param = new HashMap<>();
        param.put("action", "common/reg-lottery");
        // Only action is sent, with no token or device id.
        new MyOkHttpHelper().requestPost(this, url, param, "doGetAllowShowSweepstakeWindow");
    }

    public void doGetBlack5BannerInfo(String domain) {
        // Both banner calls use the v9 path, unlike the v10 calls above.
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> param = new HashMap<>();
        param.put("action", "black-friday/activity-passport-banner-info");
        param.put("domain", domain);
        param.put("brand", "android");
        new MyOkHttpHelper().requestPost(this, url, param, "doGetBlack5BannerInfo");
    }

    public void doClickBlack5Banner(String domain, String btnCode) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, String> param = new HashMap<>();
        param.put("action", "black-friday/trace");
        param.put("token", UserInfo.getInstance().token);
        param.put("is_wap", "0");
        param.put("domain", domain);
        param.put("trace_type", "0");
        // A null btnCode leaves btn_code out entirely. Otherwise every ".0" is removed, so a code
        // held as "3.0" is sent as "3".
        if (btnCode != null) {
            btnCode = btnCode.contains(".0") ? btnCode.replace(".0", "") : btnCode;
            param.put("btn_code", btnCode);
        }
        param.put("brand", "android");
        new MyOkHttpHelper().requestPost(this, url, param, "doClickBlack5Banner");
    }

}
