/*
 * Holds one item_hot_stock row and fills it from either a Company or a search Stock. bindCompany
 * picks the market icon from a fixed set of market codes. bindStock splits a prefixed code and
 * highlights the keyword in the name and code. Each path sets the follow icon, but with different
 * drawable pairs.
 */
package com.evmerel.android.app.stock.market.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemHotStockBinding
import com.evmerel.android.app.stock.util.StockDisplayUtil

import java.util.Locale

class OptionalHotStockViewHolder(val binding: ItemHotStockBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    fun bindCompany(company: Company) {
        binding.stockName.text = company.stockData?.stockname
        binding.stockCode.text = company.code
        // Only these four codes set an icon. Any other market leaves the ImageView as it was, so a
        // recycled row keeps its earlier icon.
        when (company.market) {
            "SH" -> binding.stockMarket.setImageResource(R.drawable.ic_stock_sh)
            "SZ" -> binding.stockMarket.setImageResource(R.drawable.ic_stock_sz)
            "US" -> binding.stockMarket.setImageResource(R.drawable.ic_stock_us)
            "HK" -> binding.stockMarket.setImageResource(R.drawable.ic_stock_hk)
        }

        if (company.is_current_user_following) {
            binding.selectedStatus.setImageResource(R.drawable.ic_radio_button_checked)
        } else {
            binding.selectedStatus.setImageResource(R.drawable.ic_check_gray)
        }
    }

    fun bindStock(searchObject: Stock, keyword: String?) {
        // The name is trimmed before highlighting. A null name leaves the previous text in place.
        searchObject.stockname?.trim()?.let {
            StockDisplayUtil.highlightKeyword(keyword, binding.stockName, it, context)
        }
        // The first two characters are the market code and the rest is the stock code: "xy123"
        // gives "XY" and "123".
        val marketCode = searchObject.code?.substring(0, 2)?.uppercase(Locale.getDefault())
        val stockCode = searchObject.code?.substring(2)
        StockDisplayUtil.setMarketIcon(marketCode, binding.stockMarket)
        if (stockCode != null) {
            StockDisplayUtil.highlightKeyword(keyword, binding.stockCode, stockCode, context)
        }

        // These subscribe drawables differ from the pair used by bindCompany.
        val resId =
            if (searchObject.isCurrentUserFollowing)
                R.drawable.ic_stock_detail_subscribed
            else
                R.drawable.ic_stock_detail_subscribe

        binding.selectedStatus.setImageResource(resId)
    }

}
