// Stand-in for the OneSignal v5 SDK's IInAppMessageDidDismissEvent (com.onesignal.inAppMessages),
// which no registry here serves; a plain class here. Marks that an in-app message
// has been dismissed; the app reads nothing from it.
package com.onesignal.inAppMessages;

public class IInAppMessageDidDismissEvent {
}
