package com.soldedex.common

/**
 * Reports a request's outcome as either a typed result or an error code and message.
 */
interface OnRequestListener<in T> {

    fun onSuccess(result: T)

    fun onFailure(code: Int, message: String)
}
