/*
 * Lists stocks by handing each row to LimitUpStockHorizontalViewHolder, which its newInstance
 * factory builds and which gets the Stock at the bound position from the base adapter's list.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.adapter.BaseRecyclerAdapterWithProgress
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.viewholder.market.LimitUpStockHorizontalViewHolder

class LimitUpStockListAdapter : BaseRecyclerAdapterWithProgress<Stock, RecyclerView.ViewHolder>() {
    override fun bindContentHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are skipped without binding.
        if (holder is LimitUpStockHorizontalViewHolder) {
            holder.bindData(this.list[position] as Stock)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LimitUpStockHorizontalViewHolder.newInstance(parent)
    }

}
