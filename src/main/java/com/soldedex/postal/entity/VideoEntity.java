/*
 * A VideoEntity is filled field by field through its setters and carried between screens as a
 * Parcel. The Parcel constructor must read in exactly writeToParcel's order: five strings, then
 * five longs. A new field has to go in at the same position in both. displayName, fileSize and
 * bitrate have setters but no getters; they still travel in the parcel and appear in toString.
 */
package com.soldedex.postal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local video (gallery, recorder or a post being edited) passed between the record, preview and
 * publish screens. writeToParcel and the Parcel constructor share one field order.
 */
public class VideoEntity implements Parcelable {

    private String filePath;
    private String fileName;
    private String displayName;
    private String thumbnail; //封面路径
    private String videoUrl;
    private long duration; //毫秒
    private long fileSize;
    private long videoWidth;
    private long videoHeight;
    private long bitrate;

    /**
     * Empty constructor for building an instance through the setters.
     */
    public VideoEntity() {
    }

    /**
     * Parcel reads are positional with no field names. Swapping two readLong calls would silently
     * put, for example, the width into videoHeight without any error.
     */
    protected VideoEntity(Parcel in) {
        this.filePath = in.readString();
        this.fileName = in.readString();
        this.displayName = in.readString();
        this.thumbnail = in.readString();
        this.videoUrl = in.readString();
        this.duration = in.readLong();
        this.fileSize = in.readLong();
        this.videoWidth = in.readLong();
        this.videoHeight = in.readLong();
        this.bitrate = in.readLong();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(long videoWidth) {
        this.videoWidth = videoWidth;
    }

    public long getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(long videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    @Override
    public String toString() {
        // Lists every field, including those without getters, for logging.
        return "VideoEntity{" +
                "filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", duration=" + duration +
                ", fileSize=" + fileSize +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", bitrate=" + bitrate +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so unset strings survive
        // the round trip.
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeString(this.displayName);
        dest.writeString(this.thumbnail);
        dest.writeString(this.videoUrl);
        dest.writeLong(this.duration);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.videoWidth);
        dest.writeLong(this.videoHeight);
        dest.writeLong(this.bitrate);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a VideoEntity
     * from a Parcel.
     */
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel source) {
            return new VideoEntity(source);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            // Only allocates an array of nulls of the requested size.
            return new VideoEntity[size];
        }
    };
}
