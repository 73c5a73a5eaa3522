/*
 * Base screen that hides the action bar, sets dark status-bar icons and gives subclasses a back
 * button and one reusable alert dialog. Setting a layout by id looks up iv_back and passes it to
 * onBackEvent, while showDialog, dismissDialog and onDestroy share the alertDialog field, so only
 * one dialog from here is open at a time.
 */
package com.soldedex.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.ScreenUtils;

public class BaseActivity1 extends AppCompatActivity {

    /**
     * Null when the current layout has no iv_back view, in which case onBackEvent does nothing.
     */
    protected ImageView mIvBack;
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

    protected void onBackEvent() {
        if (mIvBack != null) {
            mIvBack.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this int overload looks up iv_back; layouts set with a View go through the
        // inherited method and skip it.
        getDelegate().setContentView(layoutResID);
        mIvBack = findViewById(R.id.iv_back);
        onBackEvent();
    }

    /**
     * 初始化状态栏
     */
    private void initStateBar() {
        if (!EmptyUtils.isEmpty(getSupportActionBar())) {
            getSupportActionBar().hide();
        }
        // 浅色状态栏（深色图标）
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 显示对话框
     */
    public void showDialog(CharSequence message, boolean cancelable, CharSequence positiveBtn,
                           DialogInterface.OnClickListener listenerPositive, CharSequence negativeButton,
                           DialogInterface.OnClickListener listenerNegative) {
        // Closes any earlier dialog so repeated calls do not stack dialogs.
        dismissDialog();
        alertDialog = new AlertDialog.Builder(this, R.style.CustomDialog)
                .setMessage(message)
                .setPositiveButton(positiveBtn, listenerPositive)
                .setNegativeButton(negativeButton, listenerNegative)
                .setCancelable(cancelable)
                .create();
        alertDialog.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);
        if (!EmptyUtils.isEmpty(textView)) {
            textView.setGravity(Gravity.CENTER);
        }
        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // The dialog width is three quarters of the screen width: 1080 px gives 810, and the cast
        // drops any fraction.
        wl.width = (int) (ScreenUtils.getWidthPixel(getApplicationContext()) * 0.75);
        window.setAttributes(wl);
    }

    // 关闭对话框
    public void dismissDialog() {
        // A dialog the user has already closed is not showing, so its reference stays until the
        // next showDialog replaces it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

}
