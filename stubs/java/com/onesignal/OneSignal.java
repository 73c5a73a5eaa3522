// Stand-in for the OneSignal v5 SDK entry point (com.onesignal.OneSignal), which no registry here
// serves. There is no push service: the stand-in keeps the app id, the user's login and the
// listeners the app registers, so that a host can hand notifications to them through
// INotificationsManager.dispatchWillDisplay and dispatchClick.
package com.onesignal;

import android.content.Context;

import com.onesignal.debug.IDebugManager;
import com.onesignal.inAppMessages.IInAppMessagesManager;
import com.onesignal.notifications.INotificationsManager;
import com.onesignal.user.IUserManager;

public final class OneSignal {
    private static final IDebugManager DEBUG = new IDebugManager();
    private static final IUserManager USER = new IUserManager();
    private static final IInAppMessagesManager IN_APP_MESSAGES = new IInAppMessagesManager();
    private static volatile INotificationsManager notifications;
    private static volatile String appId;

    private OneSignal() {
    }

    public static void initWithContext(Context context, String appId) {
        if (notifications == null) {
            notifications = new INotificationsManager(context.getApplicationContext());
        }
        OneSignal.appId = appId;
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    /** Makes externalId the current user; user-state observers hear of it on the main thread. */
    public static void login(String externalId) {
        USER.login(externalId);
    }

    public static IUserManager getUser() {
        return USER;
    }

    /** The notifications manager, which exists from initWithContext on. */
    public static INotificationsManager getNotifications() {
        return notifications;
    }

    public static IInAppMessagesManager getInAppMessages() {
        return IN_APP_MESSAGES;
    }

    public static IDebugManager getDebug() {
        return DEBUG;
    }
}
