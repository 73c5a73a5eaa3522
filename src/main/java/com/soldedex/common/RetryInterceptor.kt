/*
 * Re-sends a request while the response is not 2xx, up to three extra times, so a call that keeps
 * failing is sent four times and the last response is returned. Exceptions thrown by proceed are
 * not caught.
 */
package com.soldedex.common

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor : Interceptor {

    private val maxRetry = 3

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var retryNumber = 0
        var response = chain.proceed(request)
        while (!response.isSuccessful && retryNumber < maxRetry) {
            retryNumber++
            response.close()
            response = chain.proceed(request)
        }
        return response

    }
}
