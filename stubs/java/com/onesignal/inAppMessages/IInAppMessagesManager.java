// Stand-in for the OneSignal v5 SDK's in-app messages manager
// (com.onesignal.inAppMessages.IInAppMessagesManager), which no registry here serves; a plain class
// here. There is no message service, so no in-app message is ever shown; it keeps the lifecycle
// listeners the app adds.
package com.onesignal.inAppMessages;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IInAppMessagesManager {
    private final List<IInAppMessageLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    public void addLifecycleListener(IInAppMessageLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }
}
