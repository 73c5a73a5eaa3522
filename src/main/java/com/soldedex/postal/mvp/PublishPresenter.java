package com.soldedex.postal.mvp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.cyletro.playercore.utility.EmptyUtils;
import com.google.gson.reflect.TypeToken;
import com.soldedex.R;
import com.soldedex.common.AbstractPresenter;
import com.soldedex.common.BaseEntity;
import com.soldedex.common.EventConstants;
import com.soldedex.common.EventMessage;
import com.soldedex.common.FileUtil;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnProgressListener;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.ProgressEntity;
import com.soldedex.common.UserInfo;
import com.soldedex.postal.entity.FirstEntity;
import com.soldedex.postal.entity.PublishRes;
import com.soldedex.postal.entity.VideoEntity;
import com.soldedex.postal.helper.ThreadManager;
import com.yumore.logger.XLogger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posting a video from PublishActivity. The screen finishes as soon as addWatermark is called, so
 * that work runs on the application context, registers no request tag (detachView would cancel
 * it) and reports only through EventBus: "postalWatermarkProgress" (Integer 0..100, 100 hides the
 * bar), "postalUpdateProgress" (PublishRes) and, once posted, "updateSumData".
 */
public class PublishPresenter extends AbstractPresenter<PublishViewer> {
    private static final String TAG = "PublishPresenter";

    private final Context appContext;

    public PublishPresenter(PublishViewer viewer) {
        super(viewer);
        appContext = context.getApplicationContext();
    }

