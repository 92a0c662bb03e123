/*
 * Shows a stock's announcements in a paged list, for the code given to newInstance.
 * onChildCreateView connects the RecyclerView, a RecyclerViewUtil and the AnnouncementAdapter,
 * then loads the first page. Later pages come through loadMore, which calls loadData again with
 * the page count moved forward. Each reply is appended to adapter.mList, which is cleared first on
 * page 1, and the adapter is redrawn. onLoadAll ends the load-more state.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.databinding.LayoutRecyclerviewBinding
import com.evmerel.android.app.stock.market.adapter.AnnouncementAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

class StockAnnouncementFragment : BaseNoStatusBarFragment(), LoadFunction {

    companion object {
        fun newInstance(code: String?): StockAnnouncementFragment {
            val args = Bundle()
            args.putString("code", code)
            val fragment = StockAnnouncementFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: LayoutRecyclerviewBinding
    /**
     * Set in onCreate from the "code" argument. While it is null, loadData sends no request.
     */
    var stockCode: String? = null
    var recyclerViewUtil: RecyclerViewUtil? = null
    var adapter = AnnouncementAdapter()
    /**
     * Next page to request, counting from 1. It goes up after every reply and is never set back in
     * this class.
     */
    var page = 1

    /**
     * Requests the page held in page, 20 announcements at a time, with the subscription bound to
     * this fragment through RxLife.
     */
    fun loadData() {
        stockCode?.let {
            val options: MutableMap<String, String> = HashMap()
            options["page"] = page.toString()
            options["size"] = "20"
            StockApi.create(StockService::class.java).getStockAnouncement(it, options)
                .to(RxLife.to(this))
                .subscribe(object : StockSubscriber<StockOffsetResultList<Announcement>>() {
                    override fun onNext(beans: StockOffsetResultList<Announcement>?) {
                        super.onNext(beans)
                        if (page == 1) {
                            // 初始化页面或者刷新覆盖页面
                            adapter.mList.clear()
                        }
                        recyclerViewUtil?.stopRefreshing()

                        // If the reply, its data or its resultData is null, this cast throws
                        // instead of adding nothing.
                        adapter.mList.addAll(beans?.data?.resultData as MutableList<Announcement>)
                        adapter.notifyDataSetChanged()
                        // Moved forward after each applied reply, so the next loadMore asks for
                        // the following page.
                        page++
                    }

                    // Marks the list as fully loaded on the shared RecyclerViewUtil and redraws
                    // the rows.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        recyclerViewUtil?.onLoadComplete()
                        adapter.notifyDataSetChanged()
                    }
                })
        }
    }

    override fun loadMore() {
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same "code" key that newInstance writes.
        stockCode = arguments?.getString("code")
    }

    override fun onChildCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        binding = LayoutRecyclerviewBinding.inflate(inflater)

        val mlinearLayoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mlinearLayoutManager

        // Gets this fragment as its LoadFunction and is shared with the adapter. The reply
        // callbacks call stopRefreshing and onLoadComplete on this instance.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        recyclerViewUtil?.attachListeners()
        adapter.recyclerViewUtil = recyclerViewUtil

        binding.recyclerView.adapter = adapter
        loadData()

        return binding.root
    }
}
