/*
 * Binds article maps into cards for a two-column grid. Each card is sized to half the screen
 * width, and its margins alternate by column. The adapter loads the cover and avatar, then sets an
 * overlay for post status or a play icon depending on classify and the item's fields. When
 * classify is 1, the draft (status 0) and removed (status 20) states and the more button are
 * shown. The duration label appears only for items with a video URL and a positive parsed
 * duration.
 */
package com.soldedex.pick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.adapter.BaseRecyclerAdapter;
import com.soldedex.adapter.BaseViewHolder;
import com.soldedex.common.ImageShape;
import com.soldedex.common.ImageUtils;
import com.soldedex.common.ScreenUtils;
import com.yumore.logger.XLogger;

import java.util.List;
import java.util.Map;

/**
 * Description : V Show Adapter
 */
public class VShowAdapter extends BaseRecyclerAdapter<Map<String, Object>> {
    private static final String TAG = "VShowAdapter";

    /**
     * Number of grid columns; used to tell which column an item falls in.
     */
    private static final int ITEM_COUNT = 2;

    // 分类
    private int classify;
    public VShowAdapter(int layoutResId, List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    @Override
    public void bindDataToView(BaseViewHolder holder, Map<String, Object> data) {
        if (EmptyUtils.isEmpty(data)) {
            return;
        }

        int padding = (int) getContext().getResources().getDimension(R.dimen.common_padding_minimum);
        GridLayoutManager.LayoutParams relativeLayoutParams = (GridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams();
        ViewGroup.LayoutParams rootLayoutParams = holder.getItemView().getLayoutParams();
        if (rootLayoutParams != null) {
            // Margins are cleared before being reapplied below, because recycled item views keep
            // their old layout params.
            relativeLayoutParams.setMargins(0, 0, 0, 0);
            holder.getItemView().setLayoutParams(relativeLayoutParams);
        }

        // item背景
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.item_postal_background_rl).getLayoutParams();
        // Three paddings are removed from the screen width (left edge, middle gap, right edge) and
        // the rest is split over two columns. Example: 1080 px with 8 px padding gives (1080 - 24)
        // / 2 = 528 wide and 1056 * 2 / 3 = 704 high.
        frameLayoutParams.width = (ScreenUtils.getWidthPixel(getContext()) - 3 * padding) / 2;
        frameLayoutParams.height = (ScreenUtils.getWidthPixel(getContext()) - 3 * padding) * 2 / 3;
        holder.getView(R.id.item_postal_background_rl).setLayoutParams(frameLayoutParams);

        // The index is taken after the headers; an odd index is the second column, which gets no
        // right margin, while the first column gets padding on both sides.
        if ((holder.getAdapterPosition() - getHeaderCount()) % ITEM_COUNT == 1) {
            relativeLayoutParams.setMargins(padding, 0, 0, padding);
        } else {
            relativeLayoutParams.setMargins(padding, 0, padding, padding);
        }
        relativeLayoutParams.width = (ScreenUtils.getWidthPixel(getContext()) - 3 * padding) / 2;
        holder.getItemView().setLayoutParams(relativeLayoutParams);

        ImageView backgroundIv = (ImageView) holder.getView(R.id.item_postal_background_iv);
        String cover = data.get("image_big").toString();
        ImageUtils.displayImage(getContext(), cover, backgroundIv, R.mipmap.detail_product_loading, ImageShape.ROUNDED);

        if (classify == 1) {
            // Going through the string form lets both a number and a numeric string parse: 20
            // becomes "20" and then 20.
            int status = Integer.parseInt(data.get("status") + "");
            if(status == 0){
                holder.setText(R.id.item_postal_status_tv, "Please edit the draft on web site");
                holder.setImageResource(R.id.item_postal_player_iv, R.mipmap.my_post_draft);
                holder.setVisibility(R.id.item_postal_status_tv, View.VISIBLE);
                holder.setVisibility(R.id.item_postal_player_iv, View.VISIBLE);
                holder.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.black50));
            }else if(status == 20){
                holder.setText(R.id.item_postal_status_tv, "Removed for violating Platform Rules");
                holder.setImageResource(R.id.item_postal_player_iv, R.mipmap.my_post_violating);
                holder.setVisibility(R.id.item_postal_status_tv, View.VISIBLE);
                holder.setVisibility(R.id.item_postal_player_iv, View.VISIBLE);
                holder.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.black50));
            }else {
                holder.setVisibility(R.id.item_postal_status_tv, View.GONE);
                // For other statuses the overlay is transparent, and the play icon shows only when
                // a video URL exists.
                if(!EmptyUtils.isEmpty(data.get("video_url"))) {
                    holder.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    holder.setImageResource(R.id.item_postal_player_iv, R.drawable.icon_player_play);
                    holder.setVisibility(R.id.item_postal_player_iv, View.VISIBLE);
                }else {
                    holder.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    holder.setVisibility(R.id.item_postal_player_iv, View.GONE);
                }
            }
        }else {
            holder.setVisibility(R.id.item_postal_status_tv, View.GONE);
            if(!EmptyUtils.isEmpty(data.get("video_url"))) {
                holder.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                holder.setImageResource(R.id.item_postal_player_iv, R.drawable.icon_player_play);
                holder.setVisibility(R.id.item_postal_player_iv, View.VISIBLE);
            }else {
                holder.getView(R.id.item_postal_status_ll).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                holder.setVisibility(R.id.item_postal_player_iv, View.GONE);
            }
        }

        // String.valueOf turns every map value, including numbers, into display text.
        holder.setText(R.id.item_postal_username_tv, dealUsername(String.valueOf(data.get("reviewer_name"))));
        holder.setText(R.id.item_postal_title_tv, String.valueOf(data.get("article_title")));

        String avatar = String.valueOf(data.get("thumb_img"));
        ImageView portraitIv = (ImageView) holder.getView(R.id.item_postal_portrait_iv);
        ImageUtils.displayImage(getContext(), avatar, portraitIv,
                ImageShape.CIRCLE);
        holder.setText(R.id.item_postal_reader_tv, String.valueOf(data.get("read_count")));
        holder.setText(R.id.item_postal_praise_tv, String.valueOf(data.get("up_count")));
        String videoSeconds = String.valueOf(data.get("video_seconds"));
        holder.setText(R.id.item_postal_duration_tv, videoSeconds);

        // Because of short-circuit evaluation, getDuration runs only when video_url is non-empty.
        holder.setVisibility(R.id.item_postal_duration_tv,
                (!EmptyUtils.isEmpty(data.get("video_url"))
                        && getDuration(videoSeconds) > 0) ? View.VISIBLE : View.GONE);
        holder.setText(R.id.item_postal_datetime_tv, String.valueOf(data.get("publish_time")));

        // The more button appears only when classify is 1, and it is registered for the base
        // adapter's child-click handling.
        holder.setVisibility(R.id.item_postal_more_layout, (classify == 1) ? View.VISIBLE : View.GONE);

        holder.addClickListener(R.id.item_postal_more_layout);
    }

    /**
     * Names longer than 8 characters are cut to 8 and end with an ellipsis: "abcdefghij" becomes
     * "abcdefgh...".
     */
    private String dealUsername(String username){
        if(username == null){
            return "";
        } else if(username.length() > 8){
            return username.substring(0, 8) + "...";
        } else {
            return username;
        }
    }

    /**
     * Parses a duration string into a number of seconds. With colons, every part except the last
     * is multiplied by 60 and added to a running total: "3:15" gives 3 * 60 + 15 = 195. Without
     * colons, the whole string is parsed as one number. Text that is not numeric throws
     * NumberFormatException.
     */
    private long getDuration(String content) {
        if (EmptyUtils.isEmpty(content)) return 0;
        long result = 0;
        if (content.contains(":")) {
            String[] split = content.split(":");
            for (int i = 0; i < split.length; i++) {
                result = split.length - 1 == i ?
                        result + Long.parseLong(split[i])
                        : result + Long.parseLong(split[i]) * 60;
            }
        } else {
            result = Long.parseLong(content);
        }

        XLogger.d(TAG, content + " to long is " + result);
        return result;
    }
}
