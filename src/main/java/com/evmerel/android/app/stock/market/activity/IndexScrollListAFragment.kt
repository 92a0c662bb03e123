/*
 * Shows a vertical list of stock indices for one market type, reloaded every 5 seconds, with a
 * horizontally scrollable column area kept aligned across the header and rows. onCreate copies the
 * "type" argument into type and exchange. onChildCreateView then inflates the binding, builds the
 * views and starts the handler loop, which calls refresh every 5000 ms. refresh resets page to 1
 * and calls getHotStock, which parses the response's "list" array into StockIndex rows for
 * progressBarAdapter. A RefreshStockOrderEvent changes orderby and sort and makes the next loaded
 * result scroll back to the top.
 */
package com.evmerel.android.app.stock.market.activity

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.FinanceDataHolder
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.databinding.FragmentIndexScrollListBinding
import com.evmerel.android.app.event.RefreshStockOrderEvent
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.widget.optiontable.adapter.IndexProgressBarAAdapter
import com.evmerel.android.app.stock.widget.optiontable.adapter.IndexTabAdapter
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.TitleBarCommon
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject

/**
 * 指数滚动行情列表
 */
class IndexScrollListAFragment : BaseFragment(), LoadFunction {
    /**
     * Null until onChildCreateView inflates it, so callbacks reach views through safe calls or a
     * null check.
     */
    var binding: FragmentIndexScrollListBinding? = null

    var position = 0

    // 当前Tab类型，例如：A/H
    var type: String? = null

    var mRecyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Set true only by onEvent; each timed poll clears it, so periodic reloads keep the user's
     * scroll position.
     */
    var scrollToTop: Boolean = false

    /**
     * Each message clears scrollToTop, reloads page 1 and queues the next message 5000 ms later,
     * so the loop runs until onDestroy removes pending messages.
     */
    val handler: WeakReferenceHandler<BaseFragment> = object : WeakReferenceHandler<BaseFragment>(this) {
        override fun dealWithMessage(msg: Message?) {
            scrollToTop = false
            this@IndexScrollListAFragment.refresh()
            sendEmptyMessageDelayed(0, 5000)
        }
    }

    /**
     * Created once per fragment; initView attaches it to each newly inflated recycler view.
     */
    private val progressBarAdapter: IndexProgressBarAAdapter = IndexProgressBarAAdapter(false, "A")

    init {
        // mRecyclerViewUtil is still null when this block runs; initView assigns the real instance
        // to the adapter again.
        progressBarAdapter.recyclerViewUtil = mRecyclerViewUtil
        // Lets the adapter move the header scroll view; the null check covers calls made while no
        // view is inflated.
        progressBarAdapter.setOnTabScrollViewListener(object : IndexProgressBarAAdapter.OnTabScrollViewListener {
            override fun scrollTo(l: Int, t: Int) {
                if (binding != null) {
                    binding!!.stockScrollView.scrollTo(l, t)
                }
            }
        })
    }

    /**
     * Indexed by RefreshStockOrderEvent.orderByPosition, so the order of these 16 names matters,
     * e.g. position 4 selects "risingSpeed".
     */
    val orderbyList: MutableList<String> = mutableListOf(
        "nowPrice",
        "hexmFloatRate",
        "hexmFloatPrice",
        "up",
        "risingSpeed",
        "tradeAmountA",
        "tradeAmount",
        "currentAmount",
        "tchange",
        "quantityrelative",
        "swing",
        "yearHexmFloatRate",
        "nearlyMonthHexmFloatRate",
        "nearlyYearHexmFloatRate",
        "tvalue",
        "flowvalue"
    )

    /**
     * Reset to 1 by refresh and increased after each successful response.
     */
    var page: Int = 1
    var size: Int = 30
    private val stockService: StockService = StockApi.create(StockService::class.java)
    /**
     * Copied from type in onCreate and sent as the "exchange" query value.
     */
    var exchange = ""
    var sort = "desc"
    /**
     * While empty, neither "sort" nor "orderby" is sent, so the server's default order applies.
     */
    var orderby = ""

    /**
     * With exchange "A" and no ordering, the query is exchange=A, size=30, the fixed fields and
     * data values, and page=1.
     */
    private fun getHotStock() {
        val map: MutableMap<String, String> = mutableMapOf(
            "exchange" to exchange,
            "size" to size.toString(),
            "fields" to "exchange_en;statusCode;statusCodeCN;",
            "data" to "all"
        )
        if (!TextUtils.isEmpty(orderby)) {
            map["sort"] = sort
            map["orderby"] = orderby
        }
        map["page"] = page.toString()
        // A new list per call, filled inside map and read in onNext for the same request.
        val list: ArrayList<StockIndex> = ArrayList()
        // Parsing runs in map before RxLife.toMain moves delivery to the main thread and ties the
        // subscription to this fragment's lifecycle.
        stockService.getStockIndexListV2(map).map { stockResult: StockResult<Any?> ->
            val jsonObject: JSONObject = GsonUtil.ObjectToJSONObject(stockResult.resultData)
            val jsonArray: JSONArray? = jsonObject.optJSONArray("list")
            // A missing or empty "list" leaves the result empty, so onNext keeps the rows already
            // shown.
            if (jsonArray != null && jsonArray.length() > 0) {
                val stocks: List<StockIndex> = GsonUtil.getInstance()
                    .fromJson(jsonArray.toString(), object : TypeToken<List<StockIndex>>() {}.type)
                list.addAll(stocks)
            }
            stockResult
        }.to(RxLife.toMain(this)).subscribe(object : StockSubscriber<StockResult<Any?>>() {
            // An error only ends the refresh indicator and hides the loader; page stays unchanged
            // and the handler still polls.
            override fun onError(e: Throwable?) {
                mRecyclerViewUtil?.stopRefreshing()
                binding?.loader?.visibility = View.GONE
            }

            override fun onNext(t: StockResult<Any?>) {
                super.onNext(t)
                TLog.i("IndexScrollListFragment", list.size.toString())
                // The new list replaces the adapter's data only when it has rows.
                if (list.size > 0) {
                    val progressBarAAdapter: IndexProgressBarAAdapter =
                        binding?.recyclerview?.adapter as IndexProgressBarAAdapter
                    progressBarAAdapter.list = list
                    if (scrollToTop) {
                        binding?.recyclerview?.scrollToPosition(0)
                    }
                    mRecyclerViewUtil?.stopRefreshing()
                    (binding?.recyclerview?.adapter as IndexProgressBarAAdapter).notifyItemRangeChanged(
                        0,
                        list.size
                    )
                }
                binding!!.loader.visibility = View.GONE
                // Incremented even when the response had no rows.
                page++
            }
        })
    }

