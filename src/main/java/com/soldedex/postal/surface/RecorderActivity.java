/*
 * Records a short video in one or more segments with a camera view, shows the elapsed time and a
 * progress bar, and opens a preview screen once a take is saved. Taps go through onClick into
 * startRecorder, which cycles between start, pause and resume, or into stopRecorder, which ends
 * the take. startedTime, pausedTime and pauseDuration are shared by startRecorder, stopRecorder,
 * cancelRecorder and the durationCounter ticker, so recorded time is the wall time since start
 * minus the time spent paused. A finished take is handed to MediaScannerConnection, and
 * onScanCompleted then starts PreviewActivity with the file path and duration. Camera, audio and
 * storage permissions are checked in onResume before recording is allowed, and the album button
 * needs media-read permission before VideoActivity opens.
 */
package com.soldedex.postal.surface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletro.recorder.RecorderStatus;
import com.cyletro.recorder.RecorderView;
import com.soldedex.R;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.EventMessage;
import com.soldedex.common.FileUtil;
import com.soldedex.common.ScreenUtils;
import com.soldedex.postal.entity.PublishRes;
import com.soldedex.postal.entity.VideoEntity;
import com.yumore.logger.XLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One listener serves every button here and the popup options, and it picks the action by view ID
 * in a switch; the annotation silences the lint warning that resource IDs are not constants.
 */
