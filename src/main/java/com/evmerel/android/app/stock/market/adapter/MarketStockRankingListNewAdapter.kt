/*
 * Adapter for stock ranking rows on a base that also handles a progress row. Content rows are
 * StockNewViewHolder instances built by its newInstance and filled from list by position.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithProgress
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.viewholder.StockNewViewHolder

class MarketStockRankingListNewAdapter :
    BaseRecyclerAdapterWithProgress<Stock, StockNewViewHolder>() {


    override fun bindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other types, such as the progress row, are skipped and left unbound.
        if (holder is StockNewViewHolder) {
            val stock = list[position]
            holder.bindData(stock)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): StockNewViewHolder {
        return StockNewViewHolder.newInstance(parent)
    }

}
