// Stand-in for the OneSignal v5 SDK's IInAppMessageDidDisplayEvent (com.onesignal.inAppMessages),
// which no registry here serves; a plain class here. Marks that an in-app message
// has been shown; the app reads nothing from it.
package com.onesignal.inAppMessages;

public class IInAppMessageDidDisplayEvent {
}
