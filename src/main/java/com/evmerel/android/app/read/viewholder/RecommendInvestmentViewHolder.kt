/*
 * Shows a recommend-feed card whose header is styled for the investment calendar and whose body is
 * a nested vertical list of calendar entries fed to RecommendInvestmentAdapter. bind36 fills the
 * header and copies the InvestmentCalendar elements of the group's item list into that adapter.
 * While the holder is attached it is registered with SkinManager, so a skin change resets the
 * header background, and handleDetach removes it again. Tapping the card opens the calendar detail
 * web page and records a tracking event.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.recommend.InvestmentCalendar
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.databinding.ItemRecommendGroupBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.read.adapter.RecommendInvestmentAdapter
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

class RecommendInvestmentViewHolder(private val binding: ItemRecommendGroupBinding) : LifecycleViewHolder(binding.root), SkinCallback {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): RecommendInvestmentViewHolder {
            val binding = ItemRecommendGroupBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recommend_group
                            , parent, false))
            return RecommendInvestmentViewHolder(binding)
        }

    }

    private val context: Context = binding.root.context

    /**
     * Lazy, but first touched in init, so each holder gets one adapter that is reused across
     * rebinds.
     */
    private val adapter: RecommendInvestmentAdapter by lazy { RecommendInvestmentAdapter() }

    init {
        binding.articleList.layoutManager = MyLinearLayoutManager(context)
        binding.articleList.adapter = adapter
        // Added once in init; adding it during binding would stack another divider on every
        // rebind.
        val decoration: RecyclerView.ItemDecoration = DividerItemDecorationTwo(DividerItemDecoration.VERTICAL,
                0.5f,
                false,
                10f)
        binding.articleList.addItemDecoration(decoration)

        itemView.setOnClickListener { v -> openInvestmentCalendar(this, v) }
    }

    override fun handleAttach() {
        super.handleAttach()
        // Registration follows attach and detach so SkinManager keeps this holder only while its
        // view is attached; every attach must be matched by the removal in handleDetach.
        SkinManager.getInstance().addCallback(this)
    }

    override fun handleDetach() {
        super.handleDetach()
        SkinManager.getInstance().removeCallback(this)

    }

    override fun onChangeSkin() {
        // Sets the same header drawable bind36 uses, reloading it after a skin switch.
        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_ffdfdf)
    }

    fun bind36(item: Item) {
        // item.item is untyped and checked at runtime: anything that is not a List, or an empty
        // list, leaves the adapter showing whatever it held before.
        val gitems = item.item

        binding.title.setText(item.itemTitle)
        binding.numberOfReads.setText("实时投资动态")
        binding.numberOfReads.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        binding.numberOfReadsArrow.setImageResource(R.drawable.ic_arrow_right_red)
        binding.tag.setImageResource(R.drawable.ic_group_tag_calendar)
        binding.signature.visibility = View.GONE
        binding.headerImage.setImageResource(R.drawable.recommend_top_bg_ffdfdf)
        if (gitems is List<*>) {
            if (gitems.isNotEmpty()) {
                // Elements of other types are skipped, e.g. a list of three entries where one is a
                // string gives the adapter two entries.
                val items = ArrayList<InvestmentCalendar>()
                for (i in 0 until gitems.size) {
                    val item = gitems[i]
                    if (item is InvestmentCalendar) {
                        items.add(item)
                    }
                }

                adapter.setList(items)
                adapter.notifyDataSetChanged()
            }
        }


    }

    private fun openInvestmentCalendar(
            holder: RecommendInvestmentViewHolder,
            v: View
    ) {
        WebViewFragmentNew.newInstanceFull("https://m.finance-portal.example/kegu/calendar_detail",
                true,
                title = "投资日历").start(holder.context)
        // Tracking runs after the page is started, once per tap on the card.
        ZhugeUtil.getInstance().track("投资日历")
    }
}
