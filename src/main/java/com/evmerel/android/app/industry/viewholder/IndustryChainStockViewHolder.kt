/*
 * One stock row in an industry-chain list. bind passes the Stock to two setters on the row's
 * custom view and tags the item view with it. A click opens the stock detail screen for the tagged
 * stock's code.
 */
package com.evmerel.android.app.industry.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemIndustryChainStockBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment

class IndustryChainStockViewHolder(private val binding: ItemIndustryChainStockBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): IndustryChainStockViewHolder {
            return ItemIndustryChainStockBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_industry_chain_stock, parent,false))
                    .let { IndustryChainStockViewHolder(it) }
        }
    }

    init {
        // The listener is created once per holder and reads the tag at click time, so a recycled
        // row opens the stock it currently shows. If the tag is missing, is not a Stock, or has a
        // null stockcode, the click does nothing.
        itemView.setOnClickListener { view ->
            view.getTag(R.id.root)?.let {
                if (it is Stock) {
                    it.stockcode?.run {
                        StockDetailFragment.newInstance(this).start(view.context)
                    }
                }
            }
        }
    }

    fun bind(data: Stock) {
        binding.industryChainStockView.setStockData(data)
        binding.industryChainStockView.setOtherStockData(data)
        itemView.setTag(R.id.root, data)
    }

}
