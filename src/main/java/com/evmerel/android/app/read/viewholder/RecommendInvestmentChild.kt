/*
 * Binds one investment calendar entry into a row of a nested list: a tag icon chosen from the
 * entry type, a title, a relative post time and, for new stocks only, a market icon and stock
 * code. The holder is built through create and then rebound through bindCalendar each time it is
 * recycled. Every tap on the row opens the same calendar detail web page whichever entry is shown.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.recommend.InvestmentCalendar
import com.evmerel.android.app.databinding.ItemRecommendInvestmentChildBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.util.DateUtils
import java.util.Locale

class RecommendInvestmentChild(private val binding: ItemRecommendInvestmentChildBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): RecommendInvestmentChild {
            // Inflates with attachToRoot false so the RecyclerView, not this call, adds the view
            // to the parent.
            val binding = ItemRecommendInvestmentChildBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recommend_investment_child
                            , parent, false))
            return RecommendInvestmentChild(binding)
        }
    }

    private val context: Context = binding.getRoot().getContext()


    init {
        // The listener is set once here rather than in bindCalendar, so it stays valid across
        // rebinds; it never reads the bound entry.
        itemView.setOnClickListener { v -> openInvestmentCalendar(this, v) }

    }

    fun bindCalendar(investmentCalendar: InvestmentCalendar) {
        // Any type string not matched below falls back to ic_tag_investment_other.
        val tagResId: Int = when (investmentCalendar.type) {
            "announcement" -> {
                R.drawable.ic_tag_investment_announcement
            }
            "economic_data" -> {
                R.drawable.ic_tag_investment_economic_data
            }
            "meeting_calendar" -> {
                R.drawable.ic_tag_investment_meeting
            }
            "nictation" -> {
                R.drawable.ic_tag_investment_word
            }
            "new_stock" -> {
                R.drawable.ic_tag_investment_new_stock
            }
            else -> {
                R.drawable.ic_tag_investment_other
            }
        }
        binding.tag.setImageResource(tagResId)

        // Both branches set max lines and all three visibilities, because a recycled holder may
        // still carry the state of an entry of the other kind.
        if (investmentCalendar.type == "new_stock") {
            binding.title.setMaxLines(1)
            // stock is expected to be a two-character market prefix followed by the code, for
            // example "sh600000" gives "SH" for the icon and "600000" as the number; a stock
            // shorter than two characters makes substring throw.
            val type = investmentCalendar.stock.substring(0, 2).uppercase(Locale.ROOT)
            StockDisplayUtil.setMarketIcon(type, binding.stockImg)
            binding.stockNumber.setText(investmentCalendar.stock.substring(2, investmentCalendar.stock.length))
            binding.divider.setVisibility(View.VISIBLE)
            binding.stockImg.setVisibility(View.VISIBLE)
            binding.stockNumber.setVisibility(View.VISIBLE)
        } else {
            binding.title.setMaxLines(2)
            binding.divider.setVisibility(View.GONE)
            binding.stockImg.setVisibility(View.GONE)
            binding.stockNumber.setVisibility(View.GONE)
        }

        binding.title.setText(investmentCalendar.title)
        // post_date is multiplied by 1000 before formatting, treating it as seconds and passing
        // milliseconds.
        binding.time.setText(DateUtils.formatRelativeTime(investmentCalendar.post_date * 1000))
    }

    private fun openInvestmentCalendar(
            holder: RecommendInvestmentChild,
            v: View
    ) {
        // Opens the detail page in a full web view fragment with a fixed title; only holder's
        // context is used, and v is ignored.
        WebViewFragmentNew.newInstanceFull("https://m.finance-portal.example/kegu/calendar_detail",
                true,
                title = "投资日历").start(holder.context)
    }

}
