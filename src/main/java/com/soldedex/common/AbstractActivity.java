/*
 * Base activity that fixes the startup order for screens backed by a presenter of type P and gives
 * them one shared dialog slot. onCreate styles the window through beforeInit before the superclass
 * runs, sets the layout from getLayoutId, then creates the presenter and calls loadData, initView
 * and bindView in that order. Every showDialog variant and showNormalLoading first dismisses the
 * dialog that is showing, so at most one of these dialogs is visible at once. onDestroy detaches
 * the presenter and dismisses that dialog. Subclasses change the styling by overriding
 * getFullScreen, statusLightMode and getStatusBarColor.
 */
package com.soldedex.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;

public abstract class AbstractActivity<P extends AbstractPresenter> extends AppCompatActivity implements BaseViewer {
    /**
     * Created by initPresenter during onCreate and set to null in onDestroy, so it is null before
     * initialization and after destruction.
     */
    protected P presenter;
    /**
     * Starts at 1. Like withoutMore, loading and clickable, it is held here for subclasses and is
     * never read by this class.
     */
    protected int passage = 1;
    protected boolean withoutMore;
    /**
     * The single dialog slot shared by all show methods; each show call replaces it and
     * dismissDialog clears it.
     */
    private AlertDialog alertDialog;
    protected boolean loading;
    protected boolean clickable=true;

    /**
     * beforeInit runs before super.onCreate and setContentView, so window flags and the status bar
     * colour are set before any content is attached. initialize runs after setContentView, so the
     * hooks it calls can find views in the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        beforeInit();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initialize();
    }

    /**
     * Full screen takes precedence over every status bar option. Otherwise statusLightMode applies
     * the subclass colour with all system UI flags cleared. Failing that, dark mode gives a black
     * bar with no light flag, so its icons stay light. In all other cases the bar is white and
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws the icons dark. setSystemUiVisibility replaces the
     * whole flag set each time.
     */
    @Override
    public void beforeInit(){
        // The action bar may be absent, so it is checked before it is hidden.
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        if(getFullScreen()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
            if (statusLightMode()){
                getWindow().setStatusBarColor(getStatusBarColor());
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else if (DarkModeUtils.isDarkMode()) {
                getWindow().setStatusBarColor(getColor(R.color.black));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().setStatusBarColor(getColor(R.color.white));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * The presenter is assigned first so that loadData, initView and bindView can all reach it.
     */
    private void initialize(){
        presenter = initPresenter();
        loadData();
        initView();
        bindView();
    }

    protected abstract P initPresenter();

    /**
     * Posts to the UI thread, so it can be called from network callback threads. The toast uses
     * this activity as its context.
     */
    @Override
    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showMessage(getContext(), message);
            }
        });
    }

    /**
     * Lets content draw behind a transparent status bar. Translucency is cleared, the layout flags
     * extend content under the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
     * setStatusBarColor to take effect.
     */
    public void setStatusBarTranslate() {
        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Drops the presenter and dismisses any showing dialog before the superclass destroys the
     * activity, because a dialog still showing at that point leaks its window.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        dismissDialog();
        super.onDestroy();
    }

    protected boolean getFullScreen() {
        return false;
    }

    public void setWithoutMore(boolean withoutMore) {
        this.withoutMore = withoutMore;
    }

