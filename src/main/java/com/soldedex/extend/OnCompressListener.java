/*
 * Callbacks marking the start of a compression and its resulting file.
 */
package com.soldedex.extend;

import java.io.File;

public interface OnCompressListener {
    /** 开始执行压缩 */
    void onPrepared();

    /** 压缩完成 */
    void onCompleted(File file);
}