    /**
     * data.is_first is 1 while the user has never posted.
     */
    public void doIsFirstPost() {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "my/is-first-post");
        params.put("token", UserInfo.getInstance().token);
        addRequestTag("doIsFirstPost");
        myOkHttpHelper.requestPost(url, "doIsFirstPost", params, new TypeToken<BaseEntity<FirstEntity>>() {
        }.getType(), new OnRequestListener<BaseEntity<FirstEntity>>() {
            @Override
            public void onSuccess(BaseEntity<FirstEntity> result) {
                boolean first = result.getData() != null && result.getData().getIs_first() == 1;
                switchThread(() -> baseViewer.getFirstResult(first));
            }

            @Override
            public void onFailure(int code, String message) {
                switchThread(() -> baseViewer.showMessage(message));
            }
        });
    }

    /**
     * Burns the app logo into the video, then posts it. An edited post (modified) keeps its video,
     * so it goes out without a watermark pass. linked is a typed URL; linkedStr is the same URL,
     * or the id of a picked deal when it differs from linked. tags goes out when given.
     */
    public void addWatermark(boolean modified, VideoEntity videoEntity, String body, String linked, String linkedStr, String tags) {
        String videoPath = videoEntity.getFilePath();
        if (modified || EmptyUtils.isEmpty(videoPath)) {
            publish(videoEntity, videoPath, body, linked, linkedStr, tags);
            return;
        }
        ThreadManager.getInstance().executor(() -> {
            String logoPath = saveLogo(videoEntity.getVideoWidth());
            File outFile = new File(FileUtil.getCachePath(), "watermark_" + System.currentTimeMillis() + ".mp4");
            outFile.getParentFile().mkdirs();
            postWatermarkProgress(0);
            String[] cmd = {"ffmpeg", "-y", "-i", videoPath, "-i", logoPath,
                    "-filter_complex", "overlay=20:20", outFile.getAbsolutePath()};
            FFmpegCommand.INSTANCE.runCmd(cmd, new CommonCallBack() {
                private int lastProgress;

                @Override
                public void onProgress(int progress, long pts) {
                    // Only changes are posted, and 100 is left to the end, where it hides the bar.
                    if (progress != lastProgress && progress < 100) {
                        lastProgress = progress;
                        postWatermarkProgress(progress);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // The post still goes out, with the video as recorded.
                    XLogger.d(TAG, "watermark failed: " + errorMsg);
                    outFile.delete();
                    postWatermarkProgress(100);
                    publish(videoEntity, videoPath, body, linked, linkedStr, tags);
                }

                @Override
                public void onComplete() {
                    postWatermarkProgress(100);
                    publish(videoEntity, outFile.getAbsolutePath(), body, linked, linkedStr, tags);
                }
            });
        });
    }

    /**
     * The logo is scaled to a fifth of the video width (720 px assumed when unknown) and saved as
     * a PNG, which keeps its transparency.
     */
    private String saveLogo(long videoWidth) {
        File logoFile = new File(FileUtil.getCachePath(), "watermark.png");
        logoFile.getParentFile().mkdirs();
        Bitmap logo = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.soldedex_logo);
        int width = (int) (videoWidth > 0 ? videoWidth : 720) / 5;
        Bitmap scaled = Bitmap.createScaledBitmap(logo, width, logo.getHeight() * width / logo.getWidth(), true);
        try (FileOutputStream out = new FileOutputStream(logoFile)) {
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            XLogger.d(TAG, e.toString());
        }
        return logoFile.getAbsolutePath();
    }

    /**
     * One multipart request (my/post-add) with the video, its cover and the text (an edit sends
     * the post's video and cover URLs instead); the upload progress goes out as PublishRes events.
     */
    private void publish(VideoEntity videoEntity, String videoPath, String body, String linked, String linkedStr, String tags) {
        String url = MyOkHttpHelper.getServerAddress() + "/v9/main/index";
        Map<String, Object> params = new HashMap<>();
        params.put("action", "my/post-add");
        params.put("token", UserInfo.getInstance().token);
        params.put("article_title", body);
        params.put("soldedex_url", linked);
        params.put("product_id", linkedStr.equals(linked) ? "" : linkedStr);
        if (!EmptyUtils.isEmpty(tags))
            params.put("tags", tags);
        if (!EmptyUtils.isEmpty(videoPath)) {
            params.put("video", new File(videoPath));
            long seconds = videoEntity.getDuration() / 1000;
            params.put("video_seconds", String.format("%d:%02d", seconds / 60, seconds % 60));
        } else if (!EmptyUtils.isEmpty(videoEntity.getVideoUrl())) {
            // An edited post keeps its video, which the server knows by its URL.
            params.put("video_url", videoEntity.getVideoUrl());
        }
        String thumbnail = videoEntity.getThumbnail();
        // A new post's cover is a local file; an edited one keeps its cover URL.
        if (!EmptyUtils.isEmpty(thumbnail) && new File(thumbnail).exists())
            params.put("cover", new File(thumbnail));
        else if (!EmptyUtils.isEmpty(thumbnail))
            params.put("image_big", thumbnail);
        myOkHttpHelper.requestUpload(url, "publish", params, new TypeToken<BaseEntity<Object>>() {
        }.getType(), 0, new OnProgressListener() {
            private int lastPercent = -1;

            @Override
            public void onPrepared() {
            }

            @Override
            public void onProgress(ProgressEntity progress) {
                // One event per whole percent, not one per buffer written.
                int percent = (int) (progress.getBytesWritten() * 100 / Math.max(progress.getContentLength(), 1));
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postUpdateProgress(PublishStatus.UPLOADING, progress.getBytesWritten(), progress.getContentLength(), thumbnail, null);
                }
            }

            @Override
            public void onCompleted() {
            }
        }, new OnRequestListener<BaseEntity<Object>>() {
            @Override
            public void onSuccess(BaseEntity<Object> result) {
                deleteWatermarked(videoPath);
                postUpdateProgress(PublishStatus.SUCCESS, 1, 1, thumbnail, result.getMsg());
                EventMessage<Object> message = new EventMessage<>();
                message.setMsgId("updateSumData");
                EventBus.getDefault().post(message);
            }

            @Override
            public void onFailure(int code, String message) {
                deleteWatermarked(videoPath);
                postUpdateProgress(PublishStatus.FAILURE, 0, 1, thumbnail, message);
            }
        });
    }

    /**
     * Removes the watermarked copy made by addWatermark once its upload has ended.
     */
    private void deleteWatermarked(String videoPath) {
        if (EmptyUtils.isEmpty(videoPath))
            return;
        File video = new File(videoPath);
        File cached = new File(FileUtil.getCachePath(), video.getName());
        if (video.getName().startsWith("watermark_") && cached.getAbsolutePath().equals(video.getAbsolutePath()))
            video.delete();
    }

    private void postWatermarkProgress(int progress) {
        EventMessage<Integer> message = new EventMessage<>();
        message.setMsgId(EventConstants.POSTAL_WATERMARK_PROGRESS);
        message.setMsgData(progress);
        EventBus.getDefault().post(message);
    }

    /**
     * A new PublishRes per event, because subscribers read it later on the main thread.
     */
    private void postUpdateProgress(PublishStatus status, long currentBytes, long contentLength, String thumbnail, String retStr) {
        PublishRes publishRes = new PublishRes();
        publishRes.setPublishStatus(status);
        publishRes.setCurrentBytes(currentBytes);
        publishRes.setContentLength(contentLength);
        publishRes.setThumbnail(thumbnail);
        publishRes.setRetStr(retStr);
        EventMessage<PublishRes> message = new EventMessage<>();
        message.setMsgId(EventConstants.POSTAL_UPDATE_PROGRESS);
        message.setMsgData(publishRes);
        EventBus.getDefault().post(message);
    }
}
