// Stand-in for the OneSignal v5 SDK's com.onesignal.user.state.UserChangedState, which no registry
// here serves: the ids of the user after a change.
package com.onesignal.user.state;

import org.json.JSONException;
import org.json.JSONObject;

public class UserChangedState {
    private final String onesignalId;
    private final String externalId;

    public UserChangedState(String onesignalId, String externalId) {
        this.onesignalId = onesignalId;
        this.externalId = externalId;
    }

    /** {"current": {"onesignalId": ..., "externalId": ...}} */
    public JSONObject toJSONObject() {
        try {
            JSONObject current = new JSONObject()
                    .put("onesignalId", onesignalId)
                    .put("externalId", externalId);
            return new JSONObject().put("current", current);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
