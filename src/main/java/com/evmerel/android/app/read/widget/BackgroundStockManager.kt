/*
 * Keeps a registry of listeners keyed by stock code and polls real-time quotes for every
 * registered code, passing each returned Stock to the listeners registered under its code.
 * register resolves a code from an Article, Word or Stock, starts the 5-second polling loop on
 * first use, and asks for an early refresh throttled to once per second. Two maps are kept in
 * step, code to listeners and listener to code, so a listener sits under at most one code and can
 * be removed by itself. Requests are sent only while the network is connected and an activity is
 * active, and results arrive on the main thread.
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
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.NetworkUtil2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * app在前台且网络可用时，才定时刷新已注册的股票行情
 */
object BackgroundStockManager {
    private val DEBUG = false

    private var refreshing = false
    private var initialized = false
    private var lastRefreshTime = 0L
    /**
     * Code to listeners; its key set is exactly the list of codes sent in each refresh request.
     */
    private val stockCodeToListenerMap = ConcurrentHashMap<String, MutableList<NotifyListener>>()
    /**
     * Reverse index filled by registerListener, so unregister can find a listener's code without a
     * context.
     */
    private val listenerToStockCode = ConcurrentHashMap<NotifyListener, String>()

    /**
     * Sent with every quote request as the fields map, and exposed through getRequestFields.
     */
    private val requestFields = mapOf(
        "fields" to "exchange_en;statusCode;statusCodeCN;pre_market;after_market;"
    )
    private val scope = CoroutineScope(Dispatchers.Default)

    fun getRequestFields() = requestFields

    fun isDebug() = DEBUG

    fun getScope(): CoroutineScope = scope

    fun interface NotifyListener {
        fun notify(stock: Stock)
    }

    fun start() {
        // Sets the flag before launching, then loops every 5 s on Dispatchers.Default for the
        // life of the scope.
        initialized = true
        scope.launch {
            Logger.logDebug("BackgroundStockManager", "开启股票定时刷新任务")
            // The loop never ends; while offline or with no active activity, each tick only runs
            // the checks in refreshStocks.
            while (true) {
                refreshStocks()
                delay(5000)
            }
        }
    }

    val isInitialized: Boolean get() = initialized

    /**
     * Setting this to false makes the next register call run start again, which launches another
     * loop.
     */
    fun setInitialized(initialized: Boolean) {
        this@BackgroundStockManager.initialized = initialized
    }

    /**
     * A context that resolves to no code registers nothing, but the early refresh is still
     * scheduled.
     */
    fun register(context: Any?, notify: NotifyListener) {
        if (!initialized) start()
        registerListener(context, notify)
        if (!refreshing) scheduleRefresh()
    }

    /**
     * A listener that was never registered maps to null, which makes unregisterListener a no-op.
     */
    fun unregister(notify: NotifyListener) {
        val code = listenerToStockCode[notify]
        unregisterListener(code, notify)
    }

    /**
     * If the listener sits under a different code, its list is left as is, but its reverse entry
     * is still dropped once the resolved code is present.
     */
    fun unregisterFor(context: Any?, notify: NotifyListener) {
        val code = resolveStockCode(context)
        unregisterListener(code, notify)
    }

    /**
     * startTime is used only to log how long the request took.
     */
    private class RefreshSubscriber(private val startTime: Long) : StockSubscriber<StockResultList<Stock>>() {
        override fun onNext(t: StockResultList<Stock>) {
            super.onNext(t)

            val stockList = t.resultData
            if (stockList.isNotEmpty()) {
                stockList.forEach { stock ->
                    Logger.logDebug("BackgroundStockManager", "实时刷新股票数据:总数：${stockList.size} 股票：${stock.stockname} ${stock.stockcode} ${stock.exchange_en} ${stock.hexmCurprice} ${stock.hexmFloatRate}")
                    // Stocks whose code lost all its listeners while the request was in flight
                    // find no list here and are skipped.
                    val listeners = stockCodeToListenerMap[stock.stockcode]
                    listeners?.forEach { listener -> listener.notify(stock) }
                }
            }

            // Cleared on success and on error; the flag only gates the early refresh in register,
            // never the loop.
            refreshing = false

            Logger.logDebug("BackgroundStockManager", "请求股票costTime：${System.currentTimeMillis() - startTime}")
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            refreshing = false
        }
    }

