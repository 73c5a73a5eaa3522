package com.soldedex.common

import android.content.Context

/**
 * A single-method hook that receives a Context through initialize.
 */
interface InitializeHelper {
    fun initialize(context: Context)
}
