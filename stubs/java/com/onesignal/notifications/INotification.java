// Stand-in for the OneSignal v5 SDK's com.onesignal.notifications.INotification, which no registry
// here serves; a plain class here. A notification is made from a JSON payload whose keys are the
// property names (notificationId, title, body, additionalData as an object, launchURL, bigPicture,
// ...); a missing key reads as null (lockScreenVisibility as 1, public).
package com.onesignal.notifications;

import org.json.JSONObject;

public class INotification {
    private final JSONObject payload;

    public INotification(JSONObject payload) {
        this.payload = payload;
    }

    private String string(String key) {
        return payload.isNull(key) ? null : payload.optString(key);
    }

    public JSONObject getAdditionalData() {
        return payload.optJSONObject("additionalData");
    }

    public String getNotificationId() {
        return string("notificationId");
    }

    public String getTitle() {
        return string("title");
    }

    public String getBody() {
        return string("body");
    }

    public String getSmallIcon() {
        return string("smallIcon");
    }

    public String getLargeIcon() {
        return string("largeIcon");
    }

    public String getBigPicture() {
        return string("bigPicture");
    }

    public String getSmallIconAccentColor() {
        return string("smallIconAccentColor");
    }

    public String getSound() {
        return string("sound");
    }

    public String getLedColor() {
        return string("ledColor");
    }

    public int getLockScreenVisibility() {
        return payload.optInt("lockScreenVisibility", 1);
    }

    public String getGroupKey() {
        return string("groupKey");
    }

    public String getGroupMessage() {
        return string("groupMessage");
    }

    public String getFromProjectNumber() {
        return string("fromProjectNumber");
    }

    public String getLaunchURL() {
        return string("launchURL");
    }

    public String getRawPayload() {
        return payload.toString();
    }
}
