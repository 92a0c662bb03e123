/*
 * Binds stock rows for the shared related-data adapter base by building stock view holders and
 * passing each holder its stock and row position.
 */
package com.evmerel.android.app.square.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.square.viewholder.SquareRelateStockViewHolder

class SquareRelateStockAdapter : BaseSquareRelateDataAdapter<Stock>() {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Only stock holders are bound here; holders of any other type are left untouched by this
        // method.
        if(holder is SquareRelateStockViewHolder){
            val stock = list[position]
            holder.bindStock(stock,position)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup): SquareRelateStockViewHolder {
        return SquareRelateStockViewHolder.Factory.create(parent)
    }
}
