/*
 * Gathers settings for a share popup and then builds it and calls its show in one step. Most
 * setters return the builder so calls can be chained. create() hands the config, both listeners
 * and the preview flag to the popup's show. setConfigMap must run before create.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import android.content.Context
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy

class SharePopBuilder(val mContext: Context) {
    /**
     * 点击底部分享按钮回调
     */
    private var clickShareButtonListener: BtNewShareLinkImagePopWindow.ClickShareButtonListener? = null
    var actionListener: OnClickActionListener? = null
    /**
     * lateinit with no default, so create() throws UninitializedPropertyAccessException if
     * setConfigMap was never called.
     */
    lateinit var map: BaseConfigStrategy

    /**
     * Starts as true, so the preview stays on unless it is turned off before create().
     */
    private var showImagePreView = true

    fun setActionListener(actionListener: OnClickActionListener): SharePopBuilder {
        this.actionListener = actionListener
        return this
    }

    fun create(): BtNewShareLinkImagePopWindow {
        // apply returns the popup after show has been called with the builder's current values.
        return BtNewShareLinkImagePopWindow(mContext).apply { show(mContext, map, clickShareButtonListener, actionListener, showImagePreView) }
    }

    fun getListener(): BtNewShareLinkImagePopWindow.ClickShareButtonListener? {
        return clickShareButtonListener
    }

    fun isShowImagePreView(): Boolean {
        return showImagePreView
    }

    fun setShowImagePreView(showImagePreView: Boolean) {
        this.showImagePreView = showImagePreView
    }

    /**
     * Same effect as setShowImagePreView, but returns the builder so calls can be chained.
     */
    fun setShowImagePreview(isShowImagePreView: Boolean): SharePopBuilder {
        this.showImagePreView = isShowImagePreView
        return this
    }

    fun setClickShareButtonListener(listener: BtNewShareLinkImagePopWindow.ClickShareButtonListener): SharePopBuilder {
        this.clickShareButtonListener = listener
        return this
    }

    fun setConfigMap(configMap: BaseConfigStrategy): SharePopBuilder {
        map = configMap
        return this
    }

    /**
     * Unlike setClickShareButtonListener, this accepts null to clear the listener and does not
     * chain.
     */
    fun setListener(listener: BtNewShareLinkImagePopWindow.ClickShareButtonListener?) {
        clickShareButtonListener = listener
    }

}
