/*
 * Binds one row of a related-stock list: the stock's name, code, market icon, current price and
 * signed percent change. The price and the change are both colored from the same float rate
 * string. Padding depends on the row's position, so the first row starts flush at the top.
 */
package com.evmerel.android.app.square.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemSquareRelateStockBinding
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.DensityUtil

class SquareRelateStockViewHolder(val binding: ItemSquareRelateStockBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup): SquareRelateStockViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_square_relate_stock, parent, false)
            val binding = ItemSquareRelateStockBinding.bind(view)
            return SquareRelateStockViewHolder(binding)
        }
    }

    /**
     * Padding is reset on every bind because a recycled holder can move between the first position
     * and later ones. The first row gets no top padding; the others get 10dp. All rows get 15dp
     * sides and 10dp bottom.
     */
    fun bindStock(stock: Stock, index: Int) {
        if (index == 0) {
            binding.root.setPadding(DensityUtil.dpToPx(15F), 0, DensityUtil.dpToPx(15F), DensityUtil.dpToPx(10F))
        } else {
            binding.root.setPadding(DensityUtil.dpToPx(15F), DensityUtil.dpToPx(10F), DensityUtil.dpToPx(15F), DensityUtil.dpToPx(10F))
        }
        binding.stockName.text = stock.stockname
        binding.stockCode.text = stock.number
        val marketIcon = binding.stockMarket
        // The market icon is chosen from stock.code, not from the number shown as the code text.
        StockDisplayUtil.setMarketIcon(stock.code, marketIcon)
        binding.newestPrice.text = stock.hexmCurprice
        binding.stockRange.text = StockStyleUtil.withSignedPercent(stock.hexmFloatRate)
        // Both views take their color from hexmFloatRate, so the price and the percent always show
        // the same direction.
        StockStyleUtil.setChangeTextColorFromString(binding.newestPrice, stock.hexmFloatRate)
        StockStyleUtil.setChangeTextColorFromString(binding.stockRange, stock.hexmFloatRate)
    }
}
