/*
 * Shows a paged list of announcements for the logged-in user's optional stocks, requested 20 at a
 * time with the user's guid. refreshData resets the page counter, bumps a generation number and
 * loads page 1. loadMore, the LoadFunction hook handed to RecyclerViewUtil, asks for the next page
 * under the same generation. Each reply keeps the generation it was sent under and is dropped if a
 * refresh has happened since. Pull-to-refresh and the stockOptionalChange, login_success and
 * logout_success bus keys all lead to refreshData, and with no login or no stored guid the list is
 * simply emptied.
 */
package com.evmerel.android.app.stock.market.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.databinding.LayoutSmartRefreshBinding
import com.evmerel.android.app.stock.market.adapter.OptionalAnnouncementAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife

class OptionalAnnouncementFragment : BaseNoStatusBarFragment(), LoadFunction {

    lateinit var binding: LayoutSmartRefreshBinding
    var recyclerViewUtil: RecyclerViewUtil? = null

    var adapter = OptionalAnnouncementAdapter()
    /**
     * Next page to request; page 1 means the reply replaces the list instead of appending to it.
     */
    var page = 1

    // Bumped by refreshData so replies to requests sent for an earlier list are ignored.
    private var loadGeneration = 0

    /**
     * Sends one page request, or, without a login or a stored guid, empties the list and ends the
     * pull-to-refresh at once.
     */
    private fun loadData() {
        // Taken before the request so the callbacks can tell whether refreshData ran while it was
        // in flight.
        val requestGeneration = loadGeneration
        if (AppCommonUtils.isLoggedIn()) {
            val lastGuid = SharedPMananger.getInstance().userGuid
            if (lastGuid != null) {
                val queries = HashMap<String, String>()
                queries["page"] = page.toString()
                queries["size"] = "20"
                StockApi.create(StockService::class.java).getOptionAnnouce(lastGuid, queries)
                    .to(RxLife.to(this))
                    .subscribe(object : StockSubscriber<StockOffsetResultList<Announcement>>() {
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            binding.smartrefresh.finishRefresh()
                        }

                        override fun onNext(announcementStockOffsetResultList: StockOffsetResultList<Announcement>?) {
                            super.onNext(announcementStockOffsetResultList)
                            // A refresh since this request started means the reply belongs to the
                            // old list, and appending it would mix stale rows into the new one.
                            if (requestGeneration != loadGeneration) return

                            // On the first page the old rows are cleared so that this reply
                            // replaces them.
                            if (page == 1) {
                                adapter.mList.clear()
                            }
                            recyclerViewUtil?.stopRefreshing()

                            announcementStockOffsetResultList?.data?.resultData?.let {
                                adapter.mList.addAll(it)
                            }
                            adapter.notifyDataSetChanged()
                            // Advances even on an empty reply. For example, after a refresh the
                            // first reply moves page from 1 to 2, so the next loadMore asks for
                            // page 2.
                            ++page
                            binding.smartrefresh.finishRefresh()
                        }

                        // Tells RecyclerViewUtil that no more pages remain, under the same
                        // generation check as onNext.
                        override fun onLoadAll() {
                            super.onLoadAll()
                            if (requestGeneration != loadGeneration) return
                            recyclerViewUtil?.onLoadComplete()
                            adapter.notifyDataSetChanged()
                            binding.smartrefresh.finishRefresh()
                        }
                    })
            } else {
                adapter.mList.clear()
                adapter.notifyDataSetChanged()
                binding.smartrefresh.finishRefresh()
            }
        } else {
            adapter.mList.clear()
            adapter.notifyDataSetChanged()
            binding.smartrefresh.finishRefresh()
        }

    }

    fun refreshData() {
        page = 1
        // Bumped before loadData so the new request captures the new generation and any older
        // replies still in flight fail their check.
        ++loadGeneration
        recyclerViewUtil?.resetState()
        loadData()
    }

    override fun loadMore() {
        loadData()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding has to exist before refreshData below, because every load path calls
        // binding.smartrefresh.
        binding = LayoutSmartRefreshBinding.inflate(inflater)

        binding.recyclerview.layoutManager =
            MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerview, this)
        recyclerViewUtil?.attachListeners()
        adapter.recyclerViewUtil = recyclerViewUtil
        binding.recyclerview.adapter = adapter
        refreshData()

        // Changes to the optional list, login and logout each restart the list from page 1.
        LiveDataUtils.register(
            "stockOptionalChange",
            viewLifecycleOwner,
            OptionalAnnouncementFragment::class.java.simpleName
        ) {
            Logger.logDebug("LiveDataUtils", "自选-公告：getData()")
            refreshData()
        }

        LiveDataUtils.register(
            "login_success",
            viewLifecycleOwner,
            OptionalAnnouncementFragment::class.java.simpleName
        ) {
            Logger.logDebug("LiveDataUtils", "自选-公告：getData()")
            refreshData()
        }

        LiveDataUtils.register(
            "logout_success",
            viewLifecycleOwner,
            OptionalAnnouncementFragment::class.java.simpleName
        ) {
            Logger.logDebug("LiveDataUtils", "自选-公告：getData()")
            refreshData()
        }

        binding.smartrefresh.setOnRefreshListener {
            refreshData()
        }

        return binding.root
    }

}
