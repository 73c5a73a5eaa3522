/*
 * Counts product impressions in a RecyclerView by recording each item that becomes completely
 * visible after scrolling stops. Calls must go in order: init creates a worker HandlerThread and
 * keeps the list, recordViewShowCount hooks the scroll listener, and release stops the looper.
 * Each idle scroll state restarts a one-second delayed message, so a burst of stops collapses into
 * one pass. That pass, getVisibleViews, runs on the worker looper and compares the fully visible
 * range with the previous one. Only positions new to the range are turned into RvViewShow entries,
 * which are appended to the application-wide list.
 */
package com.soldedex.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.soldedex.R;
import com.soldedex.SoldedexApplication;

public class ActivityViewShowCountUtils {

    private final String TAG = "ActivityViewShowCountUtils";
    private static final int WHAT_TOUCH = 0;
    private HandlerThread mHandlerThread;
    private MyHandler mHandler;
	/**
	 * Debounce window in milliseconds for both the delay and the "too recent" check in
	 * templateTimeCtrl.
	 */
	private final long mIntervalTouch = 1000;
	private long mLastestTimeExposure;
	private RecyclerView mRecyclerview;
	// 当前显示view的
	private int mFirstComPosition;
	private int mLastComPosition;

	// 上次显示view的
	private int mOldFirstComPt = -1;
	/**
	 * -1 in mOldLastComPt means no earlier range, which makes the next pass record the whole
	 * visible range.
	 */
	private int mOldLastComPt = -1;
    private int tmpScrollFirstComPos;
    private int tmpScrollLastComPos;
	private String isFrom;

	public void setIsFrom(String isFrom) {
		this.isFrom = isFrom;
	}


	/**
	 * Stamped on every RvViewShow this instance records.
	 */
	private int module;

	public void setModule(int module) {
		this.module = module;
	}

	// 可见view的计算接口
	private ActivityRvViewShowComputeInterface viewShowComputeInterface;

	public void  setViewShowComputeInterface(ActivityRvViewShowComputeInterface i){
		viewShowComputeInterface = i;
	}

	/**
	 * Lets a caller reset or seed the baseline range; setting -1 forces the next pass to count
	 * every fully visible item again.
	 */
	public void  setmOldFirstComPt(int p){
		mOldFirstComPt = p;
	}

	public void  setmOldLastComPt(int p){
		mOldLastComPt = p;
	}

	private class MyHandler extends Handler {

