// Stand-in for com.ut.device.UTDevice (a device id service), which no registry here serves: the
// device id is a random UUID made on first use and kept in the app's SharedPreferences, so it
// stays the same for the install.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UTDevice {
    private static final String PREFS = "ut_device";
    private static final String KEY_UTDID = "utdid";

    private UTDevice() {
    }

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String utdid = prefs.getString(KEY_UTDID, null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UTDID, utdid).apply();
        }
        return utdid;
    }
}
