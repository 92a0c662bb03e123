/*
 * Adds coupon-specific binding and holder creation to a base adapter that has a progress footer.
 * The type string picks how each coupon is bound. Pay mode keeps a single selection, tracked both
 * as a Coupon object and as a row position. Tapping a row's selection icon moves the selection to
 * that row or clears it, and rebinds the affected rows.
 */
package com.evmerel.android.app.book.adapter.coupon

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.BaseMultiDataRecyclerAdapterWithProgress
import com.evmerel.android.app.book.bean.Coupon
import com.evmerel.android.app.book.viewholder.coupon.CouponViewHolder

class CouponAdapter @JvmOverloads constructor(
    @TYPE private val type: String = typeMine,
    private var selectedCoupon: Coupon? = null
) : BaseMultiDataRecyclerAdapterWithProgress<Coupon, CouponViewHolder>() {

    companion object {
        const val typeMine = "mine"
        const val typeGoodsCouponsForDetail = "goods_coupons_for_detail"
        const val typeGoodsCouponsForPay = "goods_coupons_for_pay"
    }

    /**
     * Every coupon row reports this same view type.
     */
    private val defaultViewType = 1

    /**
     * A value of -1 means no row is selected. For a preselected coupon, this is only filled in
     * once its row has been bound.
     */
    private var selectedPosition = -1

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CouponViewHolder) {
            val coupon = list[position]
            // A type string outside the three constants leaves the holder unbound.
            when (type) {
                typeGoodsCouponsForDetail -> holder.bindCoupon(coupon)
                typeGoodsCouponsForPay -> {
                    holder.bindSelectableCoupon(coupon, selectedCoupon)
                    // A coupon with a null id is never matched as the preselected one, even if the
                    // other id is also null.
                    if (selectedCoupon?.id != null && selectedCoupon?.id == coupon.id) {
                        selectedPosition = position
                    }
                }
                typeMine -> holder.bindCouponByStatus(coupon)
            }
        }
    }

    override fun getItemType(position: Int): Int {
        return defaultViewType
    }

    fun getSelectedCoupon(): Coupon? {
        return selectedCoupon
    }

    fun getDefaultViewType(): Int {
        return defaultViewType
    }

    fun getType(): String {
        return type
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        return CouponViewHolder.createViewHolder(parent, object : CouponViewHolder.ClickSelectedIconListener {
            override fun clickSelected(coupon: Coupon?, position: Int) {
                // A position of -1 from the holder is ignored.
                if (position != -1) {
                    if (position != selectedPosition) {
                        val oldPosition = selectedPosition
                        selectedPosition = position
                        setSelectedCoupon(coupon)
                        // The new row and the previous row are both rebound so that only one of
                        // them shows as selected.
                        notifyItemChanged(selectedPosition)
                        notifyItemChanged(oldPosition)
                    } else {
                        // Tapping the selected coupon again clears the selection.
                        selectedPosition = -1
                        setSelectedCoupon(null)
                        notifyItemChanged(position)
                    }
                }
            }
        })
    }

    /**
     * Changes only the Coupon object, leaving selectedPosition as it is and refreshing no rows.
     */
    fun setSelectedCoupon(selectedCoupon: Coupon?) {
        this.selectedCoupon = selectedCoupon
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class TYPE
}
