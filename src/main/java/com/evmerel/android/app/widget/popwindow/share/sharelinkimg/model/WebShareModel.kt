/*
 * Plain web link share: title, description, URL and image URL are returned as they are, and the
 * URL doubles as content guid. Nothing is logged or validated, so null fields reach callers
 * unchanged.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.style.ViewStyle

class WebShareModel(
    val title: String?,
    val description: String?,
    val url: String?,
    val imageUrl: String?
) : BaseShareModel() {

    override fun getShareContentGuid(): String? {
        return url
    }

    override fun getShareContentView(viewGroup: ViewGroup): View? {
        return null
    }

    override fun getShareImgUrl(): String? {
        return imageUrl
    }

    override fun getShareLink(): String? {
        return url
    }

    override fun getShareSummary(): String? {
        return description
    }

    override fun getShareTitle(): String? {
        return title
    }

    override fun getStyle(): ViewStyle? {
        return null
    }
}
