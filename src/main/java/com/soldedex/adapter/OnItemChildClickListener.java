/*
 * Callback taking adapter, clicked view and position, returning a boolean.
 */
package com.soldedex.adapter;

import android.view.View;

public interface OnItemChildClickListener {
    boolean onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
}
