// Stand-in for the OneSignal v5 SDK's com.onesignal.notifications.INotificationClickResult, which
// no registry here serves; a plain class here. The id of the clicked action button, or null when
// the notification itself was clicked.
package com.onesignal.notifications;

public class INotificationClickResult {
    private final String actionId;

    INotificationClickResult(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }
}
