/*
 * One message category entry; imageUrl reads image directly, and content converts the latest
 * notification's message, passing null to UiHelper.toSpanned when there is none.
 */
package com.evmerel.android.app.bean

import android.text.Spanned

import androidx.annotation.Keep

import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.UiHelper

@Keep
data class MessageNavBean(
    val id: String,
    val image: Any?,
    val is_have_unread: Boolean,
    val latest_notify: MessageBean?,
    val title: String,
    val type: String
) {
    val imageUrl: String
        get() = JsonUtil.getFirstUrl(image) ?: ""

    val content: Spanned?
        get() = UiHelper.toSpanned(latest_notify?.message)
}
