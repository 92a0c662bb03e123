/*
 * Shows the staff list for one stock code, loaded by a single request with no paging. onCreate
 * reads the code, and onChildCreateView registers with the event bus, wires the RecyclerView and
 * calls reload. The same load runs again when RecyclerViewUtil calls loadMore or when an
 * ActionEvent with action "update_stock_detail" arrives. Each response replaces the whole adapter
 * list.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Staff
import com.evmerel.android.app.databinding.LayoutRecyclerviewBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.stock.market.adapter.StockStaffAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe

class StockStaffFragment : BaseNoStatusBarFragment(), LoadFunction {

    var stockCode: String? = null
    lateinit var binding: LayoutRecyclerviewBinding
    var recyclerViewUtil: RecyclerViewUtil? = null

    var adapter = StockStaffAdapter()

    companion object {
        fun create(code: String?): StockStaffFragment {
            val args = Bundle()
            args.putString("code", code)
            val fragment = StockStaffFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private fun loadStaff() {
        // With a null stock code nothing is requested.
        stockCode?.let {
            // RxLife.to(this) binds the subscription to this fragment's lifecycle.
            Api.createRX(StockService::class.java).getStockStaff(it).to(RxLife.to(this))
                .subscribe(object : BaseSubscriber<TResultList<Staff>>() {
                    override fun onNext(t: TResultList<Staff>?) {
                        super.onNext(t)
                        recyclerViewUtil?.stopRefreshing()
                        // Expects a non-null response with non-null resultData, since the !!
                        // throws otherwise. The adapter's list is swapped whole and every row is
                        // redrawn.
                        adapter.list = t?.resultData!!
                        adapter.notifyDataSetChanged()
                    }

                    // After telling RecyclerViewUtil that loading is complete, all rows are
                    // rebound.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        recyclerViewUtil?.onLoadComplete()
                        adapter.notifyDataSetChanged()
                    }
                })
        }

    }

    fun reload() {
        loadStaff()
    }

    /**
     * Reloads the full list rather than a next page, because loadStaff sends only the code and no
     * offset.
     */
    override fun loadMore() {
        reload()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutRecyclerviewBinding.inflate(inflater)
        // Registration happens while the view is created, so refreshList can receive ActionEvent
        // posts from then on.
        EventBusHelper.registerSafely(this)

        binding.recyclerView.isNestedScrollingEnabled = true
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Its first argument is null, and this fragment is passed as the LoadFunction whose
        // loadMore it may call.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)

        binding.recyclerView.adapter = adapter

        reload()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockCode = arguments?.getString("code")
    }

    /**
     * Receives every ActionEvent posted on the bus but reloads only for the "update_stock_detail"
     * action.
     */
    @Subscribe
    fun refreshList(event: ActionEvent) {
        if (event.action == "update_stock_detail") {
            reload()
        }
    }
}
