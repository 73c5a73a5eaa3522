// Stand-in for the OneSignal v5 SDK's com.onesignal.notifications.INotificationLifecycleListener,
// which no registry here serves: told before a notification is shown in the foreground.
package com.onesignal.notifications;

public interface INotificationLifecycleListener {
    void onWillDisplay(INotificationWillDisplayEvent event);
}