    /**
     * Moving the header scroll view scrolls every tracked row holder to the same x. A vertical
     * scroll re-applies the adapter's offset so that rows bound during the scroll line up too.
     */
    private fun bindScrollListeners() {
        binding?.run {
            stockScrollView.setViewListener { l, t, oldl, oldt ->
                for (holder in progressBarAdapter.recyclerViewHolder) {
                    holder.getBinding().stockScrollView.scrollTo(l, 0)
                }
            }

            recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Posting defers scroll() until after the current layout pass, so holders
                    // bound by this scroll are included.
                    binding?.recyclerview?.post {
                        scroll()
                    }
                }
            })
        }
    }

    override fun loadMore() {}
    /**
     * Needs binding to be set. It builds the header tabs, the vertical list and its adapter, then
     * adds the scroll listeners last.
     */
    fun initView() {
        if (type == "A") {
            binding?.titlebar?.headerTitle?.text = "沪深京指数"
        } else if (type == "H") {
            binding?.titlebar?.headerTitle?.text = "香港指数"
        }
        binding?.titlebar?.setLeftClickListener(object : TitleBarCommon.LeftClickListener {
            override fun clickLeft() {
                // The back button dismisses the hosting BaseActivity's lastFragment; other hosts
                // ignore the click.
                if (context is BaseActivity) {
                    val lastFragment = (context as BaseActivity).lastFragment
                    lastFragment?.dismiss()
                }
            }
        })


        binding?.run {
            stockHeadRecyclerView.layoutManager =
                MyLinearLayoutManager(stockHeadRecyclerView.context, RecyclerView.HORIZONTAL, false)
            val tabAdapter = IndexTabAdapter()
            tabAdapter.tabData = StockIndex.tabsA
            stockHeadRecyclerView.adapter = tabAdapter

            // Header horizontal offset is pushed to the adapter, which keeps it for rows bound
            // later.
            stockScrollView.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                progressBarAdapter.scroll(scrollX)
            }
            recyclerview.layoutManager = MyLinearLayoutManager(recyclerview.context, RecyclerView.VERTICAL, false)

            mRecyclerViewUtil = RecyclerViewUtil(null, binding?.recyclerview, this@IndexScrollListAFragment)
            progressBarAdapter.recyclerViewUtil = mRecyclerViewUtil
            // No item animator, so the 5-second updates redraw rows without change animations.
            recyclerview.itemAnimator = null
            recyclerview.adapter = progressBarAdapter

            mRecyclerViewUtil?.attachListeners()
        }

        bindScrollListeners()
    }

    /**
     * binding must exist before initView. The loader stays visible until the first response or
     * error hides it.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIndexScrollListBinding.inflate(inflater, container, false)
        EventBusUtil.register(this)
        initView()
        binding!!.loader.visibility = View.VISIBLE
        // Clearing pending messages first keeps a recreated view from starting a second polling
        // loop.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(0)
        return binding!!.root
    }

    companion object {
        /**
         * Stores type under "type", which onCreate reads back.
         */
        fun newInstance(type: String): IndexScrollListAFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            val indexScrollListFragment = IndexScrollListAFragment()
            indexScrollListFragment.arguments = bundle
            return indexScrollListFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments: Bundle? = arguments
        if (arguments != null) {
            type = arguments.getString("type")
            // type.toString() turns a null type into the text "null".
            exchange = type.toString()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the polling loop so no further refresh runs after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe
    fun onEvent(event: RefreshStockOrderEvent) {
        // For orderByPosition 0 and sort "asc", the next request sends orderby=nowPrice and
        // sort=asc, and the list jumps to the first row.
        orderby = orderbyList[event.orderByPosition]
        sort = event.sort
        scrollToTop = true
        TLog.i("IndexScrollListFragment", "RefreshStockOrderEvent:orderby：$orderby,sort:$sort")
        refresh()
    }

    /**
     * Shared by the polling handler and onEvent; it resets paging and RecyclerViewUtil state
     * before loading.
     */
    override fun refresh() {
        TLog.i("IndexScrollListFragment", "refresh()")
        page = 1
        mRecyclerViewUtil?.resetState()
        getHotStock()
    }

    /**
     * Applies the adapter's stored offsetX to every tracked row holder so all rows match the
     * header's horizontal position.
     */
    fun scroll() {
        for (holder in progressBarAdapter.recyclerViewHolder) {
            TLog.i(
                "IndexProgressBarAAdapter",
                "onBindViewHolder:stock:" + FinanceDataHolder.stock?.stockname
            )
            holder.getBinding().stockScrollView.scrollTo(progressBarAdapter.offsetX, 0)
        }
    }
}
