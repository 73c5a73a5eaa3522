package com.cyletro.playercore.utility;

import android.util.Log;

/**
 * Debug logging; a null message is logged as "null".
 */
public class LoggerUtils {

    private static final String TAG = "LoggerUtils";

    public static void logger(String message) {
        logger(TAG, message);
    }

    public static void logger(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
