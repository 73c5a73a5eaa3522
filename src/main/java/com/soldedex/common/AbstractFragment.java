/*
 * Gives fragments a shared base that builds the view and presenter in a fixed order, caches view
 * lookups, and shows one dialog at a time. onCreateView inflates the layout, then initialize
 * creates the presenter through initPresenter before loadData, initView and bindView run, so those
 * steps can use it. onAttach stores the context that getContext returns, and each presenter reads
 * it when constructed. The fragment listens for network changes between onResume and onStop.
 * onDestroyView dismisses any dialog and detaches the presenter unless a subclass overrides
 * doDispatcher. Every show method dismisses the previous dialog before building a new one, so
 * alertDialog holds at most one.
 */
package com.soldedex.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.network.NetworkReceiver;
import com.soldedex.network.NetworkType;
import com.soldedex.network.OnNetworkListener;
import com.yumore.logger.XLogger;

public abstract class AbstractFragment<P extends AbstractPresenter> extends Fragment
        implements BaseViewer, OnNetworkListener {

    /**
     * Created in initialize on each view creation and cleared in onDestroyView when doDispatcher
     * allows it.
     */
    protected P presenter;
    protected View rootView;
    protected boolean loading;
    /**
     * Written only through setWithoutMore.
     */
    protected boolean withoutMore;
    /**
     * Lets laziedLoaded run only the first time the fragment turns visible; onHiddenChanged then
     * sets it to false.
     */
    protected boolean firstEnable = true;
    /**
     * Set in onAttach and returned by the overridden getContext, so it is null until the fragment
     * is attached.
     */
    private Context context;
    /**
     * Cache of root views by id for findViewById, created lazily and reset whenever a new root is
     * inflated.
     */
    private SparseArray<View> viewSparseArray;
    /**
     * The single dialog currently owned by this fragment, replaced by every show method.
     */
    protected AlertDialog alertDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Runs before inflation, so a subclass can prepare state that getLayoutId or the later
        // steps depend on.
        beforeInit();
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Views cached for an earlier root would be stale once the view is created again.
        viewSparseArray = null;
        // If the inflated root already has a parent, all of that parent's children are removed
        // before the view is returned.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeAllViews();
        }
        initialize();
        return rootView;
    }

    private void initialize() {
        // The presenter is built first so that loadData, initView and bindView all see a non-null
        // presenter.
        presenter = initPresenter();
        loadData();
        initView();
        bindView();
    }

    @Override
    public void beforeInit() {
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged only fires on show or hide changes, so this lazy hook runs the first
        // time a hidden fragment is shown and never again afterwards.
        if (firstEnable && !hidden) {
            laziedLoaded();
            firstEnable = false;
        }
    }

    protected void laziedLoaded() {
        XLogger.d("AbstractFragment-laziedLoaded-102-");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onStop, so network callbacks arrive only while
        // the fragment is started.
        NetworkReceiver.registerObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkReceiver.unregisterObserver(this);
    }

    @Override
    public void onConnected(NetworkType type) {
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void showMessage(String message) {
        MyToast.showMessage(getContext(), message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissDialog();
        // When a subclass returns false from doDispatcher, the presenter keeps its requests and
        // reference here, but the next onCreateView still replaces it through initPresenter.
        if (presenter != null && doDispatcher()) {
            presenter.detachView();
            presenter = null;
        }
    }

    protected boolean doDispatcher() {
        return true;
    }

    protected abstract P initPresenter();

    public final void setWithoutMore(boolean flag) {
        withoutMore = flag;
    }

    /**
     * The root must already be inflated. A hit returns the cached view. A miss searches rootView
     * and stores the result, and a null result reads back as null, so that id is looked up again
     * next time. The cast is unchecked, so T must match the real view type.
     */
    public final <T extends View> T findViewById(int id) {
        if (viewSparseArray == null)
            viewSparseArray = new SparseArray<>();
        View view = viewSparseArray.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            viewSparseArray.put(id, view);
        }
        return (T) view;
    }

    /**
     * Shows a cancelable dialog anchored to the bottom, as wide as the screen and 0.65 of the
     * screen width tall. For example, on a 1080-pixel-wide screen it is 1080 by 702.
     */
    public void showDialog(View view) {
        dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.PopupDialog)
                .setView(view)
                .setCancelable(true)
                .create();
        Window window = alertDialog.getWindow();
        // With no window, the dialog is stored in alertDialog but never shown.
        if (EmptyUtils.isEmpty(window))
            return;
        // Attributes are read and changed after show, so the sizes below apply to the window that
        // is on screen.
        alertDialog.show();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtils.getWidthPixel(getContext());
        params.height = (int) (ScreenUtils.getWidthPixel(getContext()) * 0.65);
        window.setAttributes(params);
    }

    /**
     * Shows a message-only dialog that the user cannot dismiss, centered and 75% of the screen
     * width. For example, 1080 pixels gives 810.
     */
    public void showDialog(CharSequence message) {
        dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setMessage(message)
                .setCancelable(false)
                .create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window))
            return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (ScreenUtils.getWidthPixel(getContext()) * 0.75);
        window.setAttributes(params);
    }

    /**
     * Builds a loading dialog that the user cannot dismiss. The layout's own text stays unless a
     * non-empty message is passed.
     */
    public void showLoading(String loadMsg) {
        dismissDialog();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_loading_layout, null);
        TextView loadingText = view.findViewById(R.id.loading_dialog_message);
        if (!TextUtils.isEmpty(loadMsg)) {
            loadingText.setText(loadMsg);
        }
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setCancelable(false)
                .setView(view)
                .create();
        alertDialog.show();
        if (getActivity() == null)
            return;
        Window window = getActivity().getWindow();
        if (window == null)
            return;
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
    }

    /**
     * Shows a centered, cancelable message dialog with one positive button and a 75% screen width.
     * A null listener still lets the button close the dialog.
     */
    public void showDialog(CharSequence message,
                           CharSequence btnText,
                           @Nullable DialogInterface.OnClickListener buttonListener) {
        dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setMessage(message)
                .setPositiveButton(btnText, buttonListener)
                .setCancelable(true)
                .create();
        alertDialog.show();
        // The message view is looked up after show, once the dialog's content exists; if it is not
        // found, the centering step is skipped.
        TextView messageView = alertDialog.findViewById(android.R.id.message);
        if (!EmptyUtils.isEmpty(messageView))
            messageView.setGravity(Gravity.CENTER);
        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window))
            return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (ScreenUtils.getWidthPixel(getContext()) * 0.75);
        window.setAttributes(params);
    }

    /**
     * Same as the one-button dialog but with a title.
     */
    public void showDialog(CharSequence title,
                           CharSequence message,
                           CharSequence btnText,
                           @Nullable DialogInterface.OnClickListener buttonListener) {
        dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnText, buttonListener)
                .setCancelable(true)
                .create();
        alertDialog.show();
        TextView messageView = alertDialog.findViewById(android.R.id.message);
        if (!EmptyUtils.isEmpty(messageView))
            messageView.setGravity(Gravity.CENTER);
        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window))
            return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (ScreenUtils.getWidthPixel(getContext()) * 0.75);
        window.setAttributes(params);
    }

    /**
     * Title, message, and positive and negative buttons, laid out like the other centered dialogs.
     */
    public void showDialog(CharSequence title,
                           CharSequence message,
                           CharSequence btnText,
                           @Nullable DialogInterface.OnClickListener buttonListener,
                           CharSequence negativeText,
                           @Nullable DialogInterface.OnClickListener negativeListener) {
        dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnText, buttonListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(true)
                .create();
        alertDialog.show();
        TextView messageView = alertDialog.findViewById(android.R.id.message);
        if (!EmptyUtils.isEmpty(messageView))
            messageView.setGravity(Gravity.CENTER);
        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window))
            return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (ScreenUtils.getWidthPixel(getContext()) * 0.75);
        window.setAttributes(params);
    }

    /**
     * Message with positive and negative buttons and no title.
     */
    public void showDialog(CharSequence message,
                           CharSequence btnText,
                           @Nullable DialogInterface.OnClickListener buttonListener,
                           CharSequence negativeText,
                           @Nullable DialogInterface.OnClickListener negativeListener) {
        dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setMessage(message)
                .setPositiveButton(btnText, buttonListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(true)
                .create();
        alertDialog.show();
        TextView messageView = alertDialog.findViewById(android.R.id.message);
        if (!EmptyUtils.isEmpty(messageView))
            messageView.setGravity(Gravity.CENTER);
        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window))
            return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (ScreenUtils.getWidthPixel(getContext()) * 0.75);
        window.setAttributes(params);
    }

    /**
     * Title, message, and positive, negative and neutral buttons.
     */
    public void showDialog(CharSequence title,
                           CharSequence message,
                           CharSequence btnText,
                           @Nullable DialogInterface.OnClickListener buttonListener,
                           CharSequence negativeText,
                           @Nullable DialogInterface.OnClickListener negativeListener,
                           CharSequence neutralText,
                           @Nullable DialogInterface.OnClickListener neutralListener) {
        dismissDialog();
        alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnText, buttonListener)
                .setNegativeButton(negativeText, negativeListener)
                .setNeutralButton(neutralText, neutralListener)
                .setCancelable(true)
                .create();
        alertDialog.show();
        TextView messageView = alertDialog.findViewById(android.R.id.message);
        if (!EmptyUtils.isEmpty(messageView))
            messageView.setGravity(Gravity.CENTER);
        Window window = alertDialog.getWindow();
        if (EmptyUtils.isEmpty(window))
            return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (ScreenUtils.getWidthPixel(getContext()) * 0.75);
        window.setAttributes(params);
    }

    /**
     * Clears alertDialog only when it is showing, so a dialog that was built but never shown stays
     * referenced until the next show method replaces it.
     */
    public void dismissDialog() {
        if (!(null == alertDialog) && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }
}
