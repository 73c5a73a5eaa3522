/*
 * Collects playable MP4 videos from external storage on a background thread and hands them to an
 * OnScannerListener on the UI thread. The listener gets onPrepared before the scan starts and
 * onFinished with the result after it ends. doInBackground walks every directory under the storage
 * root with getVideoFile, collecting each `.mp4` file as a VideoEntity filled in by
 * FileUtil.getVideoInfo. filterVideo then reads each file's duration with MediaMetadataRetriever
 * and keeps only videos longer than one second.
 */
package com.soldedex.postal.helper;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import com.cyletro.playercore.utility.EmptyUtils;
import com.cyletro.playercore.utility.LoggerUtils;
import com.soldedex.common.FileUtil;
import com.soldedex.common.OnScannerListener;
import com.soldedex.postal.entity.VideoEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 视频扫描器(异步方式)
 */
public class VideoScannerTask extends AsyncTask<Void,Integer,List<VideoEntity>> {

    private static final String TAG = VideoScannerTask.class.getSimpleName();

    /**
     * Created empty in the constructor, filled in place by getVideoFile and then read by
     * filterVideo; no other code clears it.
     */
    private List<VideoEntity> videoEntityList;
    private final OnScannerListener onScannerListener;

    public VideoScannerTask(OnScannerListener onScannerListener) {
        this.onScannerListener = onScannerListener;
        videoEntityList = new ArrayList<>();
    }

    @Override
    protected List<VideoEntity> doInBackground(Void... voids) {
        // getVideoFile adds to the list it is given and returns that same list, so this assignment
        // keeps the same object.
        videoEntityList = getVideoFile(videoEntityList,Environment.getExternalStorageDirectory());
        LoggerUtils.logger(TAG, "最后的大小---第一条数据");
        // filterVideo builds a new list, so the field still holds the unfiltered entries
        // afterwards.
        return filterVideo(videoEntityList);
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        for (Integer i : values) {
            LoggerUtils.logger(String.valueOf(i));
        }

        if (onScannerListener != null) {
            // The listener gets 0 whatever progress values arrive; the values are only logged.
            onScannerListener.onProgress(0);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the UI thread before doInBackground starts, so onPrepared always
        // comes before any file is read.
        if (onScannerListener != null) {
            onScannerListener.onPrepared();
        }
    }

    @Override
    protected void onPostExecute(List<VideoEntity> videoEntities) {
        super.onPostExecute(videoEntities);
        // The list comes from filterVideo, which always returns a new, non-null list, so size() is
        // safe even when nothing was found.
        LoggerUtils.logger(TAG, "最后的大小" + videoEntities.size());
        if (onScannerListener != null) {
            onScannerListener.onFinished(videoEntities);
        }
    }

    /***
     * 获取可用视频文件(递归遍历目录)
     */
    private List<VideoEntity> getVideoFile(List<VideoEntity> videoEntityList ,File file) {
            // The array that listFiles returns is thrown away; the filter is used only for its
            // side effects of collecting videos and recursing. Its true/false result matters to
            // nothing else.
            file.listFiles(
                    //遍历后文件对象file查找符合FileFilter的对象，找到了返回true值
                    child -> {
                        String name = child.getName();
                        //获取格式后缀
                        int i = name.lastIndexOf('.');
                        // A directory whose name has a dot, such as "movies.old", fails this test
                        // because of isDirectory and so still reaches the recursive branch.
                        if (i != -1 && !child.isDirectory()) {
                            // The suffix runs from the last dot, e.g. "clip.mp4" gives ".mp4".
                            name = name.substring(i);
                            //判断是否是MP4格式

                                if (name.equalsIgnoreCase(".mp4")) {
                                    VideoEntity videoEntity = new VideoEntity();

                                    //获取剩余空间
                                    long usableSpace = child.getUsableSpace();
                                    // getUsableSpace reports free bytes on the partition that
                                    // holds the file, not the file's size; here it is only logged.
                                    LoggerUtils.logger(TAG, "usable space = " + usableSpace);

                                    {
                                        videoEntity.setFileName(child.getName());
                                        // length() gives the file size in bytes.
                                        videoEntity.setFileSize(child.length());
                                        videoEntity.setFilePath(child.getAbsolutePath());
                                        //得到视频文件属性
                                        VideoEntity videoInfo = FileUtil.getVideoInfo(videoEntity);

                                        // The object returned by getVideoInfo is stored, not
                                        // necessarily the entity built just above.
                                        videoEntityList.add(videoInfo);
                                        LoggerUtils.logger(TAG, videoInfo.toString());
                                        return true;
                                    }
                                }
                        } else {
                            // Directories and entries whose names have no dot are checked for
                            // being directories and recursed into.
                            if (child.isDirectory()) {
                                // The recursion adds to the same list, and its depth equals the
                                // folder nesting depth. It runs entirely on the background thread.
                                this.getVideoFile(videoEntityList,child);
                            }
                        }
                        // Non-MP4 files and directories fall through to false.
                        return false;
                    }
            );
            return videoEntityList;
    }

    /***
     * 筛选可用视频文件
     */
    private List<VideoEntity> filterVideo(List<VideoEntity> videoEntityList) {
        List<VideoEntity> filterVideoList = new ArrayList<>();
        for (VideoEntity video: videoEntityList) {
            // The duration must be strictly over 1000 ms: a 1000 ms clip is dropped, and so is any
            // unreadable file, because its duration comes back as 0.
            if (getVideoDuration(video.getFilePath())>1000L){//判断视频长度是否大于1s
                filterVideoList.add(video);
                // This second call opens the file again to get the duration for the log.
                LoggerUtils.logger(TAG, "视频文件大小: " + getVideoDuration(video.getFilePath()) );
            } else {
                LoggerUtils.logger(TAG, "视频文件太小或者不存在" );
            }
        }
        return filterVideoList;
    }

    /***
     * 获取视频文件长度(毫秒)
     */
    private long getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String time = "";
        try {
            // The inner finally releases the retriever even when setDataSource throws; the outer
            // catch then swallows the error and leaves time empty.
            try {
                retriever.setDataSource(videoPath);
                time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                retriever.release();
            }
        } catch (RuntimeException | IOException ex) {
            ex.printStackTrace();
        }

        // An empty duration maps to "0". For example, a metadata value of "2500" yields 2500 ms.
        return Long.parseLong(EmptyUtils.isEmpty(time)?"0":time);
    }

}
