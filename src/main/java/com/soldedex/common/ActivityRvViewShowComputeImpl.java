/*
 * Connects a RecyclerView to ActivityViewShowCountUtils to record which items are visible and
 * upload them through a search presenter. setmRecyclerView, setIsFrom and setPresenter must be
 * called before init, because init passes the list view and source to the utils and upload reads
 * the presenter. Visible views are captured either at once or one second later on a
 * java.util.Timer thread. uploadViewShowCount serializes the list to JSON and sends it only when
 * mPresenter is a SearchPresenter.
 */
package com.soldedex.common;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.soldedex.category.SearchPresenter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityRvViewShowComputeImpl implements ActivityRvViewShowComputeInterface {

    private static final String TAG = ActivityRvViewShowComputeImpl.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private String isFrom;

    private BasePresenter mPresenter;

    public ActivityViewShowCountUtils viewShowCountUtils;

    /**
     * One-shot gate for getVisibleViewsDelay, armed by setIsDelay(true).
     */
    private boolean isDelay = false;

    @Override
    public void init() {
        viewShowCountUtils = new ActivityViewShowCountUtils();
        viewShowCountUtils.init(mRecyclerView);
        viewShowCountUtils.setIsFrom(isFrom);
        viewShowCountUtils.setViewShowComputeInterface(this);
        // Passes module 4 to the utils before recording starts.
        viewShowCountUtils.setModule(4);
        viewShowCountUtils.recordViewShowCount(mRecyclerView);
    }

    @Override
    public void getVisibleViews() {
        // Does nothing before init. Otherwise it resets both old points to -1 before capturing the
        // currently visible views.
        if (viewShowCountUtils != null) {
            viewShowCountUtils.setmOldFirstComPt(-1);
            viewShowCountUtils.setmOldLastComPt(-1);
            viewShowCountUtils.getVisibleViews(mRecyclerView);
        }
    }

    /**
     * 获取页面加载首次完成时可视节点数据
     */
    @Override
    public void getVisibleViewsDelay() {
        // The gate is cleared before scheduling, so each setIsDelay(true) gives at most one
        // delayed capture. The capture runs on the Timer's own thread after 1000 ms.
        if (isDelay) {
            isDelay = false;
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    getVisibleViews();
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 1000L);
        }
    }

    /**
     * 使用工具类记录数据
     */
    @Override
    public void getVisibleViewsByUtilObjectDelay() {
        // Ungated and without resetting the old points. It needs init to have run before the task
        // fires one second later.
        TimerTask task;
        task = new TimerTask() {
            @Override
            public void run() {
                viewShowCountUtils.getVisibleViews(mRecyclerView);
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 1000L);
    }

    /**
     * 上报可视化节点后台数据
     */
    @Override
    public void uploadViewShowCount(final List<RvViewShow> uploadList, boolean clear) {
        // The list is serialized before it may be cleared, so clearing does not empty the data
        // that is uploaded.
        String data = JSONArray.toJSONString(uploadList);
        if (clear) {
            viewShowCountUtils.setmOldFirstComPt(-1);
            viewShowCountUtils.setmOldLastComPt(-1);
            uploadList.clear();
        }
        // An empty list serializes to "[]", and nothing is uploaded in that case.
        if (!data.equals("[]")) {
            int memberId = 0;
            // If the user id is not a valid integer, the upload proceeds with member id 0 after
            // logging the error.
            try {
                memberId = Integer.parseInt(UserInfo.getInstance().getUserId());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            BasePresenter presenter;
            // Only a SearchPresenter receives the upload. Any other presenter, or null, means
            // nothing is sent.
            if (mPresenter instanceof SearchPresenter) {
                presenter = mPresenter;
                ((SearchPresenter) presenter).uploadViewShowCount(data
                        , memberId);
            }
        }
    }

    @Override
    public void setmRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public ActivityViewShowCountUtils getViewShowCountUtils() {
        return viewShowCountUtils;
    }

    /**
     * Sets whether the next getVisibleViewsDelay call captures the visible views after a delay.
     */
    @Override
    public void setIsDelay(boolean isDelay) {
        this.isDelay = isDelay;
    }

    @Override
    public void setPresenter(BasePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    @Override
    public void release() {
        // Needs init to have created the utils first.
        viewShowCountUtils.release();
    }
}
