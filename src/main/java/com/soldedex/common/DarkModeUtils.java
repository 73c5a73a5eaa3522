/*
 * Stores the chosen AppCompat night mode in a private SharedPreferences file and applies it
 * process-wide through AppCompatDelegate. Each apply method sets the live mode first and then
 * saves it, so the stored value and the active mode change together. init reads the saved value
 * back and applies it. isDarkMode answers from the stored value, and it reads the device
 * configuration only when that value is follow-system.
 */
package com.soldedex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.soldedex.SoldedexApplication;

public class DarkModeUtils {

    /**
     * The same string serves as both the preferences file name and the int key inside that file.
     */
    public static final String KEY_CURRENT_MODEL = "night_mode_state_sp";
    /**
     * get the dark_mode setting
     */
    public static int getNightModel() {
        SharedPreferences preferences = SoldedexApplication.getContext().getSharedPreferences(KEY_CURRENT_MODEL, Context.MODE_PRIVATE);
        // With nothing saved yet, the result is MODE_NIGHT_NO, so a first launch starts in light
        // mode.
        return preferences.getInt(KEY_CURRENT_MODEL, AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * save the dark_mode setting
     */
    public static void setNightModel(int model) {
        SharedPreferences preferences = SoldedexApplication.getContext().getSharedPreferences(KEY_CURRENT_MODEL, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getNightModel sees the new value right away.
        preferences.edit().putInt(KEY_CURRENT_MODEL, model).apply();
    }

    /**
     * AppCompatDelegate does not keep the default night mode across process restarts, so this
     * re-applies the saved value.
     */
    public static void init() {
        AppCompatDelegate.setDefaultNightMode(getNightModel());
    }

    /**
     * set app night mode
     */
    public static void applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        setNightModel(AppCompatDelegate.MODE_NIGHT_YES);
    }

    /**
     * set app day mode
     */
    public static void applyDayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setNightModel(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * set app to follow the system night mode
     */
    public static void applySystemMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        setNightModel(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * return whether night mode is in effect
     */
    public static boolean isDarkMode() {
        int darkMode = getNightModel();
        if (darkMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            // In follow-system mode, the answer comes from the night bits of the current resource
            // configuration, not from the stored int.
            Configuration configuration = SoldedexApplication.getContext().getResources().getConfiguration();
            int flag = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return flag == Configuration.UI_MODE_NIGHT_YES;
        } else {
            return darkMode == AppCompatDelegate.MODE_NIGHT_YES;
        }
    }

    public static String getModeName(int state) {
        switch (state) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                return "Light";
            case AppCompatDelegate.MODE_NIGHT_YES:
                return "Dark";
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                return "System";

        }
        // Any mode outside the three handled here, for example MODE_NIGHT_AUTO_BATTERY, gets an
        // empty name.
        return "";
    }

}
