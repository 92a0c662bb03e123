package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import java.io.Serializable

/**
 * Every getter defaults to null, so an implementer overrides only the fields its share actually
 * needs.
 */
interface Shareable {
    fun getSharePosition(): String? = null
    fun getShareTitle(): String? = null
    fun getShareLink(): String? = null
    fun getShareMiniAppUrl(): String? = null
    fun getShareMiniImgUrl(): String? = null
    fun getShareSummary(): String? = null
    fun getShareImgUrl(): String? = null

    /**
     * 分享的实体
     */
    fun getEntity(): Serializable? = null
}
