/*
 * Binds a list of PostalEntity posts to ViewPager pages, reusing page views from its own pool
 * instead of inflating one per post. instantiateItem takes a pooled view or inflates one, binds
 * counts, avatar, link area and title, queues the post's video with PreloadManager, and adds the
 * view to the container. destroyItem removes the view, cancels that video's preload task and
 * returns the view to the pool. The externally set index decides which pooled view is taken.
 */
package com.soldedex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.ImageShape;
import com.soldedex.common.ImageUtils;
import com.soldedex.postal.entity.PostalEntity;
import com.soldedex.postal.entity.ProductEntity;
import com.soldedex.postal.helper.PreloadManager;
import com.soldedex.postal.widget.TikTokView;
import com.yumore.logger.XLogger;

import java.util.ArrayList;
import java.util.List;

/**
 *  播放页面适配器
 */
public class TikTokAdapter extends PagerAdapter {

    private static final String TAG = "TikTokAdapter";

    private final List<PostalEntity> postalEntityList;
    /**
     * Holds views released by destroyItem until instantiateItem reuses them; destroyItem is what
     * fills it and instantiateItem is what empties it.
     */
    private final List<View> viewPool = new ArrayList<>();
    /**
     * Set through setIndex and compared with the last list position to choose which pooled view to
     * reuse.
     */
    private int index;
    private int pageLimit;

