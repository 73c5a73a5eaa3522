// Stand-in for the OneSignal v5 SDK's user manager (com.onesignal.user.IUserManager), which no
// registry here serves; a plain class here. It keeps the logged-in user's external id, a OneSignal
// id made for that user (a random UUID, new whenever the external id changes), and the e-mails,
// aliases and tags added to it. A login tells the observers, posted to the main thread as the
// SDK's answer would arrive, so observers added right after login hear of it.
package com.onesignal.user;

import android.os.Handler;
import android.os.Looper;

import com.onesignal.user.state.IUserStateObserver;
import com.onesignal.user.state.UserChangedState;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class IUserManager {
    private final List<IUserStateObserver> observers = new CopyOnWriteArrayList<>();
    private final Set<String> emails = ConcurrentHashMap.newKeySet();
    private final Map<String, String> aliases = new ConcurrentHashMap<>();
    private final Map<String, String> tags = new ConcurrentHashMap<>();
    private volatile String externalId;
    private volatile String onesignalId;

    public void login(String externalId) {
        if (onesignalId == null || !Objects.equals(externalId, this.externalId)) {
            onesignalId = UUID.randomUUID().toString();
            emails.clear();
            aliases.clear();
            tags.clear();
        }
        this.externalId = externalId;
        UserChangedState state = new UserChangedState(onesignalId, externalId);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUserStateObserver observer : observers) {
                observer.onUserStateChange(state);
            }
        });
    }

    public void addObserver(IUserStateObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(IUserStateObserver observer) {
        observers.remove(observer);
    }

    public String getOnesignalId() {
        return onesignalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void addEmail(String email) {
        emails.add(email);
    }

    public void addAlias(String label, String id) {
        aliases.put(label, id);
    }

    /** A null value (e.g. a user id not stored yet) keeps no tag. */
    public void addTag(String key, String value) {
        if (value == null) {
            tags.remove(key);
        } else {
            tags.put(key, value);
        }
    }
}
