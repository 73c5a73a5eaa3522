// Stand-in for com.orhanobut.logger.Logger, which no registry here serves: d writes the message
// to android.util.Log under the tag "Logger".
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
