// Stand-in for com.coder.ffmpeg.call.CommonCallBack, which no registry here serves: the callback
// FFmpegCommand.runCmd reports to; every method does nothing unless overridden.
package com.coder.ffmpeg.call;

public class CommonCallBack {

    public void onStart() {
    }

    /** progress in percent; progressTime is the output media time reached, in milliseconds. */
    public void onProgress(int progress, long progressTime) {
    }

    public void onError(int errorCode, String errorMsg) {
    }

    public void onComplete() {
    }

    public void onCancel() {
    }
}
