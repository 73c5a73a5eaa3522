/*
 * Posts a new user name and forwards each result to ChangeUsernameActivity, first logging it under
 * the request's tag.
 */
package com.soldedex.profile;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangeUsernamePresenter implements BasePresenter {
    private final ChangeUsernameActivity changeUsernameActivity;

    public ChangeUsernamePresenter(ChangeUsernameActivity view){
        changeUsernameActivity = view;
    }

    /**
     * Sends the token and name to /v8/main/index with action integral/handle-name;
     * doChangeUsername is the tag the activity checks for.
     */
    public void doChangeUsername(String token,String username) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("user_name", username);
        params.put("action", "integral/handle-name");
        MyOkHttpHelper helper = new MyOkHttpHelper();
        helper.requestPost(this, url, params, "doChangeUsername");
    }

    @Override
    public void returnSuccess(String apiFlag, Map<String, Object> retParams) {
        // Successes are logged at verbose level and errors at error level, with the apiFlag as the
        // log tag.
        Log.v(apiFlag,retParams.toString());
        changeUsernameActivity.callBackDoSuccess(apiFlag, retParams);
    }

    @Override
    public void returnError(String apiFlag, String desc, Map<String, Object> forwardParams) {
        Log.e(apiFlag,desc);
        changeUsernameActivity.callBackDoError(apiFlag, desc, forwardParams);
    }

    @Override
    public void requestFailure(String apiFlag, IOException e) {
        // The activity receives only the exception, not the tag.
        Log.e(apiFlag,e.toString());
        changeUsernameActivity.callBackRequestFailure(e);
    }
}
