/*
 * Previews a recorded video, lets the user pick background music, and on "next" hands the result
 * to the publish screen. loadData reads the VideoEntity and the compressed flag from the Intent
 * and registers for EventBus. bindView then creates the MediaPlayer for the file, and
 * surfaceCreated attaches it to the SurfaceView and prepares it; onVideoSizeChanged resizes the
 * view to fit the video. A "selectedAudio" event plays the chosen track in a second player while
 * the video is muted. On "next", the music is first mixed in with FFmpeg if one was chosen, and
 * videos over 10 MB are compressed before a thumbnail is saved and PublishActivity starts.
 */
package com.soldedex.postal.surface;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletro.playercore.utility.EmptyUtils;
import com.soldedex.R;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.EventMessage;
import com.soldedex.common.FileUtil;
import com.soldedex.common.OnCompressListener;
import com.soldedex.pick.MusicsActivity;
import com.soldedex.postal.entity.VideoEntity;
import com.soldedex.postal.helper.ThreadManager;
import com.soldedex.postal.helper.VideoCompressTask;
import com.yumore.logger.XLogger;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewActivity extends AbstractActivity implements View.OnClickListener
        , MediaPlayer.OnPreparedListener
        , SurfaceHolder.Callback, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener
        , MediaPlayer.OnVideoSizeChangedListener
        , MediaPlayer.OnCompletionListener {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; goNext skips compression for files at or below this
     * size.
     */
    private static final float IGNORE_FILE_SIZE = 10 * 1024 * 1024f;
    /**
     * Intent extra, default true. When false, the next-step and music controls are hidden and the
     * back button finishes without asking.
     */
    public static final String EXTRA_INTENT_COMPRESS = "compressed";
    private static final String TAG = "PreviewActivity";
    private SurfaceView previewSurfaceView;
    private MediaPlayer mediaPlayer, audioPlayer;
    private VideoEntity videoEntity;
    private TextView previewNextStep;
    /**
     * Set in surfaceCreated, with width and height swapped in landscape, and used as divisors in
     * onVideoSizeChanged.
     */
    private int surfaceWidth;    // 容器宽度
    private int surfaceHeight;
    /**
     * An empty string means no music is selected; each audio branch tests length() against it.
     */
    private String audioPath = "";
    private boolean compressed = true;

    private ImageView commonHeaderBackIv, ivMusic;
    private ViewGroup vgSelectMusic;

    /**
     * Stays true until the first onPrepared, so onResume only calls prepareAsync again after
     * surfaceCreated has done the first prepare.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.postal_activity_preview;
    }

    @Override
    protected boolean statusLightMode() {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public void loadData() {
        // Paired with the unregister in onDestroy; until then handleEventMessage receives events
        // on the main thread.
        EventBus.getDefault().register(this);

        // The "VideoEntity" extra is required, since toString() on the next line runs on the
        // result.
        videoEntity = getIntent().getParcelableExtra("VideoEntity");
        compressed = getIntent().getBooleanExtra(EXTRA_INTENT_COMPRESS, true);
        XLogger.d(TAG, "videoEntity = " + videoEntity.toString());
    }

    @Override
    public void initView() {
        previewSurfaceView = findViewById(R.id.preview_surface_view);
        commonHeaderBackIv = findViewById(R.id.common_header_back_iv);
        previewNextStep = findViewById(R.id.preview_next_step);
        vgSelectMusic = findViewById(R.id.preview_select_music_vg);
        ivMusic = findViewById(R.id.iv_music);
    }

    @Override
    public void bindView() {
        commonHeaderBackIv.setOnClickListener(this);
        vgSelectMusic.setOnClickListener(this);

        previewNextStep.setOnClickListener(this);
        previewNextStep.setVisibility(compressed ? View.VISIBLE : View.GONE);
        vgSelectMusic.setVisibility(compressed ? View.VISIBLE : View.GONE);

        // If the file is missing, this returns before the player exists, so mediaPlayer stays null
        // and no surface callback is added; the lifecycle methods check for null.
        File videoFile = new File(videoEntity.getFilePath());
        if (!videoFile.exists()) {
            showMessage("Sorry! File is not exists.");
            return;
        }

        XLogger.d(TAG, "can read " + videoFile.canRead() + " can write " + videoFile.canWrite());
        SurfaceHolder previewHolder = previewSurfaceView.getHolder();
        previewHolder.addCallback(this);
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        previewHolder.setKeepScreenOn(true);

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoEntity.getFilePath());
        } catch (IOException e) {
            e.printStackTrace();
            previewHolder.removeCallback(this);
            mediaPlayer.release();
            mediaPlayer = null;
            showMessage("Sorry! File cannot be played.");
        }
    }

    /**
     * Posts "recorderReleaseResource", then publishes small files directly or compresses large
     * ones first. For example, 8 MB is 8,388,608 bytes, which is at most 10,485,760, so only the
     * thumbnail is saved before goPublishView.
     */
    private void goNext(String tmpPath) {
        EventMessage<VideoEntity> eventMessage = new EventMessage<>();
        eventMessage.setMsgId("recorderReleaseResource");
        EventBus.getDefault().post(eventMessage);
        // This local shadows the field: the compress task below gets the path from it, but the
        // width and height from this.videoEntity, the entity this screen was opened with.
        VideoEntity videoEntity = new VideoEntity();
        videoEntity.setFilePath(tmpPath);
        File tmpFile = new File(tmpPath);
        if (tmpFile.length() <= IGNORE_FILE_SIZE) {
            String coverPath = FileUtil.saveBitmapFile(getContext(), FileUtil.getVideoThumbnail(tmpPath));
            goPublishView(tmpPath, coverPath);
            return;
        }

        // 压缩视频
        if (!isFinishing()) {
            try {
                showNormalLoading("loading......");
            } catch (WindowManager.BadTokenException e) {
                XLogger.d(TAG, e.toString());
            }
        }
        getFilesSize(videoEntity.getFilePath());
        // Passed unchanged to VideoCompressTask.execute: the second element is the source path and
        // the third is the cache directory.
        String[] commands = {"false", videoEntity.getFilePath(), FileUtil.getCachePath()};
        OnCompressListener onCompressListener = new OnCompressListener() {
            @Override
            public void onPrepared() {
                getFilesSize(videoEntity.getFilePath());
            }

            @Override
            public void onCompleted(File outFile) {
                // The loading dialog is closed first; an empty output path shows an error instead
                // of opening the publish screen.
                dismissDialog();
                getFilesSize(outFile.getAbsolutePath());
                String tmpPath = outFile.getAbsolutePath();
                if (tmpPath == null || tmpPath.length() == 0) {
                    showMessage("Failed to compress video. Please try again.");
                    return;
                }
                String coverPath = FileUtil.saveBitmapFile(getContext(), FileUtil.getVideoThumbnail(tmpPath));
                goPublishView(tmpPath, coverPath);
            }
        };
        VideoCompressTask videoCompressTask =
                new VideoCompressTask(getContext(), this.videoEntity.getVideoWidth(), this.videoEntity.getVideoHeight(), onCompressListener);
        videoCompressTask.execute(commands);
    }

    /**
     * PublishActivity reads the "videoPath" and "coverPath" extras; this screen stays on the back
     * stack.
     */
    public void goPublishView(String videoPath, String coverPath) {
        Intent intent = new Intent(getContext(), PublishActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("coverPath", coverPath);
        startActivity(intent);
    }

    @Override
    public String getViewTag() {
        return TAG;
    }

    @Override
    protected AbstractPresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_back_iv:
                if (!compressed) {
                    finish();
                    return;
                }
                String message = "The video will not be saved after exiting. Are you sure to exit?";
                // "Yes" posts the same release message as goNext before finishing; "No" only
                // closes the dialog.
                showDialog(message, "Yes", (dialog, which) -> {
                    EventMessage<VideoEntity> eventMessage = new EventMessage<>();
                    eventMessage.setMsgId("recorderReleaseResource");
                    EventBus.getDefault().post(eventMessage);
                    finish();
                }, "No", (dialog, which) -> dialog.dismiss());
                break;
            case R.id.preview_next_step:
                // The analytics event is logged on every tap, whether or not music has to be mixed
                // in first.
                handleVideo();
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ClickVideoPreviewPageNextBtn");
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;
            case R.id.preview_select_music_vg:
                Intent audioIntent = new Intent(getContext(), MusicsActivity.class);
                startActivity(audioIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Used only for logging. For example, 2,097,152 bytes gives 2048 KB, which is at least 1024,
     * so it logs "2.0 MB"; 512,000 bytes logs "500.0 KB".
     */
    private void getFilesSize(String filePath) {
        File file = new File(filePath);
        float size = (float) file.length() / 1024;
        String sizeStr;
        if (size >= 1024) {
            sizeStr = (size / 1024) + " MB";
        } else {
            sizeStr = size + " KB";
        }
        XLogger.d(TAG, String.format("file size is %s", sizeStr));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each player is stopped only if it is playing, then released and nulled, so later null
        // checks skip it.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        XLogger.d(TAG, "onPrepared() begin to play start");
        mp.start();
        firstLoad = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Measured when the surface first exists. In landscape the view's height and width are
        // swapped, and onVideoSizeChanged swaps them back in its landscape branch.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            surfaceWidth = previewSurfaceView.getWidth();
            surfaceHeight = previewSurfaceView.getHeight();
        } else {
            // 如果surfaceview是占满全屏的话
            surfaceWidth = previewSurfaceView.getHeight();
            surfaceHeight = previewSurfaceView.getWidth();
        }

        // Below API 23 this block is skipped, so the player is neither attached to the surface nor
        // prepared here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (holder.getSurface().isValid()) {
                // 设置缩放模式为：将视频缩放以适应surface
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                mediaPlayer.setSurface(holder.getSurface());    // 给mp设置surface
                mediaPlayer.setDisplay(holder);
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                mediaPlayer.setOnInfoListener(this);
                // 接受视频播放完成回调
                mediaPlayer.setOnCompletionListener(this);
            }
        }
        XLogger.d(TAG, "surfaceCreated() " + holder.getSurface().isValid());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        XLogger.d(TAG, "surfaceChanged()");
    }

    //surfaceview销毁后停止播放
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is stopped, not released. A stopped MediaPlayer must be prepared again before
        // it can start, which is why onResume calls prepareAsync.
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } else {
            return;
        }
        XLogger.d(TAG, "surfaceDestroyed() " + holder.getSurface().isValid());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        XLogger.d(TAG, "onError: " + what + " ---- " + extra);
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        XLogger.d(TAG, "onInfo: " + what + " ---- " + extra);
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } else {
            return;
        }

        if (audioPlayer != null && audioPath.length() != 0) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                audioPlayer.seekTo(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The video is prepared again only after the first load, when it is not playing and the
        // surface is valid; onPrepared then starts it. The audio was rewound in onPause, so it
        // restarts from the beginning.
        if (null != mediaPlayer) {
            if (!firstLoad && !mediaPlayer.isPlaying()
                    && previewSurfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.prepareAsync();
            }
        } else {
            return;
        }

        if (audioPlayer != null && audioPath.length() != 0) {
            audioPlayer.start();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // 通过onVideoSizeChanged回调设置surfaceview大小
        /* 第一步，求缩放比例. */
        float videoWidth = mp.getVideoWidth();
        float videoHeight = mp.getVideoHeight();
        float widthScaling = videoWidth / surfaceWidth;
        float heightScaling = videoHeight / surfaceHeight;
        float scaling;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            scaling = Math.max(widthScaling, heightScaling);
        } else {
            // In landscape the divisors are crossed to undo the swap made in surfaceCreated.
            scaling = Math.max(videoWidth / surfaceHeight, videoHeight / surfaceWidth);
        }
        /* 第二步 缩放视频. */
        int finalWidth = (int) Math.ceil(videoWidth / scaling);
        int finalHeight = (int) Math.ceil(videoHeight / scaling);
        /* 第三步 适配surfaceview. */
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(finalWidth, finalHeight);
        layoutParams.gravity = Gravity.CENTER;

        previewSurfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer) { //主
            Log.i("mediaPlayer", "onCompletion");
            if (audioPlayer != null && audioPath.length() != 0) {
                audioPlayer.pause();
                audioPlayer.seekTo(0);
                audioPlayer.start();
                mediaPlayer.setVolume(0, 0);
            }
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    /**
     * "postalPublishSwitch" closes this screen; "selectedAudio" carries the chosen file path as
     * its data. Any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventMessage eventMessage) {
        String eventMessageId = eventMessage.getMsgId();
        switch (eventMessageId) {
            case "postalPublishSwitch":
                finish();
                break;

            case "selectedAudio":
                selectAudioPath(eventMessage.getMsgData().toString());
                break;
        }
    }

    /**
     * An existing player is stopped and reset to idle so setDataSource can be called again; a new
     * one is created only when requested.
     */
    private void resetAudioPlayer(boolean isGoingCreatePlayer) {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.reset();
        } else if (isGoingCreatePlayer) {
            audioPlayer = new MediaPlayer();
        }
    }

    /**
     * An empty path restores the default icon and the video's volume, and resets any audio player
     * without creating one. Otherwise the video is muted and the track is prepared synchronously
     * and looped. A failure is only logged, and audioPath stays set, so handleVideo will still try
     * to mix that file.
     */
    private void selectAudioPath(String audioPath) {
        this.audioPath = audioPath;
        if (EmptyUtils.isEmpty(this.audioPath)) {
            ivMusic.setImageResource(R.mipmap.video_music);
            resetAudioPlayer(false);
            mediaPlayer.setVolume(1, 1);
        } else {
            ivMusic.setImageResource(R.mipmap.video_music_selected);
            resetAudioPlayer(true);
            try {
                mediaPlayer.setVolume(0, 0);
                audioPlayer.setDataSource(this.audioPath);
                audioPlayer.setLooping(true);
                audioPlayer.prepare();
                audioPlayer.start();
            } catch (Exception e) {
                Log.e("playAudioFile", e.toString());
            }
        }
    }

    private String getFinalTmpPath() {
        // The name is fixed, so each mix replaces the previous output; the FFmpeg -y flag allows
        // the overwrite.
        File tmpFile = new File(FileUtil.getVideoPath(), "final_tmp.mp4");
        return tmpFile.getPath();
    }

    /**
     * With music selected, the mixed file goes on to goNext once FFmpeg completes; otherwise the
     * original file goes straight to goNext.
     */
    private void handleVideo() {
        if (audioPath.length() != 0) { //对视频添加音频
            final String finalTmpPath = getFinalTmpPath();
            addAudio(videoEntity.getFilePath(), finalTmpPath, audioPath);
            return;
        }

        goNext(videoEntity.getFilePath());
    }

    /**
     * FFmpeg runs on a ThreadManager worker, so its callbacks arrive off the UI thread. An error
     * shows a dialog through runOnUiThread. On success the mixed file goes to goNext, which may
     * still compress it if it is over 10 MB.
     */
    private void addAudio(String videoPath, String outPath, String musicPath) {
        showNormalLoading("Please wait......");
        ThreadManager.getInstance().executor(() -> {
            // Each path is passed as a single argument. -y overwrites the fixed output file, and
            // amix with duration=shortest ends the mix at the shorter input.
            String[] cmd = {"ffmpeg", "-y", "-i", videoPath, "-i", musicPath, "-filter_complex", "amix=inputs=2:duration=shortest", outPath};
            FFmpegCommand.INSTANCE.runCmd(cmd, new CommonCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    XLogger.d(TAG, "添加音乐:" + progress);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    dismissDialog();
                    runOnUiThread(() -> showDialog("Add audio fail, please go back and try again", "Ok", (dialog, which) -> dialog.dismiss()));
                    XLogger.d(TAG, "添加音乐:失败:" + errorMsg);
                }

                @Override
                public void onComplete() {
                    dismissDialog();
                    XLogger.d(TAG, "添加音乐：成功:" + outPath);
                    // goNext may show the compress dialog, so it runs on the UI thread too.
                    runOnUiThread(() -> goNext(outPath));
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
        });
    }

}
