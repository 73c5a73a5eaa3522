/*
 * Keeps one shared preferences object, created lazily by getInstance and backed by the file named
 * in getSharedPreferencesName, with reads and writes going through the helpers inherited from
 * BasePreferences. Each getter and setter pair works on one key. A key that was never written
 * reads back as false, or as the empty string for the device token.
 */
package com.soldedex.common;

import android.content.Context;

import com.cyletro.playercore.utility.EmptyUtils;

/**
 * The type Soldedex preferences.
 */
public class SoldedexPreferences extends BasePreferences {
    private static final String PREFERENCES_NAME = "soldedex.sdf";

    /**
     * Shared instance. It stays null until the first getInstance call, and only the context passed
     * on that call is used to initialize it.
     */
    private static SoldedexPreferences soldedexPreferences;


    private SoldedexPreferences(Context context) {
        initialize(context);
    }

    /**
     * Gets instance.
     *
     * @param context the context
     *
     * @return the instance
     */
    public synchronized static SoldedexPreferences getInstance(Context context) {
        // The method is synchronized on the class, so two threads calling at the same time cannot
        // both build an instance. Later calls ignore their context argument.
        if (EmptyUtils.isEmpty(soldedexPreferences)) {
            soldedexPreferences = new SoldedexPreferences(context);
        }
        return soldedexPreferences;
    }


    private static final String KEY_POSTAL_FIRST = "postalFirst";//是否第一次访问postal页面

    private static final String KEY_POSTAL_ENABLE = "postalEnable";//是否显示发帖按钮

    private static final String KEY_VIDEO_DTOKEN = "deviceToken";

    private static final String KEY_VIDEO_TAGS = "videoTags";//获取热门视频话题

    private static final String KEY_USER_ENTITY = "userEntity";

    private static final String KEY_MY_POSTAL_ENABLE = "myPostalEnable";//是否显示个人帖子


    public boolean getPostalFirst() {
        return getBoolean(KEY_POSTAL_FIRST, false);
    }

    public void setPostalFirst(boolean full) {
        putBoolean(KEY_POSTAL_FIRST, full);
    }

    public boolean getPostalEnable() {
        return getBoolean(KEY_POSTAL_ENABLE, false);
    }

    public void setPostalEnable(boolean full) {
        putBoolean(KEY_POSTAL_ENABLE, full);
    }

    public String getDeviceToken() {
        return getString(KEY_VIDEO_DTOKEN, "");
    }

    public void setDeviceToken(String deviceToken) {
        putString(KEY_VIDEO_DTOKEN, deviceToken);
    }

    /**
     * This pair reads and writes the key for showing personal posts, not the key for the first
     * postal visit.
     */
    public boolean getMyPostFirst() {
        return getBoolean(KEY_MY_POSTAL_ENABLE, false);
    }

    public void setMyPostFirst(boolean full) {
        putBoolean(KEY_MY_POSTAL_ENABLE, full);
    }


    @Override
    protected String getSharedPreferencesName() {
        return PREFERENCES_NAME;
    }
}
