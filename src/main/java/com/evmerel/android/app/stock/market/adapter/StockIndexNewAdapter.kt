/*
 * Lays out StockIndex cards in a horizontal strip. Each card is sized to a third of the screen
 * width minus 50dp, with a leading margin on the first card and a trailing margin on the last.
 * Callers replace mList directly and must notify the adapter themselves.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.IndexItemBinding
import com.evmerel.android.app.stock.market.widget.grid.IndexViewHolder
import com.evmerel.android.app.util.DensityUtil

class StockIndexNewAdapter : RecyclerView.Adapter<IndexViewHolder>() {

    var mList: List<StockIndex> = mutableListOf()

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: IndexViewHolder, position: Int) {
        val index = mList[position]
        // 添加margin
        if (position == 0) {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(DensityUtil.HORIZONTAL_MARGIN, 0, 0, 0)
        } else if (position == itemCount - 1) {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(0, 0, DensityUtil.HORIZONTAL_MARGIN, 0)
        } else {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
        }
        holder.bind(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexViewHolder {
        val binding = IndexItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val holder = IndexViewHolder(binding)
        // For example, a 1080px screen with dp2px(50) = 150px gives (1080 - 150) / 3 = 310px per
        // card.
        holder.itemView.layoutParams.width = (DensityUtil.SCREEN_WIDTH - DensityUtil.dp2px(50)) / 3
        return holder
    }
}
