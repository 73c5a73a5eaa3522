/*
 * Handles OneSignal notifications that arrive while the app is in the foreground. It logs the
 * notification id and, when the extra data has one, the "customkey" value. It then calls
 * preventDefault, so the SDK does not show the notification itself.
 */
package com.soldedex.onesignal

import com.onesignal.notifications.INotificationLifecycleListener
import com.onesignal.notifications.INotificationWillDisplayEvent
import com.yumore.logger.XLogger

class OneSignalForegroundHandler : INotificationLifecycleListener {
    override fun onWillDisplay(event: INotificationWillDisplayEvent) {
        XLogger.d("OneSignalForegroundHandler-OneSignalForegroundHandler-23-", event.notification.additionalData)

        val additionalData = event.notification.additionalData
        val notificationId = event.notification.notificationId
        val title = event.notification.title
        val body = event.notification.body
        val smallIcon = event.notification.smallIcon
        val largeIcon = event.notification.largeIcon
        val bigPicture = event.notification.bigPicture
        val smallIconAccentColor = event.notification.smallIconAccentColor
        val sound = event.notification.sound
        val ledColor = event.notification.ledColor
        val lockScreenVisibility = event.notification.lockScreenVisibility
        val groupKey = event.notification.groupKey
        val groupMessage = event.notification.groupMessage
        val fromProjectNumber = event.notification.fromProjectNumber
        val rawPayload = event.notification.rawPayload

        XLogger.i("OneSignalForegroundHandler-OneSignalForegroundHandler received: $notificationId")

        // additionalData can be null when the push carries no extra data. optString with a null
        // fallback gives null for a missing key, so the inner log runs only when "customkey" is
        // present.
        additionalData?.let {
            val customkey = it.optString("customkey", null)
            customkey?.let {
                XLogger.i("OneSignalExample", "customkey set with value: ${it}")
            }
        }
        // Suppress the default display while the app is in the foreground
        event.preventDefault()
    }
}
