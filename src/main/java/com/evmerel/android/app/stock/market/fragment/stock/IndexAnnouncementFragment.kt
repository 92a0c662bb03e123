/*
 * Shows a paged list of announcements for an index code, requesting 20 items per page. The first
 * page loads on view creation. After that, RecyclerViewUtil calls loadMore through LoadFunction
 * for each next page. A response for page 1 replaces the list, and later pages are appended. The
 * page counter moves up only after a successful response.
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

class IndexAnnouncementFragment : BaseNoStatusBarFragment(), LoadFunction {

    companion object {
        fun newInstance(code: String?): IndexAnnouncementFragment {
            val args = Bundle()
            args.putString("code", code)
            val fragment = IndexAnnouncementFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var stockCode: String? = null
    lateinit var binding: LayoutRecyclerviewBinding
    var recyclerViewUtil: RecyclerViewUtil? = null
    var announcementAdapter = AnnouncementAdapter()
    /**
     * The 1-based number of the next page to request.
     */
    var page = 1

    private fun loadAnnouncements() {
        stockCode ?: return
        val queries = HashMap<String, String>()
        queries["page"] = page.toString()
        // With size 20, a first response of 20 items moves page to 2, so the next loadMore asks
        // for page=2.
        queries["size"] = "20"
        StockApi.create(StockService::class.java)
            .getIndexAnnouncement(stockCode!!, queries)
            .to(RxLife.to(this))
            .subscribe(object : StockSubscriber<StockOffsetResultList<Announcement>>() {
                override fun onNext(t: StockOffsetResultList<Announcement>?) {
                    super.onNext(t)
                    // Clearing only for page 1 lets a first load start from an empty list while
                    // later pages accumulate.
                    if (page == 1) {
                        announcementAdapter.mList.clear()
                    }
                    recyclerViewUtil?.stopRefreshing()
                    announcementAdapter.mList.addAll(t?.data?.resultData as MutableList<Announcement>)
                    announcementAdapter.notifyDataSetChanged()
                    page++
                }

                // Called when no further pages exist; it tells RecyclerViewUtil that loading is
                // complete and redraws the list.
                override fun onLoadAll() {
                    super.onLoadAll()
                    recyclerViewUtil?.onLoadComplete()
                    announcementAdapter.notifyDataSetChanged()
                }

            })
    }


    override fun loadMore() {
        requestPage()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutRecyclerviewBinding.inflate(inflater)
        binding.recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The utility is created and its listeners attached before the adapter gets its reference,
        // so the adapter never sees a null recyclerViewUtil here.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        recyclerViewUtil!!.attachListeners()
        announcementAdapter.recyclerViewUtil = recyclerViewUtil
        binding.recyclerView.adapter = announcementAdapter
        requestPage()
        return binding.root
    }

    /**
     * The single entry point for both the initial load and each loadMore call.
     */
    fun requestPage() {
        loadAnnouncements()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockCode = arguments?.getString("code")
    }

}
