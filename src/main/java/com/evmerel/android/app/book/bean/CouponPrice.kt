package com.evmerel.android.app.book.bean

import android.widget.TextView
import price.BookPriceFormatter

/**
 * How much a coupon takes off [price]: a "number" coupon its amount, a "discount" coupon the part of
 * the price it leaves out (decrease is the rate in tenths, so "8" pays 80%). Null when the amount isn't a number.
 */
fun couponSaving(coupon: Coupon?, price: Float): Float? {
    val amount = (coupon?.discount_amount ?: coupon?.decrease)?.toFloatOrNull() ?: return null
    if (coupon?.discount_amount == null && "discount" == coupon?.rule_type) {
        return price - price * amount / 10f
    }
    return amount
}

/** The saving of the best coupon that can still be received. */
fun getCouponPriceAvailableReceiveBest(data: CouponData): Float? =
    couponSaving(data.available_receive_best_coupon, BookPriceFormatter.payPrice(data))

/** The saving of the best coupon that the user already holds. */
fun getCouponPriceAvailableUseBeat(data: CouponData): Float? =
    couponSaving(data.available_use_best_coupon, BookPriceFormatter.payPrice(data))

/** The buy button's two prices: the price paid now, and the struck-through general price while a preferential one runs. */
fun setBuyButtonData(data: CouponData, first: TextView, second: TextView) {
    BookPriceFormatter.formatPrices(data, first, second)
}
