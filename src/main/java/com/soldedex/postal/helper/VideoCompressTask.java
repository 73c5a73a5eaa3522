package com.soldedex.postal.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.coder.ffmpeg.call.CommonCallBack;
import com.coder.ffmpeg.jni.FFmpegCommand;
import com.soldedex.common.OnCompressListener;

import java.io.File;

/**
 * Compresses a video into a new MP4 in the output directory through the app's video engine
 * (FFmpegCommand): the video is re-encoded at a lower bit rate, and scaled to the requested width
 * and height when both are set. If the engine fails, the original file is handed back.
 * Arguments: {"false" (the source is a file path, the only kind the app passes), the source
 * path, the output directory}.
 */
public class VideoCompressTask extends AsyncTask<String, Void, File> {

    private static final String TAG = "VideoCompressTask";
    /** Below the rate of any clip of up to 16 s over 10 MB (over 5 Mbit/s). */
    private static final String BIT_RATE = "2M";

    private final long width, height;
    private final OnCompressListener onCompressListener;

    public VideoCompressTask(Context context, long width, long height, OnCompressListener onCompressListener) {
        this.width = width;
        this.height = height;
        this.onCompressListener = onCompressListener;
    }

    @Override
    protected void onPreExecute() {
        onCompressListener.onPrepared();
    }

    @Override
    protected File doInBackground(String... params) {
        File out = new File(params[2], "compress-" + System.currentTimeMillis() + ".mp4");
        out.getParentFile().mkdirs();
        String scale = width > 0 && height > 0 ? width + ":" + height : "iw:ih";
        String[] cmd = {"ffmpeg", "-y", "-i", params[1], "-b:v", BIT_RATE, "-vf", "scale=" + scale, out.getPath()};
        Log.d(TAG, String.join(" ", cmd));
        if (FFmpegCommand.INSTANCE.runCmd(cmd, new CommonCallBack()) == 0) {
            return out;
        }
        Log.e(TAG, "compressing " + params[1] + " failed, the original is used");
        out.delete();
        return new File(params[1]);
    }

    @Override
    protected void onPostExecute(File file) {
        onCompressListener.onCompleted(file);
    }
}
