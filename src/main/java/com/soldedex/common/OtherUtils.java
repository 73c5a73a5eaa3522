/*
 * Static helpers for unit conversion, app version and network state, plus one-line senders that
 * each wrap a fixed EventConstants name in a MessageType and post it on the default EventBus. The
 * senders return nothing, and only subscribers registered at post time receive the message.
 */
package com.soldedex.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.soldedex.subscribe.MessageType;

import org.greenrobot.eventbus.EventBus;

public class OtherUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating, e.g. 3 dp at
        // density 2.625 gives 7.875 + 0.5 = 8.375, cast to 8 where truncation would give 7.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getLocalVersionName(Context context) {
        return SystemUtils.getVersionName(context);
    }

    public static long getLocalVersion(Context context) {
        return SystemUtils.getVersionCode(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the capabilities can be null, which the next line treats as not
        // on Wi-Fi.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * True for the United States marketplace, whose deal lists keep their paging in UserInfo.
     */
    public static boolean checkDomain() {
        // The constant is compared first, so a null domain yields false instead of throwing.
        return "www.amazon.com".equals(UserInfo.getInstance().domain);
    }

    // The senders below post the MessageType names that HomeFragment and ProfileFragment switch on.

    public static void sendDealReqHasGuideMsg() {
        post(EventConstants.MSG_SHOW_DEAL_REQUESTED_GUIDE);
    }

    public static void sendDealReqNoGuideMsg() {
        post(EventConstants.MSG_REMOVE_DEAL_REQUESTED_GUIDE);
    }

    public static void sendDealReqHasPointMsg() {
        post(EventConstants.MSG_SHOW_DEAL_REQUESTED_POINT);
    }

    public static void sendDealReqNoPointMsg() {
        post(EventConstants.MSG_REMOVE_DEAL_REQUESTED_POINT);
    }

    public static void sendMeDealNoGuideMsg() {
        post(EventConstants.MSG_REMOVE_ME_DEAL_GUIDE);
    }

    public static void sendMeFavHasPointMsg() {
        post(EventConstants.MSG_SHOW_FAVOURITES_POINT);
    }

    public static void sendMeFavNoGuideMsg() {
        post(EventConstants.MSG_REMOVE_ME_FAVOURITE_GUIDE);
    }

    public static void sendMeFavNoPointMsg() {
        post(EventConstants.MSG_REMOVE_FAVOURITES_POINT);
    }

    public static void sendRequestDealPointMsg() {
        post(EventConstants.MSG_REQUEST_DEAL_RED_POINT_STATUS);
    }

    /**
     * Every sender goes through here, so the bus or the message type changes in one place.
     */
    private static void post(String name) {
        EventBus.getDefault().post(new MessageType(name));
    }
}
