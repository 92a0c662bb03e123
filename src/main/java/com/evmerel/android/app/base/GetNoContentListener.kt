/*
 * Describes an empty-state placeholder through callbacks with defaults: the message, the image
 * resource, an optional reload listener, and the add-content text and visibility. Implementers
 * override only what differs.
 */
package com.evmerel.android.app.base

import android.view.View

import com.evmerel.android.app.R

/**
 * 暂无数据 监听
 */
interface GetNoContentListener {

    fun getNoContentText(): CharSequence {
        return "暂无数据"
    }

    fun getNoContentDrawable(): Int {
        return R.drawable.ic_no_collection
    }

    fun getReloadListener(): EmptyOrNetErrorView.ReloadListener? {
        return null
    }

    fun clickAddContent() {}

    fun getAddContentText(): String? {
        return null
    }

    /**
     * GONE and VISIBLE here match the Builder's defaults for add-content and message.
     */
    fun getAddContentVisible(): Int {
        return View.GONE
    }

    fun getNoContentTextVisible(): Int {
        return View.VISIBLE
    }

    fun noContentSetUp() {}
}
