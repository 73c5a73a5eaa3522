/*
 * Drives the load-more footer row of a list. setState switches between a loading spinner with its
 * text, an end-of-list group and a tap-to-retry text, and setTapListener wires the retry action to
 * that text. The recommendation, hint, arrow and divider views are only looked up here and are
 * left public for the caller to set up.
 */
package com.soldedex.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;

public class HolderFooter extends RecyclerView.ViewHolder {


    public final TextView tvTap;
    public ProgressBar pbLoading;
    LinearLayout llEnd;

    /**
     * Gives outside code access to the package-private end group.
     */
    public LinearLayout getLlEnd() {
        return llEnd;
    }

    public TextView tvLoading;
    public TextView tv_recommend;
    public RecyclerView recycler_view_recommend;
    public LinearLayout ll_recommend_end;
    public TextView tv_end_hint;
    public ImageView iv_arrow_down;
    public View view_line_right;
    public View view_line_left;

    public HolderFooter(View view) {
        super(view);
        pbLoading = view.findViewById(R.id.pb_loading);
        tvTap = view.findViewById(R.id.tv_tap);
        llEnd = view.findViewById(R.id.ll_end);
        tvLoading = view.findViewById(R.id.tv_loading);

        tv_recommend = view.findViewById(R.id.tv_recommend);
        recycler_view_recommend = view.findViewById(R.id.recycler_view_recommend);
        ll_recommend_end = view.findViewById(R.id.ll_recommend_end);
        tv_end_hint = view.findViewById(R.id.tv_end_hint);
        iv_arrow_down = view.findViewById(R.id.iv_arrow_down);

        view_line_right = view.findViewById(R.id.view_line_right);
        view_line_left = view.findViewById(R.id.view_line_left);
    }

    /**
     * 0 无更多；1 loading；2 加载失败、点击重试
     */
    public void setState(int state) {

        if (state == 0) {
            // 没有更多了
            pbLoading.setVisibility(View.GONE);
            tvLoading.setVisibility(View.GONE);
            llEnd.setVisibility(View.VISIBLE);
            tvTap.setVisibility(View.GONE);
        } else if (state == 1) {
            // loading
            pbLoading.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            llEnd.setVisibility(View.GONE);
            tvTap.setVisibility(View.GONE);
        } else if (state == 2) {
            // loading error，点击重试
            pbLoading.setVisibility(View.GONE);
            tvLoading.setVisibility(View.GONE);
            llEnd.setVisibility(View.GONE);
            tvTap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null listener keeps whatever listener the retry text already has.
     */
    public void setTapListener(View.OnClickListener clickListener) {
        if (clickListener != null) {
            tvTap.setOnClickListener(clickListener);
        }
    }
}
