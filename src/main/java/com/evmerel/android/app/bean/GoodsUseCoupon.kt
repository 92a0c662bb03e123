/*
 * Carries the general, preferential and coupon prices and the decrease as optional strings, each
 * defaulting to null.
 */
package com.evmerel.android.app.bean

import androidx.annotation.Keep

@Keep
data class GoodsUseCoupon(
    val general_price: String? = null,
    val preferential_price: String? = null,
    val coupon_price: String? = null,
    val decrease: String? = null
)
