/*
 * Shows the stocks of one plate as a paged table and reloads the first page every 5 seconds while
 * the fragment is started. A main-looper Handler drives the polling: onStart clears pending
 * messages and posts message 0, and each message resets page to 1, loads, and posts itself again.
 * onStop removes all pending messages. loadData merges each response into the adapter list in a
 * map step. The subscriber then updates visibility and refresh state and sets the next page
 * number. Touching or scrolling lets RecyclerViewUtil call loadMore for later pages, and a
 * "big_plate_refresh" event reloads page 1.
 */
package com.evmerel.android.app.stock.market.fragment.board

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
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

class StockComposeFragment : BaseNoStatusBarFragment(), LoadFunction {

    /**
     * Read from the arguments in onCreate. loadData asserts it is non-null, so the fragment must
     * be created through newInstance.
     */
    var plateId: String? = null
    lateinit var binding: FragmentBoardChildBinding
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * loadData's map step changes this adapter's list directly, before notifyDataSetChanged runs
     * in onNext.
     */
    var adapter = StockComposeAdapter()
    // Reloads the board and schedules the next reload every 5 seconds
    private val refreshHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                0->{
                    // each poll reloads the first page, as a pull does (the page after the last is empty)
                    page = 1
                    loadData()
                    sendEmptyMessageDelayed(0,5000)
                }
            }
        }
    }

    override fun loadMore() {
        loadData()
    }

    /**
     * Next page to request. Each response sets it to the server's page plus one, e.g. 2 becomes 3.
     * Polling and refresh events reset it to 1.
     */
    var page: Int = 1
    var pageSize: Int = 10

    private fun loadData() {
        val queryMap = hashMapOf<String,String>()
        queryMap["page"] = page.toString()
        queryMap["size"] = pageSize.toString()
        // The page captured here, rather than the current field value, decides in the map step
        // whether to clear or append. A response for another page may change page before this one
        // arrives.
        val requestPage = page
        // observeOn comes before map, so the adapter list is changed on the main thread, the same
        // thread that redraws it.
        StockApi.create(StockService::class.java).getBoardComposeStock(plateId!!, queryMap)
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).map {
                // A first-page response with data replaces all rows and later pages are appended;
                // a null list keeps the previous rows on screen.
                val dataList = it?.data?.resultData
                if (dataList != null){
                    if (requestPage == 1) {
                        adapter.mList.clear()
                    }
                    adapter.mList.addAll(dataList)
                }
                it
            }.to(RxLife.to(this)).subscribe(object :
                StockSubscriber<StockOffsetResultList<Stock>?>() {
                override fun onNext(responses: StockOffsetResultList<Stock>?) {
                    super.onNext(responses)
                    if (binding.containerLayout.visibility != View.VISIBLE){
                        binding.containerLayout.visibility = View.VISIBLE
                        binding.noContentLayout.visibility = View.GONE
                    }
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    recyclerViewUtil?.stopRefreshing()
                    // The next loadMore asks for the page after the one the server returned.
                    page = responses?.page!! +1
                }

                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    recyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                    // On failure, earlier rows stay visible. The empty message appears only when
                    // no rows exist at all.
                    if (adapter.mList.size == 0){
                        binding.noContentLayout.visibility = View.VISIBLE
                        binding.containerLayout.visibility = View.GONE
                        binding.noContentText.text = context?.resources?.getString(R.string.no_data)
                    }
                }

                // This subscriber's onLoadAll takes no flag and always ends the load-more state.
                override fun onLoadAll() {
                    super.onLoadAll()

                    recyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * Sets the headings of the three columns above the list.
     */
    private fun bindHeaderLabels() {
        binding.leftText.text = "名称/代码"
        binding.centerText.text = "最新价格"
        binding.rightText.text = "涨跌幅"
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBoardChildBinding.inflate(inflater)
        EventBusHelper.registerSafely(this)
        // With no item animator, the full redraw on every poll runs without row animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        (binding.recyclerView.adapter as StockComposeAdapter).loadMoreHelper = recyclerViewUtil

        // Starts the polling chain once the view exists. onStart removes any queued message 0
        // before posting, so only one chain stays queued.
        refreshHandler.sendEmptyMessage(0)

        binding.recyclerView.setOnTouchListener { _, _ ->
            recyclerViewUtil?.autoLoad()
            false
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })
        // Header labels are set after the list is wired, before the view is returned.
        bindHeaderLabels()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        plateId = arguments?.get(ARG_PLATE_ID) as String?
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.recyclerView.setOnTouchListener(null)
        binding.recyclerView.clearOnScrollListeners()
        recyclerViewUtil = null
    }

    override fun onStart() {
        super.onStart()
        // Clearing first keeps a restart from adding a second 5-second chain.
        refreshHandler.removeMessages(0)
        refreshHandler.sendEmptyMessage(0)
    }

    override fun onStop() {
        super.onStop()
        // Stops polling; onStart restarts it.
        refreshHandler.removeCallbacksAndMessages(null)
    }

    @Subscribe
    fun refresh(actionEvent: ActionEvent){
        if ("big_plate_refresh" == actionEvent.action){
            // Like a poll, this reloads from page 1. The page-1 response then replaces all rows.
            page = 1
            loadData()
        }
    }

    companion object TodayFactory {
        private const val ARG_PLATE_ID = "id"

        fun newInstance(id: String): StockComposeFragment {
            val fragment = StockComposeFragment()
            val args = Bundle()
            args.putString(ARG_PLATE_ID, id)
            fragment.arguments = args
            return fragment
        }
    }
}
