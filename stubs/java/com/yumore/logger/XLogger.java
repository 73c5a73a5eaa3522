// Stand-in for the com.yumore.logger XLogger facade, which no registry here serves: d/i/e join
// their arguments into one message and hand it to every adapter added with addLoggerAdapter.
package com.yumore.logger;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XLogger {
    private static final List<AndroidAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    private XLogger() {
    }

    public static void addLoggerAdapter(AndroidAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static void d(Object... args) {
        log(Log.DEBUG, args);
    }

    public static void i(Object... args) {
        log(Log.INFO, args);
    }

    public static void e(Object... args) {
        log(Log.ERROR, args);
    }

    private static void log(int priority, Object[] args) {
        if (ADAPTERS.isEmpty()) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (message.length() > 0) {
                    message.append(", ");
                }
                if (arg instanceof Throwable) {
                    message.append(Log.getStackTraceString((Throwable) arg));
                } else if (arg instanceof Object[]) {
                    message.append(Arrays.deepToString((Object[]) arg));
                } else {
                    message.append(arg);
                }
            }
        }
        for (AndroidAdapter adapter : ADAPTERS) {
            adapter.log(priority, message.toString());
        }
    }
}
