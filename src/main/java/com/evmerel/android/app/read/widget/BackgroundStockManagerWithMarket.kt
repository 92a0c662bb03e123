/*
 * Keeps a registry of listeners keyed by stock code, polls a quote service for every registered
 * code and pushes each returned Stock to the listeners of that code on the main thread. Two maps
 * are kept in step: one maps each code to its listeners, and the other maps each listener back to
 * the single code it currently follows. The first register call starts a coroutine that refreshes
 * every 10 seconds. Each register also asks for a throttled immediate refresh unless a request is
 * already out. A refresh is skipped without network or an active activity.
 */
package com.evmerel.android.app.read.widget

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.stock.FinanceDataHolder
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.kotlin.runOnUiDelay
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.NetWorkCheckUtil
import com.evmerel.android.app.util.TLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object BackgroundStockManagerWithMarket {

    /**
     * Its keys are the exact set of codes sent in each refresh request, so a code with no
     * listeners must be removed or it keeps being polled.
     */
    internal val listenersByCode = ConcurrentHashMap<String, MutableList<NotifyListener>>()
    /**
     * Reverse index that lets unRegister(notify) find the code without the caller passing the
     * object again.
     */
    private val codeByListener = ConcurrentHashMap<NotifyListener, String>()
    /**
     * Sent as query options with every quote request.
     */
    val map: Map<String, String> = mutableMapOf(
            "fields" to "pre_market;after_market;buy5_sell5;"
    )
    val stockScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    internal var refreshing = false
    var isTaskRunning = false
    /**
     * Time of the last accepted throttled refresh, in epoch milliseconds; 0 lets the first request
     * through.
     */
    private var lastRefreshTime: Long = 0L
    val debug = false

    interface NotifyListener {
        fun notify(stock: Stock)
    }

    /**
     * Derives the code from the object. If that code differs from the one the listener was
     * registered under, its list entry under the old code stays.
     */
    fun unRegister(any: Any?, notify: NotifyListener) {
        val code: String? = extractStockCode(any)
        removeListener(code, notify)
    }

    fun unRegister(notify: NotifyListener) {
        val code: String? = codeByListener[notify]
        removeListener(code, notify)
    }

    /**
     * Articles and words use their first stock. Any other type, or a missing stock, yields null,
     * which makes register and unRegister do nothing.
     */
    private fun extractStockCode(any: Any?): String? {
        return when (any) {
            is Article -> {
                any.firstStock?.stockcode
            }
            is Word -> {
                any.firstStock?.stockcode
            }
            is Stock -> {
                any.stockcode
            }
            else -> null
        }
    }

    /**
     * Builds a JSON body {"codes": [...]} from the current keys, runs the call on the IO scheduler
     * and delivers results on the main thread.
     */
    internal fun refreshStocks() {
        if (!NetWorkCheckUtil.getInstance().checkNet()) return
        if (!AppMonitor.instance.hasActiveActivity()) return

        TLog.i("BackgroundStockManager", "refreshStocks()")
        val startTime = System.currentTimeMillis()
        val codeJASs = JSONArray()
        val branch = JSONObject()
        for (s in listenersByCode.keys) {
            codeJASs.put(s)
        }
        TLog.i("BackgroundStockManager", "定时刷新请求网络：$codeJASs")
        if (codeJASs.length() > 0) {
            // Set only while a request is out, and cleared in onNext or onError. While it is set,
            // register does not start another refresh.
            refreshing = true
            branch.put("codes", codeJASs)
            val body = branch.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val stockService = StockApi.create(StockService::class.java)
            stockService.getRealStock(body, map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : StockSubscriber<StockResultList<Stock>>() {
                        override fun onNext(t: StockResultList<Stock>) {
                            super.onNext(t)
                            val data = t.resultData!!
                            if (data.isNotEmpty()) {
                                for (stock in data) {
                                    TLog.i("BackgroundStockManager", "实时刷新股票数据:总数：${data.size} 股票：${stock.stockname} ${stock.stockcode} ${stock.exchange_en} ${stock.hexmCurprice} ${stock.hexmFloatRate}")
                                    // Only listeners under the returned code are notified. Codes
                                    // missing from the response leave their listeners untouched.
                                    listenersByCode[stock.stockcode]?.forEach {
                                        it.notify(stock!!)
                                    }

                                }
                            }
                            refreshing = false
                            TLog.i("BackgroundStockManager", "请求股票costTime：" + (System.currentTimeMillis() - startTime))
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            refreshing = false
                        }
                    })
        }
    }

    // Refreshes at most once per second, after a short delay on the UI thread
    private fun refreshStocksFilter() {
        if (System.currentTimeMillis() - lastRefreshTime > 1000) {
            lastRefreshTime = System.currentTimeMillis()
            // Worked example: a register at t=0 refreshes at about 300 ms. One at t=600 is dropped
            // because 600 ≤ 1000. One at t=1200 goes through.
            runOnUiDelay(300L) { refreshStocks() }
        }
    }


    private fun addListener(any: Any?, notify: NotifyListener) {
        // A listener follows one code. If it was registered under another code, it is first
        // removed there, and adding it twice to the same code is ignored.
        extractStockCode(any)?.let { code ->
            codeByListener[notify]?.takeIf { it != code }?.let { removeListener(it, notify) }
            if (listenersByCode.keys.contains(code)) {
                listenersByCode[code]?.run {
                    if (!this.contains(notify)) {
                        listenersByCode[code]?.add(notify)
                    }
                }
            } else {
                listenersByCode[code] = mutableListOf(notify)
            }
            codeByListener[notify] = code
            if (debug)
                TLog.e("BackgroundStockManager", "register(): code:$code ,name:${FinanceDataHolder.stock?.stockname},$notify),totalKeySize:${listenersByCode.size},totalValueSize:${codeByListener.size}")
        }
    }

    /**
     * When the last listener of a code leaves, the code key is dropped so that later requests stop
     * asking for it.
     */
    private fun removeListener(stockcode: String?, notify: NotifyListener) {
        if (stockcode != null) {
            if (listenersByCode.keys.contains(stockcode)) {
                val list = listenersByCode[stockcode]
                if (list.isNullOrEmpty()) {
                    listenersByCode.remove(stockcode)
                } else if (list.contains(notify)) {
                    if (list.size == 1) {
                        list.remove(notify)
                        listenersByCode.remove(stockcode)
                    } else {
                        list.remove(notify)
                    }
                }
                // The reverse entry is removed whenever the code key exists, even if this listener
                // was not in that list.
                codeByListener.remove(notify)
                if (debug)
                    TLog.e("BackgroundStockManager", "unRegister($stockcode,$notify),totalKeySize:" + listenersByCode.size + ",totalValueSize:" + codeByListener.size)
            }
        }
    }

    /**
     * The loop never ends, and the scope is never cancelled here, so calling this more than once
     * starts parallel polling loops; register guards this with isTaskRunning.
     */
    fun init() {
        stockScope.launch {
            isTaskRunning = true
            TLog.i("BackgroundStockManager", "开启股票定时刷新任务")
            while (true) {
                refreshStocks()
                delay(10_000)
            }
        }
    }

    fun register(any: Any?, notify: NotifyListener) {
        if (!isTaskRunning) {
            isTaskRunning = true
            init()
        }
        addListener(any, notify)
        // While a request is in flight, its response will already serve the new listener's code
        // only if that code was sent; otherwise the listener waits for the next 10-second tick.
        if (!refreshing) {
            refreshStocksFilter()
        }
    }
}
