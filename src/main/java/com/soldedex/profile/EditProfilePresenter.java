/*
 * Sends profile requests for the edit-profile screen and passes each reply back to the
 * EditProfileActivity given to the constructor. Every request posts a form map to the same server
 * endpoint, and the "action" entry picks the operation. The method name handed to the helper comes
 * back in the callbacks so the activity can tell replies apart.
 */
package com.soldedex.profile;

import android.text.TextUtils;
import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EditProfilePresenter implements BasePresenter {

    private final EditProfileActivity editProfileActivity ;

    public EditProfilePresenter(EditProfileActivity editProfileActivity){
        this.editProfileActivity = editProfileActivity;
    }

    /**
     * Posts the token with the account-info action; the reply reaches the activity under the tag
     * "doGetAccountInfo".
     */
    public void doGetAccountInfo(String token){
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> dataMap = new HashMap<String, String>();

        dataMap.put("token", token);
        dataMap.put("action", "integral/account-info");

        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, dataMap, "doGetAccountInfo");
    }

    /**
     * 提交修改个人信息的数据，空值不提交
     */
    public void doSaveInfo(String token, String gender, String birthday, String address, String brief_introduction, String head_img) {

        String url = MyOkHttpHelper.getServerAddress()  + "/v8/main/index";
        Map<String, String> dataMap = new HashMap<String, String>();

        // The action and token are always sent; the fields below go in only when non-empty, so an
        // empty string leaves the stored value as the server has it.
        dataMap.put("action", "image/info");
        dataMap.put("token", token);

        if (!TextUtils.isEmpty(gender)) {
            dataMap.put("gender", gender);
        }
        if (!TextUtils.isEmpty(birthday)) {
            dataMap.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(address)) {
            dataMap.put("address", address);
        }
        if (!TextUtils.isEmpty(brief_introduction)) {
            dataMap.put("brief_introduction", brief_introduction);
        }
        if (!TextUtils.isEmpty(head_img)) {
            dataMap.put("head_img", head_img);
        }
        // A new helper is made per request; nothing is kept between calls.
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, dataMap, "doSaveInfo");
    }



    @Override
    public void returnSuccess(String methodName, Map<String, Object> result) {
        Log.v(methodName, result.toString());
        // The methodName is the tag passed to requestPost, so the activity can branch on
        // "doGetAccountInfo" or "doSaveInfo".
        editProfileActivity.callBackDoSuccess(methodName, result);
    }

    @Override
    public void returnError(String methodName, String errMsg, Map<String, Object> result) {
        Log.e(methodName, errMsg);
        editProfileActivity.callBackDoError(methodName, errMsg, result);
    }

    @Override
    public void requestFailure(String methodName, IOException e) {
        Log.e(methodName, e.toString());
        // Only the exception is forwarded, so the activity cannot tell which request failed to
        // reach the server.
        editProfileActivity.callBackRequestFailure(e);
    }
}
