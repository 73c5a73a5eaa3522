// Stand-in for the OneSignal v5 SDK's Continue helper (com.onesignal.Continue), which no registry
// here serves: none() gives the "no continuation" token passed where the caller does not wait for
// the result.
package com.onesignal;

public final class Continue<R> {
    private static final Continue<Object> NONE = new Continue<>();

    private Continue() {
    }

    @SuppressWarnings("unchecked")
    public static <R> Continue<R> none() {
        return (Continue<R>) NONE;
    }
}
