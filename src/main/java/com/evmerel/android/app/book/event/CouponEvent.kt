/*
 * Pairs a message string with an optional coupon, which stays null unless passed; the constants
 * supply message values.
 */
package com.evmerel.android.app.book.event

import com.evmerel.android.app.book.bean.Coupon

class CouponEvent(val msg: String, val coupon: Coupon? = null) {
    companion object {
        const val RECEIVE_COUPON_SUCCESS = "receiveCouponSuccess"
        const val SELECT_COUPON = "afterSelectCoupon"
        const val BACK_SELECT_COUPON_PAGE = "backSelectCouponPage"
    }
}
