/*
 * Lists stocks with name, code, market icon, latest price and change, followed by a load-more
 * footer row whose state comes from loadMoreHelper. Full binds fill the whole row and set a click
 * listener that opens the stock's detail. The "updateData" payload redraws only price and change,
 * so quotes can be refreshed in place. setType decides whether the change column shows on later
 * binds.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.EmptyCommonViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemBoardComposeBinding
import com.evmerel.android.app.databinding.ProgressBarBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class StockComposeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * View types; TYPE_PROGRESS is the single extra row after the last stock.
     */
    private val TYPE_ITEM = 1
    private val TYPE_PROGRESS = 2
    private val TYPE_EMPTY = 3
    /**
     * Read at each full bind, so rows already on screen keep their change column until they are
     * rebound.
     */
    private var showChange = true

    /**
     * Public and mutable; callers change it directly and must notify the adapter themselves.
     */
    var mList: MutableList<Stock> = ArrayList()
    /**
     * Supplies the footer's load-complete state; while it is null the footer is left as created.
     */
    var loadMoreHelper: RecyclerViewUtil? = null

    /** Type 0 lists name and code only, as its headers say; other types also show the change. */
    fun setType(type: Int) {
        showChange = type != 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == TYPE_ITEM) {
            (holder as ItemViewHolder).bind(mList[position], showChange)
        } else if (getItemViewType(position) == TYPE_PROGRESS && loadMoreHelper != null) {
            // The state is read from the helper each time the footer is bound, so notifying the
            // last position refreshes it.
            val loadComplete = loadMoreHelper!!.getLoadComplete()
            val progressBarViewHolder = holder as ProgressBarViewHolder
            progressBarViewHolder.setLoading(loadComplete)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {

        // 如果没有指定payloads，直接调用普通的onBindViewHolder方法
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // 获取部分刷新的参数
            val data = payloads.first()
            // 判断部分刷新的数据是否满足，即是否是自己定义的字符串
            if (data == "updateData" && holder is ItemViewHolder) {
                // 这里是部分刷新，我们只需要更新一下TextView的文字就好了
                holder.bindPrice(mList[position])
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the footer when there are stocks: 3 stocks give 4 rows, with positions
        // 0 to 2 as items and 3 as the footer, while an empty list gives no rows at all.
        return if (mList.isNotEmpty()) mList.size + 1 else mList.size
    }


    override fun getItemViewType(position: Int): Int {
        return when {
            mList.isEmpty() -> TYPE_EMPTY
            position == itemCount - 1 -> TYPE_PROGRESS
            else -> TYPE_ITEM
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            TYPE_PROGRESS -> {
                val binding = ProgressBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ProgressBarViewHolder(binding.root)
            }
            TYPE_EMPTY -> {
                val emptyCommonViewHolder =  EmptyCommonViewHolder.create(parent)
                return emptyCommonViewHolder
            }
            else -> {
                val binding = ItemBoardComposeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ItemViewHolder(binding)
            }
        }
    }


    class ItemViewHolder(val binding: ItemBoardComposeBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Opens the detail screen with stockcode, not code; a null stockcode makes the tap do
         * nothing.
         */
        private   fun onItemClick(item: Stock, itemViewHolder:ItemViewHolder, it: View?) {
            val stockName = item.stockcode

            stockName?.let {  StockDetailFragment.launch(itemViewHolder.binding.root.context, it) }
        }


        /**
         * A fresh click listener is set on each bind so that it captures the current item of a
         * recycled holder. The change view is filled by bindPrice even while it is hidden.
         */
        fun bind(item: Stock, showChange: Boolean) {

            binding.apply {
                stockName.text =item.stockname
                stockCode.text = item.number
                bindPrice(item)
                stockRange.visibility = if (showChange) View.VISIBLE else View.GONE
                StockDisplayUtil.setMarketIcon(item.code,stockMarket)
                val itemViewHolder = this@ItemViewHolder
                itemViewHolder.binding.root.setOnClickListener {
                    onItemClick(item, itemViewHolder, it) }
            }
        }

        /**
         * Price and change both take their color from the float rate string, so the two always
         * match; the "updateData" payload calls this alone.
         */
        fun bindPrice(stock: Stock) {
            binding.apply {
                newestPrice.text =stock.hexmCurprice
                stockRange.text = StockStyleUtil.withSignedPercent(stock.hexmFloatRate)
                StockStyleUtil.setChangeTextColorFromString(newestPrice,stock.hexmFloatRate)
                StockStyleUtil.setChangeTextColorFromString(stockRange,stock.hexmFloatRate)
            }
        }


    }
}
