/*
 * Receives OneSignal in-app message lifecycle callbacks and only writes a debug log line for each
 * stage.
 */
package com.soldedex.onesignal

import com.onesignal.inAppMessages.IInAppMessageDidDismissEvent
import com.onesignal.inAppMessages.IInAppMessageDidDisplayEvent
import com.onesignal.inAppMessages.IInAppMessageLifecycleListener
import com.onesignal.inAppMessages.IInAppMessageWillDismissEvent
import com.onesignal.inAppMessages.IInAppMessageWillDisplayEvent
import com.yumore.logger.XLogger

class OneSignalLifecycleHandler : IInAppMessageLifecycleListener {
    /**
     * None of the four callbacks reads its event object, so none of them changes how the message
     * is shown or dismissed.
     */
    override fun onDidDismiss(event: IInAppMessageDidDismissEvent) {
        XLogger.d("MainApplication onDidDismiss")
    }

    override fun onDidDisplay(event: IInAppMessageDidDisplayEvent) {
        XLogger.d("MainApplication onDidDisplay")
    }

    override fun onWillDismiss(event: IInAppMessageWillDismissEvent) {
        XLogger.d("MainApplication onWillDismiss")
    }

    override fun onWillDisplay(event: IInAppMessageWillDisplayEvent) {
        XLogger.d("MainApplication onWillDisplay")
    }
}
