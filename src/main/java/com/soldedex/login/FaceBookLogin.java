package com.soldedex.login;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook sign-in for an activity. After the SDK grants a token, the user's id and email are
 * fetched from the Graph "me" request and handed to the FacebookListener. The activity must pass
 * its onActivityResult to getCallbackManager().
 */
public class FaceBookLogin {

    public interface FacebookListener {
        void facebookLoginSuccess(JSONObject userInfo);

        void facebookLoginFail(String error);

        void facebookLoginCancel();
    }

    private final Activity mActivity;
    private final CallbackManager mCallbackManager;
    private FacebookListener mFacebookListener;
    private String mAccessToken;

    public FaceBookLogin(Activity activity) {
        this.mActivity = activity;
        // The SDK normally starts itself from the provider in its library manifest; where that has
        // not happened, it is started here from the app id in the manifest meta-data.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }
        this.mCallbackManager = CallbackManager.Factory.create();
    }

    public void setFacebookListener(FacebookListener facebookListener) {
        this.mFacebookListener = facebookListener;
    }

    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void login() {
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                mAccessToken = loginResult.getAccessToken().getToken();
                getUserInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                mFacebookListener.facebookLoginCancel();
            }

            @Override
            public void onError(FacebookException error) {
                mFacebookListener.facebookLoginFail(error.toString());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
    }

    private void getUserInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (userInfo, response) -> {
            if (userInfo != null) {
                mFacebookListener.facebookLoginSuccess(userInfo);
            } else {
                mFacebookListener.facebookLoginFail(String.valueOf(response.getError()));
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }
}
