/*
 * Holds one video topic product record and exposes it through the RecommendData members. The id
 * and title members map straight from guid and title, and the type name is a fixed string. The
 * cover image field has no fixed type and is turned into a URL only when read.
 */
package com.evmerel.android.app.bean.video

import androidx.annotation.Keep

import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.JsonUtil

@Keep
data class VideoTopicProduct(var guid: String?, var title: String?, var summary: String?, var time_created: Long,
                             var time_published: Long, var number_of_contents: Int, var if_current_user_bookmarked: Boolean = false,
                             var if_current_user_voted: Boolean = false, var product_content: List<ProductContent>?,
                             var product_cover_image: Any?) : RecommendData() {

    /**
     * Computed on every read rather than stored. A null cover gives null; any other value is
     * handed to JsonUtil.getFirstUrl, whatever its shape.
     */
    val productCoverImageUrl: String?
        get() = product_cover_image.let {
            if (it != null) {
                JsonUtil.getFirstUrl(it)
            } else {
                null
            }
        }

    override val itemId: String? get() {
        return guid
    }

    override val itemEntityTitle: String? get() {
        return title
    }

    /**
     * Fixed label that is the same for every record, independent of the object's fields.
     */
    override val itemTypeName: String get() {
        return "视频专题产品"
    }
}
