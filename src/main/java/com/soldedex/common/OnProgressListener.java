package com.soldedex.common;

/**
 * Description : ------->(CustomProgressLoading)
 */
public interface OnProgressListener {
    /**
     * Fired when the task is started, override to handle in your own code
     */
    void onPrepared();

    /**
     * Fired when the task reports progress, override to handle in your own code
     *
     * @param progress the progress
     */
    public void onProgress(ProgressEntity progress);

    /**
     * Fired when the task finishes, override to handle in your own code
     */
    public void onCompleted();
}
