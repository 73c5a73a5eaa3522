/*
 * Builds form requests for email, Facebook and Google login and for the user's info, and posts
 * each through MyOkHttpHelper tagged with its method name. The three login actions go to
 * /v8/main/index and my/info goes to /v10/main/index, each marked by its action field. Every
 * result, error or failure is handed to LoginActivity unchanged, and the activity decides per tag
 * what happens.
 */
package com.soldedex.login;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.EncodeDeviceICUtil;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenter implements BasePresenter {

    private final LoginActivity loginActivity;

    public LoginPresenter(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * 登录
     *
     * @param username
     * @param password
     * @param parentId
     */
    public void doLogin(String username, String password, String parentId) {
        // Email login sends no device hash, unlike the two social logins below.
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";

        Map<String, String> map = new HashMap<>();
        map.put("email", username);
        map.put("password", password);
        map.put("user_name", username);
        map.put("parentid", parentId);
        map.put("action", "account/login");
        new MyOkHttpHelper().requestPost(this, url, map, "doLogin");
    }

    public void doFaceBookLogin(String username, String parentid, String FaceBookId, String accessToken) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        String hash = EncodeDeviceICUtil.encodeUtdid();

        Map<String, String> map = new HashMap<String, String>();
        map.put("email", username);
        map.put("id", FaceBookId);
        map.put("user_name", username);
        map.put("parentid", parentid);
        map.put("accessToken", accessToken);
        map.put("action", "account/fblogin");
        map.put("hash", hash);
        // Only the Facebook request adds app_device=android. The Google request below sends the
        // same fields without it.
        map.put("app_device", "android");
        new MyOkHttpHelper().requestPost(this, url, map, "doFaceBookLogin");
    }

    public void doGoogleLogin(String username, String googleId, String authCode, String parentId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        String hash = EncodeDeviceICUtil.encodeUtdid();

        Map<String, String> map = new HashMap<String, String>();
        map.put("email", username);
        map.put("id", googleId);
        map.put("user_name", username);
        map.put("parentid", parentId);
        map.put("accessToken", authCode);
        map.put("action", "account/google-login");
        map.put("hash", hash);

        new MyOkHttpHelper().requestPost(this, url, map, "doGoogleLogin");
    }

    public void doGetMyInfo() {
        String url = MyOkHttpHelper.getServerAddress() + "/v10/main/index";

        Map<String, String> map = new HashMap<>();
        // The token is read from UserInfo when this call is made. LoginActivity calls this after
        // saveInfo in doLoginSuccess.
        map.put("token", UserInfo.getInstance().token);
        map.put("action", "my/info");
        new MyOkHttpHelper().requestPost(this, url, map, "doGetMyInfo");
    }

    /**
     * No filtering by tag here; callBackDoSuccess decides what each tag does.
     */
    @Override
    public void returnSuccess(String gender, Map<String, Object> map) {
        Log.v(gender, map.keySet().toString());
        loginActivity.callBackDoSuccess(gender, map);
    }

    @Override
    public void returnError(String gender, String message, Map<String, Object> map) {
        Log.e(gender, message);
        loginActivity.callBackDoError(gender, message, map);
    }

    /**
     * Every failure, whatever its tag, reaches callBackRequestFailure.
     */
    @Override
    public void requestFailure(String gender, IOException e) {
        Log.e(gender, e.toString());
        loginActivity.callBackRequestFailure(e);
    }
}
