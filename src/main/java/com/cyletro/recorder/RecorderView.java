/*
 * Records camera video to an MP4 file while showing the live preview. The surface callbacks own
 * the camera's lifetime: surfaceCreated sets surfaceReady and opens the camera, surfaceDestroyed
 * ends any take and releases it, and openCamera does nothing without a ready surface.
 * startRecorder lends the open camera to a new MediaRecorder, and stopRecorder or a failed start
 * hand it back through releaseRecorder. Preview and recording sizes come from chooseSize, which
 * matches the shape given by setVideoWidth and setVideoHeight, so those must be set before the
 * camera opens, and setVideoPath before startRecorder.
 */
package com.cyletro.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview that records clips with MediaRecorder into the file named by setVideoPath. The
 * camera opens when the surface appears and is released when it goes away.
 */
@SuppressWarnings("deprecation")
public class RecorderView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "RecorderView";
    /**
     * Recorded frames are kept at most this long on their long side, so clips stay small.
     */
    private static final int MAX_VIDEO_SIDE = 1280;
    /**
     * 3 * 1024 * 1024 = 3,145,728 bits per second, passed to setVideoEncodingBitRate.
     */
    private static final int VIDEO_BIT_RATE = 3 * 1024 * 1024;

    private Camera camera;
    /**
     * The wanted facing; openCamera overwrites it with the facing of the camera actually opened.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Sensor orientation in degrees from CameraInfo, passed to the recorder as its orientation
     * hint.
     */
    private int cameraOrientation;
    private MediaRecorder mediaRecorder;
    private RecorderStatus recorderStatus = RecorderStatus.PREPARED;
    private String videoPath;
    private int videoWidth;
    private int videoHeight;
    private boolean torchState;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera needs the holder's surface for
     * the preview.
     */
    private boolean surfaceReady;

    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * The output file is parentDir/fileName.mp4.
     */
    public void setVideoPath(String parentDir, String fileName) {
        // Example: parentDir "dir" and fileName "a" give "dir/a.mp4".
        videoPath = new File(parentDir, fileName + ".mp4").getPath();
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Width and height of the screen area to fill; the preview and video sizes closest to its
     * shape are chosen.
     */
    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public RecorderStatus getRecorderStatus() {
        return recorderStatus;
    }

    public void setRecorderStatus(RecorderStatus recorderStatus) {
        this.recorderStatus = recorderStatus;
    }

    public void startRecorder() {
        // Without an open camera or an output path, no recorder is made.
        if (camera == null || videoPath == null) {
            return;
        }
        File file = new File(videoPath);
        file.getParentFile().mkdirs();
        // Video sizes are capped at MAX_VIDEO_SIDE; when the camera lists none, its preview sizes
        // are used. Example: a 1080x1920 view offered 1920x1080 and 1280x720 gets 1280x720,
        // because 1920 exceeds the cap.
        Camera.Size size = chooseSize(camera.getParameters().getSupportedVideoSizes() != null
                ? camera.getParameters().getSupportedVideoSizes()
                : camera.getParameters().getSupportedPreviewSizes(), MAX_VIDEO_SIDE);
        mediaRecorder = new MediaRecorder();
        try {
            // The calls follow MediaRecorder's required order: camera unlocked and handed over,
            // sources before output format, encoders and settings after it, then output and
            // preview, prepare and start.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (size != null) {
                mediaRecorder.setVideoSize(size.width, size.height);
            }
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoEncodingBitRate(VIDEO_BIT_RATE);
            mediaRecorder.setOrientationHint(cameraOrientation);
            mediaRecorder.setOutputFile(videoPath);
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            // Any failure while setting up or starting frees the recorder and relocks the camera,
            // which stays open for preview.
            Log.e(TAG, "start recording failed", e);
            releaseRecorder();
        }
    }

    /**
     * MediaRecorder pause and resume exist from API 24; both calls do nothing without a recorder.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void pauseRecord() {
        if (mediaRecorder != null) {
            mediaRecorder.pause();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void resumeRecord() {
        if (mediaRecorder != null) {
            mediaRecorder.resume();
        }
    }

    /**
     * Ends the take and finishes the file. A take too short to hold any frame is deleted.
     */
    public void stopRecorder() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when no valid audio or video was received, and the
            // output file is then unusable, so it is deleted.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            new File(videoPath).delete();
        }
        // Runs on both paths, so the recorder is freed and the camera relocked.
        releaseRecorder();
    }

    /**
     * Discards the take and keeps the preview running for the next one.
     */
    public void cancelRecorder() {
        // The file is finished and closed before it is deleted; the delete also happens when no
        // take was running.
        stopRecorder();
        if (videoPath != null) {
            new File(videoPath).delete();
        }
        if (camera != null) {
            // Restarts the preview on the still-open camera for the next take.
            camera.startPreview();
        }
    }

    /**
     * Finishes any take and reopens the camera, e.g. once permissions were granted.
     */
    public void resetRecorder() {
        // The take ends before the camera it uses is released; openCamera does nothing unless the
        // surface is ready.
        stopRecorder();
        releaseCamera();
        openCamera();
    }

    public void reverseCamera() {
        // With one camera there is nothing to switch to.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // The recorder holds the camera, so the take ends before the facing flips and the camera
        // is reopened.
        stopRecorder();
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera();
    }

    public boolean getTorchState() {
        return torchState;
    }

    /**
     * Whether the current camera has a torch.
     */
    public boolean getTorchEnable() {
        // Support is read from the camera's parameters, so with no open camera there is no torch.
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void setTorch(boolean on) {
        // On a camera without torch mode the call does nothing and torchState keeps its value.
        if (!getTorchEnable()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        torchState = on;
    }

    private void openCamera() {
        // Needs the preview surface; an already open camera is kept as it is.
        if (!surfaceReady || camera != null) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Falls back to camera 0 when no camera has the wanted facing; the second
            // getCameraInfo then reads camera 0, so cameraFacing matches what is opened.
            int cameraId = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacing) {
                    cameraId = i;
                    break;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            cameraFacing = info.facing;
            cameraOrientation = info.orientation;
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            // Preview sizes have no side limit, only the shape match.
            Camera.Size previewSize = chooseSize(parameters.getSupportedPreviewSizes(), Integer.MAX_VALUE);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            // Parameters are applied before the preview starts. For the display orientation below,
            // a front sensor at 270 gives (360 - 270) % 360 = 90, and a back sensor at 90 stays
            // 90.
            camera.setParameters(parameters);
            // The screen is portrait; a front camera's picture is mirrored.
            camera.setDisplayOrientation(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - info.orientation) % 360 : info.orientation);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // No camera or no permission yet: resetRecorder tries again.
            Log.e(TAG, "open camera failed", e);
            // Clears any half-opened camera so camera is null again and the next attempt starts
            // over.
            releaseCamera();
        }
    }

    /**
     * The size whose landscape shape is closest to the portrait view's height/width, the larger
     * one on a tie, among sizes whose long side is at most maxSide (among all if none is).
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, int maxSide) {
        // Null means no size is set and the camera or recorder keeps its default.
        if (sizes == null) {
            return null;
        }
        List<Camera.Size> candidates = new ArrayList<>();
        for (Camera.Size size : sizes) {
            if (Math.max(size.width, size.height) <= maxSide) {
                candidates.add(size);
            }
        }
        // If every size exceeds maxSide, all are considered rather than none.
        if (candidates.isEmpty()) {
            candidates = sizes;
        }
        // Camera sizes are landscape while the view is portrait, so the view's height over width
        // is compared with each size's width over height; with no view size set, 16:9 is assumed.
        float target = videoWidth > 0 && videoHeight > 0 ? (float) videoHeight / videoWidth : 16f / 9;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : candidates) {
            float diff = Math.abs((float) size.width / size.height - target);
            // Differences within 0.01 of the best count as a tie, won by the larger area; a
            // smaller area wins only with a difference lower by more than 0.01. For the first size
            // the first test holds for any finite difference, so best is set before its area is
            // read. Example: with target 1.778, 1280x720 (diff 0) beats 640x480 (diff 0.444), and
            // beats 960x540 on area.
            if (diff < bestDiff - 0.01f || (diff <= bestDiff + 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                // Keeps the smallest difference seen, so a tie won on area does not raise the bar
                // for later sizes.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    /**
     * reset returns the recorder to idle before release; lock takes the camera back from
     * MediaRecorder so this view can use it again.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared so getTorchState reads false until setTorch is called on the next camera.
        torchState = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // openCamera waits for this flag, so the camera opens once the surface is ready.
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder and the camera both draw on this surface, so both are torn down before it
        // goes away.
        surfaceReady = false;
        stopRecorder();
        releaseCamera();
    }
}
