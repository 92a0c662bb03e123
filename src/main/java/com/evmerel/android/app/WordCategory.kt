/*
 * Model for a category holding a list of Word items that also serves as a RecommendData item,
 * mapping guid and title onto the item id and title.
 */
package com.evmerel.android.app

import androidx.annotation.Keep

import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.JsonUtil

import java.io.Serializable

@Keep
data class WordCategory(

        var guid: String?,
        var title: String?,
        var summary: String,
        var time_created: Long,
        var cover_image: Any?,
        var is_current_user_following: Boolean,
        var is_current_user_push_following: Boolean,
        var word_list: List<Word>?,
) : RecommendData(), Serializable {

    override val itemId: String?
        get() = guid

    override val itemEntityTitle: String?
        get() = title

    override val itemTypeName: String
        get() = "快报栏目"

    /**
     * Defaults to true and is declared outside the constructor, so data-class equals, copy and
     * toString ignore it.
     */
    var localSelectStatus = true
        set(value) {
            field = value
        }

    /**
     * Recomputed by JsonUtil.getFirstUrl on every read, so it follows changes to cover_image.
     */
    val wordCoverImageUrl: String?
        get() = JsonUtil.getFirstUrl(cover_image)
}
