/*
 * Exposes a plain title, description, link and image URL through the BaseShareModel getters, with
 * url serving as both the content id and the share link.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model

import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BaseShareModel
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.style.ViewStyle

class ShareInfo(val title: String?, val description: String?, val url: String?, val imageUrl: String?) :
    BaseShareModel() {

    override fun getShareContentGuid(): String? {
        return url
    }

    /**
     * Returns null here and from getStyle, so this model adds no custom content view and no style
     * of its own.
     */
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
