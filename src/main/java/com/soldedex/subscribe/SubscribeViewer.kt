/*
 * View callback told whether the subscription request succeeded.
 */
package com.soldedex.subscribe

import com.soldedex.common.BaseViewer

interface SubscribeViewer : BaseViewer {
    fun subscribeResult(success: Boolean)
}
