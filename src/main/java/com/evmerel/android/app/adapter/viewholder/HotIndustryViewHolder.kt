/*
 * Shows one row of a hot-industry ranking: a two-digit rank, a badge for the top three, the name,
 * and an investment amount whose number is styled with a skin colour. The holder registers with
 * SkinManager while attached and removes itself on detach. onChangeSkin rebuilds the amount from
 * the industry kept by bind, because the colour is resolved only when the text is built.
 */
package com.evmerel.android.app.adapter.viewholder

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.data.Industry
import com.evmerel.android.app.databinding.ItemSevenHotBinding
import com.evmerel.android.app.util.AppCommonUtils
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import java.text.DecimalFormat

class HotIndustryViewHolder(private val binding: ItemSevenHotBinding) : LifecycleViewHolder(binding.root), SkinCallback {

    private val sortIcons = intArrayOf(R.drawable.seven_sort_one, R.drawable.seven_sort_two, R.drawable.seven_sort_three)

    /**
     * Kept only so onChangeSkin can rebuild the text; while it is still null, a skin change sets
     * empty text.
     */
    private var industry: Industry? = null;

    /**
     * Applies bold, italic and the skin's black from just after the three-character prefix to end.
     * For example, if the formatted text's first space sits at index 4, end is 7 and the span
     * covers builder characters 3 to 6.
     */
    private fun buildInvestmentText(industryInvestment: Double): SpannableStringBuilder {
        val text = AppCommonUtils.formatInvestment(industryInvestment)
        val builder = SpannableStringBuilder()
        val prefix = "获投 "
        builder.append(prefix)
        // Appends a second result of formatInvestment; the span end is measured on the first
        // result, held in text.
        builder.append(AppCommonUtils.formatInvestment(industryInvestment))
        // the amount ends at its first space, shifted by the prefix length
        val end = text.indexOf(" ")+3
        builder.setSpan(StyleSpan(Typeface.BOLD), prefix.length, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.ITALIC), prefix.length, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black)), prefix.length, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    override fun handleAttach() {
        super.handleAttach()
        // Registers only while attached and unregisters on detach, so only holders on screen
        // receive skin changes.
        SkinManager.getInstance().addCallback(this)
    }

    override fun handleDetach() {
        super.handleDetach()
        SkinManager.getInstance().removeCallback(this)
    }

    fun bind(industry: Industry, position: Int) {
        this.industry = industry;
        // The rank is one-based and zero-padded: position 0 shows 01, and position 11 shows 12.
        binding.sortNum.text = DecimalFormat("00").format(position + 1);
        binding.moneyNum.text = buildInvestmentText(industry.industry_investment);
        binding.itemName.text = industry.industry_name
        // Only positions 0 to 2 get a badge, matching the size of sortIcons; other rows hide it.
        if (position < sortIcons.size) {
            binding.sortIcon.visibility = View.VISIBLE
            binding.sortIcon.setImageResource(sortIcons[position])
        } else {
            binding.sortIcon.visibility = View.GONE
        }
    }

    /**
     * Alternates row colours: even positions are white, and odd ones use stand_background.
     */
    fun updateBackground(position: Int) {
        binding.container.run {
            if (position % 2 == 0) {
                setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white))
            } else {
                setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.stand_background))
            }
        }
    }

    override fun onChangeSkin() {
        binding.moneyNum.text = industry?.let {
            buildInvestmentText(it.industry_investment)
        }
    }
}
