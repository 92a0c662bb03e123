/*
 * Takes one stock's minute kline response, stores it as a Gson JSON object in the
 * OptionalMiniAdapter under the stock code, and redraws only the row at the given position through
 * the "updateMiniChart" payload.
 */
package com.evmerel.android.app.stock.market.activity

import com.evmerel.android.app.stock.market.adapter.OptionalMiniAdapter
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.google.gson.Gson

class MiniKlineSubscriber(private val stockcode:String,private val fragment:OptionalFragment,private val position:Int):StockSubscriber<StockResult<Any>>(){
    override fun onNext(t: StockResult<Any>) {
        super.onNext(t)
        // If resultData is not a JSON object, asJsonObject throws; the error is printed and the
        // row keeps its old chart.
        try {
            val element = Gson().toJsonTree(t.resultData)
            val jsonObject = element.asJsonObject
            (fragment.binding.optionalStockMini.adapter as OptionalMiniAdapter).putChartJson(stockcode, jsonObject)
            fragment.binding.optionalStockMini.adapter?.notifyItemChanged(
                position,
                "updateMiniChart"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
