/*
 * Drives a three-page onboarding pager: onCreateViewHolder inflates one shared item layout, and
 * bindData shows only the image and button of the bound position while hiding the other pages'
 * views. Each holder wires its buttons once, at creation. The first two buttons move the
 * ViewPager2 given to the constructor forward, and the third starts NavigateActivity and finishes
 * the hosting SplashGuideActivity. The status bar height and a dp-converted offset, both fixed at
 * construction, push the content images of pages two and three below the status bar.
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

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.SplashGuideActivity;
import com.soldedex.common.OtherUtils;

public class SplashGuideVPAdapter extends RecyclerView.Adapter<SplashGuideVPAdapter.MyViewHolder> {

    private SplashGuideActivity mContext;
    /**
     * Holds the result of OtherUtils.dpToPx for 30, which is added to the status bar height when
     * top margins are set.
     */
    private final int value_20dp_to_px;
    private final int mStatusBarHeight;

    public SplashGuideVPAdapter(SplashGuideActivity context, int statusBarHeight, ViewPager2 viewPager2) {
        this.mContext = context;
        this.mStatusBarHeight = statusBarHeight;
        value_20dp_to_px = OtherUtils.dpToPx(mContext, 30);
        mViewPager2 = viewPager2;
    }

    @Override
    public SplashGuideVPAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same layout, which contains all three pages' views; attachToRoot
        // is false because the RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_splash_guide, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SplashGuideVPAdapter.MyViewHolder holder, int position) {
        holder.bindData(position, holder);
    }

    @Override
    public int getItemCount() {
        // The page count is fixed, and bindData only handles positions 0 to 2, so raising this
        // count needs a matching case there.
        return 3;
    }

    /**
     * May be null, so each next-button click checks it before changing the page.
     */
    private ViewPager2 mViewPager2;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView iv_qd1_content;
        private ImageView iv_qd2_next;
        private ImageView iv_qd1_next;
        private ImageView iv_qd2_content;

        private ImageView iv_qd3_content;
        private LinearLayout ll_qd3_enter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_qd1_content = itemView.findViewById(R.id.iv_qd1_content);
            iv_qd2_content = itemView.findViewById(R.id.iv_qd2_content);
            
            iv_qd3_content = itemView.findViewById(R.id.iv_qd3_content);

            iv_qd1_next = itemView.findViewById(R.id.iv_qd1_next);
            iv_qd2_next = itemView.findViewById(R.id.iv_qd2_next);
            
            ll_qd3_enter = itemView.findViewById(R.id.ll_qd3_enter);

            // Only the second and third pages' content images are shifted; the first page's
            // content image keeps the margin from the layout.
            setMarginTop(iv_qd2_content);
            setMarginTop(iv_qd3_content);
          
            iv_qd1_next.setOnClickListener(v -> {
                if (mViewPager2 != null) {
                    mViewPager2.setCurrentItem(1);
                }
            });
            iv_qd2_next.setOnClickListener(v -> {
                if (mViewPager2 != null) {
                    mViewPager2.setCurrentItem(2);
                }
            });
  
            // Finishing the splash activity after starting NavigateActivity keeps the back button
            // from returning to the guide.
            ll_qd3_enter.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, NavigateActivity.class));
                mContext.finish();
            });
        }

        private void setMarginTop(ImageView imageView) {
            // The cast requires these images to sit directly inside a RelativeLayout in
            // item_splash_guide; otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // With no known status bar height, the layout's own margin is kept. Otherwise, for
            // example, a 72 px status bar and a 90 px offset give a top margin of 162 px.
            if (mStatusBarHeight > 0) {
                layoutParams.topMargin = mStatusBarHeight + value_20dp_to_px;
            }
            imageView.setLayoutParams(layoutParams);
        }

        private void bindData(int position, MyViewHolder holder) {
            // A recycled holder may already have shown any page, so each case sets all six views
            // explicitly; leaving one out would let a previous page's image or button show
            // through.
            switch (position) {
                case 0://第一页
                    holder.itemView.setBackgroundResource(R.mipmap.qd1_bg);
                    holder.iv_qd1_content.setVisibility(View.VISIBLE);
                    holder.iv_qd1_next.setVisibility(View.VISIBLE);

                    holder.iv_qd2_content.setVisibility(View.GONE);
                    holder.iv_qd2_next.setVisibility(View.GONE);

                    holder.iv_qd3_content.setVisibility(View.GONE);
                    holder.ll_qd3_enter.setVisibility(View.GONE);
                    break;
                case 1://第二页
                    holder.itemView.setBackgroundResource(R.mipmap.qd2_bg);
                    holder.iv_qd2_content.setVisibility(View.VISIBLE);
                    holder.iv_qd2_next.setVisibility(View.VISIBLE);

                    holder.iv_qd1_content.setVisibility(View.GONE);
                    holder.iv_qd1_next.setVisibility(View.GONE);

                    holder.iv_qd3_content.setVisibility(View.GONE);
                    holder.ll_qd3_enter.setVisibility(View.GONE);

                    break;
                case 2://第三页
                    holder.itemView.setBackgroundResource(R.mipmap.qd2_bg);

                    holder.iv_qd3_content.setVisibility(View.VISIBLE);
                    holder.ll_qd3_enter.setVisibility(View.VISIBLE);

                    holder.iv_qd2_content.setVisibility(View.GONE);
                    holder.iv_qd2_next.setVisibility(View.GONE);
                    holder.iv_qd1_content.setVisibility(View.GONE);
                    holder.iv_qd1_next.setVisibility(View.GONE);

                    break;
            }

        }
    }
}
