/*
 * Reads app version details from PackageManager and produces a device identifier. getDeviceId
 * tries the telephony device ID first, then a token kept in SoldedexPreferences. Otherwise it
 * derives a token from ANDROID_ID or a random UUID and stores it, so later calls without a
 * telephony ID return that same stored value.
 */
package com.soldedex.extend;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyletro.playercore.utility.LoggerUtils;

import java.util.UUID;

public class SystemUtils {
    private static final String TAG = SystemUtils.class.getSimpleName();
    private static final String ANDROID_ID = "9774d56d682e549c";

    /**
     * 获取应用的版本号
     *
     * @param context context
     * @return 版本号
     */
    public static long getVersionCode(Context context) {
        // Stays 0 if the package lookup fails.
        long versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            // API 28 and later expose the long version code; older releases only have the int
            // versionCode field.
            versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LoggerUtils.logger(TAG, e.getMessage());
        }

        return versionCode;
    }

    /**
     * 获取应用版本名称
     *
     * @param context context
     * @return 版本名称
     */
    public static String getVersionName(Context context) {
        // Stays an empty string if the package lookup fails.
        String versionName = "";
        try {
            //获取软件版本名称，对应AndroidManifest.xml下android:versionName
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LoggerUtils.logger(TAG, e.getMessage());
        }

        return versionName;
    }

    /**
     * 获取设备的IMEI
     *
     * @param context context
     * @return IMEI
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when there is no telephony service. Unlike getDeviceId, a SecurityException
        // from getDeviceId here propagates to the caller.
        if (tm != null) {
            return tm.getDeviceId();
        }

        return null;
    }

    public static String getDeviceId(Context context) {
        String deviceToken = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                deviceToken = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                LoggerUtils.logger(TAG, e.getMessage());
            }
        }

        // A telephony ID is returned as it is and is never saved to preferences.
        if (!TextUtils.isEmpty(deviceToken))
            return deviceToken;

        if (!TextUtils.isEmpty(SoldedexPreferences.getInstance(context).getDeviceToken()))
            deviceToken = SoldedexPreferences.getInstance(context).getDeviceToken();
        else {
            String uuid = null;
            final String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID, or one equal to the ANDROID_ID constant, falls through to a
            // random UUID.
            if (!TextUtils.isEmpty(androidId) && !TextUtils.equals(ANDROID_ID, androidId)) {
                // Both halves come from the same int hash, so the same ANDROID_ID always yields
                // the same UUID. A hash of 1 gives 00000000-0000-0001-0000-000100000000.
                uuid = new UUID(androidId.hashCode(), (long) (androidId.hashCode()) << 32).toString();
            } else {
                uuid = UUID.randomUUID().toString();
            }

            // Removing the hyphens leaves 32 hex characters. Storing the result means neither the
            // derived nor the random branch runs again on later calls.
            deviceToken = uuid.replace("-", "");

            SoldedexPreferences.getInstance(context).setDeviceToken(deviceToken);
        }

        return deviceToken;
    }
}
