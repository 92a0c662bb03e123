/*
 * Binds a Coupon to one item_my_coupon row in a RecyclerView and handles taps on its action
 * button, select icon and usage-rules toggle. createViewHolder inflates the row, builds the holder
 * and wires every click listener once. One of the three bind methods then fills the texts, stores
 * the Coupon as the root layout's tag under R.id.root, and picks a show*Style method from
 * user_coupon_status. The listeners read the Coupon back from that tag, so taps act on whatever
 * was bound last. Claiming a coupon goes through receiveCoupon, which changes the status, asks the
 * adapter to redraw the row and posts a CouponEvent.
 */
package com.evmerel.android.app.book.viewholder.coupon

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.bean.Coupon
import com.evmerel.android.app.book.network.CouponService
import com.evmerel.android.app.databinding.ItemMyCouponBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.widget.ToastUtils2

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundResource

import app.navigation.CouponEvent
import navigation.CouponNavigator

/**
 * One coupon row. The binding and the rotation animator belong to this holder and are reused each
 * time RecyclerView recycles it for another coupon.
 */
class CouponViewHolder(private val binding: ItemMyCouponBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    /**
     * Flips the arrow around its X axis from 0 to 180 degrees. start() plays it forward and
     * reverse() plays it back. Both toggle listeners drive this one instance, so the arrow follows
     * the visibility of the rules text whichever view is tapped.
     */
    private val rotationAnimator = ObjectAnimator.ofFloat(binding.serviceRegulationsArrow, "rotationX", 0f, 180f)
    init {
        rotationAnimator.duration = 500
        // Enlarges the tap area of the rules label and the arrow, which both toggle the rules text
        // in createViewHolder.
        ViewUtil.expandTouchArea(binding.serviceRegulations, 10)
        ViewUtil.expandTouchArea(binding.serviceRegulationsArrow, 10)
    }

    /**
     * Gray style for an expired coupon. It shows endLayout and the tag with the invalid image, and
     * hides both the select icon and the action button. It matches showUsedStyle except for the
     * tag image.
     */
    private fun showExpiredStyle(){
        val textColor = ContextCompat.getColor(itemView.context,R.color.text_gray)
        binding.couponAmount.setTextColor(textColor)
        binding.couponUnit.setTextColor(textColor)
        binding.couponLabel.setTextColor(textColor)
        binding.couponName.setTextColor(textColor)
        binding.couponValid.setTextColor(textColor)
        binding.serviceRegulations.setTextColor(textColor)
        binding.serviceRegulationsContent.setTextColor(textColor)
        binding.serviceRegulationsArrow.imageTintList = ColorStateList.valueOf(textColor)
        binding.endLayout.visibility = VISIBLE

        binding.couponTag.visibility = VISIBLE
        binding.selectIcon.visibility = GONE
        binding.couponTag.setImageResource(R.drawable.coupon_invalid)
        binding.couponTop.backgroundResource = R.drawable.coupon_gray_top
        binding.couponBottom.backgroundResource = R.drawable.coupon_gray_bottom

        binding.goToUse.visibility = GONE
    }
    /**
     * Gray style for a used coupon. It differs from showExpiredStyle only in showing the
     * coupon_used tag image.
     */
    private fun showUsedStyle(){
        val textColor = ContextCompat.getColor(itemView.context,R.color.text_gray)
        binding.couponAmount.setTextColor(textColor)
        binding.couponUnit.setTextColor(textColor)
        binding.couponLabel.setTextColor(textColor)
        binding.couponName.setTextColor(textColor)
        binding.couponValid.setTextColor(textColor)
        binding.serviceRegulations.setTextColor(textColor)
        binding.serviceRegulationsContent.setTextColor(textColor)
        binding.serviceRegulationsArrow.imageTintList = ColorStateList.valueOf(textColor)
        binding.endLayout.visibility = VISIBLE

        binding.couponTag.visibility = VISIBLE
        binding.selectIcon.visibility = GONE
        binding.couponTag.setImageResource(R.drawable.coupon_used)
        binding.couponTop.backgroundResource = R.drawable.coupon_gray_top
        binding.couponBottom.backgroundResource = R.drawable.coupon_gray_bottom

        binding.goToUse.visibility = GONE
    }
    /**
     * Blue style with an active action button labelled go_to_use. The title texts use the accent
     * color and the date and rules texts use text_black_light.
     */
    private fun showGoToUseStyle(){
        val textColor = ContextCompat.getColor(itemView.context,R.color.colorAccent)
        binding.couponAmount.setTextColor(textColor)
        binding.couponUnit.setTextColor(textColor)
        binding.couponLabel.setTextColor(textColor)
        binding.couponName.setTextColor(textColor)
        val textColor2 = ContextCompat.getColor(itemView.context,R.color.text_black_light)
        binding.couponValid.setTextColor(textColor2)
        binding.serviceRegulations.setTextColor(textColor2)
        binding.serviceRegulationsContent.setTextColor(textColor2)
        binding.serviceRegulationsArrow.imageTintList = ColorStateList.valueOf(textColor2)
        binding.endLayout.visibility = GONE

        binding.couponTop.backgroundResource = R.drawable.coupon_blue_top
        binding.couponBottom.backgroundResource = R.drawable.coupon_blue_bottom

        binding.goToUse.visibility = VISIBLE
        binding.goToUse.setTextColor(ContextCompat.getColor(itemView.context,R.color.white_always))
        binding.goToUse.background = ContextCompat.getDrawable(itemView.context,R.drawable.theme_button_bg_without_padding)
        // This label matters to the click handler, which navigates only when the button text
        // equals go_to_use.
        binding.goToUse.text = itemView.context.resources.getString(R.string.go_to_use)
    }
    /**
     * Blue style for a coupon that has already been claimed. The button gets gray text on
     * coupon_received_bg and the have_get_coupon label. Because that label is not go_to_use,
     * tapping it with status "available_use" only makes the button clickable again.
     */
    private fun showReceivedStyle(){
        val textColor = ContextCompat.getColor(itemView.context,R.color.colorAccent)
        binding.couponAmount.setTextColor(textColor)
        binding.couponUnit.setTextColor(textColor)
        binding.couponLabel.setTextColor(textColor)
        binding.couponName.setTextColor(textColor)
        val textColor2 = ContextCompat.getColor(itemView.context,R.color.text_black_light)
        binding.couponValid.setTextColor(textColor2)
        binding.serviceRegulations.setTextColor(textColor2)
        binding.serviceRegulationsContent.setTextColor(textColor2)
        binding.serviceRegulationsArrow.imageTintList = ColorStateList.valueOf(textColor2)
        binding.endLayout.visibility = GONE

        binding.couponTop.backgroundResource = R.drawable.coupon_blue_top
        binding.couponBottom.backgroundResource = R.drawable.coupon_blue_bottom

        binding.goToUse.visibility = VISIBLE
        binding.goToUse.setTextColor(ContextCompat.getColor(itemView.context,R.color.text_gray))
        binding.goToUse.background = ContextCompat.getDrawable(itemView.context,R.drawable.coupon_received_bg)
        binding.goToUse.text = itemView.context.resources.getString(R.string.have_get_coupon)
    }
    /**
     * Blue style with a get_coupon button. Tapping it while the status is "available_receive"
     * calls receiveCoupon.
     */
    private fun showAvailableReceiveStyle(){
        val textColor = ContextCompat.getColor(itemView.context,R.color.colorAccent)
        binding.couponAmount.setTextColor(textColor)
        binding.couponUnit.setTextColor(textColor)
        binding.couponLabel.setTextColor(textColor)
        binding.couponName.setTextColor(textColor)
        val textColor2 = ContextCompat.getColor(itemView.context,R.color.text_black_light)
        binding.couponValid.setTextColor(textColor2)
        binding.serviceRegulations.setTextColor(textColor2)
        binding.serviceRegulationsContent.setTextColor(textColor2)
        binding.serviceRegulationsArrow.imageTintList = ColorStateList.valueOf(textColor2)
        binding.endLayout.visibility = GONE

        binding.couponTop.backgroundResource = R.drawable.coupon_blue_top
        binding.couponBottom.backgroundResource = R.drawable.coupon_blue_bottom

        binding.goToUse.visibility = VISIBLE
        binding.goToUse.setTextColor(ContextCompat.getColor(itemView.context,R.color.white_always))
        binding.goToUse.background = ContextCompat.getDrawable(itemView.context,R.drawable.theme_button_bg_without_padding)
        binding.goToUse.text = itemView.context.resources.getString(R.string.get_coupon)
    }
    /**
     * Blue style for choosing a coupon. It hides the action button and shows the select icon, so
     * choosing happens through the icon listener and not through goToUse.
     */
    private fun showAvailableUseStyle(){
        val textColor = ContextCompat.getColor(itemView.context,R.color.colorAccent)
        binding.couponAmount.setTextColor(textColor)
        binding.couponUnit.setTextColor(textColor)
        binding.couponLabel.setTextColor(textColor)
        binding.couponName.setTextColor(textColor)
        val textColor2 = ContextCompat.getColor(itemView.context,R.color.text_black_light)
        binding.couponValid.setTextColor(textColor2)
        binding.serviceRegulations.setTextColor(textColor2)
        binding.serviceRegulationsContent.setTextColor(textColor2)
        binding.serviceRegulationsArrow.imageTintList = ColorStateList.valueOf(textColor2)
        binding.endLayout.visibility = VISIBLE
        binding.selectIcon.visibility = VISIBLE
        binding.couponTag.visibility = GONE

        binding.couponTop.backgroundResource = R.drawable.coupon_blue_top
        binding.couponBottom.backgroundResource = R.drawable.coupon_blue_bottom

        binding.goToUse.visibility = GONE
    }

    /**
     * Binds a coupon for a list where "available_use" means "already claimed", so it gets the
     * received style and not the go-to-use style. Statuses other than the two listed apply no
     * style here.
     */
    fun bindCoupon(data: Coupon) {
        binding.couponName.text = data.coupons_name
        // The text is cleared first, so a null time_end leaves couponValid empty. toLong()
        // comes before "* 1000" so the seconds-to-milliseconds product is computed in Long. For
        // example, 1,700,000,000 s becomes 1,700,000,000,000 ms, far beyond Int's 2,147,483,647.
        binding.couponValid.text = ""
        data.time_end?.let {
            binding.couponValid.text = String.format(
                itemView.context.resources.getString(R.string.coupon_valid_date),
                DateUtils.formatDateDot(it * 1000)
            )
        }

        binding.couponAmount.text = data.decrease
        binding.serviceRegulationsContent.text = data.usage_rules
        // The listeners in createViewHolder read the coupon back from this tag. Binding a recycled
        // holder replaces the tag, so a later tap acts on the newly bound coupon.
        binding.rootLayout.setTag(R.id.root,data)

        when (data.user_coupon_status) {
            "available_use" -> {
                showReceivedStyle()
            }
            "available_receive" -> {
                showAvailableReceiveStyle()
            }
        }
    }



    /**
     * 按优惠券状态绑定数据
     */
    fun bindCouponByStatus(data: Coupon) {
        // Gives each of the four statuses that the click handler handles its own style. For
        // example, "available_use" gets a go_to_use button that navigates when tapped, and
        // "expired" gets a gray row with no button.
        binding.couponName.text = data.coupons_name
        binding.couponValid.text = ""
        // Same date handling as bindCoupon: a null time_end leaves the validity text empty.
        data.time_end?.let {
            binding.couponValid.text = String.format(
                itemView.context.resources.getString(R.string.coupon_valid_date),
                DateUtils.formatDateDot(it * 1000)
            )
        }
        binding.couponAmount.text = data.decrease
        binding.serviceRegulationsContent.text = data.usage_rules
        binding.rootLayout.setTag(R.id.root,data)

        // Any status other than these four applies no style.
        when (data.user_coupon_status) {
            "available_use" -> {
                showGoToUseStyle()
            }
            "available_receive" -> {
                showAvailableReceiveStyle()
            }
            "used" -> {
                showUsedStyle()
            }
            "expired" -> {
                showExpiredStyle()
            }
        }
    }

    /**
     * 绑定可选择的优惠券数据，并标记已选中的优惠券
     */
    fun bindSelectableCoupon(data: Coupon,selectedCoupon: Coupon?) {
        // Binds a coupon in selection mode. selectedCoupon is the caller's current choice, and it
        // may be null when nothing has been chosen yet.
        binding.couponName.text = data.coupons_name
        binding.couponValid.text = ""
        data.time_end?.let {
            binding.couponValid.text = String.format(
                itemView.context.resources.getString(R.string.coupon_valid_date),
                DateUtils.formatDateDot(it * 1000)
            )
        }
        binding.couponAmount.text = data.decrease
        binding.serviceRegulationsContent.text = data.usage_rules
        binding.rootLayout.setTag(R.id.root,data)

        // "available_use" gets the selectable style with the icon. "available_receive" still gets
        // the claim button.
        when (data.user_coupon_status) {
            "available_use" -> {
                showAvailableUseStyle()
            }
            "available_receive" -> {
                showAvailableReceiveStyle()
            }
        }

        // The icon shows the selected image only when a selected coupon with a non-null id
        // matches this one. Otherwise it shows the unselected image.
        binding.selectIcon.setImageResource(R.drawable.ic_coupon_unselect)
        if (selectedCoupon != null) {
            val selectedId = selectedCoupon.id
            if (selectedId != null) {
                if (selectedId == data.id) {
                    binding.selectIcon.setImageResource(R.drawable.ic_login_selected)
                } else {
                    binding.selectIcon.setImageResource(R.drawable.ic_coupon_unselect)
                }
            }
        }
    }

    /**
     * Claims the coupon on the server by its id. The holder passed in is the one whose row and
     * button are updated. createViewHolder passes the holder itself.
     */
    fun receiveCoupon(data: Coupon, holder: CouponViewHolder) {
        val couponService = Api.createRX(CouponService::class.java)
        couponService.receiveCoupon(data.id)
            .subscribe(object : BaseSubscriber<TResult<Any>>() {
                override fun onNext(t: TResult<Any>?) {
                    super.onNext(t)

                    // Changes the status locally, so that the redraw below picks the style for
                    // "available_use". Which style that is depends on the bind method the adapter
                    // calls: bindCoupon gives the received style, and bindCouponByStatus gives
                    // go-to-use.
                    data.user_coupon_status = "available_use"
                    // Asks the adapter to bind this position again, so the new status is drawn. If
                    // the holder is no longer attached to an adapter, the safe call skips the
                    // redraw.
                    holder.bindingAdapter?.notifyItemChanged(holder.bindingAdapterPosition)
                    ToastUtils2.showShortText2("领取成功")
                    // Re-enables the button that the click handler disabled before the request.
                    // The click handler skips its own re-enable for claims.
                    holder.binding.goToUse.isClickable = true
                    // Notifies EventBus subscribers that a claim succeeded.
                    EventBus.getDefault().post(CouponEvent("receiveCouponSuccess"))
                }

                // On failure the status and the row stay as they were. Only the button becomes
                // clickable again, so the user can retry.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    holder.binding.goToUse.isClickable = true
                }
            })
    }

    companion object {
        /**
         * Inflates the row without attaching it to parent, as RecyclerView requires, and wires
         * each listener once per holder rather than once per bind. When clickSelectedIconListener
         * is null, taps on the select icon do nothing.
         */
        fun createViewHolder(parent: ViewGroup, clickSelectedIconListener: ClickSelectedIconListener?) : CouponViewHolder {
            val binding: ItemMyCouponBinding = ItemMyCouponBinding.bind(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_coupon, parent, false))
            val holder = CouponViewHolder(binding)
            holder.binding.goToUse.setOnClickListener {
                // Disables the button while the tap is handled, so repeated taps do not start the
                // same action twice.
                holder.binding.goToUse.isClickable = false
                val data = holder.binding.rootLayout.getTag(R.id.root)
                // If the tag does not hold a Coupon, nothing else happens on this tap.
                if (data is Coupon) {
                    when (data.user_coupon_status) {
                        "expired" -> {
                            ToastUtils2.showShortText2("优惠券已过期")
                        }
                        "used" -> {
                            ToastUtils2.showShortText2("优惠券已使用")
                        }
                        "available_use" -> {
                            // Navigation happens only when the button shows the go_to_use text.
                            // For example, a row drawn by bindCoupon with status "available_use"
                            // shows have_get_coupon, so the tap does nothing.
                            if (it is TextView) {
                                if (it.text == it.context.resources.getString(R.string.go_to_use)) {
                                    // MileLinColumn is a Coupon subtype. Only its instances
                                    // carry column_pay_url into navigation, and every other coupon
                                    // passes null.
                                    if (data is MileLinColumn) {
                                        CouponNavigator.navigate(data,it.context,data.column_pay_url)
                                    }else{
                                        CouponNavigator.navigate(data,it.context,null)
                                    }
                                }
                            }
                        }
                        "available_receive" -> {
                            // The request is asynchronous. receiveCoupon makes the button
                            // clickable again when it finishes.
                            holder.receiveCoupon(data,holder)
                        }
                        else -> {
                            // Reached for any status that is not handled above, including null.
                            ToastUtils2.showShortText2("优惠券不可使用")
                        }
                    }
                    // For "available_receive" this is skipped while the request is pending.
                    // receiveCoupon enables the button again on success and on error.
                    if (data.user_coupon_status != "available_receive") holder.binding.goToUse.isClickable = true
                }
            }

            // Passes the bound coupon and its current adapter position to the listener. The
            // listener decides which coupon becomes selected, and a later bindSelectableCoupon
            // shows the selection by comparing ids.
            holder.binding.selectIcon.setOnClickListener {
                val data = holder.binding.rootLayout.getTag(R.id.root)
                if (data is Coupon && clickSelectedIconListener != null) {
                    clickSelectedIconListener.clickSelected(data,holder.bindingAdapterPosition)
                }
            }

            // Each tap toggles the rules text. The first tap shows it and turns the arrow to 180
            // degrees, and the next tap hides it and turns the arrow back to 0.
            holder.binding.serviceRegulations.setOnClickListener {
                if (holder.binding.serviceRegulationsContent.visibility == GONE) {
                    holder.binding.serviceRegulationsContent.visibility = VISIBLE
                    holder.rotationAnimator.start()
                }else{
                    holder.binding.serviceRegulationsContent.visibility = GONE
                    holder.rotationAnimator.reverse()
                }
            }

            // Same toggle as the rules label, so a tap on either view has the same effect.
            holder.binding.serviceRegulationsArrow.setOnClickListener {
                if (holder.binding.serviceRegulationsContent.visibility == GONE) {
                    holder.binding.serviceRegulationsContent.visibility = VISIBLE
                    holder.rotationAnimator.start()
                }else{
                    holder.binding.serviceRegulationsContent.visibility = GONE
                    holder.rotationAnimator.reverse()
                }
            }

            return holder
        }
    }

    /**
     * Callback for select-icon taps. It receives the coupon read from the row's tag and the
     * holder's bindingAdapterPosition at the time of the tap.
     */
    interface ClickSelectedIconListener {
        fun clickSelected(data: Coupon?,position: Int)
    }
}
