/*
 * Wraps one notification message and derives display values on each read: the image getters
 * convert data to a JSON object and read its "image" entry, and msgContent renders message as
 * HTML.
 */
package com.evmerel.android.app.bean

import android.text.Html
import android.text.Spanned

import androidx.annotation.Keep

import com.evmerel.android.app.util.JsonUtil

@Keep
data class MessageBean(
    val data: Any?,
    val human_time_published: String,
    val id: String,
    val is_read: Boolean,
    val tag: String?,
    val message: String?,
    val time_created: Long
) {
    /**
     * Becomes an empty string when no URL is found.
     */
    val imageUrl: String
        get() = JsonUtil.getFirstUrl(JsonUtil.toJsonObject(data).optJSONObject("image")) ?: ""

    val imageWidth: Int
        get() = JsonUtil.getImageWidth(JsonUtil.toJsonObject(data).optJSONObject("image"))

    val imageHeight: Int
        get() = JsonUtil.getImageHeight(JsonUtil.toJsonObject(data).optJSONObject("image"))

    fun fromHtml(source: String?): Spanned? {
        // A missing message gives null rather than an empty Spanned.
        if (source == null) return null
        return Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT)
    }

    val msgContent: Spanned?
        get() = fromHtml(this.message)
}
