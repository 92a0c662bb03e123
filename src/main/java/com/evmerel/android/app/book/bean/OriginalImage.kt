/*
 * Wraps an untyped image_info and passes it to JsonUtil for height and first URL; neither getter
 * reads url.
 */
package com.evmerel.android.app.book.bean

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.util.JsonUtil

@Keep
data class OriginalImage(
        var image_info: Any?,
        var url: String? = null
) : RecommendData() {

    fun getImageHeight(): Int {
        return JsonUtil.getImageHeight(image_info)
    }

    fun getImageUrl(): String? {
        return JsonUtil.getFirstUrl(image_info)
    }
}