		private MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs on the HandlerThread's looper, not the thread that posted the message.
			if(msg.what==WHAT_TOUCH){
				getVisibleViews(mRecyclerview);
			}
		}
	}

	// 初始化
    public void init(RecyclerView recyclerView) {
		mHandlerThread = new HandlerThread("ItemViewReporterSub");
        mHandlerThread.start();
        mHandler = new MyHandler(mHandlerThread.getLooper());
        mRecyclerview = recyclerView;
    }

    /**
     * After this the looper is gone, so later delayed messages are not delivered.
     */
    public void release() {
        mHandler.getLooper().quit();
        mHandlerThread.quit();
    }

	public interface OutRVScrollListener{
		void onScroll();
	}

	private OutRVScrollListener outRVScrollListener;

	public void setOutRVScrollListener(OutRVScrollListener l){
		outRVScrollListener = l;
	}

    //外部调用，绑定滚动事件用
	public void recordViewShowCount(RecyclerView recyclerView) {
        if(recyclerView == null || recyclerView.getVisibility() != View.VISIBLE){
            return;
        }

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if(outRVScrollListener != null) {
						outRVScrollListener.onScroll();
					}

					onView();
				}
			}
		});
	}

	// 滚动结束会自动执行
	private void onView() {
		mLastestTimeExposure = templateTimeCtrl(mLastestTimeExposure, mIntervalTouch, WHAT_TOUCH);
	}

	/**
	 * If the previous post was under interval ago, its pending message is dropped before a new one
	 * is queued. Example: stops at 0 ms and 400 ms give one pass at 1400 ms, not two. The first
	 * call compares against 0, so on a running device nothing is removed. The returned time
	 * becomes the next lastTime.
	 */
	protected long templateTimeCtrl(long lastTime, long interval, int what) {
		final long now = SystemClock.elapsedRealtime();
		if (now - lastTime < interval) {
			mHandler.removeMessages(what);
		}
		mHandler.sendEmptyMessageDelayed(what, interval);
		return SystemClock.elapsedRealtime();
	}

	// 获取可见item
	public void getVisibleViews(RecyclerView recyclerView) {
        if(recyclerView == null || recyclerView.getVisibility() != View.VISIBLE){
            return;
        }

		try {
			int[] completelyVisibleRange = new int[2];// 完全可见的范围
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				completelyVisibleRange = findRangeLinear((LinearLayoutManager) layoutManager,recyclerView);
			} else if (layoutManager instanceof GridLayoutManager) {
				completelyVisibleRange = findRangeGrid((GridLayoutManager) layoutManager);
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				completelyVisibleRange = findRangeStaggeredGrid((StaggeredGridLayoutManager) layoutManager);
			}

			// 范围无效时不上报
			if (completelyVisibleRange == null || completelyVisibleRange.length < 2 ) {
				return;
			}

			mFirstComPosition = completelyVisibleRange[0];
			mLastComPosition = completelyVisibleRange[1];

            tmpScrollFirstComPos = completelyVisibleRange[0];
            tmpScrollLastComPos = completelyVisibleRange[1];

			// Same range as last pass means no new impressions, and the baseline is left as it is.
			if(mFirstComPosition == mOldFirstComPt && mLastComPosition == mOldLastComPt){
				// 可见范围没发生变化
				return;
			}

			// A first pass, or a range that shares no position with the old one, counts every
			// position in it. Example: old 3..7, new 12..15 records 12 through 15.
			if (mOldLastComPt == -1 || mFirstComPosition > mOldLastComPt || mLastComPosition < mOldFirstComPt) {
				for (int k = completelyVisibleRange[0]; k <= completelyVisibleRange[1]; k++) {
					View item;
					if (layoutManager != null) {
						item = layoutManager.findViewByPosition(k);
						recordViewCount(item);
					}
				}
			} else {
				// 可见范围发生变化

				// 往下滑
				if (mFirstComPosition < mOldFirstComPt) {
					for (int k = mFirstComPosition; k < mOldFirstComPt; k++) {
						View item;
						if (layoutManager != null) {
							item = layoutManager.findViewByPosition(k);
							recordViewCount(item);
						}
					}
				}

				// 往上滑
				if (mLastComPosition > mOldLastComPt) {
					for (int k = mOldLastComPt + 1; k <= mLastComPosition; k++) {
						View item;
						if (layoutManager != null) {
							item = layoutManager.findViewByPosition(k);
							recordViewCount(item);
						}
					}
				}
			}

			// The baseline moves only after a successful pass; an exception leaves the old range
			// in place.
			mOldFirstComPt = completelyVisibleRange[0];
			mOldLastComPt = completelyVisibleRange[1];
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only visible item views that carry a product-id tag are counted. A tag that is not a numeric
	 * String is logged, and the record is still added with product id 0.
	 */
	private void recordViewCount(View itemView){
		if(itemView == null || itemView.getVisibility() != View.VISIBLE){
			return;
		}

		if(itemView.getTag(R.id.tag_product_id) != null){

			int productId = 0;
			try {
				productId = Integer.parseInt((String) itemView.getTag(R.id.tag_product_id));
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}

			SoldedexApplication.getRvViewShows().add(new RvViewShow(productId, this.module));
		}
	}

	private int[] findRangeLinear(LinearLayoutManager layoutManager,RecyclerView recyclerView) {
		return new int[] { layoutManager.findFirstCompletelyVisibleItemPosition(),
				layoutManager.findLastCompletelyVisibleItemPosition() };
	}

	private int[] findRangeGrid(GridLayoutManager layoutManager) {
		return new int[] { layoutManager.findFirstCompletelyVisibleItemPosition(),
				layoutManager.findLastCompletelyVisibleItemPosition() };
	}

	private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager fullyLayoutManager) {
		int[] firstVisibleItemPositions = new int[fullyLayoutManager.getSpanCount()];
		int[] lastVisibleItemPositions = new int[fullyLayoutManager.getSpanCount()];
		fullyLayoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions);
		fullyLayoutManager.findLastCompletelyVisibleItemPositions(lastVisibleItemPositions);
		return findRange(firstVisibleItemPositions, lastVisibleItemPositions);
	}

	/**
	 * Merges per-span ranges by taking the smallest start and the largest end. Example: starts
	 * [4,3] and ends [9,10] give [3,10].
	 */
	private int[] findRange(int[] start, int[] end) {
		int min = start[0];
		int max = end[0];
		for (int i = 1; i < start.length; i++) {
			if (min > start[i]) {
				min = start[i];
			}
		}
		for (int i = 1; i < end.length; i++) {
			if (max < end[i]) {
				max = end[i];
			}
		}
		return new int[] { min, max };
	}

}
