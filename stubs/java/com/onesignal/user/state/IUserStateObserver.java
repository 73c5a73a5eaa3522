// Stand-in for the OneSignal v5 SDK's com.onesignal.user.state.IUserStateObserver, which no
// registry here serves: told when the current user changes.
package com.onesignal.user.state;

public interface IUserStateObserver {
    void onUserStateChange(UserChangedState state);
}
