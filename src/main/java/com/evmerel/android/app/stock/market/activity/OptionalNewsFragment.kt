/*
 * Shows a paged news feed for the user's watchlist inside a pull-to-refresh list. Both the smart
 * refresh layout and the RecyclerViewUtil lead to refresh, which restarts at page one, while
 * loadMore asks for the next page. Both go through getData, which calls the stock service on an IO
 * thread and handles the reply on the main thread. The page counter and a generation counter are
 * shared between requests and replies so that late replies can be dropped. Login, logout and
 * watchlist-change events also trigger a refresh.
 */
package com.evmerel.android.app.stock.market.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.databinding.LayoutSmartRefreshBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.stock.market.adapter.OptionalNewsAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.LogUtil
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OptionalNewsFragment : BaseNoStatusBarFragment(), LoadFunction {

    var adapter = OptionalNewsAdapter()

    var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Next page to request, starting at 1; only a current, successful onNext advances it.
     */
    var page: Int = 1

    /** Bumped on every refresh so responses to earlier requests can be told apart. */
    private var requestGeneration: Int = 0

    override fun loadMore() {
        getData()
    }

    /**
     * Resetting page and bumping the generation before getData makes any reply still in flight
     * fail the staleness checks, so an old page cannot be appended to the fresh list.
     */
    override fun refresh() {
        page = 1
        requestGeneration++
        recyclerViewUtil?.resetState()
        getData()
    }

    private fun getData() {
        // Page and generation are captured here so the callbacks can compare them with the fields
        // when the reply arrives.
        val requestPage = page
        val generation = requestGeneration
        val params = HashMap<String, String>()
        params["page"] = requestPage.toString()
        params["size"] = "20"

        // Without a login no request is made and the list is emptied instead; a refresh after
        // logout_success ends up here.
        if (AppCommonUtils.isLoggedIn()) {
            Api.createSearchApi(StockService::class.java)
                .getOptionNews(SharedPMananger.getInstance().userGuid, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : StockSubscriber<StockOffsetResultList<Any>>() {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onNext(t: StockOffsetResultList<Any>?) {
                        super.onNext(t)
                        // Drops replies that are no longer current. For example, two loadMore
                        // calls both send page 2; the first reply advances page to 3, so the
                        // second sees requestPage 2 != 3 and is ignored instead of appending page
                        // 2 twice.
                        if (generation != requestGeneration || requestPage != page) {
                            return
                        }

                        val list = mutableListOf<Any>()
                        if (t?.data?.resultData != null) {
                            list.addAll(HomeDataParser.parseItems(t.data.resultData))
                        }
                        LogUtil.logDebug("kegu_news", "page:" + page.toString())
                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) {
                            adapter.mList.clear()
                            adapter.mList = list
                            adapter.notifyDataSetChanged()
                        } else {
                            adapter.mList.addAll(list)
                            adapter.notifyDataSetChanged()
                        }
                        recyclerViewUtil?.finishRefresh()
                        LogUtil.logDebug("kegu_news", "recyclerViewUtil?.stopRefreshing()")
                        // isLoadAll marks the last page, so the util is told that loading is
                        // complete.
                        if (t?.isLoadAll == true) {
                            recyclerViewUtil?.onLoadComplete()
                            LogUtil.logDebug("kegu_news", "recyclerViewUtil?.onLoadComplete()")
                        }

                        binding.smartrefresh.finishRefresh()

                        // Advancing only here means a failed or dropped reply leaves page
                        // unchanged, and the same page is requested again next time.
                        page++
                    }

                    // There is no staleness check here, so any failing request ends the refresh
                    // indicators.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        recyclerViewUtil?.stopRefreshing() //刷新结束
                        binding.smartrefresh.finishRefresh()
                    }

                    // Ends loading once the subscriber reports that everything is loaded, unless
                    // the reply is stale.
                    override fun onLoadAll() {
                        super.onLoadAll()
                        if (generation != requestGeneration || requestPage != page) return
                        recyclerViewUtil?.stopRefreshing()
                        recyclerViewUtil?.onLoadComplete()
                        binding.smartrefresh.finishRefresh()
                    }
                })
        } else {
            adapter.mList.clear()
            adapter.notifyDataSetChanged()
            recyclerViewUtil?.stopRefreshing()
            binding.smartrefresh.finishRefresh()
        }

    }

    lateinit var binding: LayoutSmartRefreshBinding

    @SuppressLint("NotifyDataSetChanged")
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutSmartRefreshBinding.inflate(inflater)
        val view = binding.apply {
            recyclerview.layoutManager = MyLinearLayoutManager(context, GridLayoutManager.VERTICAL, false)
            recyclerview.adapter = adapter
            // The fragment is passed as the LoadFunction whose loadMore and refresh the util can
            // call, and the same util is handed to the adapter.
            val util = RecyclerViewUtil(null, recyclerview, this@OptionalNewsFragment)
            recyclerViewUtil = util
            util.attachListeners()
            adapter.recyclerViewUtil = util
            smartrefresh.setOnRefreshListener {
                refresh()
            }
        }.root

        // Initial load for the newly created view.
        refresh()

        // Each registration is bound to viewLifecycleOwner, so it stops with the view, and each
        // event reloads from page 1.
        LiveDataUtils.register(
            "stockOptionalChange", viewLifecycleOwner,
            OptionalNewsFragment::class.java.simpleName
        ) {
            LogUtil.logDebug("LiveDataUtils", "自选-新闻：getData()")
            refresh()
        }

        LiveDataUtils.register(
            "login_success", viewLifecycleOwner,
            OptionalNewsFragment::class.java.simpleName
        ) {
            LogUtil.logDebug("LiveDataUtils", "科股新闻：login_success login_success：getData()")
            refresh()
        }

        LiveDataUtils.register(
            "logout_success", viewLifecycleOwner,
            OptionalNewsFragment::class.java.simpleName
        ) {
            LogUtil.logDebug("LiveDataUtils", "科股新闻：logout_success login_success：getData()")
            refresh()
        }

        binding.smartrefresh.setOnRefreshListener {
            refresh()
        }
        return view
    }

}
