/*
 * Process-wide store of loose app settings, a device token and several boolean flags, kept in the
 * preferences file named by getSharedPreferencesName and accessed through the inherited get and
 * put helpers.
 */
package com.soldedex.extend;

import android.content.Context;

import com.cyletro.playercore.utility.EmptyUtils;

/**
 * 存放一些零散属性
 */
public class SoldedexPreferences extends BasePreferences {
    private static final String PREFERENCES_NAME = "soldedex.sdf";
    private static final String KEY_VIDEO_DTOKEN = "deviceToken";
    private static final String KEY_VIDEO_TAGS = "videoTags";

    private static final String KEY_POSTAL_ENABLE ="postalEnable";
    private static final String KEY_MY_POSTAL_ENABLE = "myPostalEnable";
    private static final String KEY_USER_ENTITY = "userEntity";

    private static final String KEY_POSTAL_FIRST = "postalFirst";
    private static SoldedexPreferences soldedexPreferences;

    private SoldedexPreferences(Context context) {
        initialize(context);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance. The context passed on
     * the first call initializes it, and later contexts are ignored.
     */
    public static synchronized SoldedexPreferences getInstance(Context context) {
        if (EmptyUtils.isEmpty(soldedexPreferences))
            soldedexPreferences = new SoldedexPreferences(context);

        return soldedexPreferences;
    }

    /**
     * An unset flag reads as false, as do the other boolean getters.
     */
    public boolean getPostalFirst(){
        return getBoolean(KEY_POSTAL_FIRST, false);
    }

    public void setPostalFirst(boolean postalFirst) {
        putBoolean(KEY_POSTAL_FIRST, postalFirst);
    }

    public boolean getPostalEnable(){
        return getBoolean(KEY_POSTAL_ENABLE, false);
    }

    public void setPostalEnable(boolean postalEnable){
        putBoolean(KEY_POSTAL_ENABLE, postalEnable);
    }

    /**获取设备ID*/
    public String getDeviceToken() {
        // An unset token reads as an empty string, which getDeviceId treats as absent.
        return getString(KEY_VIDEO_DTOKEN, "");
    }

    /**保存设备ID*/
    public void setDeviceToken(String deviceToken) {
        putString(KEY_VIDEO_DTOKEN, deviceToken);
    }

    /**
     * Reads and writes the myPostalEnable key, not the postalFirst key.
     */
    public boolean getMyPostFirst(){
        return getBoolean(KEY_MY_POSTAL_ENABLE, false);
    }

    public void setMyPostFirst(boolean myPostalEnable) {
        putBoolean(KEY_MY_POSTAL_ENABLE, myPostalEnable);
    }

    @Override
    protected String getSharedPreferencesName() {
        return PREFERENCES_NAME;
    }
}
