/*
 * Records which RecyclerView items become fully visible, so that a view-show entry can be logged
 * for each product. recordViewShowCount adds a scroll listener that calls onView each time
 * scrolling stops. onView debounces through a handler on a separate background thread, and after
 * one quiet second the handler calls getVisibleViews. That method compares the current fully
 * visible range with the last range kept in mOldFirstComPt and mOldLastComPt, and only newly shown
 * positions reach recordViewCount, which adds an RvViewShow to the application-wide list. init
 * must be called before any scrolling, and release when finished.
 */
package com.soldedex.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.soldedex.R;
import com.soldedex.SoldedexApplication;

public class ViewShowCountUtils {
    private final String TAG = "ViewShowCountUtils";

    private HandlerThread mHandlerThread;
    private MyHandler mHandler;

    /**
     * Elapsed-realtime stamp of the last idle event. It is passed back into templateTimeCtrl to
     * decide whether a pending scan gets replaced.
     */
    private long mLastestTimeExposure;
    private static final int WHAT_TOUCH = 0;
    private final long mIntervalTouch = 1000;
    private final boolean isFirstVisible = true;

    /**
     * The value -1 means no range has been recorded yet, which makes the first scan report every
     * visible item. The setters below can put these back to -1 to force that again.
     */
    private int mOldFirstComPt = -1;
    private int mOldLastComPt = -1;
    private int mFirstComPosition;
    private int mLastComPosition;

    private RecyclerView mRecyclerview;
    private int module;
    private Fragment fragment;

