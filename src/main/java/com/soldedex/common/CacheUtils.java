package com.soldedex.common;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * The directory of the local video-cache proxy, under the app's cache directory. It is
     * created when missing.
     */
    public static File getVideoCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "video-cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
