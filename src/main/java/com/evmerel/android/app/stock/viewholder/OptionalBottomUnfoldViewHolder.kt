/*
 * Shows a Company's stock in the unfolded bottom row layout and opens the stock detail screen for
 * its code when the row is tapped. The R.id.root tag is the only link between binding and
 * clicking, so a recycled holder navigates to whatever stock it last bound.
 */
package com.evmerel.android.app.stock.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemOptionalBottomUnfoldBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment

class OptionalBottomUnfoldViewHolder(private val binding: ItemOptionalBottomUnfoldBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener {
            onItemClick(it)
        }
    }

    /**
     * The safe cast and null checks mean a row with no tag, a non-Stock tag or a null stockcode
     * ignores the tap.
     */
    private fun onItemClick(view: View) {
        (itemView.getTag(R.id.root) as? Stock)?.stockcode?.let {
            StockDetailFragment.newInstance(it).start(view.context)
        }
    }

    fun bindCompany(company: Company) {
        // Fills the stock view and writes the R.id.root tag read by onItemClick.
        binding.stockView.setStockData(company.stockData)
        itemView.setTag(R.id.root, company.stockData)
    }

    companion object FACTORY {
        fun create(parent: ViewGroup): OptionalBottomUnfoldViewHolder {
            // The return inside the inline apply block exits create itself, so the binding is
            // built once and handed straight to the holder.
            ItemOptionalBottomUnfoldBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_optional_bottom_unfold, parent, false)).apply {
                return OptionalBottomUnfoldViewHolder(this)
            }
        }
    }
}
