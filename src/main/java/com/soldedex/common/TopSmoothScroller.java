/*
 * A RecyclerView smooth scroller that lines the target item up with the start edge on both axes
 * and scrolls faster than the base scroller.
 */
package com.soldedex.common;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    private static final float MILLISECONDS_PER_INCH = 10f;

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Time per pixel is 10 ms divided by the screen dpi. At 480 dpi that is about 0.021 ms, so
        // a 1000-pixel scroll takes about 21 ms.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

}
