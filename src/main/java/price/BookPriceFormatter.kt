package price

import android.content.Context
import android.view.View
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.CouponData
import com.evmerel.android.app.book.bean.getCouponPriceAvailableReceiveBest
import com.evmerel.android.app.book.bean.getCouponPriceAvailableUseBeat

/**
 * Price texts of books, columns and video courses: "¥" and two decimals, as DiscountEvent writes them.
 */
object BookPriceFormatter {

    private fun yuan(price: Float?): String = "¥" + String.format("%.2f", price ?: 0f)

    /** The regular (general) price. */
    fun formatPrice(data: CouponData): String = yuan(data.general_price)

    fun formatOriginalPrice(data: CouponData): String = formatPrice(data)

    fun getRegularPrice(data: CouponData): String = formatPrice(data)

    /** The preferential (discounted) price. */
    fun formatPreferentialPrice(data: CouponData): String = yuan(data.preferential_price)

    fun formatActivePrice(data: CouponData): String = formatPreferentialPrice(data)

    fun formatDiscountPrice(data: CouponData): String = formatPreferentialPrice(data)

    fun getPreferentialPrice(data: CouponData): String = formatPreferentialPrice(data)

    /** The price that is paid now: the preferential one while it runs, else the general one. */
    fun payPrice(data: CouponData): Float =
        (if (data.is_preferential) data.preferential_price else data.general_price) ?: 0f

    /** Shows the paid price, and the struck-through general price beside it while a preferential price runs. */
    fun formatPrices(data: CouponData, active: TextView?, original: TextView?) {
        active?.text = yuan(payPrice(data))
        if (data.is_preferential) {
            original?.visibility = View.VISIBLE
            original?.text = formatPrice(data)
            original?.let { it.paintFlags = it.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG }
        } else {
            original?.visibility = View.GONE
        }
    }

    fun hasAvailableCoupon(data: CouponData): Boolean =
        data.is_have_available_receive_coupon && data.available_receive_best_coupon != null

    /** The price after the best receivable coupon is taken off; never below zero. */
    fun formatAfterCouponPrice(data: CouponData, context: Context?): String? {
        val off = receiveCouponPrice(data) ?: return null
        val after = payPrice(data) - off
        if (context == null) return yuan(maxOf(after, 0f))
        return if (after <= 0f) context.getString(R.string.after_coupon_price_zero)
        else context.getString(R.string.after_coupon_price, yuan(after))
    }

    fun receiveCouponPrice(data: CouponData): Float? = getCouponPriceAvailableReceiveBest(data)

    fun useCouponPrice(data: CouponData): Float? = getCouponPriceAvailableUseBeat(data)
}
