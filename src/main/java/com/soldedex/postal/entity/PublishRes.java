/*
 * Carries the state of one publish upload: bytes sent so far, total length, a PublishStatus, a
 * thumbnail string and a result string, all through plain accessors.
 */
package com.soldedex.postal.entity;

import com.soldedex.postal.mvp.PublishStatus;

public class PublishRes {
    /**
     * Byte counts are floats, so totals past 2^24 (16,777,216) lose precision; for example,
     * 16,777,217 is stored as 16,777,216.
     */
    private float currentBytes;
    private float contentLength;
    private PublishStatus publishStatus;
    private String thumbnail;
    private String retStr;

    public String getRetStr() {
        return retStr;
    }

    public void setRetStr(String retStr) {
        this.retStr = retStr;
    }

    public float getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(float currentBytes) {
        this.currentBytes = currentBytes;
    }

    public float getContentLength() {
        return contentLength;
    }

    public void setContentLength(float contentLength) {
        this.contentLength = contentLength;
    }
    /**
     * An int or long argument resolves to this overload and is widened to float, with the rounding
     * noted above.
     */
    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public PublishStatus getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(PublishStatus publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Prints all five fields, with the two Strings in single quotes.
     */
    @Override
    public String toString() {
        return "PublishRes{" +
                "currentBytes=" + currentBytes +
                ", contentLength=" + contentLength +
                ", publishStatus=" + publishStatus +
                ", thumbnail='" + thumbnail + '\'' +
                ", retStr='" + retStr + '\'' +
                '}';
    }
}
