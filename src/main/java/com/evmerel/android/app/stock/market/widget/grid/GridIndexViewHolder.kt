package com.evmerel.android.app.stock.market.widget.grid

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.FragmentBigPlateAllTopItemBinding
import com.evmerel.android.app.stock.market.fragment.stock.IndexDetailFragment
import com.evmerel.android.app.stock.util.StockStyleUtil

/**
 * Fills an index tile with its name, price, and combined change amount and percent, and taps open
 * IndexDetailFragment for stockcode and exchange_en. bind sets the name and then calls bindPrice,
 * so bindPrice alone can refresh quotes. A null item leaves the previous binding in place.
 */
class GridIndexViewHolder(
    val binding: FragmentBigPlateAllTopItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    private fun openIndexDetail(index: StockIndex, view: View) {
        IndexDetailFragment.newInstance(index.stockcode, index.exchange_en).start(view.context)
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
                price.text = it.nowPrice.toString()
                // Joins the signed price change and the signed percent rate with a space.
                percent.text = StockStyleUtil.withSignFallback(it.hexmFloatPrice) + " " + StockStyleUtil.withSignedPercent(it.hexmFloatRate)

                StockStyleUtil.setChangeTextColorFromString(price, it.hexmFloatPrice)
                StockStyleUtil.setChangeTextColorFromString(percent, it.hexmFloatPrice)
                // All three views take their color from hexmFloatPrice, not the rate. increment
                // gets only a color here; its text is not set.
                StockStyleUtil.setChangeTextColorFromString(increment, it.hexmFloatPrice)

                // Rebinding on each price refresh makes a tap open the latest item.
                root.setOnClickListener { view -> openIndexDetail(it, view) }
            }
        }
    }
}
