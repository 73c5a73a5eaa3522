/*
 * Binds local VideoEntity items to square grid cells. Each cell's side is computed from the screen
 * width, a margin and the column count, and the cell shows the file's thumbnail, name and
 * duration.
 */
package com.soldedex.adapter;

import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.ImageShape;
import com.soldedex.common.ImageUtils;
import com.soldedex.common.ScreenUtils;
import com.soldedex.postal.entity.VideoEntity;
import com.yumore.logger.XLogger;

import java.io.File;
import java.util.List;

/*
视频
 */
public class VideoAdapter extends BaseRecyclerAdapter<VideoEntity> {

    private static final String TAG = "VideoAdapter";

    /**
     * Column count, used as the divisor for cell size; setItemCount must give a positive value
     * before any item is bound.
     */
    private int itemCount;

    public VideoAdapter(int layoutId, List<VideoEntity> dataList) {
        super(layoutId, dataList);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void bindDataToView(BaseViewHolder holder, VideoEntity item) {

        if (EmptyUtils.isEmpty(item)) return;

        int margin = (int) getContext().getResources().getDimension(R.dimen.common_padding_minimum);
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.getItemView().getLayoutParams();

        XLogger.d(TAG, "margin = " + margin +  ", screen width = " + ScreenUtils.getWidthPixel(getContext()) +  ", item width = " +(ScreenUtils.getWidthPixel(getContext()) - (margin * 5)) / itemCount);

        // Screen width minus margins for itemCount + 1 gaps is split evenly across the columns.
        // For example, 1080 px, an 8 px margin and 4 columns give (1080 - 40) / 4 = 260 px for
        // both width and height.
        params.width = (ScreenUtils.getWidthPixel(getContext()) - margin * (itemCount+1)) / itemCount;
        params.height = (ScreenUtils.getWidthPixel(getContext()) - margin * (itemCount+1)) / itemCount;
        holder.getItemView().setLayoutParams(params);

        ImageView thumbnailIv = holder.getView(R.id.item_video_thumbnail_iv);
        Uri imageUri = Uri.fromFile(new File(item.getFilePath()));
        ImageUtils.displayImage(getContext(), imageUri, R.mipmap.upload_photos_loading, thumbnailIv, ImageShape.ROUNDED);

        holder.setText(R.id.item_video_name_tv, item.getFileName());
        holder.setText(R.id.item_video_duration_tv, formatTime(item.getDuration()));
    }

    /**
     * Minutes are not wrapped into hours, so 3,725,000 ms gives 3725 s, 62 minutes and 5 seconds,
     * shown as "62:05".
     */
    private String formatTime(long duration) {
        long second = duration / 1000;
        long minute = second / 60;
        long hour = minute / 60;
        long seconds = second % 60;
        return getType(minute) + ":" + getType(seconds);
    }

    /**
     * Pads single digits with a leading zero, so 5 becomes "05" and 12 stays "12".
     */
    private String getType(long time) {
        return (time < 10) ? "0" + time : String.valueOf(time);
    }

}
