/*
 * Turns a RecyclerView row swipe into a horizontal scroll of the row's own view, revealing up to
 * mDefaultScrollX pixels behind it, instead of letting ItemTouchHelper remove the row. onChildDraw
 * converts the drag offset into scrollTo calls, remembering the scroll when a drag starts and when
 * the settle animation starts. clearView clamps the final position, and very large threshold
 * values keep any swipe from completing. The state fields are shared by every row this callback
 * serves.
 */
package com.soldedex.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.OtherUtils;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final int mDefaultScrollX;
    private int mCurrentScrollX;
    private boolean mFirstInactive;
    private int mCurrentScrollXWhenInactive;
    private float mInitXWhenInactive;

    public MyItemTouchHelperCallback(Context context, int defaultScrollXInDp) {
        // The reveal width is given in dp and stored in pixels.
        mDefaultScrollX = OtherUtils.dpToPx(context, defaultScrollXInDp);
    }

    /**
     * Only horizontal swipes are enabled; drag flags of 0 turn off reordering, and onMove and
     * onSwiped do nothing.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        // not support
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // not support
    }

    /**
     * 左滑或右滑完成后，调用此方法
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // After the gesture the scroll is clamped to 0 through mDefaultScrollX, e.g. with an 80 px
        // reveal a row left at 95 snaps to 80 and one at -10 to 0.
        if (viewHolder.itemView.getScrollX() > mDefaultScrollX) {
            viewHolder.itemView.scrollTo(mDefaultScrollX, 0);
        } else if (viewHolder.itemView.getScrollX() < 0) {
            viewHolder.itemView.scrollTo(0, 0);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        LinearLayout vg_item = viewHolder.itemView.findViewById(R.id.vg_item);
        // 如果dX为0， 表示用户从左滑或右滑完全停止了
        if (dX == 0) {
            // Saving the scroll here lets the next drag continue from where the row was left, and
            // flags the next inactive frame as the start of a settle.
            mCurrentScrollX = viewHolder.itemView.getScrollX();
            mFirstInactive = true;
            if (vg_item != null)
                vg_item.setBackgroundResource(R.drawable.bg_item_for_del);
        }
        if (isCurrentlyActive) { // 活动状态
            // dX is negative for a left swipe, so it is negated: a row already at 40 px dragged 30
            // px left scrolls to 70.
            int scrollOffset = mCurrentScrollX + (int) (-dX);
            viewHolder.itemView.scrollTo(scrollOffset, 0);
        } else { // 非活动状态
            // On the first frame after release, the current scroll and dX are stored as the
            // starting point of the settle animation.
            if (mFirstInactive) {
                mFirstInactive = false;
                mCurrentScrollXWhenInactive = viewHolder.itemView.getScrollX();
                mInitXWhenInactive = dX;
            }
            // A row past the reveal width settles no lower than that width. A shorter scroll
            // shrinks in proportion to dX, e.g. starting at 30 px with dX -30, it is 15 px when dX
            // reaches -15 and 0 when dX reaches 0.
            if (viewHolder.itemView.getScrollX() >= mDefaultScrollX) {
                viewHolder.itemView.scrollTo(Math.max(mCurrentScrollX + (int) (-dX), mDefaultScrollX), 0);
            } else {
                viewHolder.itemView.scrollTo((int) (mCurrentScrollXWhenInactive * dX / mInitXWhenInactive), 0);
                if (vg_item != null)
                    vg_item.setBackgroundResource(R.drawable.shadow_bg);
            }
        }
    }

    /**
     * 返回极大值，使item永远不会被判定为滑走
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return 2.1474836E9F;
    }

    /**
     * 返回极大值，使滑动速度永远达不到滑走的要求
     */
    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return 2.1474836E9F;
    }
}
