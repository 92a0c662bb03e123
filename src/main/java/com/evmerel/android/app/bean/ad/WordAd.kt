/*
 * Adds a title, a have_title flag and a style to BaseAd, and resolves the first URL of ad_image,
 * giving null when there is no image.
 */
package com.evmerel.android.app.bean.ad

import androidx.annotation.Keep
import com.evmerel.android.app.util.JsonUtil
import java.io.Serializable

@Keep
data class WordAd(
    val have_title: Boolean,
    val title: String,
    val ad_style: String
) : BaseAd(), Serializable {

    val adImageUrl: String? get() {
        return if (ad_image == null) null else JsonUtil.getFirstUrl(ad_image)
    }

    companion object {
        private const val serialVersionUID = -87L
    }
}
