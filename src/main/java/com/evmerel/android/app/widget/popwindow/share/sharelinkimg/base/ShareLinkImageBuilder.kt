/*
 * Collects the context, config strategy, listeners and image-preview flag for a
 * BtNewShareLinkImagePopWindow, which receives the builder itself in build() and reads these
 * values through the getters. The with* methods return the builder for chaining, while the set*
 * methods change the same fields without chaining, so either style works before build.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import android.content.Context

import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy

class ShareLinkImageBuilder(private val context: Context) {
    /**
     * lateinit: reading it before withConfig or a direct assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var map: BaseConfigStrategy
    private var shareButtonListener: BtNewShareLinkImagePopWindow.ClickShareButtonListener? = null
    private var actionListener: OnClickActionListener? = null
    /**
     * Preview is on unless withImagePreview(false) or setShowImagePreview(false) runs first.
     */
    private var showImagePreview = true

    /**
     * Each call creates a new window backed by this builder.
     */
    fun build(): BtNewShareLinkImagePopWindow {
        return BtNewShareLinkImagePopWindow(this)
    }

    fun getActionListener(): OnClickActionListener? {
        return actionListener
    }

    fun getShareButtonListener(): BtNewShareLinkImagePopWindow.ClickShareButtonListener? {
        return shareButtonListener
    }

    fun getContext(): Context {
        return context
    }

    fun isShowImagePreview(): Boolean {
        return showImagePreview
    }

    fun withActionListener(actionListener: OnClickActionListener): ShareLinkImageBuilder {
        this.actionListener = actionListener
        return this
    }

    fun withShareButtonListener(listener: BtNewShareLinkImagePopWindow.ClickShareButtonListener): ShareLinkImageBuilder {
        this.shareButtonListener = listener
        return this
    }

    fun withConfig(configMap: BaseConfigStrategy): ShareLinkImageBuilder {
        map = configMap
        return this
    }

    fun setShareButtonListener(listener: BtNewShareLinkImagePopWindow.ClickShareButtonListener?) {
        shareButtonListener = listener
    }

    fun setShowImagePreview(isShow: Boolean) {
        showImagePreview = isShow
    }

    fun withImagePreview(isShowImagePreView: Boolean): ShareLinkImageBuilder {
        showImagePreview = isShowImagePreView
        return this
    }

    fun setActionListener(listener: OnClickActionListener?) {
        actionListener = listener
    }
}
