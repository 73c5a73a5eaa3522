package com.soldedex.common;

/**
 * Upload progress: the index of the upload, the bytes sent so far, the total and whether it is
 * finished.
 */
public class ProgressEntity {
    private final int position;
    private final long bytesWritten;
    private final long contentLength;
    private final boolean done;

    public ProgressEntity(int position, long bytesWritten, long contentLength, boolean done) {
        this.position = position;
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    public long getContentLength() {
        return contentLength;
    }
}
