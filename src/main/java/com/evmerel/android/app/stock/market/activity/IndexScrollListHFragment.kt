/*
 * Shows a vertically scrolling table of stock indices for one exchange, whose rows also scroll
 * sideways in step with a shared header. onCreate reads the "type" argument into type and
 * exchange. onChildCreateView then builds the views through initView and starts the handler loop,
 * whose first message runs at once. Each tick calls refresh, which resets page and calls
 * loadHotStock. That request uses the current sort, orderby, exchange, page and size, and on
 * success replaces the adapter's list. A RefreshStockOrderEvent changes orderby and sort and
 * reloads with scrollToTop set, while scroll listeners copy the header's horizontal offset to
 * every held row.
 */
package com.evmerel.android.app.stock.market.activity

import android.os.Bundle
import android.os.Message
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
import com.evmerel.android.app.stock.widget.optiontable.adapter.IndexProgressBarHAdapter
import com.evmerel.android.app.stock.widget.optiontable.adapter.IndexTabHAdapter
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

/**
 * The fragment is handed to RecyclerViewUtil as its LoadFunction, so that helper can call refresh;
 * loadMore has an empty body here.
 */
class IndexScrollListHFragment : BaseFragment(), LoadFunction {
    var binding: FragmentIndexScrollListBinding? = null
    var position: Int = 0

    var type: String? = null

    /**
     * Only onEvent sets this to true, and every timer tick clears it, so only a reload caused by a
     * sort change scrolls the list to row 0.
     */
    var scrollToTop = false

    var mRecyclerViewUtil: RecyclerViewUtil? = null

    // Reloads the list every 5 seconds
    val handler: WeakReferenceHandler<BaseFragment> =
        object : WeakReferenceHandler<BaseFragment>(this@IndexScrollListHFragment) {
            // Each tick reloads page 1 and re-arms itself 5000 ms later. The loop starts from
            // onChildCreateView and stops when onDestroyView or onDestroy clears the handler. Clearing
            // scrollToTop keeps a timed reload from jumping the list back to the top.
            override fun dealWithMessage(msg: Message?) {
                scrollToTop = false;
                refresh()
                sendEmptyMessageDelayed(0, 5000)
            }
        }

    /**
     * Built while the fragment is constructed, when mRecyclerViewUtil is still null, so the
     * assignment inside apply stores null; initView later assigns the real helper. Scroll requests
     * from the adapter are forwarded to the header scroll view.
     */
    private val progressBarAdapter: IndexProgressBarHAdapter =
        IndexProgressBarHAdapter(false, "H").apply {
            this.recyclerViewUtil = mRecyclerViewUtil
            setOnTabScrollViewListener(object : IndexProgressBarHAdapter.OnTabScrollViewListener {
                override fun scrollTo(x: Int, y: Int) {
                    binding?.stockScrollView?.scrollTo(x, y)
                }
            })
        }

    // Sort fields, selected by RefreshStockOrderEvent.orderByPosition
    val orderbyList = mutableListOf(
        "nowPrice",
        "hexmFloatRate",
        "hexmFloatPrice",
        "tradeNumA",
        "tradeAmountA",
        "tmaxprice",
        "tminprice",
        "yesterdayClosedPrice"
    )

    /**
     * Defaults to "hexmFloatRate" (index 1) with sort "desc", until an event picks another field.
     */
    var orderby = orderbyList[1]

    var sort: String = "desc"

    /**
     * loadHotStock is only reached through refresh, which sets this to 1 first, so every request
     * sends page 1; the increment after a response is overwritten by the next refresh.
     */
    var page = 1

    var size = 30

    private val stockService = StockApi.create(StockService::class.java)

    /**
     * Filled from the "type" argument in onCreate, e.g. newInstance("H") gives "H"; if the bundle
     * lacks "type", type.toString() on null gives "null".
     */
    var exchange = ""

    /**
     * Builds the query map, then parses the "list" array of resultData into StockIndex objects
     * inside the map step, before the result is delivered on the main thread, tied to this
     * fragment's lifecycle by RxLife.
     */
    private fun loadHotStock() {
        val map = mutableMapOf(
            "sort" to sort,
            "orderby" to orderby,
            "exchange" to exchange,
            "size" to size.toString(),
            "fields" to "exchange_en;statusCode;statusCodeCN;",
            "data" to "all"
        )

        map["page"] = page.toString()

        // Filled by the map step and read by onNext through the closure; a fresh list is made for
        // each request.
        val list = ArrayList<StockIndex>()
        stockService.getStockIndexListV2(map).map {
            val dataO = GsonUtil.ObjectToJSONObject(it.resultData).optJSONArray("list")

            // A missing or empty array leaves list empty, so onNext keeps the previous rows on
            // screen instead of clearing them.
            if (dataO != null && dataO.length() > 0) {
                val data: List<StockIndex> = GsonUtil.getInstance().fromJson(
                    dataO.toString(),
                    object : TypeToken<List<StockIndex>>() {}.type
                )
                list.addAll(data)
            }

            it
        }.to(RxLife.toMain(this@IndexScrollListHFragment)).subscribe(object :
            StockSubscriber<StockResult<Any>>() {
            override fun onNext(t: StockResult<Any>) {
                super.onNext(t)

                TLog.i("IndexScrollListFragment", list.size.toString())

                // Only a non-empty result replaces the adapter's data and stops the refresh
                // indicator.
                if (list.size > 0) {
                    (binding?.recyclerview?.adapter as IndexProgressBarHAdapter).list = list
                    if (scrollToTop){
                        binding?.recyclerview?.scrollToPosition(0)
                    }
                    mRecyclerViewUtil?.stopRefreshing()
                    (binding?.recyclerview?.adapter as IndexProgressBarHAdapter).notifyItemRangeChanged(0, list.size)
                }

                // The loader is hidden after any successful response, even one with no rows.
                binding!!.loader.visibility = View.GONE

                page++
            }

            // A failure hides the loader and stops refreshing; the next timer reload tries again.
            override fun onError(t: Throwable?) {
                mRecyclerViewUtil?.stopRefreshing()
                binding?.loader?.visibility = View.GONE
            }
        })
    }

