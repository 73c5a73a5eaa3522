package com.soldedex.extend;

/**
 * 上传监听 作用于主线程
 */
public interface OnProgressListener {

    /** 准备上传 */
    void onPrepared();

    /** 上传进度 */
    void onProgress(ProgressEntity progressEntity);

    /** 上传完成 */
    void onCompleted();
}
