/*
 * Holds a topic with an optional first post and an untyped cover image turned into a URL.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.util.GsonUtil

@Keep
data class KeguTopic(
        val cover_image: Any,
        val description: String,
        val first_post: Article?,
        val guid: String,
        val title: String
) {
    /**
     * Recomputed on every read through GsonUtil.getImageUrl and can be null.
     */
    val coverImage: String?
        get() = GsonUtil.getImageUrl(cover_image)
}
