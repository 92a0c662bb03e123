/*
 * Holds a product attached to a live. Getters derive the value to open (an internal goods id or an
 * external link), display prices and the first image URL.
 */
package com.evmerel.android.app.bean.live

import androidx.annotation.Keep
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.MathUtils

@Keep
data class LiveProduct(val external_url: String,
                       val goods_guid: String,
                       val goods_image: Any,
                       val goods_number: String,
                       val goods_name: String,
                       val goods_type: String,
                       val is_float: Boolean,
                       val original_price: Float,
                       val preferential_price: Float?,// 0表示免费
                       val type: String
) {

    val isInternalGoods: Boolean
        get() = "internal".equals(type)

    /**
     * Only the type "internal" selects goods_guid; every other type, null-free by the constructor,
     * uses external_url.
     */
    val goodsIdOrLink: String
        get() = when {
            isInternalGoods -> goods_guid
            else -> external_url
        }

    /**
     * A zero price shows the free label. Otherwise, when MathUtils.isWholeNumber accepts the
     * price, it is printed through toInt, so 12.0 shows "12" and 12.5 shows "12.5".
     */
    val originalPriceString: String
        get() = if (original_price != 0f) "${floatToString(original_price)}" else "免费"

    /**
     * Stays null when there is no preferential price, while 0 shows the free label.
     */
    val preferentialPriceString: String?
        get() = preferential_price?.let{ if (it != 0f) "${floatToString(it)}" else "免费"}

    private fun floatToString(price: Float?): String? {
        if (price == null) {
            return null
        }
        return if (MathUtils.isWholeNumber(price)) price.toInt().toString() else price.toString()
    }

    val goodsImageUrl: String?
        get() = JsonUtil.getFirstUrl(goods_image)

}
