/*
 * Shows one industry plate's member stocks as a paged list, with the plate id taken from the "id"
 * argument that newInstance stores and onCreate reads. onChildCreateView wires the RecyclerView to
 * the adapter and a RecyclerViewUtil, then requests the first page. Later pages come through
 * loadMore, the LoadFunction hook handed to RecyclerViewUtil. Each accepted reply fills
 * adapter.mList and moves offset forward, while an ActionEvent "big_plate_refresh" sets offset
 * back to 0 so the next reply replaces the list.
 */
package com.evmerel.android.app.stock.market.fragment.board.industry.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.databinding.FragmentComposeBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.StockComposeAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe

class IndustryComposeFragment : BaseNoStatusBarFragment(), LoadFunction {

    var id: String? = null
    lateinit var binding: FragmentComposeBinding

    var mRecyclerViewUtil: RecyclerViewUtil? = null

    var adapter = StockComposeAdapter()

    /**
     * Index of the next row to request; offset 0 marks the first page or a refresh.
     */
    var offset = 0
    var limit: Int = 20

    companion object {
        fun newInstance(id: String): IndustryComposeFragment {

            val args = Bundle()
            args.putString("id", id)
            val fragment = IndustryComposeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     *  数据
     */
    private fun loadStocks() {
        val options: MutableMap<String, String> = HashMap()
        options["limit"] = limit.toString() + ""
        options["offset"] = offset.toString() + ""
        // Compared in onNext with the live offset; the request itself already carries the value
        // written into options.
        val requestOffset = offset
        // With a null id the request is sent with no plate filter at all.
        id?.let { options["industry_plate_id"] = it }
        options["fields"] = "hexmCurprice;hexmFloatRate;"
        val service: StockService = Api.create(StockService::class.java)
        // The request runs on the computation scheduler and replies arrive on the main thread,
        // where the binding views are touched; RxLife ties the subscription to this fragment.
        service.getIndustryBoardComposeStockList(options)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.toMain(this)).subscribe(object :
                BaseSubscriber<TResultList<Stock>>() {
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    binding.loading.visibility = View.GONE
                    mRecyclerViewUtil?.stopRefreshing()
                    adapter.notifyDataSetChanged()
                    // The empty layout replaces the list only when nothing was loaded before, so
                    // earlier pages stay on screen after a failed later page.
                    if (adapter.mList.size == 0) {
                        binding.emptyLayout.visibility = View.VISIBLE
                        binding.containerLayout.visibility = View.GONE
                    }
                }

                override fun onNext(t: TResultList<Stock>) {
                    super.onNext(t)
                    binding.loading.visibility = View.GONE
                    // A response to a request made before a refresh reset the offset is dropped.
                    if (requestOffset != offset) return
                    // Each stock is remapped before display: number takes realStockcode and code
                    // takes market.
                    for (stock in t.resultData) {
                        stock.number = stock.realStockcode
                        stock.code = stock.market
                    }
                    // A first page or refreshed page clears the old rows before the new ones are
                    // added.
                    if (offset == 0) {
                        adapter.mList.clear()
                    }
                    adapter.mList.addAll(t.resultData)
                    if (binding.containerLayout.visibility != View.VISIBLE) {
                        binding.containerLayout.visibility = View.VISIBLE
                        binding.emptyLayout.visibility = View.GONE
                    }
                    binding.recyclerview.adapter?.apply {
                        this.notifyDataSetChanged()
                    }
                    mRecyclerViewUtil?.stopRefreshing()
                    // Offset grows by limit, not by rows received, so a page of 7 rows at offset
                    // 40 still moves it to 60.
                    offset += limit
                }

                // Tells RecyclerViewUtil that loading has finished and redraws the list.
                override fun onLoadAll() {
                    super.onLoadAll()
                    mRecyclerViewUtil?.onLoadComplete()
                    adapter.notifyDataSetChanged()
                }
            })

    }

    private fun setupHeaders() {
        binding.leftText.text = "股票名称"
        binding.centerText.visibility = View.INVISIBLE
        binding.rightText.text = "股票代码"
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

        // Registration lets refresh receive posted ActionEvents.
        EventBusUtil.register(this)
        binding.loading.visibility = View.VISIBLE

        // With no item animator, the full-list notifyDataSetChanged calls redraw rows without
        // change animations.
        binding.recyclerview.itemAnimator = null
        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecyclerViewUtil = RecyclerViewUtil(null, binding.recyclerview, this)
        mRecyclerViewUtil!!.attachListeners()

        (binding.recyclerview.adapter as StockComposeAdapter).loadMoreHelper = mRecyclerViewUtil

        setupHeaders()
        loadStocks()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Left null when there are no arguments; a non-String "id" value fails the cast.
        id = arguments?.get("id")?.let { it as String }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Listeners are cleared and mRecyclerViewUtil dropped, so later replies only call
        // stopRefreshing through a null-safe reference.
        binding.recyclerview.setOnTouchListener(null)
        binding.recyclerview.clearOnScrollListeners()
        mRecyclerViewUtil = null
    }


    /**
     * Resetting offset makes the next reply clear the list, and any reply still pending from the
     * old offset is dropped by the requestOffset check.
     */
    @Subscribe
    fun refresh(event: ActionEvent) {
        if ("big_plate_refresh" == event.action) {
            offset = 0
            loadStocks()
        }
    }


}
