/*
 * Shows a Company's stock data in the folded bottom row and opens the stock detail screen when the
 * row is tapped. bindCompany fills the stock view and stores the same stock object as the item's
 * R.id.root tag. The click listener set in init reads that tag back, so a tap does nothing unless
 * the tag is a Stock with a non-null stockcode.
 */
package com.evmerel.android.app.stock.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemOptionalBottomFoldBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment

class OptionalBottomFoldViewHolder(private val binding: ItemOptionalBottomFoldBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener {
            onItemClick(it)
        }
    }

    private fun onItemClick(view: View) {
        (itemView.getTag(R.id.root) as? Stock)?.stockcode?.let {
            StockDetailFragment.newInstance(it).start(view.context)
        }
    }

    fun bindCompany(company: Company) {
        binding.stockView.setStockData(company.stockData)
        itemView.setTag(R.id.root, company.stockData)
    }

    companion object FACTORY {
        /**
         * Inflates item_optional_bottom_fold without attaching it to parent, so the RecyclerView
         * can attach the row itself.
         */
        fun create(parent: ViewGroup): OptionalBottomFoldViewHolder {
            val binding = ItemOptionalBottomFoldBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_optional_bottom_fold, parent, false))
            return OptionalBottomFoldViewHolder(binding)
        }
    }
}
