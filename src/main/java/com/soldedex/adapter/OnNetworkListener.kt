package com.soldedex.adapter

/**
 * A callback with no arguments, invoked through onNetwork.
 */
interface OnNetworkListener {

    fun onNetwork()
}
