/*
 * Shows companies as compact rows with name, market icon, price, signed percent change and an
 * optional mini chart. With more than four companies the count becomes Int.MAX_VALUE, and every
 * position is mapped back to a company with rem. Prices refresh through updateStockMap, which
 * stores the map and posts "updateData" to the visible range. Chart JSON is added with
 * putChartJson and appears on the next full bind or on an "updateMiniChart" payload the caller
 * posts. updateStockMap relies on the RecyclerView recorded in onCreateViewHolder and on its
 * LinearLayoutManager.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.ItemOptionalMiniBarBinding
import com.evmerel.android.app.stock.market.fragment.stock.StockDetailFragment
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.google.gson.JsonObject

class OptionalMiniAdapter(val companies: ArrayList<Company>) : RecyclerView.Adapter<OptionalMiniAdapter.OptionalMiniViewHolder>() {

    /**
     * Maps stock code to the latest Stock. It is replaced whole by updateStockMap and read only by
     * "updateData" binds.
     */
    private var stockMap: HashMap<String, Stock> = HashMap()
    /**
     * Maps stock code to chart JSON. Entries are added by putChartJson and are never removed.
     */
    private var chartJsonMap: HashMap<String, JsonObject> = HashMap()
    /**
     * Recorded from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created.
     */
    private var recyclerView: RecyclerView? = null

    private fun onItemClick(holder: OptionalMiniViewHolder, parent: ViewGroup, view: View) {
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        // Virtual positions wrap around: with 6 companies, position 13 maps to 13 rem 6 = 1.
        val company = companies[holder.bindingAdapterPosition.rem(companies.size)]
        val stockCode = company.stockcode
        if (stockCode != null) {
            StockDetailFragment.launch(parent.context, stockCode)
        }
    }

    inner class OptionalMiniViewHolder(val binding: ItemOptionalMiniBarBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindCompany(company: Company) {
            binding.stockName.text = company.name
            StockDisplayUtil.setMarketIcon(company.market, binding.stockMarket)
            // The first price comes from the company's own stockData. Later prices come from
            // stockMap through the "updateData" payload.
            updatePrice(company.stockData?.hexmCurprice, company.stockData?.hexmFloatRate)
        }

        fun updatePrice(price: String?, rate: String?) {
            binding.newestPrice.text = price
            // The same rate string drives both the sign text and the colour of the price and
            // change.
            binding.stockRange.text = StockStyleUtil.withSignedPercent(rate)
            StockStyleUtil.setChangeTextColorFromString(binding.newestPrice, rate)
            StockStyleUtil.setChangeTextColorFromString(binding.stockRange, rate)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionalMiniViewHolder {
        recyclerView = parent as RecyclerView
        val binding = ItemOptionalMiniBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = OptionalMiniViewHolder(binding)
        holder.itemView.setOnClickListener { onItemClick(holder, parent, it) }
        return holder
    }

    // With more than four stocks the list scrolls endlessly
    override fun getItemCount(): Int {
        // Returning 0 for an empty list means onBindViewHolder never computes rem by zero. Exactly
        // four companies gives four rows with no wrap.
        return if (companies.isEmpty())
            companies.size
        else if (companies.size > 4)
            Int.MAX_VALUE
        else
            companies.size
    }

    override fun onBindViewHolder(holder: OptionalMiniViewHolder, position: Int) {
        // Position 13 with 6 companies binds companies[1].
        val company = companies[position.rem(companies.size)]
        holder.bindCompany(company)

        // An empty "{}" chart is skipped. A recycled row then hides the chart it showed
        // before.
        if (chartJsonMap.containsKey(company.stockcode) && chartJsonMap[company.stockcode].toString() != "{}"){
            holder.binding.stockMiniChart.visibility = View.VISIBLE
            holder.binding.stockMiniChart.loadJsonData(holder.binding.root.context, chartJsonMap[company.stockcode].toString())
        } else {
            holder.binding.stockMiniChart.visibility = View.INVISIBLE
        }
    }

    override fun onBindViewHolder(
        holder: OptionalMiniViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind. Otherwise only the first payload decides the partial
        // update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (payloads.first()) {
                "updateData" -> {
                    // A code missing from stockMap passes null price and rate to updatePrice.
                    val company = companies[position.rem(companies.size)]
                    val stockCode = company.stockcode
                    if (stockCode != null) {
                        holder.updatePrice(
                            price = stockMap[stockCode]?.hexmCurprice,
                            rate = stockMap[stockCode]?.hexmFloatRate
                        )
                    }
                }
                "updateMiniChart" -> {
                    val company = companies[position.rem(companies.size)]
                    val stockCode = company.stockcode
                    if (stockCode != null) {
                        // Unlike the full bind, this path never hides the chart when no usable
                        // data exists.
                        if (chartJsonMap.containsKey(stockCode) && chartJsonMap[stockCode].toString() != "{}") {
                            holder.binding.stockMiniChart.visibility = View.VISIBLE
                            holder.binding.stockMiniChart.loadJsonData(holder.binding.root.context, chartJsonMap[stockCode].toString())
                        }
                    }
                }
            }
        }
    }

    fun putChartJson(
        stockCode: String,
        jsonObject: JsonObject
    ) {
        // Storing the JSON does not notify the adapter. The chart shows only after a rebind or an
        // "updateMiniChart" payload.
        chartJsonMap[stockCode] = jsonObject
    }

    fun updateStockMap(map: HashMap<String, Stock>) {
        // The map is kept as given, so later changes the caller makes to it are seen by future
        // "updateData" binds.
        stockMap = map
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Only visible rows are refreshed: first 100 and last 103 give 4 rows. Rows scrolled in
        // later get a full bind, which reads company.stockData rather than stockMap.
        notifyItemRangeChanged(first, last - first + 1, "updateData")
    }


}
