/*
 * Shows a list of Stock rows in a RecyclerView, each inflated from ItemChildMarketLimitUpBinding
 * and filled through its stockLimitUpView. Binding stores the row's Stock as a view tag under
 * R.id.root. The click listener reads that tag back, opens StockDetailFragment for the stock's
 * code and posts a MarketZhugeEvent.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithoutProgress
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemChildMarketLimitUpBinding
import com.evmerel.android.app.event.MarketZhugeEvent
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment

import org.greenrobot.eventbus.EventBus

class MarketLimitUpStockAdapter :
    BaseRecyclerAdapterWithoutProgress<Stock, MarketLimitUpStockAdapter.ChildMarketLimitUpStockViewHolder>() {
    override fun onBindViewHolder(holder: ChildMarketLimitUpStockViewHolder, position: Int) {
        // The position must fall within the base class's list.
        holder.bindData(list[position])
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildMarketLimitUpStockViewHolder {
        return ChildMarketLimitUpStockViewHolder.newInstance(parent)
    }

    class ChildMarketLimitUpStockViewHolder(
        private val binding: ItemChildMarketLimitUpBinding
    ) :
        LifecycleViewHolder(binding.root){

        fun bindData(stock: Stock) {
            binding.stockLimitUpView.setStockData(stock)
            // The listener is attached only once per holder, in init, so the tag is how a recycled
            // row's click finds the stock bound to it most recently.
            itemView.setTag(R.id.root, stock)
        }

        init {
            itemView.setOnClickListener{
                ChildMarketLimitUpStockViewHolder.openStockDetail(this,it)
            }
        }

        companion object {
            fun newInstance(parent: ViewGroup): ChildMarketLimitUpStockViewHolder {
                // attachToRoot is false because RecyclerView adds the row to its parent itself.
                val binding = ItemChildMarketLimitUpBinding.inflate(LayoutInflater.from(parent.context), parent,false)
                return ChildMarketLimitUpStockViewHolder(binding)
            }

            private fun openStockDetail(holder: ChildMarketLimitUpStockViewHolder, view: View) {
                val tag = holder.itemView.getTag(R.id.root)
                // A row clicked before any bind has no tag, so nothing happens, and a null
                // stockcode skips both the navigation and the event.
                if (tag is Stock) {
                    tag.stockcode?.let {
                        StockDetailFragment.launch(view.context, it)
                        EventBus.getDefault().post(MarketZhugeEvent("涨停股池"))
                    }
                }
            }

        }

    }
}
