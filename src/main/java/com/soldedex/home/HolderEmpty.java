/*
 * Holds the views of an empty-list row: two text lines, an image, an action button hidden until a
 * title or listener is given, and a recommendation section whose public views the caller fills.
 */
package com.soldedex.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.common.BorderTitleView;

public class HolderEmpty extends RecyclerView.ViewHolder {

    TextView tv1;
    TextView tv2;
    public ImageView ivNull;
    BorderTitleView btv;
    public TextView tv_recommend;
    public RecyclerView recycler_view_recommend;
    public LinearLayout ll_recommend_end;

    public HolderEmpty(View view) {
        super(view);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        ivNull = view.findViewById(R.id.iv_null);
        btv = view.findViewById(R.id.btv);
        btv.setVisibility(View.GONE);


        tv_recommend = view.findViewById(R.id.tv_recommend);
        recycler_view_recommend = view.findViewById(R.id.recycler_view_recommend);
        ll_recommend_end = view.findViewById(R.id.ll_recommend_end);
    }

    /**
     * A null or empty argument keeps the text already in the view, so a caller can change one line
     * only.
     */
    public void setupText(String s1, String s2) {
        if (s1 != null && s1.length() != 0) {
            tv1.setText(s1);
        }
        if (s2 != null && s2.length() != 0) {
            tv2.setText(s2);
        }
    }

    /**
     * Either a non-empty title or a non-null listener shows the button, and this method never
     * hides it again.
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
