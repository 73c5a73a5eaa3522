package com.soldedex.postal.helper;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.util.Log;

import com.soldedex.common.OnCompressListener;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Rewrites a video into a new MP4 in the output directory, keeping its video and audio tracks and
 * dropping everything else the container holds. Nothing is re-encoded, so the requested width and
 * height are not applied. If the video cannot be rewritten, the original file is handed back.
 * Arguments: {"false" (the source is a file path, the only kind the app passes), the source
 * path, the output directory}.
 */
public class VideoCompressTask extends AsyncTask<String, Void, File> {

    private static final String TAG = "VideoCompressTask";

    private final OnCompressListener onCompressListener;

    public VideoCompressTask(Context context, long width, long height, OnCompressListener onCompressListener) {
        this.onCompressListener = onCompressListener;
    }

    @Override
    protected void onPreExecute() {
        onCompressListener.onPrepared();
    }

    @Override
    protected File doInBackground(String... params) {
        File out = new File(params[2], "compress-" + System.currentTimeMillis() + ".mp4");
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            out.getParentFile().mkdirs();
            extractor.setDataSource(params[1]);
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] trackMap = new int[extractor.getTrackCount()];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackMap.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                trackMap[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                    if (mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_ROTATION)) {
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                }
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                int track = trackMap[extractor.getSampleTrackIndex()];
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                if (track >= 0) {
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
            return out;
        } catch (Exception e) {
            Log.e(TAG, "rewriting " + params[1] + " failed, the original is used", e);
            out.delete();
            return new File(params[1]);
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        onCompressListener.onCompleted(file);
    }
}
