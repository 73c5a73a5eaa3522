/*
 * Binds each PostalEntity into a card of a two-column grid: bindDataToView sizes the card and its
 * background from the screen width, picks margins by column, then fills the image, status overlay,
 * author, counters, duration, publish time and featured mark. The classify field, set through
 * setClassify, switches between a mode that shows draft and removed states plus a "more" button,
 * and a plain mode that only adds a play icon for videos. dealUsername shortens the author name,
 * and getDuration turns the duration text into seconds, which decides whether the duration label
 * is shown.
 */
package com.soldedex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.ImageShape;
import com.soldedex.common.ImageUtils;
import com.soldedex.common.ScreenUtils;
import com.soldedex.postal.entity.PostalEntity;
import com.yumore.logger.XLogger;

import java.util.List;

public class PostalAdapter extends BaseRecyclerAdapter<PostalEntity> {

    /**
     * Number of grid columns; the width formulas and the column test in bindDataToView are all
     * derived from it.
     */
    private static final int ITEM_COUNT = 2;

    /**
     * Display mode read on every bind: 1 enables the status overlays and the "more" button, and
     * any other value, including the default 0, uses the plain video mode. Changing it does not
     * rebind items already on screen.
     */
    private int classify;

    public PostalAdapter(int layoutResId, List<PostalEntity> data) {
        super(layoutResId, data);
    }

    private static final String TAG = "PostalAdapter";

    public void setClassify(int classify) {
        this.classify = classify;
    }