    public TikTokAdapter(List<PostalEntity> postalList) {
        this.postalEntityList = postalList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return postalEntityList == null ? 0 : postalEntityList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        if (viewPool.size() > 0) {
            if (index == postalEntityList.size() - 1) { //最后一个，需要获取上一个复用视图
                XLogger.d(TAG, "last one: viewPool size = " + viewPool.size() + " index = " + index + " position = " + position);
                // When the index points at the last post, the most recently destroyed view is
                // taken from the end of the pool.
                itemView = viewPool.get(viewPool.size() - 1); // get last item
                viewPool.remove(viewPool.size() - 1);
            } else { //从缓存池中获取一个用于复用item
                XLogger.d(TAG, "next one: viewPool size = " + viewPool.size() + " index = " + index + " position = " + position);
                // Otherwise the view at the lower of position and half the pool size is taken. For
                // example, with four pooled views and position 7 the index is min(7, 2) = 2, and
                // with position 0 it is 0. The pool size does not change between get and remove,
                // so both calls use the same index.
                itemView = viewPool.get(Math.min(position, viewPool.size() / 2)); // get the nearest subscript value of half
                viewPool.remove(Math.min(position, viewPool.size() / 2));
            }
        }
        ViewHolder viewHolder;
        if (itemView == null) {
            // A new view gets its holder stored as the tag, which the reuse branch reads back.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tiktok_recycler_list, container, false);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        PostalEntity entity = postalEntityList.get(position);
        //预加载视频
        PreloadManager.getInstance(context).addPreloadTask(entity.getVideo_url(), position);

        viewHolder.itemTikTokPraiseTv.setText(entity.getUp_count());
        viewHolder.itemTikTokCommentTv.setText(entity.getComment_count());
        ImageUtils.displayImage(context, entity.getThumb_img(), viewHolder.itemTikTokPortraitIv, ImageShape.CIRCLE);
        // With neither a link nor product info, both areas are hidden; with a link, only the link
        // area shows. With only product info, neither layout is touched here, and setupProductInfo
        // is what shows the coupon area.
        if (EmptyUtils.isEmpty(entity.getSoldedex_url()) && EmptyUtils.isEmpty(entity.getProductInfo())) {
            viewHolder.itemTikTokCouponLayout.setVisibility(View.GONE);
            viewHolder.itemTikTokLinkedLayout.setVisibility(View.GONE);
        } else {
            if (!EmptyUtils.isEmpty(entity.getSoldedex_url())) {
                viewHolder.itemTikTokLinkedTv.setText(entity.getSoldedex_url());
                viewHolder.itemTikTokCouponLayout.setVisibility(View.GONE);
                viewHolder.itemTikTokLinkedLayout.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.itemTikTokExtraTv.setText(entity.getArticle_title());
        final ViewHolder finalHolder = viewHolder;
        // The listener is created and registered once per holder, so a reused view gains no extra
        // listener on rebind. It reads the title through the holder, so it checks whatever title
        // is currently bound.
        if (viewHolder.extraLayoutListener == null) {
            viewHolder.extraLayoutListener = () -> {
            // After each layout pass, the title's width in the view's paint and text size is
            // compared with the view's width; the extra icon shows only when the text is wider.
            TextPaint paint = finalHolder.itemTikTokExtraTv.getPaint();
            paint.setTextSize(finalHolder.itemTikTokExtraTv.getTextSize());
            int textWidth = (int) paint.measureText(EmptyUtils.isEmpty(finalHolder.itemTikTokExtraTv.getText())
                    ? "" : finalHolder.itemTikTokExtraTv.getText().toString());
            finalHolder.itemTikTokExtraIv.setVisibility(textWidth > finalHolder.itemTikTokExtraTv.getWidth()
                    ? View.VISIBLE : View.GONE);
            };
            viewHolder.itemTikTokExtraTv.getViewTreeObserver().addOnGlobalLayoutListener(viewHolder.extraLayoutListener);
        }
        viewHolder.itemTikTokExtraTv.setVisibility(EmptyUtils.isEmpty(entity.getArticle_title()) ? View.GONE : View.VISIBLE);
        // An odd is_like value shows the liked icon and an even one the plain icon; for example, 1
        // gives video_like_on and 2 gives video_like.
        viewHolder.itemTikTokPraiseIv.setImageResource(entity.getIs_like() % 2 == 1 ?
                R.mipmap.video_like_on : R.mipmap.video_like);

        viewHolder.position = position;
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // The post is looked up by position, so the list must still hold that position when the
        // page is destroyed.
        PostalEntity entity = postalEntityList.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(entity.getVideo_url());
        viewPool.add(itemView);
        XLogger.d(TAG, "destroyItem(), viewPool size = " + viewPool.size());
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager destroy and recreate every page on
        // notifyDataSetChanged, which sends all current views back through the pool.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    /**
     * Caches the child views of item_tiktok_recycler_list. Most are looked up inside tikTokView,
     * while playerContainer is found from the item root.
     */
    public static class ViewHolder {
        public TikTokView tikTokView;
        public ImageView itemTikTokPlayerIv;
        public LinearLayout itemTikTokOptionLayout;
        public ImageView itemTikTokPortraitIv;
        public ImageView ivIsVip;
        public LinearLayout itemTikTokPraiseLayout;
        public ImageView itemTikTokPraiseIv;
        public TextView itemTikTokPraiseTv;
        public LinearLayout itemTikTokCommentLayout;
        public TextView itemTikTokCommentTv;
        public ImageView itemTikTokShareIv;
        public LinearLayout itemTikTokProductLayout;
        public LinearLayout itemTikTokCouponLayout;
        public LinearLayout itemTikTokLinkedLayout;
        public ImageView itemTikTokCoverIv;
        public TextView itemTikTokDescribeTv;
        public TextView itemTikTokPriceTv;
        public TextView itemTikTokAmountTv;
        public TextView itemTikTokDealTv;
        public TextView itemTikTokLinkedTv;
        public TextView itemTikTokOpenTv;
        public TextView itemTikTokExtraTv;
        public ImageView itemTikTokExtraIv;
        public FrameLayout playerContainer;
        public int position;
        ViewTreeObserver.OnGlobalLayoutListener extraLayoutListener;

        ViewHolder(View itemView) {
            tikTokView = itemView.findViewById(R.id.item_tikTok_view);
            itemTikTokPlayerIv = tikTokView.findViewById(R.id.item_tikTok_player_iv);
            itemTikTokOptionLayout = tikTokView.findViewById(R.id.item_tikTok_option_layout);
            itemTikTokPortraitIv = tikTokView.findViewById(R.id.item_tikTok_portrait_iv);
            ivIsVip = tikTokView.findViewById(R.id.iv_is_vip);
            itemTikTokPraiseLayout = tikTokView.findViewById(R.id.item_tikTok_praise_layout);
            itemTikTokPraiseIv = tikTokView.findViewById(R.id.item_tikTok_praise_iv);
            itemTikTokPraiseTv = tikTokView.findViewById(R.id.item_tikTok_praise_tv);
            itemTikTokCommentLayout = tikTokView.findViewById(R.id.item_tikTok_comment_layout);
            itemTikTokCommentTv = tikTokView.findViewById(R.id.item_tikTok_comment_tv);
            itemTikTokShareIv = tikTokView.findViewById(R.id.item_tikTok_share_iv);
            itemTikTokProductLayout = tikTokView.findViewById(R.id.item_tikTok_product_layout);
            itemTikTokCouponLayout = tikTokView.findViewById(R.id.item_tikTok_coupon_layout);
            itemTikTokLinkedLayout = tikTokView.findViewById(R.id.item_tikTok_linked_layout);
            itemTikTokCoverIv = tikTokView.findViewById(R.id.item_tikTok_cover_iv);
            itemTikTokDescribeTv = tikTokView.findViewById(R.id.item_tikTok_describe_tv);
            itemTikTokPriceTv = tikTokView.findViewById(R.id.item_tikTok_price_tv);
            itemTikTokAmountTv = tikTokView.findViewById(R.id.item_tikTok_amount_tv);
            itemTikTokDealTv = tikTokView.findViewById(R.id.item_tikTok_deal_tv);
            itemTikTokLinkedTv = tikTokView.findViewById(R.id.item_tikTok_linked_tv);
            itemTikTokOpenTv = tikTokView.findViewById(R.id.item_tikTok_open_tv);
            itemTikTokExtraTv = tikTokView.findViewById(R.id.item_tikTok_extra_tv);
            itemTikTokExtraIv = tikTokView.findViewById(R.id.item_tikTok_extra_iv);
            playerContainer = itemView.findViewById(R.id.item_tikTok_container);
            itemView.setTag(this);
        }

        public void setupProductInfo(ProductEntity productEntity, Context context) {
            // Does nothing for empty product info, leaving the coupon and link areas as they were.
            if (EmptyUtils.isEmpty(productEntity)) return;
            ImageUtils.displayImage(context, productEntity.getImage_large(),
                    this.itemTikTokCoverIv, ImageShape.ROUNDED);
            this.itemTikTokDescribeTv.setText(productEntity.getArt_name());
            // Shows the currency text followed by the amount to two decimals; for example, "$" and
            // 12.5 give "$12.50", with the default locale's decimal separator.
            this.itemTikTokPriceTv.setText(String.format("%s%.2f",
                    productEntity.getCurrency_show(), productEntity.getFinal_price()));
            this.itemTikTokAmountTv.setText(String.format("%s%.2f",
                    productEntity.getCurrency_show(), productEntity.getPrice()));
            // OR-ing in the strike-through flag keeps the paint's existing flags and marks the
            // original price as crossed out.
            this.itemTikTokAmountTv.getPaint().setFlags(this.itemTikTokAmountTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Each price is hidden when it is not positive, so a zero final price leaves only the
            // struck-through original price.
            this.itemTikTokPriceTv.setVisibility(productEntity.getFinal_price() > 0.00 ? View.VISIBLE : View.GONE);
            this.itemTikTokAmountTv.setVisibility(productEntity.getPrice() > 0.00 ? View.VISIBLE : View.GONE);
            this.itemTikTokCouponLayout.setVisibility(View.VISIBLE);
            this.itemTikTokLinkedLayout.setVisibility(View.GONE);
        }

    }
}
