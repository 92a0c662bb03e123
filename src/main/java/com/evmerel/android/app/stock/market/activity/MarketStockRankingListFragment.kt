/*
 * Shows one exchange's stock ranking as a paged vertical list whose rows scroll sideways in step
 * with a shared header of column titles. The exchange comes from the "position" argument, and sort
 * field and direction come from RefreshStockOrderEvent on EventBus. The "refresh_stock_ranking"
 * LiveData key can also trigger a reload. loadRankList requests one page from StockService,
 * parseStockList fills a fresh list from the response, and StockListSubscriber writes that list
 * into the adapter and advances page. refresh() restarts at page 1, while loadMore() fetches the
 * next page.
 */
package com.evmerel.android.app.stock.market.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.FinanceDataHolder
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentStockRankingListBinding
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.widget.optiontable.adapter.StockProgressBarAdapter
import com.evmerel.android.app.stock.widget.optiontable.adapter.TabAdapter
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe
import com.evmerel.android.app.event.RefreshStockOrderEvent

class MarketStockRankingListFragment : BaseNoStatusBarFragment(), LoadFunction {
    /**
     * Index into exchangeCodes, read from the arguments in onCreate; it must be in 0..5.
     */
    var position = 0
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * The adapter holds the saved horizontal offset (scrollX) and the bound row holders used for
     * alignment. Its listener moves this fragment's stockScrollView when a row reports a scroll.
     */
    private val progressBarAdapter = run {
        //股票涨跌幅度条适配数据
        val stockProgressBarAdapter = StockProgressBarAdapter(true)
        stockProgressBarAdapter.recyclerViewUtil = recyclerViewUtil
        stockProgressBarAdapter.onTabScrollViewListener = object :
            StockProgressBarAdapter.OnTabScrollViewListener {
            override fun scrollTo(x: Int, y: Int) {
                binding?.stockScrollView?.scrollTo(x, y)
            }
        }
        stockProgressBarAdapter
    }
    private val rankLabels = listOf(
        "涨幅榜",
        "跌幅榜",
        "量比",
        "换手率",
        "市盈率",
        "市净率"
    )
    val exchangeCodes = listOf(
        "hushenjing",
        "shangzheng",
        "shenzheng",
        "beijiao",
        "chuangye",
        "kechuang"
    )
    /**
     * Sort field names in the same order as the 13 header titles set in initView. onEvent indexes
     * this list with RefreshStockOrderEvent.orderByPosition, which must therefore be in 0..12.
     */
    val orderFields = listOf(
        "hexmCurprice",
        "hexmFloatRate",
        "tamount",
        "tamounttotal",
        "tlowprice",
        "thighprice",
        "topenprice",
        "pprice",
        "quantityrelative",
        "tchange",
        "trailingPE",
        "tvaluep",
        "tvalue"
    )
    var page = 1
    /**
     * Until onCreate runs, these start at the first exchange, the second sort field and descending
     * order, with 30 rows per page.
     */
    var exchange = exchangeCodes[position]
    var orderBy = orderFields[1]
    var sortOrder = "desc"
    var pageSize = 30
    var binding: FragmentStockRankingListBinding? = null
    private val stockService: StockService = StockApi.create(StockService::class.java)
    /**
     * A new list is made for each request. parseStockList fills it inside map before the
     * subscriber sees the result. RxLife.to(this) ties the subscription to this fragment's
     * lifecycle.
     */
    private fun loadRankList() {
        val params: MutableMap<String, String> = mutableMapOf(
            "sort" to sortOrder, "orderby" to orderBy,
            "exchange" to exchange,
            "size" to pageSize.toString(),
            "fields" to "exchange_en;statusCode;statusCodeCN;pre_market;after_market;"
        )
        // page is read when the request is built. It is 1 after refresh(), and StockListSubscriber
        // bumps it after each response, so loadMore asks for the following page.
        params["page"] = page.toString()

        val list: MutableList<Stock> = ArrayList()
        stockService.getStockRankList(params).map { stockResult ->
            parseStockList(
                list,
                stockResult
            )
        }
            .to(RxLife.to(this))
            .subscribe(StockListSubscriber(list, this))
    }

    private fun parseStockList(
        list: MutableList<Stock>,
        stockResult: StockResult<Any>
    ): StockResult<Any> {
        val firstResult = JsonUtil.toJsonObject(stockResult.resultData)
        val tempData = firstResult.optJSONArray("list")
        // When "list" is missing or empty, nothing is added and the subscriber receives an empty
        // list.
        if (tempData != null && tempData.length() > 0) {
            val orderDetailList: List<Stock> =
                JsonUtil.getGson().fromJson(
                    tempData.toString(),
                    object : TypeToken<List<Stock>>() {}.type
                )
            list.addAll(orderDetailList)
        }
        return stockResult
    }

