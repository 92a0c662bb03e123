/*
 * Holds an ad item and exposes its raw snake_case fields through IAd properties and item-tracking
 * properties. Every Ad reports the same fixed type name, position name and position type. The
 * video helpers read only the first entry of the video list and return null or -1 when there is
 * none.
 */
package com.evmerel.android.app.bean.ad

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.JsonUtil
import java.io.Serializable

@Keep
data class Ad(val guid: String?,
     val link: String?,
     val have_title: Boolean,
     val title: String?,
     val ad_type: String?,
     val ad_image: Any,
     val ad_style: String,
     val sync_link: String,
     val link_type: String,
     val mini_appid: String,
     val mini_app_path: String,
     val display_ad_tags: Boolean) : RecommendData(), Serializable, IAd {

    /**
     * The private setter means outside code can read this list but cannot assign it.
     */
    var video: List<AdVideo>? = null
        private set
    /**
     * These fields are declared outside the primary constructor, so data-class equals, hashCode,
     * copy and toString ignore them.
     */
    var extraPageTitle: String? = null
    var extraCategoryTitle: String? = null
    var extraCanJumpApp: Boolean = false

    fun haveTitle(): Boolean {
        return have_title
    }

    override val adId: String? get() {
        return guid
    }

    override val adTitle: String? get() {
        return title
    }

    override val adType: String? get() {
        return ad_type
    }

    override val adLink: String? get() {
        return link
    }

    override val adLinkType: String get() {
        return link_type
    }

    val adImageUrl: String? get() {
        // ad_image is untyped, and getFirstUrl extracts a single URL from it.
        return JsonUtil.getFirstUrl(ad_image)
    }

    fun getSyncLink(): String {
        return sync_link
    }

    fun isDisplayAdTags(): Boolean {
        return display_ad_tags
    }

    override val itemId: String? get() {
        return guid
    }

    override val itemEntityTitle: String? get() {
        return title
    }

    /**
     * Fixed values mean tracking labels never depend on an ad's own fields.
     */
    override val itemTypeName: String get() {
        return "广告"
    }

    override val positionName: String get() {
        return "推荐位广告"
    }

    override val positionType: String get() {
        return "list_ad"
    }

    /**
     * Always reads index 0, so any later videos are ignored.
     */
    fun getVideoUrl(): String? {
        return getVideoUrl(0)
    }

    fun getVideoDuration(): Long {
        return getVideoDuration(0)
    }

    private fun getVideoUrl(index: Int): String? {
        // Returns null when the list is null or empty; a present entry can still yield a null
        // videoUrl.
        return if (video != null && video!!.isNotEmpty()) video!![index].videoUrl else null
    }

    private fun getVideoDuration(index: Int): Long {
        // -1 marks that no video exists; otherwise the Number duration is converted with toLong.
        return if (video != null && video!!.isNotEmpty()) {
            val duration: Number = video!![index].duration
            duration.toLong()
        } else -1
    }
}
