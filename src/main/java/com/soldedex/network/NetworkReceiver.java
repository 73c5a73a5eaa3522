package com.soldedex.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity broadcasts and tells every registered OnNetworkListener whether the device
 * is connected, and over which kind of network.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static final List<OnNetworkListener> observers = new ArrayList<>();
    private static NetworkReceiver networkReceiver;
    /**
     * Type of the last connection seen; null while disconnected or before the first broadcast.
     */
    private static NetworkType networkType;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        networkType = getNetworkType(context);
        for (OnNetworkListener observer : new ArrayList<>(observers)) {
            if (networkType == null) {
                observer.onDisconnect();
            } else {
                observer.onConnected(networkType);
            }
        }
    }

    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return null;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // The access point name tells the two mobile kinds apart.
            return "cmnet".equalsIgnoreCase(networkInfo.getExtraInfo()) ? NetworkType.CMNET : NetworkType.CMWAP;
        }
        return NetworkType.WIFI;
    }

    public static void registerNetworkStateReceiver(Context context) {
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
            context.getApplicationContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unRegisterNetworkStateReceiver(Context context) {
        if (networkReceiver != null) {
            context.getApplicationContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * A new observer is told the current connection at once, when one is known.
     */
    public static void registerObserver(OnNetworkListener listener) {
        if (!observers.contains(listener)) {
            observers.add(listener);
            if (networkType != null) {
                listener.onConnected(networkType);
            }
        }
    }

    public static void unregisterObserver(OnNetworkListener listener) {
        observers.remove(listener);
    }
}
