/*
 * Shows a page-numbered list of Stock rows fetched for the id given to newInstance, with a header
 * whose columns depend on the type argument. View setup wires a RecyclerViewUtil helper to the
 * list, and both touch and scroll ask that helper to autoLoad, which calls back through loadMore
 * into loadData. Each response's rows are written into the adapter's list before the subscriber
 * updates the views, and the page number in the response sets the next page to request. An
 * EventBus refresh action restarts from page 1, so the next response replaces the list instead of
 * extending it.
 */
package com.evmerel.android.app.stock.market.fragment.board.plate.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentComposeBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.stock.market.adapter.StockComposeAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe

class StockComposeFragment : BaseNoStatusBarFragment(),LoadFunction {
    var id: String? = null
    /**
     * Read from arguments in onCreate and handed to the adapter; 0 selects the name/code header in
     * bindHeaderText, and any other value selects the three-column header.
     */
    var type: Int? = 0

    lateinit var binding: FragmentComposeBinding
    var mRecyclerViewUtil: RecyclerViewUtil? = null

    companion object {
        /**
         * Arguments survive fragment recreation, so id and type travel in a Bundle rather than in
         * fields, and onCreate reads them back.
         */
        fun newInstance(id: String,type: Int): StockComposeFragment {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("type", type)
            val fragment = StockComposeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    var adapter: StockComposeAdapter = StockComposeAdapter()
    /**
     * The next page to request, starting at 1. It advances only when a response arrives, taken
     * from that response's page, so a failed load retries the same page on the next loadMore.
     */
    var page = 1
    var size = 10

    override fun loadMore() {
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments lack an id, this stays null and loadData's id!! throws, so the fragment
        // must be built with newInstance.
        id = arguments?.get("id") as String?
        type = arguments?.getInt("type",0)
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentComposeBinding.inflate(inflater)
        EventBusUtil.register(this)
        binding.loading.visibility = View.VISIBLE
        // With no item animator, the full notifyDataSetChanged calls after each load redraw the
        // rows without change animations.
        binding.recyclerview.itemAnimator = null
        type?.let { adapter.setType(it) }
        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The helper gets this fragment as its LoadFunction, so its autoLoad calls end in
        // loadMore; the adapter also keeps the same helper as loadMoreHelper.
        mRecyclerViewUtil= RecyclerViewUtil(null,binding.recyclerview,this)
        val recyclerViewAdapter: StockComposeAdapter =  binding.recyclerview.adapter as StockComposeAdapter
        recyclerViewAdapter.loadMoreHelper = mRecyclerViewUtil

        binding.recyclerview.setOnTouchListener(View.OnTouchListener { _: View?, _: MotionEvent? ->
            //触摸到recyclerview后加载手动降低灵敏度
            mRecyclerViewUtil?.autoLoad()
            // Returning false leaves the touch unconsumed, so the list still scrolls normally.
            false
        })
//      判断是否滚动到底
        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mRecyclerViewUtil?.autoLoad()
            }
        })
        bindHeaderText()
        // The first page is requested as soon as the view is built, and the loading indicator
        // stays visible until a response or an error arrives.
        loadData()
        return binding.root
    }

    private fun loadData() {
        val map = HashMap<String, String>().apply{
            put("page", page.toString())
            put("size", size.toString())
        }
        // Captured so the map step knows which page this response answers, even if page has
        // changed since the request.
        val requestPage = page
        val stockApi = StockApi.create(StockService::class.java)
        stockApi.getBoardComposeStock(id!!, map)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t: StockOffsetResultList<Stock> ->
                val resultList: List<Stock>? = t.data.resultData
                // Because observeOn comes before map, this mutation runs on the main thread, where
                // the adapter reads the list. Page 1 replaces the rows, later pages append, and a
                // null resultData leaves the list untouched.
                if (resultList != null) {
                    if (requestPage == 1) {
                        adapter.mList.clear()
                    }
                    adapter.mList.addAll(resultList)
                }
                t
            }
            .to(RxLife.to(this))
            .subscribe(object : StockSubscriber<StockOffsetResultList<Stock>>() {
                override fun onNext(response: StockOffsetResultList<Stock>?) {
                    super.onNext(response)
                    binding.loading.visibility = View.GONE
                    // The container and empty layouts are swapped back only when an earlier error
                    // had shown the empty state.
                    if (binding.containerLayout.visibility != View.VISIBLE) {
                        binding.containerLayout.visibility = View.VISIBLE
                        binding.emptyLayout.visibility = View.GONE
                    }
                    binding.recyclerview.adapter?.notifyDataSetChanged()
                    mRecyclerViewUtil?.stopRefreshing()
                    // For example, a response reporting page 3 makes the next request ask for page
                    // 4.
                    page = response?.page!! +1
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.loading.visibility = View.GONE
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                    // Rows already loaded stay visible after a later page fails; the empty layout
                    // appears only when nothing has been loaded.
                    if (adapter.mList.size == 0) {
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.containerLayout.visibility = View.GONE
                    }
                }

                override fun onLoadAll() {
                    super.onLoadAll()
                    // Reports to the helper that loading has finished, then redraws the list.
                    mRecyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            })
    }

    private fun bindHeaderText() {
        // Type 0 hides the centre column with INVISIBLE, which keeps its space so the left and
        // right headers stay in place.
        if (type == 0) {
            binding.leftText.text = "股票名称"
            binding.centerText.visibility = View.INVISIBLE
            binding.rightText.text = "股票代码"
        } else {
            binding.leftText.text = "名称/代码"
            binding.centerText.text = "最新价格"
            binding.rightText.text = "涨跌幅"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the listeners are detached and the helper reference is dropped, any later callback
        // that reaches mRecyclerViewUtil?. does nothing.
        binding.recyclerview.setOnTouchListener(null)
        binding.recyclerview.clearOnScrollListeners()
        mRecyclerViewUtil=null
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        when (event.action) {
            "big_plate_refresh" -> {
                // Resetting to 1 makes the map step clear the old rows when the reply arrives, so
                // the list is rebuilt from the start.
                page = 1
                loadData()
            }
        }
    }
}
