/*
 * Builds POST requests to the server's index endpoint, each carrying the user token and an action
 * name, and sends them through MyOkHttpHelper tagged with a method name. Results come back through
 * the BasePresenter methods and are forwarded, with that name, to MusicsActivity's callbacks on
 * whatever thread MyOkHttpHelper uses, which is why the activity moves to the UI thread itself.
 */
package com.soldedex.pick;

import android.util.Log;

import com.soldedex.common.BasePresenter;
import com.soldedex.common.MyOkHttpHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MusicsPresenter implements BasePresenter {
    private final MusicsActivity musicsActivity;

    public MusicsPresenter(MusicsActivity musicsActivity) {
        this.musicsActivity = musicsActivity;
    }

    /**
     * page and limit are sent as strings, exactly as the activity formats them.
     */
    public void doGetMusicList(String token, String page, String limit) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("action", "my/music-list");
        params.put("page", page);
        params.put("limit", limit);
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, params, "doGetMusicList");
    }

    /**
     * The result is sent back under "doTraceMusic", which the activity ignores.
     */
    public void doTraceMusic(String token, String audioId) {
        String url = MyOkHttpHelper.getServerAddress() + "/v8/main/index";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("action", "my/music-trace");
        params.put("audio_id", audioId);
        MyOkHttpHelper okHttpHelper = new MyOkHttpHelper();
        okHttpHelper.requestPost(this, url, params, "doTraceMusic");
    }

    //region BasePresenter Methods
    @Override
    public void returnSuccess(String methodName, Map<String, Object> result) {
        // Logs the result, then forwards it under the original method name.
        Log.v(methodName, result.toString());
        musicsActivity.callBackDoSuccess(methodName, result);
    }

    @Override
    public void returnError(String methodName, String msgBody, Map<String, Object> result) {
        Log.e(methodName, msgBody);
        musicsActivity.callBackDoError(methodName, msgBody, result);
    }
    @Override
    public void requestFailure(String methodName, IOException e) {
        // methodName is logged but not forwarded, so the activity runs its list error handling for
        // a failure from either request.
        Log.e(methodName, e.toString());
        musicsActivity.callBackRequestFailure(e);
    }
    //endregion

}
