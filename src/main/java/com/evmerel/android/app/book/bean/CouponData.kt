/*
 * Holds coupon availability for an item: flags for whether a usable or a receivable coupon exists,
 * related prices, and the best coupon of each kind, all nullable or false by default.
 */
package com.evmerel.android.app.book.bean

import androidx.annotation.Keep
import com.evmerel.android.app.bean.base.RecommendData

@Keep
open class CouponData : RecommendData() {

    var is_have_available_use_coupon: Boolean = false

    var is_have_available_receive_coupon: Boolean = false

    var is_preferential: Boolean = false

    var general_price: Float? = null
    var available_use_best_coupon_price: String? = null
    var preferential_price: Float? = null

    var available_use_best_coupon: Coupon? = null
    var available_receive_best_coupon: Coupon? = null
}
