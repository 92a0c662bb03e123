/*
 * Shows a plain list of industries, one row per item, with no footer or extra view types. Each
 * row's click listener is attached once, when the holder is created. On a click it looks up the
 * row's current position and opens that industry's web page, started from the row view's own
 * context.
 */
package com.evmerel.android.app.data.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.HotIndustryViewHolder
import com.evmerel.android.app.bean.data.Industry
import com.evmerel.android.app.databinding.ItemSevenHotBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew

/**
 * Adapter to show list of industries
 */

class HotIndustryAdapter2 : RecyclerView.Adapter<HotIndustryViewHolder>() {
    private var industries: List<Industry> = ArrayList()

    fun setList(list: List<Industry>) {
        industries = list
    }

    override fun getItemCount(): Int {
        return industries.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotIndustryViewHolder {
        val itemBinding = ItemSevenHotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = HotIndustryViewHolder(itemBinding)
        // itemBinding is captured so the click can use the row view's context, which keeps the
        // adapter from holding a Context field.
        holder.itemView.setOnClickListener {openIndustryLink(holder, itemBinding)}
        return holder
    }
    override fun onBindViewHolder(holder: HotIndustryViewHolder, position: Int) {
        holder.bind(industries[position], position)
    }

    private fun openIndustryLink(
        holder: HotIndustryViewHolder,
        itemBinding: ItemSevenHotBinding
    ) {
        val position = holder.bindingAdapterPosition
        // Rejects the negative position seen while adapter updates are pending, and any index past
        // the end of the list.
        if (position < 0 || position >= industries.size) {
            return
        }
        val industry = industries[position]
        WebViewFragmentNew.newInstanceFull(
            "https://www.newsdata.example/base/data/investment?industry=" + Uri.encode(industry.industry)
        ).start(itemBinding.root.context)
    }

}
