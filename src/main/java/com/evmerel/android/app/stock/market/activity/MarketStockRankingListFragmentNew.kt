/*
 * Shows one market segment's stock ranking as a paged list, sorted descending by the field
 * requested in fetchHotStocks. The position argument picks the segment from stockTypes. refresh
 * resets the page counter and the RecyclerViewUtil state and then fetches, while loadMore fetches
 * the current page as is. Each response is parsed into Stock objects inside the Rx map step and
 * applied on the main thread: page 1 replaces the adapter list, later pages append, and page then
 * advances. Refreshes are triggered by view creation, a RefreshStockOrderEvent, and the
 * "refresh_stock_ranking" LiveData key.
 */
package com.evmerel.android.app.stock.market.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentStockRankingListNewBinding
import com.evmerel.android.app.event.RefreshStockOrderEvent
import com.evmerel.android.app.stock.market.adapter.MarketStockRankingListNewAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.GsonUtil
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe

class MarketStockRankingListFragmentNew : BaseNoStatusBarFragment(), LoadFunction {

    var binding: FragmentStockRankingListNewBinding? = null

    var mRecyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Indexed by position, so valid positions are 0 to 5; any other value throws in onCreate when
     * it indexes this list.
     */
    val stockTypes: MutableList<String> = mutableListOf("hushenjing", "shangzheng", "shenzheng", "beijiao", "chuangye", "kechuang")

    var position: Int = 0
    /**
     * The next page to request; it only advances after a successful onNext.
     */
    var page: Int = 1
    var size: Int = 30
    private val stockService: StockService = StockApi.create(StockService::class.java)
    /**
     * Starts as stockTypes[0], and onCreate overwrites it from the arguments.
     */
    var exchange:String = stockTypes[position]


    companion object {
        fun newInstance(position: Int): MarketStockRankingListFragmentNew {
            val args = Bundle().apply { putInt("position", position) }
            return MarketStockRankingListFragmentNew().apply { arguments = args}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, position stays 0 and exchange stays "hushenjing".
        arguments?.let { bundle ->
            position = bundle.getInt("position")
            exchange = stockTypes[position]
        }

    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStockRankingListNewBinding.inflate(inflater, container, false)
        EventBusUtil.register(this)
        initView()
        // The observer is bound to viewLifecycleOwner, so it stops once the view is destroyed.
        LiveDataUtils.register("refresh_stock_ranking", viewLifecycleOwner, MarketStockRankingListFragmentNew::class.java.simpleName) {
            refresh()
        }

        // The loader is hidden again in onNext, or in onError when the list is empty.
        binding!!.loader.visibility = View.VISIBLE
        refresh()
        return binding!!.root
    }

    fun initView() {
        val adapter = MarketStockRankingListNewAdapter()
        binding?.hotStockRecyclerview?.let {
            it.layoutManager = MyLinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            // Passes this fragment as the LoadFunction, which gives the util access to refresh and
            // loadMore.
            mRecyclerViewUtil = RecyclerViewUtil(null, binding?.hotStockRecyclerview,this)
            adapter.recyclerViewUtil = mRecyclerViewUtil
            // With no animator, the notify calls below redraw rows without change animations.
            it.itemAnimator = null
            it.adapter = adapter
            mRecyclerViewUtil?.attachListeners()
        }
    }


    @Subscribe
    fun onEvent(event: RefreshStockOrderEvent) {
        TLog.i("StockRankingListFragment", "RefreshStockOrderEvent:orderby："+","+"sort:")
        refresh()
    }

    override fun refresh(){
        TLog.i("StockRankingListFragment","refresh()")
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        page = 1
        mRecyclerViewUtil?.resetState()
        fetchHotStocks()
    }


    private fun fetchHotStocks() {
        val map: MutableMap<String, String> = mutableMapOf()
        map["sort"] = "desc"
        map["orderby"] = "hexmFloatRate"
        map["exchange"] = exchange
        map["size"] = size.toString()
        map["fields"] = "exchange_en;statusCode;statusCodeCN;"
        map["page"] = page.toString()
        // Captures the page for this call. If refresh resets page to 1 while a page 3 request is
        // in flight, that response sees 3 != 1 in onNext and is dropped.
        val requestPage = page

        // A new list for each call, filled on the map step's thread and read later in onNext.
        val list = ArrayList<Stock>()
        // Parse the "list" array of the result into stocks before delivering on the main thread
        stockService.getStockRankList(map).map { t ->
            val resultObject = GsonUtil.ObjectToJSONObject(t.resultData)
            var stockJSONArray = resultObject.optJSONArray("list")
            // A missing or empty "list" array leaves list empty, but the response still reaches
            // onNext.
            if (stockJSONArray != null && stockJSONArray.length() > 0) {
                val tempList = GsonUtil.getInstance().fromJson<List<Stock>>(stockJSONArray.toString(), object : TypeToken<List<Stock>>() {}.type)
                list.addAll(tempList)
            }

            t

        }.to(RxLife.toMain(this))
            .subscribe(object : StockSubscriber<StockResult<Any>>() {
                override fun onNext(t: StockResult<Any>) {
                    super.onNext(t)
                    if (requestPage != page) return
                    TLog.i("StockRankingListFragment", list.size.toString())
                    var adapter: MarketStockRankingListNewAdapter
                    // An empty page leaves the adapter untouched, but the loader is still hidden
                    // and page still advances.
                    if (list.size > 0) {
                        adapter = binding?.hotStockRecyclerview?.adapter as MarketStockRankingListNewAdapter
                        if (requestPage == 1) {
                            adapter.list = list
                            binding?.hotStockRecyclerview?.scrollToPosition(0)
                            mRecyclerViewUtil?.stopRefreshing()
                            adapter = binding?.hotStockRecyclerview?.adapter as MarketStockRankingListNewAdapter
                            adapter?.notifyDataSetChanged()
                        } else {
                            val start = adapter.list.size
                            // With 30 rows shown and 30 arriving, start is 30, the list grows to
                            // 60, and rows 30 to 59 are reported as inserted.
                            adapter.list = adapter.list + list
                            mRecyclerViewUtil?.stopRefreshing()
                            adapter = binding?.hotStockRecyclerview?.adapter as MarketStockRankingListNewAdapter
                            // Notifies the appended block, starting at the old item count for as
                            // many rows as arrived.
                            adapter?.notifyItemRangeInserted(start, list.size)
                        }
                    }

                    binding!!.loader.visibility = View.GONE
                    // For example, after page 1 loads, page becomes 2 for the next loadMore.
                    page++
                }

                // page is not incremented here, so the next loadMore asks for the same page again.
                override fun onError(e: Throwable?) {
                    super.onError(e)

                    // When items are already shown, an error marks loading as finished and redraws
                    // the last row; otherwise it hides the loader and stops refreshing.
                    val adapter = binding?.hotStockRecyclerview?.adapter as MarketStockRankingListNewAdapter
                    if (adapter.list.size > 0) {
                        mRecyclerViewUtil?.onLoadComplete()
                        adapter?.notifyItemChanged(adapter.itemCount -1)
                    } else {
                        binding?.loader?.visibility = View.GONE
                        mRecyclerViewUtil?.stopRefreshing()
                    }

                }
            })
    }

    /**
     * Unlike refresh, this does not reset page, so it requests whatever page the last success
     * left.
     */
    override fun loadMore() {
        TLog.i("StockRankingListFragment", "loadMore()")
        fetchHotStocks()
    }


}
