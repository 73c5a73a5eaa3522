/*
 * Sets up visibility recording for a RecyclerView: setters supply the list, source and presenter,
 * init starts recording, capture methods run immediately or delayed, and uploadViewShowCount sends
 * the results.
 */
package com.soldedex.common;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ActivityRvViewShowComputeInterface {
    void init();

    void getVisibleViews();

    void getVisibleViewsDelay();

    void getVisibleViewsByUtilObjectDelay();

    void uploadViewShowCount(List<RvViewShow> uploadList, boolean clear);

    void setmRecyclerView(RecyclerView mRecyclerView);

    ActivityViewShowCountUtils getViewShowCountUtils();

    void setIsDelay(boolean isDelay);

    void setPresenter(BasePresenter mPresenter);

    void setIsFrom(String isFrom);

    void release();
}
