/*
 * Shows one stock row (name, number and badge) taken either from a Stock or from a Company's
 * stockData, and opens a stock detail screen when the row is tapped. Both bind paths store the
 * shown Stock as the item view's tag under R.id.root. The click listener is set once in init and
 * reads that tag back at tap time, so a recycled holder always opens the row it was last bound to.
 */
package com.evmerel.android.app.stock.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemStockNewBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockUtil

class StockNewViewHolder(val binding: ItemStockNewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener { openStockDetail(this, it) }
    }

    fun bindData(stock: Stock) {
        binding.name.text = stock.stockname
        binding.number.text = stock.number
        // When code is null, setBadge is not called and the badge view keeps whatever state it
        // already had.
        stock.code?.let {
            StockUtil.setBadge(it, binding.badge)
        }
        // openStockDetail reads this tag, so it must be set on every bind.
        itemView.setTag(R.id.root, stock)
    }

    fun bindData(company: Company) {
        binding.name.text = company.stockData?.stockname
        binding.number.text = company.stockData?.number
        company.stockData?.code?.let {
            StockUtil.setBadge(it, binding.badge)
        }
        // If stockData is null, the tag becomes null and tapping the row does nothing.
        itemView.setTag(R.id.root, company.stockData)
    }

    companion object {
        fun newInstance(parent: ViewGroup): StockNewViewHolder {
            return StockNewViewHolder(
                ItemStockNewBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_stock_new, parent, false)
                )
            )
        }

        /**
         * Navigation is keyed by stockcode, not code or number. A missing tag, a non-Stock tag or
         * a null stockcode opens nothing.
         */
        private fun openStockDetail(viewHolder: StockNewViewHolder, view: View) {
            val stock = viewHolder.itemView.getTag(R.id.root)
            if (stock is Stock) {
                stock.stockcode?.let {
                    StockDetailFragment.newInstance(it).start(view.context)
                }
            }
        }

    }
}
