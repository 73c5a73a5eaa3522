/*
 * Gives typed get and put calls on one private SharedPreferences file whose name each subclass
 * supplies; initialize opens the file.
 */
package com.soldedex.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over the SharedPreferences file named by getSharedPreferencesName(). initialize
 * must run before any get or put.
 */
public abstract class BasePreferences implements InitializeHelper {
    /**
     * Null until initialize runs, so any get or put before it throws a NullPointerException.
     */
    private SharedPreferences sharedPreferences;

    @Override
    public void initialize(Context context) {
        sharedPreferences = context.getSharedPreferences(getSharedPreferencesName(), Context.MODE_PRIVATE);
    }

    protected abstract String getSharedPreferencesName();

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }
}
