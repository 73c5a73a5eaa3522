package com.soldedex.common

import android.content.Context

/**
 * The contract a screen fulfils: its tag, context, layout id, setup hooks, data loading and
 * showing a message.
 */
interface BaseViewer {

    fun getViewTag(): String

    fun getContext(): Context

    fun getLayoutId(): Int

    fun beforeInit()

    fun initView()

    fun bindView()

    fun loadData()

    fun showMessage(message: String)
}
