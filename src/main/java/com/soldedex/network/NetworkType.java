package com.soldedex.network;

/**
 * Kind of the active connection. CMNET and CMWAP are mobile data (CMWAP when the access point is a
 * WAP one); WIFI is any other connection.
 */
public enum NetworkType {
    WIFI,
    CMNET,
    CMWAP
}