    public void setmLastestTimeExposure(long mLastestTimeExposure) {
        this.mLastestTimeExposure = mLastestTimeExposure;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setmOldFirstComPt(int mOldFirstComPt) {
        this.mOldFirstComPt = mOldFirstComPt;
    }

    public void setmOldLastComPt(int mOldLastComPt) {
        this.mOldLastComPt = mOldLastComPt;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starts the worker thread and binds MyHandler to its looper, so visibility scans run off the
     * main thread. This must happen before any scroll event, because onView uses mHandler without
     * a null check.
     */
    public void init(RecyclerView recyclerview) {
        mHandlerThread = new HandlerThread("ItemViewReporterSub");
        mHandlerThread.start();
        //初始化发送事件的handler
        mHandler = new MyHandler(mHandlerThread.getLooper());
        this.mRecyclerview = recyclerview;
    }

    /**
     * Stops the worker looper, and any scan still queued is dropped. Calling this before init
     * fails because mHandler is still null.
     */
    public void release() {
        mHandler.getLooper().quit();
        mHandlerThread.quit();
    }

    public void recordViewShowCount(final RecyclerView recyclerView) {

        //滚动停止时统计可见条目
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            // Each call adds another listener. The list is only watched if it is visible at the
            // moment of the call.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Only the idle state triggers a scan, so positions are read once the list has
                    // settled rather than during a fling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                         onView();
                      }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //拖动时监听
                }
            });

        }
    }

    private void onView() {
        //防抖动,避免滚动时频繁调用
        mLastestTimeExposure = templateTimeCtrl(mLastestTimeExposure, mIntervalTouch, WHAT_TOUCH);
    }

    /**
     * If the previous idle event came less than timeInterval ago, its pending message is removed
     * so that only the latest one fires; in every case a new message is queued for timeInterval
     * later. Example with an interval of 1000: idle at 5000, then idle at 5400, so the first
     * message is cancelled and the scan runs at about 6400. The current time is returned and
     * becomes the next timeClick.
     */
    protected long templateTimeCtrl(long timeClick, long timeInterval, int hehavior) {
        //防抖动,避免滚动时频繁调用
        if ((SystemClock.elapsedRealtime() - timeClick) < timeInterval) {
            mHandler.removeMessages(hehavior);
        }
        mHandler.sendEmptyMessageDelayed(hehavior, timeInterval);
        return SystemClock.elapsedRealtime();
    }

    //获取当前可见的view
    public void getVisibleViews(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            try {
                int[] range = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    range = findRangeLinear((LinearLayoutManager) layoutManager, recyclerView);
                } else if (layoutManager instanceof GridLayoutManager) {
                    range = findRangeGrid((GridLayoutManager) layoutManager);
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    range = findRangeStaggeredGrid((StaggeredGridLayoutManager) layoutManager);
                }
                // This guard only catches a null or short array; every branch above returns two
                // elements.
                if (range == null || range.length < 2) {
                    return;
                }

                mFirstComPosition = range[0]; //头
                mLastComPosition = range[1]; //尾

                // The range is unchanged since the last scan, so nothing new came into view and
                // nothing is recorded. The baseline also stays as it is.
                if (mFirstComPosition == mOldFirstComPt && mLastComPosition == mOldLastComPt) {
                    return;
                }

                // 如果新的range的开始和末尾范围 和旧的range相交范围不为0 其实不一定是滚动 有可能是数据发生变化的问题所以需要重新计算
                // 这里相交范围为0也不能确定是滚动距离过远还是数据真的发生的变化所以也需要采用相同方式去处理
                if (mOldLastComPt == -1 || mFirstComPosition > mOldLastComPt || mLastComPosition < mOldFirstComPt) {
                    // No previous range, or no overlap with it, so every position in the new range
                    // is recorded. Example: old 0..4 and new 10..14 records 10 through 14. If no
                    // item is fully visible both ends are -1, and findViewByPosition(-1) gives
                    // null, which recordViewCount skips.
                    for (int i = mFirstComPosition; i <= mLastComPosition; i++) {
                        if (layoutManager != null) {
                            recordViewCount(layoutManager.findViewByPosition(i));
                        }
                    }
                } else {
                    // 这里要避免mOldFirstComPt
                    if (mFirstComPosition < mOldFirstComPt) { //往上走了
                        // The range overlaps and has moved up, so only positions above the old
                        // first one are new. Example: old 5..9 and new 3..7 records 3 and 4.
                        for (int i = mFirstComPosition; i < mOldFirstComPt; i++) {
                            if (layoutManager != null) {
                                recordViewCount(layoutManager.findViewByPosition(i));
                            }
                        }
                    }

                    if (mLastComPosition > mOldLastComPt) { //往下走了
                        // The range overlaps and has moved down, so only positions past the old
                        // last one are new. Example: old 5..9 and new 7..12 records 10, 11 and 12.
                        // If the range grew at both ends, both loops run.
                        for (int i = mOldLastComPt + 1; i <= mLastComPosition; i++) {
                            if (layoutManager != null) {
                                recordViewCount(layoutManager.findViewByPosition(i));
                            }
                        }
                    }
                }

                // The new range becomes the baseline for the next comparison.
                mOldFirstComPt = range[0];
                mOldLastComPt = range[1];
            } catch (Exception e) {
                // An exception from the layout manager is printed and swallowed, and the baseline
                // keeps its old values.
                e.printStackTrace();
            }
        }

    }

    //可见归因
    private void recordViewCount(View view) {
        // Only views that carry a product-id tag produce a record. If the tag is not a numeric
        // String, the error is logged and the record is still added with product id 0.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int productId = 0;
            if (view.getTag(R.id.tag_product_id) != null) {
                try {
                    productId = Integer.parseInt((String) view.getTag(R.id.tag_product_id));
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                RvViewShow rcViewShow = new RvViewShow(productId, module);
                // This runs on the handler thread, not the main thread.
                SoldedexApplication.getRvViewShows().add(rcViewShow);
            }
        }
    }

    // 得到普通布局的位置数组
    private int[] findRangeLinear(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        // Only completely visible positions are used, so items partly shown at the edges are not
        // counted. Each call returns -1 when no item is fully visible.
        return new int[]{layoutManager.findFirstCompletelyVisibleItemPosition(), layoutManager.findLastCompletelyVisibleItemPosition()};
    }

    // 得到网格布局的位置数组
    private int[] findRangeGrid(GridLayoutManager gridLayoutManager) {
        return new int[]{gridLayoutManager.findFirstCompletelyVisibleItemPosition(), gridLayoutManager.findLastCompletelyVisibleItemPosition()};
    }

    // 得到瀑布布局的位置数组
    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager layoutManager) {
        // Each span reports its own first and last fully visible item, so both arrays are sized to
        // the span count and then reduced by findRange.
        int[] startPositions = new int[layoutManager.getSpanCount()];
        int[] endPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstCompletelyVisibleItemPositions(startPositions);
        layoutManager.findLastCompletelyVisibleItemPositions(endPositions);
        return findRange(startPositions, endPositions);
    }

    /**
     * 取起始数组最小值和结束数组最大值
     */
    private int[] findRange(int[] startPositions, int[] endPositions) {
        // Takes the smallest start and the largest end. Example: starts {4, 3} and ends {9, 10}
        // give {3, 10}. A span with no fully visible item reports -1, which can pull start down to
        // -1.
        int start = startPositions[0];
        int end = endPositions[0];
        for (int pos : startPositions) {
            if (start > pos) {
                start = pos;
            }
        }
        for (int pos : endPositions) {
            if (end < pos) {
                end = pos;
            }
        }
        return new int[]{start, end};
    }

    public boolean isFirstVisible() {
        return true;
    }

    private class MyHandler extends Handler {
        private MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only the debounce message is handled. It scans the RecyclerView given to init, on
            // this handler's thread.
            if (msg.what == WHAT_TOUCH) {
                getVisibleViews(mRecyclerview);
            }
        }
    }

}
