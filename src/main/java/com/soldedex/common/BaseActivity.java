/*
 * Base for activities: onCreate hides the action bar and colours the status bar for dark or light
 * mode. The layout-id setContentView also wires iv_back to finish and looks up an optional loading
 * overlay. showLoading and hideLoading use that overlay. showDialog keeps at most one AlertDialog,
 * which onDestroy dismisses. Every ACTION_DOWN within 300 ms of the previous one is swallowed.
 */
package com.soldedex.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected ImageView mIvBack;
    private ViewGroup mVgLoading;
    private TextView mTvLoadingText;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStateBar();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);

        //通用标题
        onBackEvent();

        //加载等待框
        mVgLoading = findViewById(R.id.layout_loading);
        if(mVgLoading!=null) {
            mTvLoadingText = mVgLoading.findViewById(R.id.tv_loading_text);
        }
    }

    private void initStateBar() {
        if(getSupportActionBar() != null)
        getSupportActionBar().hide();

        View decorView = getWindow().getDecorView();
        if(DarkModeUtils.isDarkMode()){
            getWindow().setStatusBarColor(getColor(R.color.black));
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }else {
            getWindow().setStatusBarColor(getColor(R.color.white));
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void onBackEvent(){
        mIvBack = findViewById(R.id.iv_back);
        if(mIvBack!=null) {
            mIvBack.setOnClickListener(v -> finish());
        }
    }

    long lastClickTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger's down is checked, since later fingers arrive as
        // ACTION_POINTER_DOWN.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(isFastDoubleClick()){
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * lastClickTime is updated even when a tap is swallowed, so steady tapping keeps being
     * blocked. Example: downs at 0, 200, 450 and 800 ms let 0 and 800 through, because 450 is only
     * 250 ms after 200. Calling this from elsewhere also moves the timestamp.
     */
    public boolean isFastDoubleClick() {
        long TIME_INTERVAL = 300;
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return timeInterval <= TIME_INTERVAL;
    }

    /**
     * 加载框
     */
    public void showLoading(String message){
        if(mVgLoading==null||mTvLoadingText==null){
            return;
        }

        // A null or empty message shows the overlay without any text.
        if(TextUtils.isEmpty(message)){
            mTvLoadingText.setVisibility(View.GONE);
        }else{
            mTvLoadingText.setText(message);
            mTvLoadingText.setVisibility(View.VISIBLE);
        }
        mVgLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading(){
        if(mVgLoading==null){
            return;
        }

        mVgLoading.setVisibility(View.GONE);
    }

    public void showDialog(CharSequence message, boolean cancelable,
                           CharSequence positiveText,
                           DialogInterface.OnClickListener positiveListener,
                           CharSequence negativeText,
                           DialogInterface.OnClickListener negativeListener) {

        // Dismisses any dialog still showing, so only one is kept.
        dismissDialog();
        alertDialog = new AlertDialog.Builder(this, R.style.CustomDialog)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(cancelable)
                .create();

        alertDialog.show();

        TextView textView = alertDialog.findViewById(android.R.id.message);
        if (!EmptyUtils.isEmpty(textView)) {
            textView.setGravity(Gravity.CENTER);
        }

        final Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window)) {
            return;
        }

        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is set after show(), to three quarters of the screen width; for example, 1080
        // pixels gives 810.
        params.width = (int) (ScreenUtils.getWidthPixel(getApplicationContext()) * 0.75);
        window.setAttributes(params);
    }

    /**
     * The reference is cleared only when the dialog was showing.
     */
    public void dismissDialog(){
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }
}
