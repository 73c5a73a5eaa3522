package com.soldedex.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Single-column manager of the product lists. The lists clear and refill their data while a
 * layout may be pending; the IndexOutOfBoundsException RecyclerView throws for such a stale
 * layout is dropped, and the next notify lays the list out again.
 */
public class XFLayoutManager extends LinearLayoutManager {

    public XFLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
