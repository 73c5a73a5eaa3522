package com.soldedex.postal.helper;

import android.content.Context;

import com.soldedex.common.CacheUtils;

import java.io.File;

/**
 * The video cache that the preload proxy fills.
 */
public class CachedManager {

    /**
     * Deletes every cached and partly cached video; true when all of them went.
     */
    public static boolean clearAllCache(Context context) {
        File[] files = CacheUtils.getVideoCacheDir(context).listFiles();
        boolean cleared = true;
        if (files != null) {
            for (File file : files) {
                cleared &= file.delete();
            }
        }
        return cleared;
    }
}
