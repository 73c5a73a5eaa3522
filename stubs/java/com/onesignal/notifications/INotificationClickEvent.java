// Stand-in for the OneSignal v5 SDK's com.onesignal.notifications.INotificationClickEvent, which
// no registry here serves; a plain class here. The clicked notification and what was clicked.
package com.onesignal.notifications;

public class INotificationClickEvent {
    private final INotification notification;
    private final INotificationClickResult result;

    INotificationClickEvent(INotification notification, INotificationClickResult result) {
        this.notification = notification;
        this.result = result;
    }

    public INotification getNotification() {
        return notification;
    }

    public INotificationClickResult getResult() {
        return result;
    }
}
