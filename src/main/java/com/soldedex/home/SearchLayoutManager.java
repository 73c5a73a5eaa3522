package com.soldedex.home;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list of search suggestions. SearchActivity refills or clears its suggestion list before
 * the adapter is told, so a layout pass can meet positions that no longer exist; that pass is
 * dropped and the next notifyDataSetChanged lays the list out again.
 */
public class SearchLayoutManager extends LinearLayoutManager {

    private static final String TAG = "SearchLayoutManager";

    public SearchLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