    protected override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initView, which reads all of its views through it.
        binding = FragmentIndexScrollListBinding.inflate(inflater, container, false)
        EventBusUtil.register(this)

        initView()
        binding!!.loader.visibility = View.VISIBLE
        // Message 0 runs the first load right away and starts the 5-second loop.
        handler.sendEmptyMessage(0)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

        if (bundle != null) {
            type = bundle.getString("type")
            exchange = type.toString()
        }
    }

    fun initView() {
        // Only "A" and "H" set a title; any other type leaves the header text as the layout
        // defines it.
        if (type == "A") {
            binding?.titlebar?.headerTitle?.text = "沪深京指数"
        } else if (type == "H") {
            binding?.titlebar?.headerTitle?.text = "香港指数"
        }

        binding?.titlebar?.setLeftClickListener(object : TitleBarCommon.LeftClickListener {
            override fun clickLeft() {
                (context as? BaseActivity)?.lastFragment?.dismiss()
            }
        })

        binding?.stockHeadRecyclerView?.apply {
            layoutManager =
                MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            adapter = IndexTabHAdapter().apply {
                tabData = StockIndex.tabsH
            }
        }

        binding?.stockScrollView?.apply {
            // The header's horizontal offset is passed to the adapter, which records it for rows
            // bound later.
            setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                progressBarAdapter.scroll(scrollX)
            }
        }

        binding?.recyclerview?.apply {
            layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            mRecyclerViewUtil =
                RecyclerViewUtil(
                    null,
                    binding?.recyclerview,
                    this@IndexScrollListHFragment
                )
            progressBarAdapter.recyclerViewUtil = mRecyclerViewUtil
            // With no item animator, the range change sent by every reload redraws rows without
            // change animations.
            this.itemAnimator = null
            adapter = progressBarAdapter

            mRecyclerViewUtil?.attachListeners()
        }

        addScrollListeners()
    }

    private fun addScrollListeners() {
        // Moves each held row's scroll view to the header's scrollX, with y fixed at 0, so columns
        // stay lined up.
        binding?.stockScrollView?.setViewListener { scrollX, scrollY, oldX, oldY ->
            progressBarAdapter.apply {
                recyclerViewHolder.forEach { holder ->
                    holder.binding.stockScrollView.scrollTo(scrollX, 0)
                }
            }
        }

        binding?.recyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Posting defers scroll until after the current layout pass, so rows bound during
                // the scroll are aligned too.
                binding?.recyclerview?.post {
                    scroll()
                }
            }
        })
    }

    override fun loadMore() {
    }

    @Subscribe
    fun onEvent(event: RefreshStockOrderEvent) {
        // orderByPosition indexes orderbyList directly; e.g. position 0 with sort "asc" orders by
        // nowPrice ascending, and a position outside 0..7 throws.
        orderby = orderbyList.get(event.orderByPosition)
        sort = event.sort
        scrollToTop = true

        TLog.i("IndexScrollListFragment", "RefreshStockOrderEvent:orderby：$orderby,sort:$sort")
        refresh()
    }

    override fun refresh() {
        TLog.i("IndexScrollListFragment", "refresh()")
        page = 1
        // The helper's state is reset before the new page-1 request is sent.
        mRecyclerViewUtil?.resetState()
        loadHotStock()
    }

    /**
     * Aligns every held row to the adapter's recorded offsetX; the stock name read from
     * FinanceDataHolder is only logged.
     */
    fun scroll() {
        progressBarAdapter.apply {
            recyclerViewHolder.forEach { holder ->
                val stock = FinanceDataHolder.stock
                TLog.i("IndexProgressBarHAdapter", "onBindViewHolder:stock:" + stock?.getStockname())
                holder.binding.stockScrollView.scrollTo(progressBarAdapter.offsetX, 0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes all pending messages, which ends the 5-second reload loop while the
        // view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any messages again in case the fragment is destroyed without onDestroyView having
        // run.
        handler?.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * The type string becomes both the title choice and the exchange query value once onCreate
         * reads it.
         */
        fun newInstance(type: String): IndexScrollListHFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            val fragment = IndexScrollListHFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
