/*
 * Declares the subscribe request that a presenter sends for one email address.
 */
package com.soldedex.subscribe

interface SubscribeContract {
    fun requestSubscribe(email: String)
}
