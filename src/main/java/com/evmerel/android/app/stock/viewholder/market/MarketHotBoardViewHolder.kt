/*
 * Shows a titled, vertical list of hot-board rows backed by MarketHotBoardAdapter. init sets up
 * the layout manager and a divider once per holder. bindData sets the title, creates the adapter
 * on the first call and reuses it afterwards, each time replacing the list and market type and
 * refreshing all rows.
 */
package com.evmerel.android.app.stock.viewholder.market

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.databinding.ItemMarketHotBoardBinding
import com.evmerel.android.app.stock.market.adapter.MarketHotBoardAdapter
import com.evmerel.android.app.widget.DividerItemDecorationTwo

/**
 * 热点板块
 */
class MarketHotBoardViewHolder(private val binding: ItemMarketHotBoardBinding) : LifecycleViewHolder(binding.root) {

    private val context = binding.root.context

    init {
        binding.hotBoardRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Added in init, which runs once per holder, so recycled binds never stack extra dividers;
        // index 0 places it first among decorations.
        binding.hotBoardRecyclerView.addItemDecoration(DividerItemDecorationTwo(1, 2f, R.color.f9f9f9_night_1f1c19, false, 0f), 0)
    }

    fun bindData(list: List<HashMap<String, Any?>>, type: String?, itemTitle: String?) {
        binding.groupTitle.text = itemTitle
        // The first bind creates and attaches the adapter; later binds fall through to the reuse
        // branch.
        if (binding.hotBoardRecyclerView.adapter == null) {
            val adapter = MarketHotBoardAdapter()
            binding.hotBoardRecyclerView.adapter = adapter

            adapter.list = list as List<HashMap<String, Any>>
            adapter.setMarketType(type)
            adapter.notifyDataSetChanged()
        } else {
            (binding.hotBoardRecyclerView.adapter as? MarketHotBoardAdapter)?.run {
                this.list = list as List<HashMap<String, Any>>
                this.setMarketType(type)
                this.notifyDataSetChanged()
            }
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): MarketHotBoardViewHolder {
            val binding = ItemMarketHotBoardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MarketHotBoardViewHolder(binding)
        }
    }

}
