/*
 * Carries a message string and an optional coupon that defaults to null. The companion holds three
 * route-name constants, but msg is not checked against them.
 */
package app.navigation

import com.evmerel.android.app.book.bean.Coupon

/**
 * 优惠券事件
 */
class CouponEvent(val msg: String, val coupon: Coupon? = null) {

    companion object {
        const val ROUTE_BACK_SELECT_COUPON_PAGE = "backSelectCouponPage" // 返回选券页面
        const val ROUTE_RECEIVE_COUPON_SUCCESS = "receiveCouponSuccess" // 领取优惠券成功
        const val ROUTE_AFTER_SELECT_COUPON = "afterSelectCoupon"  // 选券后
    }

}
