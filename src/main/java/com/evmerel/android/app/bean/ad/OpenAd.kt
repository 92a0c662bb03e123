/*
 * Adds a video list, a status, a button text and a jump flag to BaseAd, together with helpers that
 * resolve image and video URLs by index.
 */
package com.evmerel.android.app.bean.ad

import androidx.annotation.Keep
import com.evmerel.android.app.util.JsonUtil

@Keep
data class OpenAd(val videos: List<AdVideo>,
                  val status: String,
                  val button_text: String,
                  val is_jump_link: Boolean) : BaseAd() {
    var fileNamePath: String? = null


    val adImgUrl: String? get() {
        return if (ad_image == null) null else JsonUtil.getFirstUrl(ad_image)
    }

    fun getAdImgsUrl(index: Int): String? {
        // The index must be within ad_images; an index out of range throws instead of returning
        // null.
        return if (ad_images == null) null else JsonUtil.getFirstUrl(ad_images!![index])
    }

    fun getVideoUrl(index: Int): String {
        return videos[index].getVideoUrl()
    }
}
