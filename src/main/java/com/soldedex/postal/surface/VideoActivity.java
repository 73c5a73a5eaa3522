/*
 * Lists the device's MP4 videos in a three-column grid and opens PreviewActivity for a tapped
 * video whose length is in the allowed range. loadData registers for EventBus, builds the adapter
 * around videoEntityList and starts ScannerThread on the ThreadManager executor. initView and
 * bindView then wire the header and the grid to that same adapter. ScannerThread queries
 * MediaStore off the main thread, groups rows by folder and hands back a flat list on the UI
 * thread, where it is appended to videoEntityList and the adapter is refreshed. A
 * "postalPublishSwitch" event closes the screen, and onDestroy unregisters from EventBus.
 */
package com.soldedex.postal.surface;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.adapter.BaseRecyclerAdapter;
import com.soldedex.adapter.OnItemClickListener;
import com.soldedex.adapter.VideoAdapter;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.EventMessage;
import com.soldedex.common.OnScannerListener;
import com.soldedex.postal.entity.PublishRes;
import com.soldedex.postal.entity.VideoEntity;
import com.soldedex.postal.helper.ThreadManager;
import com.soldedex.postal.widget.ItemDecoration;
import com.yumore.logger.XLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends AbstractActivity implements OnItemClickListener, View.OnClickListener, OnScannerListener {
    private static final String TAG = VideoActivity.class.getSimpleName();
    private TextView commonHeaderOptionTv;
    private ImageView commonHeaderBackIv;
    private TextView commonHeaderTitleTv;
    private RecyclerView recyclerView;
    private View emptyView;
    private VideoAdapter videoAdapter;
    /**
     * Backing list handed to VideoAdapter in loadData; it is only appended to, so positions in
     * onItemClick and the adapter refer to the same entries.
     */
    private List<VideoEntity> videoEntityList;
    /**
     * Read from the SELECT_MODE intent extra, defaulting to false, and used only to show or hide
     * the header option.
     */
    private boolean selectMode;
    /**
     * Last video tapped in onItemClick, kept even when its duration is rejected; the header option
     * click forwards this value, which is null until the first tap.
     */
    private VideoEntity videoEntity;

    /**
     * Bounds in milliseconds, matching MediaStore DURATION; the minimum is inclusive and the
     * maximum exclusive.
     */
    private static final long VIDEO_MIN_DURATION = 3000;
    private static final long VIDEO_MAX_DURATION = 16000;

    public static final String SELECT_MODE = "selectMode";

    /**
     * Used both as the grid's column count and as the adapter's item count setting, so the two
     * stay equal.
     */
    private static final int ITEM_COUNT = 3;

    @Override
    public int getLayoutId() {
        return R.layout.common_listing_layout;
    }

    @Override
    public void loadData() {
        // Paired with the unregister in onDestroy; handleEventMessage receives events only between
        // the two calls.
        EventBus.getDefault().register(this);
        selectMode = getIntent().getBooleanExtra(SELECT_MODE, false);
        videoEntityList = new ArrayList<>();
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
        // The adapter must exist before the scan starts, because the scan's final UI-thread block
        // calls notifyDataSetChanged on it.
        videoAdapter = new VideoAdapter(R.layout.item_video_recycler_list, videoEntityList);
        videoAdapter.setItemCount(ITEM_COUNT);
        ThreadManager.getInstance().executor(new ScannerThread());
    }

    @Override
    public void initView() {
        commonHeaderBackIv = findViewById(R.id.common_header_back_iv);
        commonHeaderTitleTv = findViewById(R.id.common_header_title_tv);
        commonHeaderOptionTv = findViewById(R.id.common_header_option_tv);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void bindView() {
        commonHeaderBackIv.setVisibility(View.VISIBLE);
        commonHeaderBackIv.setOnClickListener(this);
        commonHeaderTitleTv.setText("Videos");
        // The option entry is shown only in select mode and hidden otherwise.
        commonHeaderOptionTv.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        commonHeaderOptionTv.setOnClickListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), ITEM_COUNT);
        int space = (int) getContext().getResources().getDimension(R.dimen.common_padding_minimum);
        final ItemDecoration itemDecoration = new ItemDecoration(space, true, 1);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The position indexes videoEntityList directly, which works because the adapter was built
        // on this same list.
        videoEntity = videoEntityList.get(position);
        //只取不少于3s且小于16s的视频
        if (videoEntity.getDuration() < VIDEO_MAX_DURATION && videoEntity.getDuration() >= VIDEO_MIN_DURATION) {
            Intent previewIntent = new Intent(getContext(), PreviewActivity.class);
            previewIntent.putExtra("VideoEntity", videoEntity);
            startActivity(previewIntent);
        } else {
            showDialog("Please select a video no shorter than 3s and no longer than 15s",
                    "Ok", (dialog, which) -> dialog.dismiss());
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes the activity; the option case opens the preview with whatever videoEntity
        // the last tap stored.
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
            case R.id.common_header_option_iv:
                Intent previewIntent = new Intent(getContext(), PreviewActivity.class);
                previewIntent.putExtra("VideoEntity", videoEntity);
                startActivity(previewIntent);
                break;
        }
    }

    @Override
    public void onPrepared() {
        // runOnUiThread lets this callback be invoked from any thread while the dialog is still
        // shown on the main thread.
        runOnUiThread(() -> showNormalLoading("loading......"));
    }

    @Override
    public void onFinished(List<VideoEntity> listing) {
        dismissDialog();
        // With no results the empty view gets its message and is set on the adapter; otherwise the
        // results are appended. The grid is refreshed in both cases.
        if (EmptyUtils.isEmpty(listing)) {
            ((TextView) emptyView.findViewById(R.id.common_empty_message))
                    .setText("There's no video on yours devices");
            videoAdapter.setEmptyView(emptyView);
        } else {
            videoEntityList.addAll(listing);
        }
        XLogger.d(TAG, "videos size = " + videoEntityList.size() +
                "adapter is null or not " + (null == videoAdapter));
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int current) {

    }

    private class ScannerThread implements Runnable {
        @Override
        public void run() {
            // The loading dialog is posted from the worker thread and dismissed in the final
            // runOnUiThread block below.
            runOnUiThread(() -> showNormalLoading("loading......"));
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            HashMap<String, List<VideoEntity>> mGruopMap = new HashMap<>();
            String[] dataColumn = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_MODIFIED};
            // 查询所有mp4视频
            Cursor mCursor = getContentResolver().query(uri, dataColumn,
                    MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"video/mp4"},
                    MediaStore.Video.Media.DATE_MODIFIED + " desc");

            // A null cursor skips the loop, so the map stays empty and an empty list is posted
            // back.
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    int duration = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    //获取的视频大小是字节，除以1024得到KB值
                    long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    // A negative size falls back to the file's length on disk.
                    if (size < 0) {
                        size = new File(path).length();
                        XLogger.d(TAG, "this video size < 0 " + path);
                    }
                    // Integer division to kilobytes: 2,560,000 bytes becomes 2500, and anything
                    // under 1024 bytes becomes 0.
                    size = size / 1024;
                    String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                    mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                    // Stays an empty string when the thumbnail query returns no row for this
                    // video.
                    String thumbnailPath = "";
                    MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(),
                            id, MediaStore.Images.Thumbnails.MICRO_KIND,
                            null);
                    //然后去查询视频的缩略图
                    Cursor thumbnailCursor = getContentResolver().query(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            new String[]{"_id", "_data"}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                            new String[]{id + ""}, null);

                    // When several thumbnail rows match, the path from the last row is kept.
                    while (thumbnailCursor != null && thumbnailCursor.moveToNext()) {
                        thumbnailPath = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }

                    if (thumbnailCursor != null) {
                        thumbnailCursor.close();
                    }

                    // 获取该视频的父路径名
                    String dirPath = new File(path).getParentFile().getAbsolutePath();
                    // 存储对应关系
                    if (mGruopMap.containsKey(dirPath)) {
                        List<VideoEntity> videos = mGruopMap.get(dirPath);
                        if (null == videos) {
                            videos = new ArrayList<>();
                        }
                        VideoEntity videoEntity = new VideoEntity();
                        videoEntity.setFilePath(path);
                        videoEntity.setThumbnail(thumbnailPath);
                        videoEntity.setDuration(duration);
                        videoEntity.setFileSize(size);
                        videoEntity.setDisplayName(name);
                        videos.add(videoEntity);
                    } else {
                        List<VideoEntity> videos = new ArrayList<>();
                        VideoEntity videoEntity = new VideoEntity();
                        videoEntity.setFilePath(path);
                        videoEntity.setThumbnail(thumbnailPath);
                        videoEntity.setDuration(duration);
                        videoEntity.setFileSize(size);
                        videoEntity.setDisplayName(name);
                        videos.add(videoEntity);
                        mGruopMap.put(dirPath, videos);
                    }

                }
                mCursor.close();
            }
            // Flattens the groups in HashMap iteration order, so videos are grouped by folder and
            // the newest-first order holds only within each folder.
            final List<VideoEntity> scanned = new ArrayList<>();
            Iterator<Map.Entry<String, List<VideoEntity>>> iterator = mGruopMap.entrySet().iterator();
            while (!EmptyUtils.isEmpty(iterator) && iterator.hasNext()) {
                Map.Entry<String, List<VideoEntity>> entry = iterator.next();
                List<VideoEntity> videos = entry.getValue();
                for (VideoEntity video : videos) {
                    XLogger.d(TAG, "video is : " + video.toString());
                    scanned.add(video);
                }
            }
            // Fills the list on the UI thread, then closes the loading dialog and redraws the
            // grid.
            runOnUiThread(() -> {
                // Appends rather than replaces; because this runs on the UI thread, the list and
                // the adapter change together.
                videoEntityList.addAll(scanned);
                dismissDialog();
                videoAdapter.notifyDataSetChanged();
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventMessage<PublishRes> publishResEventMessage) {
        // The event closes this screen only for the exact "postalPublishSwitch" message id; other
        // ids are ignored.
        if ("postalPublishSwitch".equals(publishResEventMessage.getMsgId())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected AbstractPresenter initPresenter() {
        // The activity uses no presenter.
        return null;
    }

    @Override
    public String getViewTag() {
        return TAG;
    }
}
