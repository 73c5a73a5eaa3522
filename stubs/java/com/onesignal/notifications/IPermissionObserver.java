// Stand-in for the OneSignal v5 SDK's com.onesignal.notifications.IPermissionObserver, which no
// registry here serves: told when the notification permission changes.
package com.onesignal.notifications;

public interface IPermissionObserver {
    void onNotificationPermissionChange(boolean permission);
}
