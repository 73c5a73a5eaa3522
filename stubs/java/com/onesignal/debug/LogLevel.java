// Stand-in for the OneSignal v5 SDK's com.onesignal.debug.LogLevel, which no registry here serves:
// NONE keeps the stand-in quiet, DEBUG makes it log each notification it dispatches.
package com.onesignal.debug;

public enum LogLevel {
    NONE,
    DEBUG
}
