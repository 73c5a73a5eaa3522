/*
 * Single-method callback that passes a view id to callStartResult.
 */
package com.soldedex.profile

interface ResultApiCallback {
    fun callStartResult(viewId: Int)
}