    /**
     * Builds the body from the codes registered at call time, e.g. codes "A" and "B" give
     * {"codes":["A","B"]}; with no codes no request is sent.
     */
    private fun refreshStocks() {
        // 网络请求
        if (!NetworkUtil2.getInstance().isNetworkConnected || !AppMonitor.instance.hasActiveActivity()) {
            return
        }

        Logger.logDebug("BackgroundStockManager", "refreshStocks()")

        refreshing = true
        val startTime = System.currentTimeMillis()

        // 实时行情刷新第一个网络请求 codes  fields对象
        val array = JSONArray()
        val jsonObject = JSONObject()
        stockCodeToListenerMap.keys.forEach { array.put(it) }
        Logger.logDebug("BackgroundStockManager", "定时刷新请求网络：$array")
        if (array.length() > 0) {
            jsonObject.put("codes", array)
            // 转化为json_str
            val mediaType = "application/json; charset=utf-8".toMediaType()
            val requestBody = jsonObject.toString().toRequestBody(mediaType)
            val service = StockApi.create(StockService::class.java)
            service.getRealStock(requestBody, requestFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshSubscriber(startTime))
        }
    }

    private fun scheduleRefresh() {
        // Throttles early refreshes: calls at 0 ms and 600 ms schedule only one, and a call at
        // 1200 ms schedules another; each runs refreshStocks after a 300 ms delay.
        if (System.currentTimeMillis() - lastRefreshTime > 1000) {
            lastRefreshTime = System.currentTimeMillis()
            runOnUiDelay(300) { refreshStocks() }
        }
    }

    private fun registerListener(context: Any?, listener: NotifyListener) {
        val code = resolveStockCode(context) ?: return
        // Moving a listener to a new code first removes it from the old code's list.
        listenerToStockCode[listener]?.let { if (it != code) unregisterListener(it, listener) }

        val map = stockCodeToListenerMap
        // Adding the same listener twice under one code leaves a single entry, so it is notified
        // once per stock.
        if (map.keys.contains(code)) {
            val list = map[code]
            if (list != null && !list.contains(listener)) {
                map[code]?.add(listener)
            }
        } else {
            map[code] = mutableListOf(listener)
        }
        listenerToStockCode[listener] = code

        if (DEBUG) Logger.logError("BackgroundStockManager", "register(): code:$code ,name:${FinanceDataHolder.stock?.stockname},$listener),totalKeySize:${map.size},totalValueSize:${listenerToStockCode.size}")
    }

    /**
     * A null code, or a code absent from the map, changes neither map.
     */
    private fun unregisterListener(code: String?, listener: NotifyListener) {
        if (code == null) return

        val map = stockCodeToListenerMap
        if (map.keys.contains(code)) {
            val list = map[code]
            // A code with a null or empty list is dropped so it is no longer requested.
            if (list.isNullOrEmpty()) {
                map.remove(code)
            } else {
                if (list.contains(listener)) {
                    // Removing the last listener also removes the code, which stops it being
                    // polled.
                    if (list.size == 1) {
                        list.remove(listener)
                        map.remove(code)
                    } else {
                        list.remove(listener)
                    }
                }
            }
            listenerToStockCode.remove(listener)

            if (DEBUG) Logger.logError("BackgroundStockManager", "unRegister(${code},$listener),totalKeySize:${map.size},totalValueSize:${listenerToStockCode.size}")

        }
    }

    /**
     * Article and Word use their first stock's code; any other type, or a missing first stock,
     * gives null.
     */
    private fun resolveStockCode(context: Any?): String? {
        if (context is Article) {
            return context.firstStock?.stockcode
        } else if (context is Word) {
            return context.firstStock?.stockcode
        } else if (context is Stock) {
            return context.stockcode
        }
        return null
    }
}
