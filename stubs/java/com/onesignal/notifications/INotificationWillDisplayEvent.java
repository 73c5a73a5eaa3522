// Stand-in for the OneSignal v5 SDK's com.onesignal.notifications.INotificationWillDisplayEvent,
// which no registry here serves; a plain class here. A notification about to be shown while the
// app is in the foreground; a listener may call preventDefault to stop it being shown.
package com.onesignal.notifications;

public class INotificationWillDisplayEvent {
    private final INotification notification;
    private boolean prevented;

    INotificationWillDisplayEvent(INotification notification) {
        this.notification = notification;
    }

    public INotification getNotification() {
        return notification;
    }

    public void preventDefault() {
        prevented = true;
    }

    boolean isPrevented() {
        return prevented;
    }
}
