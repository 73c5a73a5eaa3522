/*
 * Base fragment for home tabs that tracks visible RecyclerView items through a ViewShowCountUtils
 * helper and uploads the resulting RvViewShow list through a presenter. Once the activity exists,
 * it wires the helper to the subclass's list, module and this fragment. Later calls recompute the
 * visible items, either right away or after a one-second timer. The helper is released on destroy,
 * and the fragment also shows and dismisses a single modal loading dialog.
 */
package com.soldedex.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.soldedex.R;
import com.soldedex.common.RvViewShow;
import com.soldedex.common.UserInfo;
import com.soldedex.common.ViewShowCountUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class RvViewShowComputeBaseFrag extends Fragment implements HomeTabFragment{

    protected static final String TAG = RvViewShowComputeBaseFrag.class.getSimpleName();
    protected ViewShowCountUtils viewShowCountUtils;
    protected boolean isClickFilter;


    /**
     * Subclasses must have their RecyclerView ready by this point, since both init and
     * recordViewShowCount receive it. setModule and setFragment are called before recording
     * starts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewShowCountUtils = new ViewShowCountUtils();
        viewShowCountUtils.init(getRecyclerview());
        viewShowCountUtils.setModule(getModule());
        viewShowCountUtils.setFragment(this);
        viewShowCountUtils.recordViewShowCount(getRecyclerview());
    }

    protected abstract int getModule();

    protected abstract RecyclerView getRecyclerview();

    /**
     * 计算rv可见view
     */
    protected void getVisibleViews() {
        if (viewShowCountUtils != null) {
            // -1 is below every valid adapter position, so no earlier first or last position
            // carries into this recomputation.
            viewShowCountUtils.setmOldFirstComPt(-1);
            viewShowCountUtils.setmOldLastComPt(-1);
            viewShowCountUtils.getVisibleViews(getRecyclerview());
        }
    }

    /**
     * Acts only when isClickFilter is set. The task runs once after 1000 ms on the Timer's own
     * background thread, not the main thread, and each call starts a new Timer.
     */
    protected void getVisibleViewsDelay() {
        if (isClickFilter) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    getVisibleViews();
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 1000);
        }
    }

    /**
     * Unlike getVisibleViewsDelay, this has no flag check and keeps the stored old positions.
     */
    protected void getVisibleViewsByUtilObjectDelay() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                viewShowCountUtils.getVisibleViews(getRecyclerview());
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 1000);
    }

    /**
     * Runs the delayed recompute only for the tab whose index matches, so other tabs ignore the
     * layout change.
     */
    protected void getVisibleViewsDelayForChangeLayout(int tabPageIndex) {
        if (getTabPageIndex() == tabPageIndex) {
            getVisibleViewsByUtilObjectDelay();
        }
    }

    protected abstract int getTabPageIndex();


    /**
     * 上传浏览数据到服务器
     */
    @Override
    public void uploadViewShowCount(final List<RvViewShow> listViewShow,boolean needClear) {
        // The list is serialized before it is cleared below, so the JSON stays intact. An empty
        // list serializes to "[]", and then nothing is sent.
        String modules = JSONArray.toJSONString(listViewShow);
        if (needClear) {
            viewShowCountUtils.setmOldFirstComPt(-1);
            viewShowCountUtils.setmOldLastComPt(-1);
            listViewShow.clear();
        }
        if (modules != null && !modules.equals("[]")){
            int user_id = 0;
            // If the user id is missing or not a number, the upload goes out with id 0.
            try {
                user_id = Integer.parseInt(UserInfo.getInstance().getUserId());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            getPresenter().uploadViewShowCount(modules,user_id);
        }
    }

    protected abstract HomeTabPresenter getPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewShowCountUtils.release();
    }

    private AlertDialog alertDialog;

    public void showLoading(String msg) {
        // Dismissing first keeps a single loading dialog referenced at a time. A null or empty msg
        // leaves the layout's own text in place.
        dismissDialog();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_loading_layout,null);
        TextView loadingTv = view.findViewById(R.id.loading_dialog_message);
        if(!TextUtils.isEmpty(msg)) {
            loadingTv.setText(msg);
        }
        AlertDialog.Builder loadingBuilder = new AlertDialog.Builder(getContext(),R.style.CustomDialog);
        alertDialog = loadingBuilder.setCancelable(false).setView(view).create();
        alertDialog.show();
        if (getActivity() == null){
            return;
        }
        Window window = getActivity().getWindow();
        if (window == null){
            return;
        }
        window.setAttributes(window.getAttributes());
    }

    public void dismissDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }
}
