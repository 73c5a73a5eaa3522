package com.soldedex.common;

import com.soldedex.postal.entity.VideoEntity;

import java.util.List;

/**
 * Description : Activity  ---------->(invoked UI Task)
 */
public interface OnScannerListener {
    /**
     * Fired when the filter is start, override to handle in your own code
     */
    void onPrepared();

    /**
     * Fired when a filter returns progress, override to handle in your own code
     *
     * @param progress the progress
     */
    void onProgress(int progress);

    /**
     * Fired when a filter returns successfully, override to handle in your own code
     *
     * @param videos the video list
     */
    void onFinished(List<VideoEntity> videos);
}
