// Stand-in for com.coder.ffmpeg.jni.FFmpegCommand (an ffmpeg engine), which no registry here
// serves. There is no engine to filter or mix media: runCmd writes the command's output file (its
// last argument) as a copy of the first input (the argument after the first -i), reporting start,
// progress by bytes copied, and completion or an error to the callback, on the calling thread.
package com.coder.ffmpeg.jni;

import android.media.MediaMetadataRetriever;

import com.coder.ffmpeg.call.CommonCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public final class FFmpegCommand {
    public static final FFmpegCommand INSTANCE = new FFmpegCommand();

    private FFmpegCommand() {
    }

    /** Returns 0 when the output was written, 1 otherwise. */
    public Integer runCmd(String[] cmd, CommonCallBack callBack) {
        callBack.onStart();
        int input = Arrays.asList(cmd).indexOf("-i") + 1;
        if (input == 0 || input >= cmd.length - 1) {
            callBack.onError(1, "no input and output in " + String.join(" ", cmd));
            return 1;
        }
        File source = new File(cmd[input]);
        long total = source.length();
        long durationMs = durationMs(source);
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(cmd[cmd.length - 1])) {
            byte[] buffer = new byte[64 * 1024];
            long copied = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
                callBack.onProgress((int) (copied * 100 / Math.max(total, 1)), durationMs * copied / Math.max(total, 1));
            }
        } catch (IOException e) {
            callBack.onError(1, e.getMessage());
            return 1;
        }
        callBack.onComplete();
        return 0;
    }

    private static long durationMs(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing to free
            }
        }
    }
}
