/*
 * Drives a three-page onboarding pager. Every page inflates the same item layout, which holds the
 * views for all three pages, and bindData shows only the set for the bound position. When a holder
 * is created, its constructor pushes the second and third content images below the status bar.
 * Tapping the next arrow on page 0 or 1 moves the shared ViewPager2 forward, and the enter button
 * on page 2 starts NavigateActivity and finishes the hosting GuideActivity.
 */
package com.soldedex.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.soldedex.GuideActivity;
import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.OtherUtils;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.MyViewHolder> {

    private final GuideActivity mContext;
    private final ViewPager2 mViewPager2;
    private final int mStatusBarHeight;//状态栏高度
    /**
     * Holds 30 dp converted to pixels for this context's display density; it is added to the
     * status bar height to give the top margin of the later pages' content images.
     */
    private final int value_20dp_to_px;

    public GuideAdapter(GuideActivity context, int statusBarHeight, ViewPager2 viewPager2) {
        this.mContext = context;
        this.mStatusBarHeight = statusBarHeight;
        this.value_20dp_to_px = OtherUtils.dpToPx(mContext, 30);
        this.mViewPager2 = viewPager2;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_splash_guide, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuideAdapter.MyViewHolder holder, int position) {
        holder.bindData(position, holder);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three pages, and bindData has a case for each of positions 0 to 2;
        // any other position would leave the views as they were last bound.
        return 3;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView iv_qd1_content;
        private final ImageView iv_qd2_content;
        private final ImageView iv_qd3_content;
        private final ImageView iv_qd1_next;
        private final ImageView iv_qd2_next;
        private final LinearLayout ll_qd3_enter;

        public MyViewHolder(View view) {
            super(view);
            this.itemView = view;
            iv_qd1_content = itemView.findViewById(R.id.iv_qd1_content);
            iv_qd2_content = itemView.findViewById(R.id.iv_qd2_content);
            iv_qd3_content = itemView.findViewById(R.id.iv_qd3_content);
            iv_qd1_next = itemView.findViewById(R.id.iv_qd1_next);
            iv_qd2_next = itemView.findViewById(R.id.iv_qd2_next);
            ll_qd3_enter = itemView.findViewById(R.id.ll_qd3_enter);
            // Only the second and third content images are offset; the first keeps the margin from
            // its layout.
            setMarginTop(iv_qd2_content);
            setMarginTop(iv_qd3_content);
            iv_qd1_next.setOnClickListener(view1 -> {
                // A null pager makes the arrow do nothing instead of throwing.
                if (null != mViewPager2) {
                    mViewPager2.setCurrentItem(1);
                }
            });
            iv_qd2_next.setOnClickListener(view1 -> {
                if (null != mViewPager2) {
                    mViewPager2.setCurrentItem(2);
                }
            });
            ll_qd3_enter.setOnClickListener(view1 -> {
                // Calling finish() after starting NavigateActivity removes the guide from the back
                // stack, so Back does not return to it.
                mContext.startActivity(new Intent(mContext, NavigateActivity.class));
                mContext.finish();
            });
        }

        //设置margin top
        private void setMarginTop(ImageView imageView) {
            // The cast requires the image's parent in item_splash_guide to be a RelativeLayout, or
            // it throws ClassCastException. Example: a 24 px status bar plus 30 dp at density 3
            // (90 px) gives a topMargin of 114 px. With a height of 0 or less, the inflated margin
            // is kept unchanged.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if (mStatusBarHeight > 0) {
                llp.topMargin = mStatusBarHeight + value_20dp_to_px;
            }
            // Reassigning the params makes the view request a new layout with the changed margin.
            imageView.setLayoutParams(llp);
        }

        private void bindData(int position, GuideAdapter.MyViewHolder holder) {
            // Every case sets all six views because holders are recycled across positions; a view
            // left untouched would keep the previous page's visibility.
            switch (position) {
                case 0:
                    holder.itemView.setBackgroundResource(R.mipmap.qd1_bg);
                    holder.iv_qd1_content.setVisibility(View.VISIBLE);
                    holder.iv_qd1_next.setVisibility(View.VISIBLE);
                    holder.iv_qd2_content.setVisibility(View.GONE);
                    holder.iv_qd2_next.setVisibility(View.GONE);
                    holder.iv_qd3_content.setVisibility(View.GONE);
                    holder.ll_qd3_enter.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.itemView.setBackgroundResource(R.mipmap.qd2_bg);
                    holder.iv_qd1_content.setVisibility(View.GONE);
                    holder.iv_qd1_next.setVisibility(View.GONE);
                    holder.iv_qd2_content.setVisibility(View.VISIBLE);
                    holder.iv_qd2_next.setVisibility(View.VISIBLE);
                    holder.iv_qd3_content.setVisibility(View.GONE);
                    holder.ll_qd3_enter.setVisibility(View.GONE);
                    break;
                case 2:
                    // The last page reuses the second page's background image.
                    holder.itemView.setBackgroundResource(R.mipmap.qd2_bg);
                    holder.iv_qd1_content.setVisibility(View.GONE);
                    holder.iv_qd1_next.setVisibility(View.GONE);
                    holder.iv_qd2_content.setVisibility(View.GONE);
                    holder.iv_qd2_next.setVisibility(View.GONE);
                    holder.iv_qd3_content.setVisibility(View.VISIBLE);
                    holder.ll_qd3_enter.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
