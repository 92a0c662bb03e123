/*
 * Shows one stock in a horizontal limit-up row and opens that stock's detail page on tap. bindData
 * hands the stock to the row view and stores it as the item view's tag, and the click listener set
 * in init reads that tag back, so a tap does nothing until bindData has run.
 */
package com.evmerel.android.app.stock.viewholder.market

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemLimitUpStockHorizontalBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment

class LimitUpStockHorizontalViewHolder(
        private val binding: ItemLimitUpStockHorizontalBinding
) : LifecycleViewHolder(binding.root) {

    init {
        itemView.setOnClickListener {
            openStockDetail(it)
        }
        binding.stockLimitUpHorizontalView.conceptPlateView?.setOnClickListener {
            val stock = it.getTag(R.id.root)
            if (stock is Stock) {
            }
        }
    }

    fun bindData(stock: Stock) {
        binding.stockLimitUpHorizontalView.setStockData(stock)
        // Each rebind replaces this tag, so a recycled holder always opens the stock it currently
        // shows.
        itemView.setTag(R.id.root, stock)
    }

    companion object {
        private fun openStockDetail(view: View) {
            val stock = view.getTag(R.id.root)
            if (stock is Stock) {
                // A stock without a code is skipped silently rather than launching a detail page
                // with no code.
                stock.stockcode?.let { code ->
                    StockDetailFragment.launch(view.context, code)
                }
            }
        }

        fun newInstance(parent: ViewGroup): LimitUpStockHorizontalViewHolder {
            // attachToParent is false because the RecyclerView adds the item view itself once the
            // holder is returned.
            val binding = ItemLimitUpStockHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LimitUpStockHorizontalViewHolder(binding)
        }
    }
}
