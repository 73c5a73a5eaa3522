package com.soldedex.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.soldedex.postal.entity.VideoEntity;
import com.yumore.logger.XLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * App storage paths and media helpers for the recorder and publish flow. The paths lie under
 * the app's external files directory and are created when first asked for.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    public static String getRootPath() {
        Context context = ContextHelper.getInstance().getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return makeDir(root).getPath();
    }

    /**
     * Directory of recorded and mixed videos.
     */
    public static String getVideoPath() {
        return makeDir(new File(getRootPath(), "video")).getPath();
    }

    /**
     * Directory the video compressor writes to.
     */
    public static String getCachePath() {
        return makeDir(new File(getRootPath(), "cache")).getPath();
    }

    private static File makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file path behind a picked file:// or content:// Uri, or null when none is known.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            XLogger.d(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * The first frame of the video, or null when it cannot be read.
     */
    public static Bitmap getVideoThumbnail(String path) {
        try (MyMediaMetadataRetriever retriever = new MyMediaMetadataRetriever()) {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            XLogger.d(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Saves the bitmap as a JPEG in the cache directory and returns its path, or null when there
     * is no bitmap or the write fails.
     */
    public static String saveBitmapFile(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            XLogger.d(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Fills in the duration (ms), size (px) and bitrate of the video at videoEntity's file path.
     */
    public static VideoEntity getVideoInfo(VideoEntity videoEntity) {
        try (MyMediaMetadataRetriever retriever = new MyMediaMetadataRetriever()) {
            retriever.setDataSource(videoEntity.getFilePath());
            videoEntity.setDuration(toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            videoEntity.setVideoWidth(toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            videoEntity.setVideoHeight(toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            videoEntity.setBitrate(toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)));
        } catch (RuntimeException e) {
            XLogger.d(TAG, e.getMessage());
        }
        return videoEntity;
    }

    private static long toLong(String value) {
        return value == null ? 0 : Long.parseLong(value);
    }
}
