package com.soldedex.extend;

import com.soldedex.postal.entity.VideoEntity;

import java.util.List;

/**
 * 扫描媒体库监听器
 */
public interface OnScannerListener {
    /** 媒体库扫描前 */
    void onPrepared();

    /** 媒体库扫描中 */
    void onProgress(int pos);

    /** 媒体库扫描结束 */
    void onFinished(List<VideoEntity> videos);
}
