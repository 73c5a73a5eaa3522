/*
 * Static helpers that read the app's version, build a device identifier, and check whether given
 * packages are installed.
 */
package com.soldedex.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyletro.playercore.utility.EmptyUtils;
import com.yumore.logger.XLogger;

import java.util.List;
import java.util.UUID;

public class SystemUtils {
    private static final String TAG = "SystemUtils";

    public static long getVersionCode(Context context) {
        long versionCode = 0;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // API 28 and later expose the long version code; older releases only have the int
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            XLogger.d(TAG, e.getMessage());
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            XLogger.d(TAG, e.getMessage());
        }
        return versionName;
    }

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getDeviceId();
        }
        return null;
    }

    /**
     * An Android ID equal to this value is treated the same as a missing one.
     */
    private static final String ANDROID_ID = "9774d56d682e549c";

    /**
     * Tries, in order: the telephony device id, the token stored by an earlier call, a UUID
     * derived from the Android ID, and finally a random UUID. Any derived or random value is
     * stored as the token, so later calls return the same id.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                XLogger.d(TAG, e.getMessage());
            }
        }
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if(!TextUtils.isEmpty(SoldedexPreferences.getInstance(context).getDeviceToken())){
            return SoldedexPreferences.getInstance(context).getDeviceToken();
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        UUID uuid;
        if (!TextUtils.isEmpty(androidId) && !TextUtils.equals(ANDROID_ID, androidId)) {
            // Both halves come from the hash, so the same Android ID always gives the same id. For
            // a hash of 1, the most significant half is 1 and the least significant is 1<<32,
            // giving "00000000-0000-0001-0000-000100000000".
            uuid = new UUID(androidId.hashCode(),
                    ((long) androidId.hashCode() << 32));
        } else {
            uuid = UUID.randomUUID();
        }
        // Dashes are removed, leaving 32 hex characters.
        deviceId = uuid.toString().replace("-", "");
        SoldedexPreferences.getInstance(context).setDeviceToken(deviceId);
        return deviceId;
    }

    /**
     * Returns the installed version code of pkg, or 0 when the package is not found.
     */
    public static long getPackageEnabled(Context context, String pkg) {
        long versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_META_DATA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return versionCode;
        }
        return versionCode;
    }

    /**
     * Scans every installed package for either of two hard-coded names, ignoring case. It returns
     * false when the list is empty.
     */
    public static boolean isPackageEnabled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packlist = pm.getInstalledPackages(0);
        if (EmptyUtils.isEmpty(packlist)) return false;
        for (int i = 0; i < packlist.size(); i++) {
            PackageInfo packInfo = packlist.get(i);
            String pkgName = packInfo.packageName;
            if ("com.facebook.katana".equalsIgnoreCase(pkgName)
                    || "com.facebook.lite".equalsIgnoreCase(pkgName)) {
                return true;
            }
        }
        return false;
    }
}
