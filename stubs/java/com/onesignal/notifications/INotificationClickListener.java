// Stand-in for the OneSignal v5 SDK's com.onesignal.notifications.INotificationClickListener,
// which no registry here serves: told when the user clicks a notification.
package com.onesignal.notifications;

public interface INotificationClickListener {
    void onClick(INotificationClickEvent event);
}
