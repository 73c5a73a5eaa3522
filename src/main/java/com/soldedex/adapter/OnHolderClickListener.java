/*
 * Callback interface receiving the clicked View through its single method.
 */
package com.soldedex.adapter;

import android.view.View;

public interface OnHolderClickListener {

    void onHolderClick(View view);
}
