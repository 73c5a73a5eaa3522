/*
 * Builds the join-screen requests for registration, verification codes and Facebook or Google
 * sign-in, and routes their results back to JoinInActivity. Each request is posted through
 * MyOkHttpHelper with a tag that names the calling method. All four requests go to the same
 * /v8/main/index endpoint and are told apart by their action field. One random id_code is created
 * per presenter and sent with both the verification-code request and the register request. The
 * three result callbacks dispatch on the tag, and verification-code errors and failures are only
 * logged.
 */
package com.soldedex.login;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.EncodeDeviceICUtil;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class JoinInPresenter implements BasePresenter {

    private final JoinInActivity joinInActivity;
    /**
     * Fixed for the presenter's lifetime, so the code request and a later register request from
     * the same screen send the same value. A new presenter draws a new one.
     */
    private final String id_code;

    public JoinInPresenter(JoinInActivity joinInActivity) {
        this.joinInActivity = joinInActivity;

        id_code = getRandomString(50);
    }

    /**
     * Builds a string of the given length by drawing each character on its own from a 62-symbol
     * alphabet (26 lowercase, 26 uppercase, 10 digits) with SecureRandom. A length of 0 or less
     * skips the loop and yields an empty string.
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // The bound 62 equals the alphabet length, so indexes run from 0 to 61 and every
            // symbol can be picked.
            int number = random.nextInt(62);
            char charAt = str.charAt(number);
            stringBuffer.append(charAt);
        }
        return stringBuffer.toString();
    }

    /**
     * 注册
     *
     * @param username
     * @param password
     * @param verifyCode
     * @param periodical
     * @param parentId
     */
    public void doJoinIn(String username, String password, String verifyCode, String periodical, String parentId, boolean isSignLater) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";

        // When isSignLater is true, the hash field is sent as an empty string instead of the
        // encoded device id.
        String utdid = "";
        if (!isSignLater) {
            utdid = EncodeDeviceICUtil.encodeUtdid();
        }

        Map<String, String> map = new HashMap<>();
        map.put("action", "account/register");
        map.put("user_name", username);
        map.put("parentid", parentId);
        map.put("id_code", id_code);
        // The same username value fills both user_name and email.
        map.put("email", username);
        map.put("password", password);
        map.put("check_code", verifyCode);
        map.put("isSubscribe", periodical);
        map.put("hash", utdid);
        // is_from_lottery is "1" or "0" from the UserInfo sweepstake flag. The same flag and the
        // first-launch ip are also added to both social login requests below.
        if (UserInfo.getFromRegisterSweepstake()) {
            map.put("is_from_lottery", "1");
        } else {
            map.put("is_from_lottery", "0");
        }
        map.put("ip", UserInfo.getFirstLaunchIP());
        new MyOkHttpHelper().requestPost(this, url, map, "doJoinIn");
    }

    /**
     * 获取的验证码
     */
    public void doGetVerifyCode() {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";

        Map<String, String> map = new HashMap<>();
        map.put("action", "product/verify");
        map.put("id_code", id_code);
        map.put("reviewer_id", "-1");
        new MyOkHttpHelper().requestPost(this, url, map, "doGetVerifyCode");
    }

    /**
     * Unlike the Google request, this one also sends app_device=android. The parameter order is
     * username, parentid, id, token, which differs from doGoogleLogin.
     */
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
        map.put("app_device", "android");
        if (UserInfo.getFromRegisterSweepstake()) {
            map.put("is_from_lottery", "1");
        } else {
            map.put("is_from_lottery", "0");
        }
        map.put("ip", UserInfo.getFirstLaunchIP());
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
        if (UserInfo.getFromRegisterSweepstake()) {
            map.put("is_from_lottery", "1");
        } else {
            map.put("is_from_lottery", "0");
        }
        map.put("ip", UserInfo.getFirstLaunchIP());
        new MyOkHttpHelper().requestPost(this, url, map, "doGoogleLogin");
    }

    /**
     * gender is compared against the tag strings each request passes to requestPost. Both social
     * login tags go to the same doLoginSuccess, and an unmatched tag is logged and otherwise
     * ignored.
     */
    @Override
    public void returnSuccess(String gender, Map<String, Object> map) {
        Log.v(gender, map.keySet().toString());
        if (gender.equals("doJoinIn")) {
            joinInActivity.callBackJoinInSuccess(map);
        } else if (gender.equals("doGetVerifyCode")) {
            joinInActivity.callBackGetVerifyCodeSuccess(map);
        } else if ("doFaceBookLogin".equals(gender)) {
            joinInActivity.doLoginSuccess(map);
        } else if ("doGoogleLogin".equals(gender)) {
            joinInActivity.doLoginSuccess(map);
        }
    }

    @Override
    public void returnError(String gender, String message, Map<String, Object> map) {
        Log.e(gender, message);
        if (gender.equals("doJoinIn")) {
            joinInActivity.callBackJoinInError(message);
        } else if (gender.equals("doGetVerifyCode")) {
            // 验证码请求出错时不做处理
        } else if ("doFaceBookLogin".equals(gender)) {
            joinInActivity.doLoginError(message);
        } else if ("doGoogleLogin".equals(gender)) {
            joinInActivity.doLoginError(message);
        }
    }

    /**
     * Only registration and social login failures reach the activity. A failed verification-code
     * request is just logged.
     */
    @Override
    public void requestFailure(String gender, IOException e) {
        Log.e(gender, e.toString());
        if (gender.equals("doJoinIn") ||
                "doFaceBookLogin".equals(gender) ||
                "doGoogleLogin".equals(gender)) {
            joinInActivity.callBackRequestFailure();
        }
    }
}
