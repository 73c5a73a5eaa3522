/*
 * Single-method callback that passes a view id to onResult.
 */
package com.soldedex.profile

interface OnResultApi {
    fun onResult(viewId: Int)
}