    @Override
    public void bindDataToView(BaseViewHolder helper, PostalEntity item) {

        // When EmptyUtils reports the item empty, nothing is bound and the recycled view keeps its
        // previous content.
        if (EmptyUtils.isEmpty(item)) return;

        int dp5 = (int) (getContext().getResources().getDimension(R.dimen.common_padding_minimum));

        // The item view must be laid out by a GridLayoutManager, otherwise this cast throws;
        // margins are cleared first and set again below by column.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) helper.getItemView().getLayoutParams();
        ViewGroup.LayoutParams layoutParams = helper.getItemView().getLayoutParams();
        if (layoutParams != null) {
            lp.setMargins(0, 0, 0, 0);
            helper.getItemView().setLayoutParams(lp);
        }

        FrameLayout.LayoutParams rlLP = (FrameLayout.LayoutParams) helper.getView(R.id.item_postal_background_rl).getLayoutParams();
        // Both sizes take three gaps (two edges plus the middle) off the screen width: with a 1080
        // px screen and a 10 px gap, width is 1050 / 2 = 525 and height is 1050 * 2 / 3 = 700.
        rlLP.width = (ScreenUtils.getWidthPixel(getContext()) - dp5 * (ITEM_COUNT + 1)) / ITEM_COUNT;
        rlLP.height = (ScreenUtils.getWidthPixel(getContext()) - dp5 * (ITEM_COUNT + 1)) * 2 / 3;
        helper.getView(R.id.item_postal_background_rl).setLayoutParams(rlLP);


        // The right-hand side is 2 - 2 / 2 = 1, so after skipping header rows odd positions get no
        // right margin, while even positions get a margin on both sides.
        if (((helper.getAdapterPosition() - getHeaderCount()) % ITEM_COUNT) == ITEM_COUNT - ITEM_COUNT / ITEM_COUNT) {
            lp.setMargins(dp5, 0, 0, dp5);
        } else {
            lp.setMargins(dp5, 0, dp5, dp5);
        }

        lp.width = (ScreenUtils.getWidthPixel(getContext()) - dp5 * (ITEM_COUNT + 1)) / ITEM_COUNT;
        helper.getItemView().setLayoutParams(lp);


        ImageView backgroundIv = helper.getView(R.id.item_postal_background_iv);
        ImageUtils.displayImage(getContext(), item.getImage_big(), backgroundIv, R.mipmap.detail_product_loading, ImageShape.ROUNDED);

        // Recycled holders may carry another item's overlay, so every branch sets the status text,
        // the icon and the overlay background again.
        if (classify == 1) {
            // Status 0 shows the draft notice and status 20 the removal notice, each over a
            // half-black background; other statuses fall through to the same video handling as the
            // plain mode.
            if (item.getStatus() == 0) {
                helper.setText(R.id.item_postal_status_tv, "Please edit the draft on web site");
                helper.setImageResource(R.id.item_postal_player_iv, R.mipmap.my_post_draft);
                helper.setVisibility(R.id.item_postal_status_tv, View.VISIBLE);
                helper.setVisibility(R.id.item_postal_player_iv, View.VISIBLE);
                helper.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.black50));
            } else if (item.getStatus() == 20) {
                helper.setText(R.id.item_postal_status_tv, "Removed for violating Platform Rules");
                helper.setImageResource(R.id.item_postal_player_iv, R.mipmap.my_post_violating);
                helper.setVisibility(R.id.item_postal_status_tv, View.VISIBLE);
                helper.setVisibility(R.id.item_postal_player_iv, View.VISIBLE);
                helper.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.black50));
            } else {
                helper.setVisibility(R.id.item_postal_status_tv, View.GONE);
                if (!EmptyUtils.isEmpty(item.getVideo_url())) {
                    helper.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    helper.setImageResource(R.id.item_postal_player_iv, R.drawable.icon_player_play);
                    helper.setVisibility(R.id.item_postal_player_iv, View.VISIBLE);
                } else {
                    helper.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    helper.setVisibility(R.id.item_postal_player_iv, View.GONE);
                }
            }
        } else {
            helper.setVisibility(R.id.item_postal_status_tv, View.GONE);
            if (!EmptyUtils.isEmpty(item.getVideo_url())) {
                helper.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                helper.setImageResource(R.id.item_postal_player_iv, R.drawable.icon_player_play);
                helper.setVisibility(R.id.item_postal_player_iv, View.VISIBLE);
            } else {
                helper.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                helper.setVisibility(R.id.item_postal_player_iv, View.GONE);
            }
        }

        helper.setText(R.id.item_postal_username_tv, dealUsername(item.getReviewer_name()));
        helper.setText(R.id.item_postal_title_tv, item.getArticle_title());

        ImageView iv = helper.getView(R.id.item_postal_portrait_iv);
        ImageUtils.displayImage(getContext(), item.getThumb_img(), iv, ImageShape.CIRCLE);
        helper.setText(R.id.item_postal_reader_tv, item.getRead_count());
        helper.setText(R.id.item_postal_praise_tv, item.getUp_count());

        helper.setText(R.id.item_postal_duration_tv, item.getVideo_seconds());
        // The duration label shows only for items with a video URL whose duration parses to more
        // than zero seconds.
        helper.setVisibility(R.id.item_postal_duration_tv, EmptyUtils.isEmpty(item.getVideo_url()) ? View.GONE : getDuration(item.getVideo_seconds()) > 0 ? View.VISIBLE : View.GONE);

        helper.setText(R.id.item_postal_datetime_tv, item.getPublish_time());
        // The "more" button is visible only in mode 1, but its click is registered in both modes.
        helper.setVisibility(R.id.item_postal_more_layout, classify == 1 ? View.VISIBLE : View.GONE);
        helper.addClickListener(R.id.item_postal_more_layout);

        ImageView featuredIv = helper.getView(R.id.item_postal_featured_iv);
        featuredIv.setVisibility(item.getIs_featured() != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Names up to 8 characters pass unchanged; longer ones keep their first 8 and get "..."
     * appended, so "abcdefghij" becomes "abcdefgh...", and null becomes an empty string.
     */
    private String dealUsername(String username) {
        String resultUsername = "";
        if (username == null) return resultUsername;
        if (username.length() <= 8) return username;
        resultUsername = username.substring(0, 8) + "...";
        return resultUsername;
    }

    /**
     * Every part before the last colon is multiplied by 60 and the last part is added as seconds,
     * so "1:30" gives 60 + 30 = 90; text without a colon is read as seconds. Empty text yields 0,
     * and any part that is not a whole number makes Long.parseLong throw NumberFormatException.
     */
    private long getDuration(String duration) {
        if (EmptyUtils.isEmpty(duration)) return 0;
        long second = 0;
        if (duration.contains(":")) {
            String[] spS = duration.split(":");
            for (int i = 0, len = spS.length; i < len; i++) {
                if (spS.length - 1 == i) second += Long.parseLong(spS[i]);
                else second += Long.parseLong(spS[i]) * 60;
            }
        } else {
            second = Long.parseLong(duration);
        }
        XLogger.d(TAG, duration + " to long is " + second);
        return second;
    }
}
