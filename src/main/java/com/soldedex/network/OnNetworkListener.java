package com.soldedex.network;

/**
 * Observer of connectivity changes, registered with NetworkReceiver.registerObserver.
 */
public interface OnNetworkListener {

    void onConnected(NetworkType type);

    void onDisconnect();
}
