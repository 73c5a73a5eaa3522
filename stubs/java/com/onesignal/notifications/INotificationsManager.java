// Stand-in for the OneSignal v5 SDK's notifications manager
// (com.onesignal.notifications.INotificationsManager), which no registry here serves; a plain class
// here. It keeps the listeners and observers the app adds. The host delivers notifications with
// dispatchWillDisplay (one arriving in the foreground) and dispatchClick (one the user clicked).
// The permission is whether notifications are enabled for the app; no prompt can be shown, so
// requestPermission only tells the observers when that answer changed since it was last read.
package com.onesignal.notifications;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class INotificationsManager {
    private final List<IPermissionObserver> permissionObservers = new CopyOnWriteArrayList<>();
    private final List<INotificationLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private final List<INotificationClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final Context context;
    private boolean lastPermission;

    public INotificationsManager(Context context) {
        this.context = context;
        lastPermission = getPermission();
    }

    public boolean getPermission() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean getCanRequestPermission() {
        return !getPermission();
    }

    public void requestPermission(boolean fallbackToSettings, Continue<Boolean> continuation) {
        boolean permission = getPermission();
        if (permission != lastPermission) {
            lastPermission = permission;
            for (IPermissionObserver observer : permissionObservers) {
                observer.onNotificationPermissionChange(permission);
            }
        }
    }

    public void addPermissionObserver(IPermissionObserver observer) {
        permissionObservers.add(observer);
    }

    public void addForegroundLifecycleListener(INotificationLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public void addClickListener(INotificationClickListener listener) {
        clickListeners.add(listener);
    }

    /**
     * Hands a notification that arrived while the app is in the foreground to the lifecycle
     * listeners. Returns false when one of them prevented its display.
     */
    public boolean dispatchWillDisplay(INotification notification) {
        log("will display " + notification.getRawPayload());
        INotificationWillDisplayEvent event = new INotificationWillDisplayEvent(notification);
        for (INotificationLifecycleListener listener : lifecycleListeners) {
            listener.onWillDisplay(event);
        }
        return !event.isPrevented();
    }

    /** Hands a clicked notification to the click listeners; actionId is null for the body. */
    public void dispatchClick(INotification notification, String actionId) {
        log("clicked " + actionId + " " + notification.getRawPayload());
        INotificationClickEvent event =
                new INotificationClickEvent(notification, new INotificationClickResult(actionId));
        for (INotificationClickListener listener : clickListeners) {
            listener.onClick(event);
        }
    }

    private static void log(String message) {
        if (OneSignal.getDebug().getLogLevel() == LogLevel.DEBUG) {
            Log.d("OneSignal", message);
        }
    }
}
