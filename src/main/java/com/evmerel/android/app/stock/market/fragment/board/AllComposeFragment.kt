/*
 * Shows the component stocks of the boards in BigPlateFragment.boardIds as a paged list that
 * refreshes itself. A main-thread Handler reloads page 1 every five seconds while the fragment is
 * shown. RecyclerViewUtil calls loadMore on touch or scroll to fetch the next page. Both paths go
 * through loadStocks and share the page counter: a reply for page 1 replaces the adapter's rows, a
 * reply for a later page is appended, and onNext moves page past the page the server reports. The
 * loop stops in onStop or when the fragment is hidden.
 */
package com.evmerel.android.app.stock.market.fragment.board

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentBoardChildBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.stock.market.adapter.StockComposeAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe

class AllComposeFragment : BaseNoStatusBarFragment(), LoadFunction {

    /**
     * Set in onChildCreateView; the reply callbacks and onDestroy read it, so they depend on the
     * view having been created.
     */
    lateinit var binding: FragmentBoardChildBinding

    var boardId: String? = null

    /**
     * Next page to request, counted from 1. The refresh loop and the refresh event reset it to 1,
     * and onNext sets it to the reported page plus one.
     */
    var page = 1
    /**
     * Rows per request, sent as the size parameter.
     */
    var pageSize = 10
    var adapter = StockComposeAdapter()
    var recyclerViewUtil: RecyclerViewUtil? = null


    // Reloads the list and re-schedules itself every 5 seconds while message 0 is pending
    private val refreshHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    page = 1
                    loadStocks()
                    // The delay is 1000 * 5 = 5000 ms. Posting again from inside the handler keeps
                    // the loop running until message 0, or every message, is removed.
                    sendEmptyMessageDelayed(0, 1000 * 5.toLong())
                }
            }
        }
    }

    companion object Factory {
        /**
         * Stores the id under the key "id", which onCreate reads back into boardId.
         */
        fun newInstance(id: String): AllComposeFragment {
            val b = Bundle().apply {
                putString("id", id)
            }
            val f = AllComposeFragment()
            f.arguments = b
            return f
        }
    }

    private fun setHeaderTexts() {
        binding.run {
            leftText.text = "名称/代码"
            centerText.text = "最新价格"
            rightText.text = "涨跌幅"
        }
    }

    /**
     * RecyclerViewUtil calls this through LoadFunction. It asks for whatever page the counter
     * holds, so after a reply for page 2 it requests page 3 and appends the rows.
     */
    override fun loadMore() {
        loadStocks()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentBoardChildBinding.inflate(inflater)
        EventBusHelper.registerSafely(this)
        // With no item animator, the full notifyDataSetChanged redraw every five seconds runs
        // without item animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // This fragment is passed as the LoadFunction, and the next statement gives the same
        // helper to the adapter as its loadMoreHelper.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        (binding.recyclerView.adapter as StockComposeAdapter).loadMoreHelper =
            recyclerViewUtil
        // Starts the refresh loop at once, so the first load is page 1.
        refreshHandler.sendEmptyMessage(0)
        // Touch and scroll both ask the helper to auto-load. Returning false passes the touch on
        // to the RecyclerView, so scrolling still works.
        binding.recyclerView.setOnTouchListener { v, me ->
            recyclerViewUtil?.autoLoad()
            return@setOnTouchListener false
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })
        setHeaderTexts()
        return binding.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        boardId = arguments?.get("id") as String?

    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listeners and drops the helper. Replies that arrive later then skip the
        // helper calls, because those calls use ?.
        binding.recyclerView.setOnTouchListener(null)
        binding.recyclerView.clearOnScrollListeners()
        recyclerViewUtil = null

    }

    override fun onResume() {
        super.onResume()
        // The loop restarts only when rows are already shown and the fragment is visible. Removing
        // message 0 first leaves one pending loop instead of two running at double rate.
        if (adapter.mList.isNotEmpty() && isVisible()) {
            refreshHandler.removeMessages(0)
            refreshHandler.sendEmptyMessage(0)
        }
    }

    override fun onStop() {
        super.onStop()
        // Passing null removes every pending message, which ends the five-second loop until
        // onResume or setUserVisibleHint starts it again.
        refreshHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs for ActionEvents posted on the event bus this fragment registered with. Only
     * "big_plate_refresh" reloads from page 1, and it leaves the timer as it is.
     */
    @Subscribe
    fun refresh(e: ActionEvent) {
        when (e.action) {
            "big_plate_refresh" -> {
                page = 1
                loadStocks()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Hiding the page stops the loop. Showing it restarts the loop only when there are rows,
        // since onChildCreateView starts the first load.
        if (!isVisibleToUser) {
            refreshHandler.removeCallbacksAndMessages(null);
        } else if (adapter.mList.isNotEmpty()) {
            refreshHandler.removeMessages(0)
            refreshHandler.sendEmptyMessage(0)
        }
    }

    private fun loadStocks() {
        val map: MutableMap<String, String> = HashMap()
        map["page"] = page.toString()
        map["size"] = pageSize.toString()
        // The page is captured now, so the reply decides whether to clear by the page it asked
        // for, even if page changes before the reply arrives. RxLife ties the subscription to this
        // fragment's lifecycle.
        val requestPage = page
        // The boards come from BigPlateFragment.boardIds, not from boardId.
        StockApi.create(StockService::class.java).getBoardComposeStockBatch(
            BigPlateFragment.boardIds,
            map
        ).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).map {
            // A first-page reply replaces the whole list and later pages are appended. A null
            // resultData keeps the old rows.
            it?.data?.resultData?.let { list ->
                if (requestPage == 1) {
                    adapter.mList.clear()
                }
                // This map step runs after observeOn, so adapter.mList is changed only on the main
                // thread that draws it.
                adapter.mList.addAll(list)
            }
            // The reply passes on unchanged to the subscriber, which redraws the list.
            it
        }
            .to(RxLife.to(this))
            .subscribe(object :

                StockSubscriber<StockOffsetResultList<Stock>>() {
                override fun onNext(r: StockOffsetResultList<Stock>?) {
                    super.onNext(r)
                    // The first successful reply swaps the empty-state layout for the list; later
                    // replies skip this.
                    if (binding.containerLayout.visibility != View.VISIBLE) {
                        binding.containerLayout.visibility = View.VISIBLE
                        binding.noContentLayout.visibility = View.GONE
                    }
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    recyclerViewUtil?.stopRefreshing()
                    // The counter follows the server's page, not the request: a reply reporting
                    // page 3 sets page to 4 for the next loadMore.
                    page = r?.page!! + 1
                }

                // On failure the existing rows stay. The no-data view appears only when the list
                // is empty, as when the very first load fails.
                override fun onError(t: Throwable?) {
                    super.onError(t)
                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                    if (adapter.mList.size == 0) {
                        binding.noContentLayout.visibility = View.VISIBLE
                        binding.containerLayout.visibility = View.GONE
                        binding.noContentText.text = context?.resources?.getString(R.string.no_data)
                    }
                }

                // Tells the helper that loading has completed, then redraws the list.
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            })
    }


}
