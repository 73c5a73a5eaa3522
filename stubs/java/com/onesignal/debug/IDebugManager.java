// Stand-in for the OneSignal v5 SDK's debug manager (com.onesignal.debug.IDebugManager), which no
// registry here serves; a plain class here. It keeps the log level the app sets.
package com.onesignal.debug;

public class IDebugManager {
    private volatile LogLevel logLevel = LogLevel.NONE;

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
