/*
 * Binds the market-index item: a horizontal list of indices tied to a sliding indicator, plus a
 * prompt, a status text and a status image. bindData stores the exchange type and shows the first
 * data. Each handler message then calls reload, which requests the exchange's index list. On
 * success or failure, reload queues the next message through queueNextReload. The loop ends once
 * the item view is detached or the type is null, because then no further message is queued.
 */
package com.evmerel.android.app.stock.viewholder.market

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.stock.MarketIndex
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.ItemMarketIndexBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.stock.market.adapter.StockIndexNewAdapter
import com.evmerel.android.app.stock.market.widget.indicator.SlidingIndicator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.GsonUtil

/**
 * 大盘指数: the market's indices in a sliding row, with the trading status. While the holder is
 * attached (the adapter queues the first message) the quotes reload every [delayMillis].
 */
class MarketIndexViewHolder(private val binding: ItemMarketIndexBinding) : RecyclerView.ViewHolder(binding.root) {

    val delayMillis = 5000L
    private val adapter = StockIndexNewAdapter()
    private var type: String? = null

    /**
     * Any message, whatever its contents, triggers one reload; messages are handled on the main
     * thread.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            reload()
        }
    }

    init {
        binding.indexRecyclerview.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.indexRecyclerview.adapter = adapter
        SlidingIndicator.bindRecyclerView(binding.indexRecyclerview, binding.topIndicator)
    }

    fun bindData(marketIndex: MarketIndex, type: String?) {
        // Kept for reload; a null type makes reload return without queueing, which ends the
        // polling.
        this.type = type
        binding.dataPrompt.text = marketIndex.data_prompt
        binding.tradingStatusText.text = marketIndex.status
        GlideUtil.loadPic(binding.root.context, marketIndex.status_img, binding.tradingStatusImg)
        adapter.mList = marketIndex.indexList
        adapter.notifyDataSetChanged()
    }

    /** The same request the market page made for this item; the next reload is queued after it. */
    private fun reload() {
        val market = type ?: return
        // Asks for the first page of 10 indices of this exchange with the listed extra fields.
        val params = mapOf("exchange" to market, "size" to "10", "fields" to "exchange_en;statusCode;statusCodeCN;", "page" to "1")
        StockApi.create(StockService::class.java).getStockIndexListV2(params)
            .subscribe(object : StockSubscriber<StockResult<Any?>>() {
                override fun onNext(t: StockResult<Any?>) {
                    super.onNext(t)
                    val obj = GsonUtil.ObjectToJSONObject(t.resultData)
                    val list = obj.optJSONArray("list")
                    // Without a list the current rows stay. The status text is still replaced, and
                    // optString gives an empty string when status is absent.
                    if (list != null) {
                        adapter.mList = (0 until list.length()).map {
                            GsonUtil.getInstance().fromJson(list.get(it).toString(), StockIndex::class.java)
                        }
                        adapter.notifyDataSetChanged()
                    }
                    binding.tradingStatusText.text = obj.optString("status")
                    queueNextReload()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed request also queues the next one, so one error does not stop the
                    // polling.
                    queueNextReload()
                }
            })
    }

    /** Queues the next reload only while the holder is still attached. */
    private fun queueNextReload() {
        // With 5000 ms, the next reload starts about five seconds after the previous response
        // arrives, so slow responses stretch the interval.
        if (itemView.isAttachedToWindow) handler.sendEmptyMessageDelayed(0, delayMillis)
    }

    companion object {
        fun newInstance(parent: ViewGroup): MarketIndexViewHolder {
            val binding = ItemMarketIndexBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MarketIndexViewHolder(binding)
        }
    }
}
