/*
 * Glance carries one glance item, with defaults for most fields, and serves shared code through
 * the RecommendData overrides for id, title and type name. Its display_type string selects a
 * layout through three boolean checks. imageUrl is worked out on each access by passing
 * glance_image, typed Any, to JsonUtil.getFirstUrl.
 */
package com.evmerel.android.app.glance.bean

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.JsonUtil

@Keep
data class Glance(
    val guid: String = "",
    val title: String = "",
    val glance_image: Any = "",
    val time_content_updated: Long = 0,
    val description: String = "",
    val is_recommend: Boolean = false,
    var glance_tag: String = "",
    var glance_classify: List<GlanceClassify>? = null,
    //是否订阅该推荐
    var is_current_user_following: Boolean = false,
    var display_type: String = "big_image",
    var recommend_content_list: List<Any>
) : RecommendData() {
    companion object {
        private const val serialVersionUID = -78L
        const val DETAIL_FIELDS =
            "is_current_user_following;description;number_of_reads;glance_tag;glance_classify;share_title;share_description;share_image;share_link"
    }

    /** The share poster's heading and its list of entries, as the share detail sends them. */
    var img_share_title: String? = null
    var share_content_list: List<Any>? = null

    /**
     * The three display checks are exact, case-sensitive matches. The default big_image makes only
     * this one true, and any other display_type value leaves all three false.
     */
    val isDisplayBigImage: Boolean
        get() = "big_image" == display_type

    val isDisplayFlow: Boolean
        get() = "flow" == display_type

    val isDisplayTimeline: Boolean
        get() = "timeline" == display_type


    val imageUrl: String?
        get() {
            return JsonUtil.getFirstUrl(glance_image)
        }

    /**
     * itemId and itemEntityTitle are empty strings unless guid and title were supplied.
     */
    override val itemId: String get() = guid

    override val itemEntityTitle: String get() = title
    override val itemTypeName: String get() = "一览"
}