    private fun bindScrollListeners() {
        // When the header scrolls, every bound row's scroll view moves to the same x, with y kept
        // at 0.
        binding?.stockScrollView?.setViewListener { x, _, _, _ ->
            for (vh in progressBarAdapter.holders) {
                vh.binding.stockScrollView.scrollTo(x, 0)
            }
        }
        binding?.hotStockRecyclerview?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The alignment is queued with post rather than run inside onScrolled. It copies
                // the saved header offset to every held row.
                binding?.hotStockRecyclerview?.post {
                    syncProgressBarScroll()
                }
            }
        })
    }

    fun initView() {
        binding?.stockHeadRecyclerView?.let {
            it.layoutManager = MyLinearLayoutManager(
                it.context,
                RecyclerView.HORIZONTAL,
                false
            )
            it.adapter = TabAdapter().apply {
                items = (
                    mutableListOf(
                        "最新",
                        "涨幅",
                        "成交量",
                        "成交额",
                        "最低价",
                        "最高价",
                        "今开",
                        "昨收",
                        "量比",
                        "换手率",
                        "市盈",
                        "市净率",
                        "总市值"
                    )
                )
            }
        }
        // Saves the header's x in the adapter; syncProgressBarScroll reads it back.
        binding?.stockScrollView?.setOnScrollChangeListener { view, x, y, oldX, oldY ->
            progressBarAdapter.scrollX = x
        }
        binding?.hotStockRecyclerview?.run {
            this.layoutManager = MyLinearLayoutManager(
                this.context,
                RecyclerView.VERTICAL,
                false
            )
            // RecyclerViewUtil gets this fragment as its LoadFunction, so its listeners can call
            // loadMore().
            recyclerViewUtil = RecyclerViewUtil(
                null,
                binding?.hotStockRecyclerview,
                this@MarketStockRankingListFragment
            )
            itemAnimator = null
            adapter = progressBarAdapter
            recyclerViewUtil?.attachListeners()
        }
        bindScrollListeners()
    }

    override fun loadMore() {
        LogUtils.logDebug("StockRankingListFragment", "loadMore()")
        loadRankList()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStockRankingListBinding.inflate(inflater, container, false)
        // Registered so that onEvent receives RefreshStockOrderEvent.
        EventBusHelper.registerSafely(this)
        initView()
        LiveDataUtils.register(
            "refresh_stock_ranking",
            this.viewLifecycleOwner,
            MarketStockRankingListFragment::class.java.simpleName
        ) {
            refresh()
        }
        // The loader stays visible until the first response reaches StockListSubscriber, which
        // hides it.
        binding!!.loader.visibility = View.VISIBLE
        refresh()
        return binding!!.root
    }

    companion object {
        fun newInstance(position: Int): MarketStockRankingListFragment {
            val args = Bundle().apply {
                putInt("position", position)
            }
            return MarketStockRankingListFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
            // Sets exchange again, because the property initializer ran while position was still
            // 0.
            this.exchange = exchangeCodes[position]
        }
    }

    @Subscribe
    fun onEvent(event: RefreshStockOrderEvent) {
        // A changed sort restarts from page 1 through refresh().
        this.orderBy = orderFields[event.orderByPosition]
        this.sortOrder = event.sort
        LogUtils.logDebug("StockRankingListFragment", "RefreshStockOrderEvent:orderby：${orderBy},sort:${sortOrder}")
        refresh()
    }

    override fun refresh() {
        LogUtils.logDebug("StockRankingListFragment", "refresh()")
        // Order matters: page must be 1 before loadRankList, so the subscriber replaces the rows
        // instead of appending them.
        page = 1
        recyclerViewUtil?.resetState()
        loadRankList()
    }

    /**
     * Copies the stored header offset to all held rows and keeps y at 0.
     */
    fun syncProgressBarScroll() {
        val x: Int = progressBarAdapter.scrollX
        for (vh in progressBarAdapter.holders) {
            LogUtils.logDebug(
                "StockProgressBarAdapter",
                "onBindViewHolder:stock:${FinanceDataHolder.stock?.stockname}"
            )
            vh.binding.stockScrollView.scrollTo(x, 0)
        }
    }
}
