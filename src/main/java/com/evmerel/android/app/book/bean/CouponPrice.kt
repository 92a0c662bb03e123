package com.evmerel.android.app.book.bean

import android.widget.TextView
import price.BookPriceFormatter

/**
 * How much a coupon takes off: the amount the server worked out for it (discount_amount), else a
 * "number" coupon's own amount (decrease). A "discount" coupon's decrease is a rate, not an amount,
 * so without discount_amount its saving is unknown (null). Null too when the amount isn't a number.
 */
fun couponSaving(coupon: Coupon?): Float? {
    coupon?.discount_amount?.toFloatOrNull()?.let { return it }
    if ("discount" == coupon?.rule_type) return null
    return coupon?.decrease?.toFloatOrNull()
}

/** The saving of the best coupon that can still be received. */
fun getCouponPriceAvailableReceiveBest(data: CouponData): Float? =
    couponSaving(data.available_receive_best_coupon)

/** The saving of the best coupon that the user already holds. */
fun getCouponPriceAvailableUseBeat(data: CouponData): Float? =
    couponSaving(data.available_use_best_coupon)

/** The buy button's two prices: the price paid now, and the struck-through general price while a preferential one runs. */
fun setBuyButtonData(data: CouponData, first: TextView, second: TextView) {
    BookPriceFormatter.formatPrices(data, first, second)
}
