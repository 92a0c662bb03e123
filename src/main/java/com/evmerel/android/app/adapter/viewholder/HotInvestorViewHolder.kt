/*
 * Shows one row of a hot-investor ranking: a two-digit rank, a badge for the top three, the name,
 * and a heat label whose value is styled with a skin colour. The holder listens to SkinManager
 * only while attached. onChangeSkin rebuilds the label from the investor stored by bind, since the
 * colour is fixed when the spans are built.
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
import com.evmerel.android.app.bean.data.Investor
import com.evmerel.android.app.databinding.ItemSevenHotBinding
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager
import java.text.DecimalFormat

class HotInvestorViewHolder(private val binding: ItemSevenHotBinding) : LifecycleViewHolder(binding.root), SkinCallback {

    private val sortIcons = intArrayOf(R.drawable.seven_sort_one, R.drawable.seven_sort_two, R.drawable.seven_sort_three)

    /**
     * Set by bind and read by onChangeSkin; while it is null, a skin change clears the label.
     */
    var investor: Investor? = null;

    /**
     * Builds the heat label with its space removed and styles the value. For example, heat 1234
     * gives "热度值 1234", which splits into "热度值" and "1234" and joins as "热度值1234"; the span then
     * runs from 3 to 7 over the digits. Any pieces after a second space are appended but fall
     * outside the span.
     */
    private fun buildHeatText(investor: Investor): SpannableStringBuilder {
        val text = "热度值 "+investor.investor_heat
        val texts = text.split(" ")
        val builder = StringBuilder()
        for (txt in texts){
            builder.append(txt)
        }
        val spannable =  SpannableStringBuilder(builder)
        val start = texts[0].length
        val end = texts[1].length+texts[0].length
        spannable.setSpan(StyleSpan(Typeface.BOLD),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable;
    }

    override fun handleAttach() {
        super.handleAttach()
        // Registered on attach and removed on detach so SkinManager does not keep calling a
        // detached holder.
        SkinManager.getInstance().addCallback(this)
    }

    override fun handleDetach() {
        super.handleDetach()
        SkinManager.getInstance().removeCallback(this)
    }

    fun bind(investor: Investor, position: Int) {
        this.investor = investor;
        // The rank is one-based and zero-padded, so position 0 shows 01.
        binding.sortNum.text = DecimalFormat("00").format(position + 1)
        val drawable = buildHeatText(investor);
        binding.moneyNum.text = drawable
        binding.itemName.text = investor.investor_name
        // Only the first three positions show a badge; later rows hide it.
        if (position < sortIcons.size) {
            binding.sortIcon.visibility = View.VISIBLE
            binding.sortIcon.setImageResource(sortIcons[position])
        } else {
            binding.sortIcon.visibility = View.GONE
        }
    }

    override fun onChangeSkin() {
        binding.moneyNum.text = investor?.let {
            buildHeatText(investor = it)
        }
    }

    /**
     * Even positions are white and odd positions use stand_background, which gives striped rows.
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
}
