// Stand-in for the OneSignal v5 SDK's IInAppMessageWillDisplayEvent (com.onesignal.inAppMessages),
// which no registry here serves; a plain class here. Marks that an in-app message
// is about to be shown; the app reads nothing from it.
package com.onesignal.inAppMessages;

public class IInAppMessageWillDisplayEvent {
}
