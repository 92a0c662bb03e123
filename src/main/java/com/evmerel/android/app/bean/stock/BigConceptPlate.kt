/*
 * Holds one large concept plate record: its identity, text, related stocks, expert articles, vote
 * data, projects and content modules, nearly all nullable and defaulting to null. As a
 * RecommendData it reports guid as its item id and title as its entity title. Being Serializable,
 * it can be passed as a serialized value.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.JsonUtil
import java.io.Serializable

@Keep
data class BigConceptPlate(
    val guid: String? = null,
    val title: String? = null,
    val name: String? = null,
    val code: String? = null,
    val description: String? = null,
    val shares_list: List<Stock>? = null,
    val image: Any? = null,
    var related_mix_list: List<Any>? = null,
    val priceLimit: String? = null,
    val number_of_weitaidus: Int = 0,
    val expert_point_post_list: List<Article>? = null,
    var vote_info: VoteInfo? = null,
    var user_vote_info: UserVoteInfo? = null,
    val concept_plate_info: SmallConceptPlate? = null,
    val related_project: List<BigConcertPlateRelateProject>? = null,
    val content_module: List<ContentModule>? = null,
    val bottom_nav_classify: List<String>? = null,
    val big_concept_plate_link: String? = null,

    val expert_point_post_list_is_more: Boolean = false,
) : RecommendData(), Serializable {

    companion object {
        /**
         * A fixed ID keeps instances serialized earlier readable for as long as this value stays
         * unchanged.
         */
        private const val serialVersionUID = -59L
    }

    /** Whether the user added this plate to the news navigation (kept locally, not sent). */
    var editable: Boolean = false

    /**
     * Computed again from the untyped image field by JsonUtil.getFirstUrl on every read, with
     * nothing cached.
     */
    val imageUrl: String?
        get() = JsonUtil.getFirstUrl(image)

    override val itemId: String?
        get() = guid

    /**
     * The same constant label for every instance, whatever its content.
     */
    override val itemTypeName: String
        get() = "大概念板块"

    override val itemEntityTitle: String?
        get() = title
}