@SuppressLint("NonConstantResourceId")
public class RecorderActivity extends AbstractActivity implements View.OnClickListener,
        MediaScannerConnection.OnScanCompletedListener {

    private static final String TAG = RecorderActivity.class.getSimpleName();

    /**
     * 视频最短时长 3s
     */
    private static final int MIN_DURATION = 3;

    /**
     * Upper limit of a take in seconds: durationCounter stops recording once it passes
     * MAX_DURATION * 1000 ms and scales the progress bar so that this limit reads 100.
     */
    private static final int MAX_DURATION = 16;
    /**
     * Request code for the camera, audio and storage request made from onResume;
     * onRequestPermissionsResult resets the recorder when it returns granted.
     */
    private static final int REQUEST_CODE_PERMISSION = 258;

    /**
     * Request code for the album permission request; when it is granted,
     * onRequestPermissionsResult opens VideoActivity.
     */
    private static final int REQUEST_CODE_PERMISSION2 = 259;
    private static final int REQUEST_CODE_FILE = 259;
    /**
     * Folder and base file name handed to recorderView in bindView; both are set in loadData,
     * which must therefore run before bindView.
     */
    private String parentPath;
    private String videoName;
    private RecorderView recorderView;
    private ProgressBar progressBar;
    private TextView recorderTime;
    private ImageView recorderStart;
    private ImageView videoCancel;
    private ImageView videoFinish;
    private ImageView recorderCamera;
    private ImageView recorderFlash;
    private ImageView commonHeaderBackIv;
    private LinearLayout recorderVideoLayout;

    /**
     * Posts durationCounter on the main looper so the ticker can update views directly.
     */
    private Handler mainHandler;
    /**
     * Wall-clock millis when the current take started; 0 while no take is running.
     */
    private long startedTime;
    /**
     * Wall-clock millis of the latest pause; stopRecorder and the resume branch of startRecorder
     * subtract it from now to get that pause's length.
     */
    private long pausedTime;
    /** 暂停总时长 */
    private long pauseDuration;

    /** 视频真实时长，去除暂停部分 */
    private long realDuration;

    @Override
    public String getViewTag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.postal_activity_recorder;
    }

    @Override
    protected boolean getFullScreen() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Popup options (postal_option_*) are routed here as well, because the back button wires
        // this activity as their click listener.
        switch (v.getId()) {
            case R.id.recorder_video_layout:
                // Album button: it opens VideoActivity only when media-read permission is already
                // held, and otherwise asks for it under REQUEST_CODE_PERMISSION2, in which case
                // the result handler opens the screen.
                boolean hasPermission = false;
                String[] perms;
                boolean hasUploadPermission = false;
                // On API 33 and above, the granular READ_MEDIA_* permissions are checked in place
                // of the external storage pair.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    perms = new String[]{
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_VIDEO
                    };

                    boolean hasVideoPermission = ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
                    boolean hasAudioPermission = ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
                    XLogger.d("PostalActivity-onRequestPermissionsResult-281-", hasVideoPermission, hasAudioPermission);
                    hasPermission = hasVideoPermission && hasAudioPermission;
                    if (hasPermission) {
                        hasUploadPermission = true;
                    }
                } else {
                    perms = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    if (hasPermission) {
                        hasUploadPermission = true;
                    }
                }
                if (hasUploadPermission) {
                    startActivity(new Intent(getContext(), VideoActivity.class));
                } else {
                    // 请求读取媒体文件的权限
                    ActivityCompat.requestPermissions(this, perms, REQUEST_CODE_PERMISSION2);
                }
                // The analytics event is logged on every tap, whether or not permission was
                // granted.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ClickVideoUploadAlbumBtn");
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;
            case R.id.recorder_start_iv:
                // 开始录制
                startRecorder();
                break;
            case R.id.recorder_cancel_iv:
                // Discarding needs confirmation; after cancelRecorder, clickable is cleared, so
                // the back button just finishes instead of showing the popup.
                showDialog("Are you sure you want to delete this video?",
                        "Delete",
                        (dialog, which) -> {
                            cancelRecorder();
                            clickable = false;
                            dialog.dismiss();
                        },
                        "Cancel",
                        (dialog, which) -> dialog.dismiss());
                break;
            case R.id.recorder_finish_iv:
                // 结束录制
                XLogger.d(TAG, "wanna finish recorder");
                stopRecorder();
                break;
            // The icon is picked from the torch state before it is toggled, so it shows the state
            // the torch is about to enter.
            case R.id.recorder_flash_iv:
                // 控制闪光
                recorderFlash.setImageResource(recorderView.getTorchState() ? R.mipmap.icon_flash_closed : R.mipmap.icon_flash_normal);
                // 控制闪光灯开关
                recorderView.setTorch(!recorderView.getTorchState());
                break;
            case R.id.recorder_camera_iv:
                // 切换camera
                if (recorderView.getRecorderStatus() == RecorderStatus.PAUSING) {
                    showDialog("Camera switching is not supported during recording.", "Ok",
                            (dialog, which) -> dialog.dismiss());
                } else {
                    recorderView.reverseCamera();
                    // Torch availability is read again after switching because it depends on the
                    // active camera.
                    recorderFlash.setVisibility(recorderView.getTorchEnable() ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.recorder_back_iv:
                // clickable is set by startRecorder and cleared after a cancel, so the option
                // popup appears only once a take has begun.
                if (clickable) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_recorder_popup_window, null);
                    View optionRecord = view.findViewById(R.id.postal_option_record);
                    optionRecord.setOnClickListener(RecorderActivity.this);
                    View optionDelete = view.findViewById(R.id.postal_option_delete);
                    optionDelete.setOnClickListener(this);
                    View optionCancel = view.findViewById(R.id.postal_option_cancel);
                    optionCancel.setOnClickListener(this);
                    showDialog(view);
                } else {
                    finish();
                }
                break;
            case R.id.postal_option_record:
                showDialog("Are you sure you want to delete this video?",
                        "Delete",
                        (dialog, which) -> {
                            cancelRecorder();
                            dialog.dismiss();
                            clickable = false;
                        },
                        "Cancel",
                        (dialog, which) -> dialog.dismiss());
                break;
            case R.id.postal_option_cancel:
                dismissDialog();
                break;
            // Deletes the current take and leaves the screen; cancelRecorder does nothing if the
            // recorder is already PREPARED.
            case R.id.postal_option_delete:
                cancelRecorder();
                dismissDialog();
                finish();
                break;
            case R.id.common_header_back_iv:
                finish();
            default:
                break;
        }
    }

    @Override
    protected AbstractPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {
        // Registers for handleEventMessage; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        FileUtil.getRootPath();
        parentPath = FileUtil.getVideoPath();
        // Name built from the current time with pattern yyyyMMdd-HHmmss; it is computed once per
        // activity instance.
        videoName = String.format("recorder-%s", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()));
    }

    @Override
    public void initView() {
        recorderView = findViewById(R.id.recordView);
        commonHeaderBackIv = findViewById(R.id.recorder_back_iv);
        recorderVideoLayout = findViewById(R.id.recorder_video_layout);
        recorderStart = findViewById(R.id.recorder_start_iv);
        recorderTime = findViewById(R.id.recorder_time_tv);
        videoCancel = findViewById(R.id.recorder_cancel_iv);
        videoFinish = findViewById(R.id.recorder_finish_iv);
        recorderCamera = findViewById(R.id.recorder_camera_iv);
        recorderFlash = findViewById(R.id.recorder_flash_iv);
        progressBar = findViewById(R.id.recorder_progress_pb);
        progressBar.setProgress(0);
        // Main-looper handler used to schedule durationCounter and to cancel it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    protected boolean statusLightMode() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancel and finish buttons start hidden on each resume; startRecorder shows them again
        // when a pause is long enough.
        videoFinish.setVisibility(View.GONE);
        videoCancel.setVisibility(View.GONE);
        // The progress bar is reset and hidden only when the recorder is not PREPARED.
        if (recorderView.getRecorderStatus() != RecorderStatus.PREPARED) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
        recorderStart.setVisibility(View.VISIBLE);
        recorderVideoLayout.setVisibility(View.VISIBLE);
        // 检查权限
        boolean hasPermission = false;
        String[] perms;
        // On API 33 and above, READ_MEDIA_AUDIO is read and logged but is not part of the result;
        // video read, camera and record-audio decide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };

            boolean hasVideoPermission = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
            boolean hasAudioPermission = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean hasRecordAudioPermission = ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            XLogger.d("PostalActivity-initView-102-", hasVideoPermission, hasAudioPermission, hasCameraPermission, hasRecordAudioPermission);
            hasPermission = hasVideoPermission && hasCameraPermission && hasRecordAudioPermission;
        } else {
            perms = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };
            hasPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        // Recording can start only after every needed permission is held; without them the start
        // button ignores taps.
        recorderStart.setClickable(hasPermission);
        if (!hasPermission) {
            // Choosing Ok requests the permissions under REQUEST_CODE_PERMISSION, and Cancel
            // closes the screen, because recording can't go on without them.
            showDialog("All permissions should be enabled. Please go to grant permissions.",
                    false,
                    "Ok",
                    (dialog, which) -> {
                        ActivityCompat.requestPermissions(this, perms, REQUEST_CODE_PERMISSION);
                        dialog.dismiss();
                    },
                    "Cancel", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });
        }
    }

    @Override
    public void bindView() {
        // Uses the folder and name from loadData and the full screen size in pixels, so it needs
        // both loadData and initView to have run first.
        recorderView.setVideoPath(parentPath, videoName);
        recorderView.setVideoWidth(ScreenUtils.getWidthPixel(getContext()));
        recorderView.setVideoHeight(ScreenUtils.getHeightPixel(getContext()));
        recorderVideoLayout.setOnClickListener(this);
        recorderStart.setOnClickListener(this);
        videoCancel.setOnClickListener(this);
        videoFinish.setOnClickListener(this);
        recorderFlash.setOnClickListener(this);
        recorderCamera.setOnClickListener(this);
        commonHeaderBackIv.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission state is read again through checkSelfPermission rather than taken from
        // grantResults.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            boolean hasPermission = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                boolean hasVideoPermission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
                boolean hasAudioPermission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
                boolean hasCameraPermission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean hasRecordAudioPermission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

                XLogger.d("PostalActivity-onRequestPermissionsResult-281-", hasVideoPermission, hasAudioPermission, hasCameraPermission, hasRecordAudioPermission);
                hasPermission = hasVideoPermission && hasCameraPermission && hasRecordAudioPermission;
            } else {
                hasPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            }
            if (hasPermission) {
                // Once all recording permissions are held, the recorder is reset so the camera can
                // start with them.
                recorderView.resetRecorder();
            } else {
                // 没有权限
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION2) {
            boolean hasUploadPermission = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                boolean hasVideoPermission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
                boolean hasAudioPermission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
                XLogger.d("PostalActivity-onRequestPermissionsResult-281-", hasVideoPermission, hasAudioPermission);
                // Only the video permission is needed here on API 33 and above; the audio result
                // is just logged.
                if (hasVideoPermission) {
                    hasUploadPermission = true;
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    hasUploadPermission = true;
                }
            }
            // 授权成功
            if (hasUploadPermission) {
                startActivity(new Intent(getContext(), VideoActivity.class));
            } else {
                // 没有权限
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void cancelRecorder() {
        XLogger.d(TAG, "cancel: last recorder status " + recorderView.getRecorderStatus().name());
        // Returns early when nothing is recording, so repeated calls from back, delete and the
        // event handler are harmless.
        if (recorderView.getRecorderStatus() == RecorderStatus.PREPARED) {
            return;
        }
        recorderView.setRecorderStatus(RecorderStatus.PREPARED);
        recorderStart.setImageResource(R.mipmap.shot_btn);
        startedTime = System.currentTimeMillis();
        recorderView.cancelRecorder();
        // Stops the ticker so it no longer updates the time or calls stopRecorder for the dropped
        // take.
        mainHandler.removeCallbacks(durationCounter);

        progressBar.setProgress(0);
        // All timing fields go back to 0 so the next take starts with no carried-over pause time.
        startedTime = 0;
        pausedTime = 0;
        pauseDuration = 0;
        progressBar.setVisibility(View.GONE);
        videoCancel.setVisibility(View.GONE);
        videoFinish.setVisibility(View.GONE);
        recorderVideoLayout.setVisibility(View.VISIBLE);
        recorderCamera.setClickable(true);
    }

    @Override
    public void onBackPressed() {
        // Back drops any take in progress before the screen closes.
        cancelRecorder();
        finish();
    }

    /**
     * 开始录制。。。。
     */
    private void startRecorder() {
        // Marks that a take has begun, so the back button shows the option popup from now on.
        clickable = true;
        XLogger.d(TAG, "start: last recorder status " + recorderView.getRecorderStatus().name());
        // 当前处于录制状态，则。暂停录制
        if (recorderView.getRecorderStatus() == RecorderStatus.RECORDING) {
            pausedTime = System.currentTimeMillis();
            recorderStart.setImageResource(R.mipmap.shot_btn);
            // 处理暂停
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                recorderView.setRecorderStatus(RecorderStatus.PAUSING);

                // Counted from startedTime, so earlier pauses are included; the cancel button
                // appears after 2 s and the finish button after MIN_DURATION, e.g. at 2.5 s only
                // cancel is shown.
                long durations = System.currentTimeMillis() - startedTime;
                videoCancel.setVisibility(durations > 2 * 1000 ? View.VISIBLE : View.GONE);
                videoFinish.setVisibility(durations > MIN_DURATION * 1000 ? View.VISIBLE : View.GONE);
                recorderView.pauseRecord();
            } else {
                // 处理结束录制
                long durations = System.currentTimeMillis() - startedTime;
                // On older APIs a tap in the first 2 s is ignored, and this return also skips the
                // UI updates below, so the ticker keeps running.
                if (durations <= 2 * 1000) {
                    return;
                }
                // 结束录制
                recorderView.stopRecorder();
                recorderView.setRecorderStatus(RecorderStatus.PREPARED);
            }
            // The ticker stops while paused or stopped, so the shown time freezes.
            mainHandler.removeCallbacks(durationCounter);
        } else if (recorderView.getRecorderStatus() == RecorderStatus.PAUSING) {
            // 当前处于暂停状态，则。重新开始录制
            pauseDuration += (System.currentTimeMillis() - pausedTime);

            XLogger.d(TAG, String.format("暂停时长:%s", formatTime(pauseDuration)));
            recorderStart.setImageResource(R.mipmap.icon_recorder_pause);
            recorderView.setRecorderStatus(RecorderStatus.RECORDING);
            mainHandler.post(durationCounter);
            recorderView.resumeRecord();
            // 自动隐藏
            videoFinish.setVisibility(View.GONE);
            videoCancel.setVisibility(View.GONE);
        } else {
            recorderStart.setImageResource(R.mipmap.icon_recorder_pause);
            recorderView.setRecorderStatus(RecorderStatus.RECORDING);
            startedTime = System.currentTimeMillis();
            // Any ticker left from an earlier take is removed before a new one is posted, so only
            // one runs.
            mainHandler.removeCallbacks(durationCounter);
            recorderView.startRecorder();
            mainHandler.post(durationCounter);
        }
        // The camera switch is blocked only while actively recording.
        recorderCamera.setClickable(recorderView.getRecorderStatus() != RecorderStatus.RECORDING);
        recorderFlash.setVisibility(recorderView.getTorchEnable() ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The album entry is hidden once recording has started.
        recorderVideoLayout.setVisibility(View.GONE);
    }

    /**
     * 结束视频录制。
     * 1. 没录制
     * 2. 录制了
     */
    private void stopRecorder() {
        // Nothing to stop when no take is in progress.
        if (recorderView.getRecorderStatus() == RecorderStatus.PREPARED) {
            return;
        }
        // If stopped while paused, the open pause is closed first so its time is not counted as
        // recorded.
        if (recorderView.getRecorderStatus() == RecorderStatus.PAUSING) {
            pauseDuration += (System.currentTimeMillis() - pausedTime);
        }
        // Real length is wall time minus pauses; e.g. start at 0, pause from 4000 to 6000, stop at
        // 10000 gives 10000 - 0 - 2000 = 8000 ms, shown as 00:08.
        long durations = System.currentTimeMillis() - startedTime - pauseDuration;
        realDuration = durations;
        // A take shorter than MIN_DURATION (3 s) is cancelled and the hint toast shows it.
        if (durations < MIN_DURATION * 1000) {
            // A take that is too short is discarded through cancelRecorder, which also resets the
            // timers and buttons.
            cancelRecorder();
            Toast.makeText(getContext(),
                    getContext().getString(R.string.record_min_duration_hint, MIN_DURATION),
                    Toast.LENGTH_SHORT).show();
            recorderVideoLayout.setVisibility(View.VISIBLE);
            recorderStart.setVisibility(View.VISIBLE);
            return;
        }
        recorderStart.setImageResource(R.mipmap.shot_btn);
        recorderView.setRecorderStatus(RecorderStatus.PREPARED);

        XLogger.d(TAG, String.format("结束录制，时长: %s", formatTime(durations)));
        recorderTime.setText(formatTime(durations));

        // Stops the ticker before the recorder is reset so it can't fire stopRecorder a second
        // time.
        mainHandler.removeCallbacks(durationCounter);
        // 结束录制
        recorderView.resetRecorder();
        recorderCamera.setClickable(recorderView.getRecorderStatus() != RecorderStatus.RECORDING);
        recorderFlash.setVisibility(recorderView.getTorchEnable() ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        recorderStart.setVisibility(View.VISIBLE);
        startedTime = 0;
        pausedTime = 0;
        pauseDuration = 0;
        recorderCamera.setClickable(true);
        // The saved file is handed to the media scanner; the take then moves on in
        // onScanCompleted, which this activity receives as the listener.
        MediaScannerConnection.scanFile(getContext(), new String[]{recorderView.getVideoPath()}, null, this);
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        XLogger.d(TAG, String.format("扫描完成 , 文件大小：" +
                "%s, path : %s, uri : %s", getFilesSize(path), path, uri));
        // The scan callback is not guaranteed to arrive on the main thread, so starting the
        // activity is posted to the UI thread.
        runOnUiThread(() -> {
            Intent intent = new Intent(getContext(), PreviewActivity.class);
            VideoEntity video = new VideoEntity();
            video.setFilePath(path);
            // Passes the duration that stopRecorder computed, with paused time removed.
            video.setDuration(realDuration);
            intent.putExtra("VideoEntity", video);
            startActivity(intent);
        });
    }

    /**
     * Runs every 100 ms on mainHandler while recording: it updates the time label and progress,
     * then either posts itself again or ends the take past MAX_DURATION.
     */
    private final Runnable durationCounter = new Runnable() {
        @Override
        public void run() {
            long durations = System.currentTimeMillis() - startedTime - pauseDuration;
            recorderTime.setText(formatTime(durations));
            // Maps milliseconds to a 0..100 progress value as durations / 160; e.g. 8000 ms gives
            // 50, and 16000 ms gives 100.
            long progress = durations / MAX_DURATION / 10;
            XLogger.d(TAG, String.format("时间差值：%d，真实时长：%s, 录制进度：%d%%, 文件大小：%s",
                    durations, formatTime(durations), progress, getFilesSize(recorderView.getVideoPath())));
            progressBar.setProgress((int) (progress));
            // Once the take passes 16000 ms, the ticker calls stopRecorder and stops rescheduling
            // itself.
            if (durations > MAX_DURATION * 1000) {
                // 结束录制
                realDuration = MAX_DURATION * 1000;
                stopRecorder();
            } else {
                mainHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Formats milliseconds as mm:ss; e.g. 75000 ms gives 75 s, that is 1 min and 15 s, so "01:15",
     * while 5000 ms gives "00:05".
     */
    private String formatTime(long duration) {
        StringBuilder builder = new StringBuilder();
        long m = duration / 1000;
        if (m >= 60) {
            long min = m / 60;
            builder.append(formatUnit(min));
            builder.append(":");
            // Keeps only the seconds left after whole minutes, the same as m % 60.
            m = m - ((m / 60) * 60);
        } else {
            builder.append("00:");
        }
        builder.append(formatUnit(m));
        return builder.toString();
    }

    /**
     * Pads values below 10 with a leading zero, so the result has at least two digits.
     */
    private String formatUnit(long unit) {
        if (unit >= 10) {
            return String.valueOf(unit);
        } else {
            return "0" + unit;
        }
    }

    /**
     * Returns the file size for the logs, in KB below 1024 KB and in MB above; e.g. 2,621,440
     * bytes is 2560 KB, so it returns "2.5 MB".
     */
    private String getFilesSize(String filePath) {
        File file = new File(filePath);
        float fileSize = 1f * file.length() / 1024;
        if (fileSize >= 1024) {
            return fileSize / 1024 + " MB";
        } else {
            return fileSize + " KB";
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventMessage<PublishRes> event) {
        switch (event.getMsgId()) {
            // Drops the current take and clears clickable, which leaves the back button on its
            // plain finish path.
            case "recorderReleaseResource":
                XLogger.d(TAG, "release recorder resource");
                cancelRecorder();
                clickable = false;
                break;
            case "postalPublishSwitch":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent is ignored.
        if (data == null) {
            return;
        }
        //处理结果
        if (resultCode == Activity.RESULT_OK) {
            // Looks up the filesystem path of the returned content Uri through the DATA column and
            // shows it in a toast.
            if (requestCode == REQUEST_CODE_FILE) {
                Uri uri = data.getData();
                String[] selectedFile = new String[]{MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(uri, selectedFile, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(selectedFile[0]);
                cursor.moveToFirst();
                String imgPath = cursor.getString(column_index);
                File file = new File(imgPath);
                Toast.makeText(getContext(), file.toString(), Toast.LENGTH_SHORT).show();
                cursor.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in loadData.
        EventBus.getDefault().unregister(this);
    }
}
