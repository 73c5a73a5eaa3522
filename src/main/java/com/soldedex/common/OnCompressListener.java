package com.soldedex.common;

import java.io.File;

/**
 * Description :  ------>(File Compressor)
 */
public interface OnCompressListener {
    /**
     * Fired when the compression is started, override to handle in your own code
     */
    void onPrepared();

    /**
     * Fired when a compression returns successfully, override to handle in your own code
     *
     * @param compressFile the file
     */
    void onCompleted(File compressFile);
}
