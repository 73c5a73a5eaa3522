/*
 * Item decoration that gives each child the same fixed insets, whatever its position.
 */
package com.soldedex.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical list: verticalSpace below every item, horizontalSpace on both sides.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpace;
    private final int horizontalSpace;

    public SpaceDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the same insets, so the gap between items equals verticalSpace (e.g. 16
        // px), nothing sits above the first item, and each side margin is horizontalSpace.
        outRect.set(horizontalSpace, 0, horizontalSpace, verticalSpace);
    }
}
