/*
 * Shows the stocks that make up a board in name and code columns, and keeps the first page fresh
 * by polling. A main-thread Handler reloads page 1 and reschedules itself every 5 seconds. Polling
 * starts when the view is created and restarts on resume or when the fragment becomes visible, if
 * rows are already shown. It stops on stop or when the fragment is hidden. loadStocks writes rows
 * into the adapter in a map step; the subscriber then updates the loading, list and empty views
 * and sets page to one past the page the server reported.
 */
package com.evmerel.android.app.stock.market.fragment.board.plate.all

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentComposeBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.stock.market.adapter.StockComposeAdapter
import com.evmerel.android.app.stock.market.fragment.board.plate.BigPlateFragment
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
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe

class AllComposeFragment : BaseNoStatusBarFragment(), LoadFunction {
    /**
     * Read from the arguments in onCreate.
     */
    var id: String? = null
    lateinit var binding: FragmentComposeBinding
    var mRecyclerViewUtil: RecyclerViewUtil? = null
    var adapter = StockComposeAdapter()
    /**
     * Bound to the main looper, so each reload and its rescheduling run on the UI thread. Message
     * 0 is the only one handled.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Reload the first page, then poll again after 5 seconds
                0 -> {
                    page = 1
                    loadStocks()
                    this.sendEmptyMessageDelayed(0, 5000)
                }
            }
        }
    }

    /**
     * Next page to request. Polling and refresh reset it to 1, and each successful reply sets it
     * to the reported page plus one.
     */
    var page = 1
    var size = 10


    private fun loadStocks(){
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        // Captured because polling or a refresh may reset page before this reply arrives. Only a
        // reply to a page-1 request clears the rows. The request is subscribed on the computation
        // scheduler and observed on the main thread before the map step.
        val requestPage = page
        // Keyed by BigPlateFragment.ids. A first-page response replaces the rows, so polling
        // (which asks for page 1) refreshes the list; later pages are appended.
        StockApi.create(StockService::class.java)
            .getBoardComposeStockBatch(BigPlateFragment.ids, map)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .map(Function<StockOffsetResultList<Stock>, StockOffsetResultList<Stock>> { t ->
                val data = t.data?.resultData
                // Runs on the main thread, where the list reads the rows. Null data keeps the
                // previous rows.
                if (data != null) {
                    if (requestPage == 1) {
                        adapter.mList.clear()
                    }
                    // Later pages append in reply order, so page 2's rows go after page 1's.
                    adapter.mList.addAll(data)
                }
                t
            })
            .to(RxLife.toMain(this))
            .subscribe(object : StockSubscriber<StockOffsetResultList<Stock>>() {

                override fun onNext(t: StockOffsetResultList<Stock>?) {
                    super.onNext(t)
                    binding.loading.visibility = View.GONE
                    // The empty layout, shown after a failed load with no rows, is swapped back
                    // for the list on the next reply.
                    if(binding.containerLayout.visibility != View.VISIBLE){
                        binding.containerLayout.visibility = View.VISIBLE
                        binding.emptyLayout.visibility = View.GONE
                    }
                    binding.recyclerview.adapter?.notifyDataSetChanged()
                    mRecyclerViewUtil?.stopRefreshing()
                    // The server's page number drives paging. A reply for page 1 sets page to 2,
                    // so the next loadMore asks for page 2.
                    page = t?.page!!+1
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.loading.visibility = View.GONE
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                    // The empty layout replaces the list only when no rows are held. Earlier rows
                    // stay visible after a failed poll.
                    if(adapter.mList.size == 0){
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.containerLayout.visibility = View.GONE
                    }
                }

                // When the subscriber reports that all rows are loaded, the helper is told loading
                // has finished.
                override fun onLoadAll() {
                    super.onLoadAll()
                    mRecyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }

            })
    }

    /**
     * The header reads stock name on the left and stock code on the right. The centre label is
     * hidden but keeps its space.
     */
    private fun initHeaderLabels() {
        binding.leftText.setText("股票名称")
        binding.centerText.setVisibility(View.INVISIBLE)
        binding.rightText.setText("股票代码")
    }

    override fun loadMore() {
       loadStocks()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentComposeBinding.inflate(inflater)

        EventBusUtil.register(this)

        // With no item animator, the full redraw on every poll does not animate rows.
        binding.recyclerview.setItemAnimator(null)
        binding.recyclerview.setAdapter(adapter)
        binding.recyclerview.setLayoutManager(MyLinearLayoutManager(context, RecyclerView.VERTICAL, false))
        mRecyclerViewUtil = RecyclerViewUtil(null, binding.recyclerview, this)
        (binding.recyclerview.getAdapter() as StockComposeAdapter).loadMoreHelper = mRecyclerViewUtil
        // Starts the poll loop. Its first message loads page 1 at once and schedules the next
        // poll.
        handler.sendEmptyMessage(0)
        binding.loading.visibility = View.VISIBLE
        // Returning false leaves the touch unconsumed, so the list still scrolls while each touch
        // also prompts the helper to check for more loading.
        binding.recyclerview.setOnTouchListener { view, motionEvent ->
            mRecyclerViewUtil?.autoLoad()
            false
        }

        binding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mRecyclerViewUtil?.autoLoad()
            }
        })

        initHeaderLabels()

        return binding.root

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = arguments?.get("id") as String?
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.recyclerview.setOnTouchListener(null)
        binding.recyclerview.clearOnScrollListeners()
        mRecyclerViewUtil = null
    }

    /**
     * Restarts polling only once rows exist and the fragment is shown. The first poll is started
     * from onChildCreateView instead.
     */
    override fun onResume() {
        super.onResume()
        if (!adapter.mList.isEmpty() && isVisible){
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * Removing every pending message stops the 5-second loop until onResume or a visibility change
     * restarts it.
     */
    override fun onStop() {
        super.onStop()
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        // The forced reload asks for page 1, so its reply clears and refills the rows.
        if("big_plate_refresh" == event.action) {
            page = 1
            loadStocks()
        }
    }

    /**
     * A page that becomes visible polls only if it already holds rows. Hiding it drops all pending
     * messages, which stops the loop.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            if (!adapter.mList.isEmpty()) {
                handler.sendEmptyMessage(0)
            }
        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    companion object {
        /**
         * Stores the id under "id", the key onCreate reads back.
         */
        fun newInstance(id: String): AllComposeFragment {
            val fragment = AllComposeFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.setArguments(args)
            return fragment
        }
    }
}
