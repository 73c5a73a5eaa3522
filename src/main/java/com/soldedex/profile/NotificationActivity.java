/*
 * Lets the user switch two push-notification options (wish-list pushes and new-product pushes) on
 * or off, each drawn as an on/off switch image. onCreate asks NotificationPresenter for the
 * server's current status and draws the values cached in UserInfo straight away. A tap on a switch
 * asks the presenter to toggle that option on the server. Replies come back through
 * callBackDoSuccess, callBackDoError or callBackRequestFailure, which dispatch on the request
 * flag. Each handler writes the result into the UserInfo singleton before it redraws, because
 * setupPushStatus reads only from there.
 */
package com.soldedex.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.soldedex.R;
import com.soldedex.common.BaseActivity;
import com.soldedex.common.MyToast;
import com.soldedex.common.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class NotificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Progress spinner shown when a toggle request starts; every result path hides it again on the
     * UI thread.
     */
    private ProgressBar mPb;
    private ImageView mIvFavorite;
    private ImageView mIvNewest;

    private NotificationPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);

        mIvFavorite = findViewById(R.id.iv_favorite);
        mIvNewest = findViewById(R.id.iv_newest);
        mPb = findViewById(R.id.pb_loading);
        mIvFavorite.setOnClickListener(this);
        mIvNewest.setOnClickListener(this);

        // The presenter must exist before the status request. setupPushStatus then runs at once
        // from cached UserInfo values, so the switches show something before the server replies.
        mPresenter = new NotificationPresenter(this);
        mPresenter.doGetPushStatus(UserInfo.getInstance().token);
        setupPushStatus();
    }

    @Override
    public void onClick(View v) {
        // A tap does not flip the image here. It only starts the request, and the switch is
        // redrawn from the reply.
        switch (v.getId()) {
            case R.id.iv_favorite:
                mPb.setVisibility(View.VISIBLE);
                mPresenter.doTransWishPush(UserInfo.getInstance().token);
                break;
            case R.id.iv_newest:
                mPb.setVisibility(View.VISIBLE);
                mPresenter.doTransNewPush(UserInfo.getInstance().token);
                break;
        }
    }

    /**
     * Only the exact string "1" draws a switch as on; any other value draws it off. Both pushWish
     * and pushNew must be non-null, or equals throws a NullPointerException.
     */
    private void setupPushStatus() {
        String wishPush = UserInfo.getInstance().pushWish;
        String productPush = UserInfo.getInstance().pushNew;
        if (wishPush.equals("1")) {
            mIvFavorite.setImageResource(R.mipmap.switch_on);
        } else {
            mIvFavorite.setImageResource(R.mipmap.switch_off);
        }
        if (productPush.equals("1")) {
            mIvNewest.setImageResource(R.mipmap.switch_on);
        } else {
            mIvNewest.setImageResource(R.mipmap.switch_off);
        }
    }

    /**
     * The reply's "data" is a list, and only its first map is read for wish_push and new_push; an
     * empty list throws IndexOutOfBoundsException. Saving to UserInfo comes before the UI-thread
     * redraw so setupPushStatus sees the new values.
     */
    private void doGetPushStatusSuccess(Map<String, Object> objectMap) {
        String message = (String) objectMap.get("msg");
        Log.i("GetPushStatusSuccess", message);

        ArrayList<Map<String, String>> dataList = (ArrayList<Map<String, String>>) objectMap.get("data");
        Map<String, String> dataMap = dataList.get(0);
        String wishPush = dataMap.get("wish_push");
        String productPush = dataMap.get("new_push");

        UserInfo.getInstance().savePushStatus(wishPush, productPush);

        runOnUiThread(() -> {
            setupPushStatus();
            mPb.setVisibility(View.INVISIBLE);
        });
    }

    private void doGetPushStatusError(String message) {
        runOnUiThread(() -> {
            MyToast.showError(getApplicationContext(), message);
            mPb.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * The code string "200" turns the wish switch on; any other code turns it off, yet the message
     * still shows as a success toast. For example, code "200" stores "1" and draws the switch on,
     * while "500" stores "0" and draws it off.
     */
    private void doTransWishPushSuccess(Map<String, Object> objectMap) {
        String message = (String) objectMap.get("msg");
        Log.i("TransWishPushSuccess", message);
        String code = (String) objectMap.get("code");
        UserInfo userInfo = UserInfo.getInstance();
        if (code.equals("200")) {
            userInfo.setPushWish("1");
        } else {
            userInfo.setPushWish("0");
        }

        runOnUiThread(() -> {
            setupPushStatus();
            MyToast.showSuccess(getApplicationContext(), message);
            mPb.setVisibility(View.INVISIBLE);
        });
    }

    private void doTransWishPushError(String message) {
        runOnUiThread(() -> {
            MyToast.showError(getApplicationContext(), message);
            mPb.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Mirrors the wish handler for the new-product option: "200" stores "1" in pushNew, and any
     * other code stores "0".
     */
    private void doTransProductPushSuccess(Map<String, Object> objectMap) {
        String message = (String) objectMap.get("msg");
        Log.i("TransProductPushSuccess", message);
        String code = (String) objectMap.get("code");
        UserInfo userInfo = UserInfo.getInstance();
        if (code.equals("200")) {
            userInfo.setPushNew("1");
        } else {
            userInfo.setPushNew("0");
        }

        runOnUiThread(() -> {
            setupPushStatus();
            MyToast.showSuccess(getApplicationContext(), message);
            mPb.setVisibility(View.INVISIBLE);
        });
    }

    private void doTransProductPushError(String message) {
        runOnUiThread(() -> {
            MyToast.showError(getApplicationContext(), message);
            mPb.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Flags that match none of the three branches are ignored, so the spinner stays visible for
     * them.
     */
    public void callBackDoSuccess(String flag, Map<String, Object> objectMap) {
        if (flag.equals("doChangeUsername")) {
            doGetPushStatusSuccess(objectMap);
        } else if (flag.equals("doTransWishPush")) {
            doTransWishPushSuccess(objectMap);
        } else if (flag.equals("doTransNewPush")) {
            doTransProductPushSuccess(objectMap);
        }
    }

    public void callBackDoError(String flag, String errorMessage, Map<String, Object> objectMap) {
        if (flag.equals("doChangeUsername")) {
            doGetPushStatusError(errorMessage);
        } else if (flag.equals("doTransWishPush")) {
            doTransWishPushError(errorMessage);
        } else if (flag.equals("doTransNewPush")) {
            doTransProductPushError(errorMessage);
        }
    }

    /**
     * Every request uses the same failure path, so the toast is a generic network-error text
     * rather than the exception's message.
     */
    public void callBackRequestFailure(IOException e) {
        runOnUiThread(() -> {
            MyToast.showError(getApplicationContext(), UserInfo.strNetError());
            mPb.setVisibility(View.INVISIBLE);
        });
    }

}
