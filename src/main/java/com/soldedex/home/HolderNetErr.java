/*
 * Holds the network-error row: setupText overwrites the two text lines only for non-empty
 * arguments, and the action button starts hidden until setupListener gets a title or listener.
 */
package com.soldedex.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public class HolderNetErr extends RecyclerView.ViewHolder {

    TextView tv1;
    TextView tv2;
    BorderTitleView btv;

    public HolderNetErr(View view) {
        super(view);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        btv = view.findViewById(R.id.btv);
        btv.setVisibility(View.GONE);
    }

    public void setupText(String s1, String s2) {
        if (s1 != null && s1.length() != 0) {
            tv1.setText(s1);
        }
        if (s2 != null && s2.length() != 0) {
            tv2.setText(s2);
        }
    }

    /**
     * Nothing here hides the button again, so a reused holder keeps it visible.
     */
    public void setupListener(String title, View.OnClickListener clickListener) {
        if (title != null && title.length() != 0) {
            btv.setTitleText(title);
            btv.setVisibility(View.VISIBLE);
        }
        if (clickListener != null) {
            btv.setOnClickListener(clickListener);
            btv.setVisibility(View.VISIBLE);
        }
    }
}
