/*
 * Lists related stocks held in mList. A click listener, created once per holder, looks up the row
 * at click time, opens the stock detail page by stock code, and logs a tracking event when word is
 * a Word. Partial refreshes carrying the payload "updateStockInfo" update only the rate and icon;
 * with no payload, the full bind runs.
 */
package com.evmerel.android.app.stock.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.RelativeStockViewHolder
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.RelatedStockItemBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.zhuge.trackRelatedStockClick

class StockAdapter : RecyclerView.Adapter<RelativeStockViewHolder> {
    constructor()
    constructor(list: List<Stock>) : this() {
        setList(list)
    }
    var mList: List<Stock>? = null
    //为 Word 时用于点击股票的埋点
    var word: Any? = null

    /**
     * Only stores the reference; the caller must notify the adapter after changing it.
     */
    fun setList(list: List<Stock>?) {
        mList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelativeStockViewHolder {
        val binding = RelatedStockItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = RelativeStockViewHolder(binding)
        holder.itemView.setOnClickListener {
            // getOrNull makes a click on a stale position or on -1 (no position) return without
            // doing anything.
            val pos = holder.bindingAdapterPosition
            val stock = mList?.getOrNull(pos) ?: return@setOnClickListener
            // A stock without a code is neither opened nor tracked, because tracking runs only
            // after navigation starts.
            val request_id = stock.stockcode ?: return@setOnClickListener
            StockDetailFragment.newInstance(request_id).start(binding.root.context)

            val w = word
            if (w is Word) {
                trackRelatedStockClick(stock, w)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RelativeStockViewHolder, position: Int) {
        val stock = mList?.get(position) ?: return
        holder.bind(stock)
    }

    override fun onBindViewHolder(
        holder: RelativeStockViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // 局部刷新：只更新涨跌幅等行情信息
            val payload = payloads[0]
            if (payload is String) {
                when (payload) {
                    "updateStockInfo" -> {
                        // A null mList skips the partial update.
                        val stock = mList?.get(position) ?: return
                        holder.updateRateAndIcon(stock)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list yields an empty view rather than an error.
        return mList?.size ?: 0
    }
}
