// Stand-in for the com.yumore.logger PrettyStrategy and its builder, which no registry here
// serves: writes each message to android.util.Log under the configured tag, optionally preceded
// by the thread name and followed by methodCount caller frames (methodOffset frames skipped).
package com.yumore.logger;

import android.util.Log;

public class PrettyStrategy {
    /** Frames of the logger itself (getStackTrace, this class, AndroidAdapter, XLogger). */
    private static final int LOGGER_FRAMES = 5;

    private final boolean showThreadInfo;
    private final int methodCount;
    private final int methodOffset;
    private final String tag;

    private PrettyStrategy(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    void log(int priority, String message) {
        StringBuilder text = new StringBuilder();
        if (showThreadInfo) {
            text.append('[').append(Thread.currentThread().getName()).append("] ");
        }
        text.append(message);
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int start = LOGGER_FRAMES + methodOffset;
        for (int i = start; i < trace.length && i < start + methodCount; i++) {
            text.append("\n    at ").append(trace[i]);
        }
        Log.println(priority, tag, text.toString());
    }

    public static class Builder {
        private boolean showThreadInfo;
        private int methodCount;
        private int methodOffset;
        private String tag = "XLogger";

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder methodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyStrategy build() {
            return new PrettyStrategy(this);
        }
    }
}
