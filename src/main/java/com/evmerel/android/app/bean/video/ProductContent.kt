/*
 * Holds a product's image, kept untyped, and its description; productImageUrl asks JsonUtil for
 * the first URL in that image on every read.
 */
package com.evmerel.android.app.bean.video

import androidx.annotation.Keep

import com.evmerel.android.app.util.JsonUtil

@Keep
data class ProductContent(
    // 商品图片
    var product_image: Any? = null,
    // 详情
    var description: String? = null
) {

    val productImageUrl: String?
        get() = JsonUtil.getFirstUrl(product_image)
}
