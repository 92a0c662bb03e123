/*
 * A bottom bar with two purchase buttons: one buys the single article and one buys the paid
 * column. setPaySpecial inflates the layout, fills prices and styling from a PaySpecialColumn, and
 * adds the result as a child. Taps go to the left and right listeners, which are looked up only
 * when a tap happens, so they can be set before or after setPaySpecial.
 */
package com.evmerel.android.app.fragment.article

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.LayoutBuyArticleBarBinding
import com.evmerel.android.app.util.PriceStyler

class PaySpecialBuyBottomBar : FrameLayout {
    var binding:LayoutBuyArticleBarBinding? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var leftLayoutOnClickTabListener: OnClickTabListener? = null

    var rightLayoutOnClickTabListener: OnClickTabListener? = null

    /**
     * Each call inflates a new layout and appends it with addView, so calling it again adds
     * another bar on top of the first.
     */
    fun setPaySpecial(paySpecial: PaySpecialColumn) {
        val binding = LayoutBuyArticleBarBinding.inflate(LayoutInflater.from(context))
        // The article button shows when either price is non-null; with both prices null it is
        // hidden.
        if(paySpecial.post_price?.general_price != null || paySpecial.post_price?.preferential_price != null) {
            binding.buyArticleLayout.visibility = View.VISIBLE
            binding.buyArticleText.text = paySpecial.post_button_copy
            // A preferential price means a discount: it becomes the current price, and the general
            // price is shown struck through.
            if (paySpecial.post_price!!.preferential_price != null) {
                //打折
                binding.currentPrice.text = paySpecial.showPriceFormat(paySpecial.post_price!!.preferential_price)
                PriceStyler.setStrikeThrough(binding.originPrice)
                binding.originPrice.text = paySpecial.showPriceFormat(paySpecial.post_price!!.general_price)
                binding.originPrice.visibility = View.VISIBLE
            } else {
                binding.currentPrice.text = paySpecial.showPriceFormat(paySpecial.post_price!!.general_price)
                binding.originPrice.visibility = View.GONE
            }
            binding.buyArticleLayout.setOnClickListener {
                leftLayoutOnClickTabListener?.onClick()
            }
        } else {
            binding.buyArticleLayout.visibility = View.GONE
        }

        // A "shelve" status hides the column button and restyles the article button in gold with
        // fixed-colour text; any other status shows the column button.
        if (paySpecial.status == "shelve") {
            //下架状态
            binding.buyPaySpecialColumnLayout.visibility = View.GONE
            binding.buyArticleLayout.setBackgroundResource(R.drawable.pay_special_buy_golden)
            binding.buyArticleText.setTextColor(ContextCompat.getColor(context, R.color._5c371a_always))
            binding.currentPrice.setTextColor(ContextCompat.getColor(context, R.color._5c371a_always))
            binding.originPrice.setTextColor(ContextCompat.getColor(context, R.color._5c371a_always))
        } else {
            //正常
            binding.buyPaySpecialColumnLayout.visibility = View.VISIBLE
            binding.buyPaySpecialColumn.text = paySpecial.special_column_button_copy
            // With no default_vip, the column price fields keep their layout defaults.
            paySpecial.default_vip?.let { defaultVip ->
                if (defaultVip.preferential_price_title != null) {
                    //打折
                    binding.paySpecialColumnCurrentPrice.text = defaultVip.preferential_price_title
                    PriceStyler.setStrikeThrough(binding.paySpecialColumnOriginPrice)
                    binding.paySpecialColumnOriginPrice.text = defaultVip.general_price_title
                    binding.paySpecialColumnOriginPrice.visibility = View.VISIBLE
                } else {
                    binding.paySpecialColumnCurrentPrice.text = defaultVip.general_price_title
                    binding.paySpecialColumnOriginPrice.visibility = View.GONE
                }
            }

            // The column button is clickable only in the non-shelved branch.
            binding.buyPaySpecialColumnLayout.setOnClickListener {
                rightLayoutOnClickTabListener?.onClick()
            }
        }
        addView(binding.root)
    }

    interface OnClickTabListener {
        fun onClick()
    }


}
