/*
 * Sends the codes of a stock list in a single JSON POST to the real-time quote service. Non-empty
 * results are passed to a Callback on the subscriber.
 */
package com.evmerel.android.app.stock.util

import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class StockRefreshUtil {

    companion object {

        @JvmStatic
        fun refreshStocks(stocks: List<Stock>, callback: Callback) {
            // An empty list sends no request, and the callback never fires.
            if (stocks.isNotEmpty()) {
                val jsonObject = JSONObject()
                val jsonArray = JSONArray()
                stocks.apply {
                    this@apply.forEach {
                        jsonArray.put(it.stockcode)
                    }
                }
                // For two stocks with codes "A1" and "B2", the body is {"codes":["A1","B2"]}.
                jsonObject.put("codes", jsonArray)
                val body = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                // The query map asks for extra fields such as exchange, status and pre- or
                // after-market data, separated by semicolons.
                StockApi.create(StockService::class.java).getRealStock(body, mapOf("fields" to "exchange_en;statusCode;statusCodeCN;pre_market;after_market;"))
                        .subscribe(object : StockSubscriber<StockResultList<Stock>>() {
                            override fun onNext(t: StockResultList<Stock>) {
                                super.onNext(t)
                                // The callback is skipped when the result data is null or empty.
                                t.resultData?.let {
                                    if (it.isNotEmpty()) {
                                        callback.callback(it)
                                    }
                                }
                            }
                        })
            }
        }
    }

    /**
     * Receives the refreshed stocks, only when at least one came back.
     */
    interface Callback {
        fun callback(stocks: List<Stock>)
    }
}
