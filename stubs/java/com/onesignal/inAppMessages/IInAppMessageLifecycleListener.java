// Stand-in for the OneSignal v5 SDK's com.onesignal.inAppMessages.IInAppMessageLifecycleListener,
// which no registry here serves: told as an in-app message is shown and dismissed.
package com.onesignal.inAppMessages;

public interface IInAppMessageLifecycleListener {
    void onWillDisplay(IInAppMessageWillDisplayEvent event);

    void onDidDisplay(IInAppMessageDidDisplayEvent event);

    void onWillDismiss(IInAppMessageWillDismissEvent event);

    void onDidDismiss(IInAppMessageDidDismissEvent event);
}
