package com.soldedex.adapter;

import android.view.View;

/**
 * Gets the adapter as well, so one listener can serve several adapters.
 */
public interface OnItemClickListener {

    /**
     * item clicked
     * @param adapter adapter
     * @param view itemView
     * @param position clicked item position
     */
    void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
}
