package com.evmerel.android.app.stock.market.widget.grid

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.IndexItemBinding
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.LogUtils

/**
 * Fills an index card like GridIndexViewHolder, but also paints the root with a gradient chosen
 * from the price-change string. It uses the holder's root context rather than the tapped view to
 * start IndexDetailFragment. bind sets the name and delegates to bindPrice, which handles quote
 * refreshes by itself. Null items leave the card untouched.
 */
class IndexViewHolder(
        val binding: IndexItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    private fun openIndexDetail(index: StockIndex, holder: IndexViewHolder, view: View) {
        IndexDetailFragment.newInstance(index.stockcode, index.exchange_en).start(holder.binding.root.context)
    }

    fun bind(item: StockIndex?) {
        item?.let {
            binding.apply {
                type.text = it.name

                bindPrice(item)
            }
        }
    }

    fun bindPrice(item: StockIndex?) {
        item?.let {
            binding.apply {
                // The background depends on the sign carried by hexmFloatPrice, just like the text
                // colors below it.
                StockStyleUtil.setGradientBackgroundFromString(root, it.hexmFloatPrice)
                price.text = it.nowPrice.toString()
                percent.text = StockStyleUtil.withSignFallback(it.hexmFloatPrice) + " " + StockStyleUtil.withSignedPercent(it.hexmFloatRate)
                // Logs the same string set on percent.
                LogUtils.logDebug("indexviewholder",  StockStyleUtil.withSignFallback(it.hexmFloatPrice) + " " + StockStyleUtil.withSignedPercent(it.hexmFloatRate))
                StockStyleUtil.setChangeTextColorFromString(price, it.hexmFloatPrice)
                StockStyleUtil.setChangeTextColorFromString(percent, it.hexmFloatPrice)

                // this@IndexViewHolder is needed because inside apply, this refers to the binding.
                root.setOnClickListener { view -> openIndexDetail(it, this@IndexViewHolder, view) }
            }
        }
    }
}