    /**
     * A message dialog that cannot be cancelled, so back or an outside tap will not close it. It
     * stays until dismissDialog or another show call. Its width is 75% of the screen, truncated:
     * 1080 px gives 810.
     */
    public void showDialog(CharSequence message) {
        this.dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setMessage(message)
                .setCancelable(false)
                .create();
        alertDialog.show();
        // Window attributes are changed only after show(). If the dialog has no window the method
        // returns early and the dialog keeps its default size and position.
        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.75 * ScreenUtils.getWidthPixel(getContext()));
        window.setAttributes(layoutParams);
    }

    /**
     * 在底部弹出操作菜单dialog
     *
     * @param view 菜单组件
     */

    public void showDialog(View view) {
        // Unlike the message dialogs, this one can be cancelled, spans the full screen width and
        // is anchored to the bottom.
        this.dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.PopupDialog)
                .setView(view)
                .setCancelable(true)
                .create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ScreenUtils.getWidthPixel(this.getContext());
        window.setAttributes(layoutParams);
    }

    /**
     * Return true to use getStatusBarColor in place of the dark or light default. It is ignored
     * when getFullScreen returns true.
     */
    protected boolean statusLightMode(){
        return false;
    }

    /**
     * Read only when statusLightMode returns true.
     */
    protected int getStatusBarColor(){
        return Color.WHITE;
    }

    /**
     * 在中间菜单dialog（上面是请等待的 loading 图片）
     *
     * @param message 提示文字
     */

    public void showNormalLoading(String message) {
        this.dismissDialog();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.common_loading_layout, null);
        TextView dialogMessage = dialogView.findViewById(R.id.loading_dialog_message);

        // An empty message leaves the text that the layout already defines.
        if (!TextUtils.isEmpty(message)) {
            dialogMessage.setText(message);
        }

        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setCancelable(true)
                .setView(dialogView)
                .create();

        // Showing a dialog for an activity that is finishing fails because its window is going
        // away, so show is skipped. alertDialog still holds the unshown dialog, and dismissDialog
        // leaves it alone because it is not showing.
        if (!this.isFinishing()) {
            alertDialog.show();
        }

        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window)) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The loading box is half the screen width: 1080 px gives 540.
        layoutParams.width = (int) (0.5 * ScreenUtils.getWidthPixel(this.getContext()));
        window.setAttributes(layoutParams);
    }

    /**
     * The message view exists only after show(), so it is looked up then and centered if it is
     * found. This dialog can be cancelled.
     */
    public void showDialog(CharSequence message, CharSequence button, DialogInterface.OnClickListener positiveClickListener) {
        this.dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setMessage(message)
                .setPositiveButton(button, positiveClickListener)
                .setCancelable(true)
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
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.75 * ScreenUtils.getWidthPixel(getContext()));
        window.setAttributes(layoutParams);
    }

    /**
     * Same as the one-button form, with a title added.
     */
    public void showDialog(CharSequence title, CharSequence message, CharSequence button, DialogInterface.OnClickListener positiveClickListener) {
        this.dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, positiveClickListener)
                .setCancelable(true)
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
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.75 * ScreenUtils.getWidthPixel(getContext()));
        window.setAttributes(layoutParams);
    }

    /**
     * Title, message, and positive and negative buttons; always cancellable.
     */
    public void showDialog(CharSequence title, CharSequence message, CharSequence positive, DialogInterface.OnClickListener positiveClickListener, CharSequence negative, DialogInterface.OnClickListener negativeClickListener) {
        this.dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveClickListener)
                .setNegativeButton(negative, negativeClickListener)
                .setCancelable(true)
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
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.75 * ScreenUtils.getWidthPixel(getContext()));
        window.setAttributes(layoutParams);
    }

    /**
     * The only variant where the caller chooses the cancelable flag.
     */
    public void showDialog(CharSequence message, boolean cancelable, CharSequence positive, DialogInterface.OnClickListener positiveClickListener, CharSequence negative, DialogInterface.OnClickListener negativeClickListener) {
        this.dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setMessage(message)
                .setPositiveButton(positive, positiveClickListener)
                .setNegativeButton(negative, negativeClickListener)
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
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.75 * ScreenUtils.getWidthPixel(getContext()));
        window.setAttributes(layoutParams);
    }

    /**
     * Two-button form without a title; always cancellable.
     */
    public void showDialog(CharSequence message, CharSequence positive, DialogInterface.OnClickListener positiveClickListener, CharSequence negative, DialogInterface.OnClickListener negativeClickListener) {
        this.dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setMessage(message)
                .setPositiveButton(positive, positiveClickListener)
                .setNegativeButton(negative, negativeClickListener)
                .setCancelable(true)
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
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.75 * ScreenUtils.getWidthPixel(getContext()));
        window.setAttributes(layoutParams);
    }

    /**
     * Adds a neutral button next to the positive and negative ones.
     */
    public void showDialog(CharSequence title, CharSequence message, CharSequence positive, DialogInterface.OnClickListener positiveClickListener, CharSequence negative, DialogInterface.OnClickListener negativeClickListener, CharSequence neutral, DialogInterface.OnClickListener neutralClickListener) {
        this.dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveClickListener)
                .setNegativeButton(negative, negativeClickListener)
                .setNeutralButton(neutral, neutralClickListener)
                .setCancelable(true)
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
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.75 * ScreenUtils.getWidthPixel(getContext()));
        window.setAttributes(layoutParams);
    }

    /**
     * Only a showing dialog is dismissed and forgotten. A dialog the user closed, or one never
     * shown, keeps its reference until the next show call replaces it.
     */
    public void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Returns the activity itself, which the dialog builders and the toast use as their context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
