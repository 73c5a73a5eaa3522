package com.soldedex.postal.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between items.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The type of a grid; any other type spaces a vertical list.
     */
    private static final int TYPE_GRID = 1;

    private final int space;
    private final boolean includeEdge;
    private final int type;

    /**
     * @param space       gap in px
     * @param includeEdge also put the gap around the outer edges
     * @param type        1 for a grid, 0 for a vertical list
     */
    public ItemDecoration(int space, boolean includeEdge, int type) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.type = type;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (type == TYPE_GRID) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
            int column = position % spanCount;
            // Each column gets an equal share of the gaps, so all cells have the same width.
            if (includeEdge) {
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;
                outRect.top = position < spanCount ? space : 0;
                outRect.bottom = space;
            } else {
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
                outRect.top = position >= spanCount ? space : 0;
            }
        } else {
            outRect.top = position > 0 || includeEdge ? space : 0;
            outRect.bottom = includeEdge && position == state.getItemCount() - 1 ? space : 0;
        }
    }
}
