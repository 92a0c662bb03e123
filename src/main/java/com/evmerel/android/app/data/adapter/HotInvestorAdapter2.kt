/*
 * Shows a plain list of hot investors, one row per item, with no footer rows. Each holder gets its
 * click listener once, at creation. A click reads the row's current position and opens a web page
 * keyed by that investor's investor_key, started from the row view's own context.
 */
package com.evmerel.android.app.data.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.HotInvestorViewHolder
import com.evmerel.android.app.bean.data.Investor
import com.evmerel.android.app.databinding.ItemSevenHotBinding
import com.evmerel.android.app.fragment.WebViewFragmentNew

/**
 * Adapter to show list of hot investors
 */

class HotInvestorAdapter2 : RecyclerView.Adapter<HotInvestorViewHolder>() {

    private var investors: MutableList<Investor> = ArrayList()
    fun setList(list: MutableList<Investor>) {
        investors = list
    }

    override fun getItemCount(): Int {
        return investors.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotInvestorViewHolder {
        val itemBinding = ItemSevenHotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = HotInvestorViewHolder(itemBinding)
        // itemBinding is captured so the click can reach the row view's context without the
        // adapter storing one.
        holder.itemView.setOnClickListener {openInvestorLink(holder, itemBinding)}
        return holder
    }

    override fun onBindViewHolder(holder: HotInvestorViewHolder, position: Int) {
        holder.bind(investors[position], position)
    }

    private fun openInvestorLink(
        holder: HotInvestorViewHolder,
        itemBinding: ItemSevenHotBinding
    ) {
        val position = holder.bindingAdapterPosition
        // Skips clicks that arrive while the position is unknown (negative) or past the end of the
        // list.
        if (position < 0 || position >= investors.size) {
            return
        }
        val investor = investors[position]
        WebViewFragmentNew.newInstanceFull(
            "https://www.newsdata.example/base/data/investfirm/" + investor.investor_key
        ).start(itemBinding.root.context)
    }
}
