/*
 * Shows news for the user's optional stocks in a paged list. An add-stock view is laid over it
 * when the user has no optional stocks or is not logged in. refresh restarts the news at page 1
 * and loadMore fetches the next page. Each reply is parsed by HomeDataParser and either replaces
 * or extends the adapter list. loadStocks asks for up to limit optional stocks only to decide
 * whether that view is visible. The fragment listens on EventBus for a channelRefresh request and
 * posts channelRefreshComplete or channelRefreshError when a news load ends. The optional-change,
 * login and logout bus keys rerun initView and then refresh.
 */
package com.evmerel.android.app.stock.market.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.databinding.FragmentFirstRecommentTabBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.event.RefreshPageEvent
import com.evmerel.android.app.stock.market.adapter.OptionalNewsAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.widget.OptionalStockView
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OptionalFirstRecommendTabFragment : BaseNoStatusBarFragment(), LoadFunction {

    lateinit var binding: FragmentFirstRecommentTabBinding
    var recyclerViewUtil: RecyclerViewUtil? = null
    var adapter = OptionalNewsAdapter()
    /**
     * Start index sent to getOptionalStock; it is reset to 0 when a stock is added.
     */
    var offset = 0
    /**
     * Next news page to request; page 1 replaces the list rather than appending.
     */
    var page = 1
    val limit = 20

    private fun loadNews() {
        val queries = HashMap<String, String>()
        // asked pins the page this request is for. The reply then chooses replace or append, and
        // sets the next page, from the request rather than from whatever page holds when the reply
        // arrives.
        val asked = page
        queries["page"] = asked.toString()
        queries["size"] = "20"
        Api.createSearchApi(StockService::class.java)
            .getOptionNews(SharedPMananger.getInstance().userGuid, queries)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(RxLife.to(viewLifecycleOwner))
            .subscribe(object : StockSubscriber<StockOffsetResultList<Any>>() {

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    recyclerViewUtil?.stopRefreshing()
                    binding.refreshLayout.finishRefresh()
                    // Reports the end of the refresh even on failure. receiveRefreshPageEvent
                    // ignores this message itself, since it acts only on channelRefresh.
                    EventBus.getDefault().post(RefreshPageEvent("channelRefreshError"))
                }

                override fun onNext(t: StockOffsetResultList<Any>?) {
                    super.onNext(t)
                    val items: MutableList<Any> =
                        ArrayList()
                    if (t?.data?.resultData != null) {
                        // A missing resultData leaves items empty, which still clears the list
                        // when page 1 was asked for.
                        items.addAll(HomeDataParser.parseItems(t.data.resultData))
                    }

                    if (asked == 1) {
                        adapter.mList.clear()
                        // On page 1 the adapter takes the new list itself, after the old one is
                        // cleared.
                        adapter.mList = items
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.mList.addAll(items)
                        adapter.notifyDataSetChanged()
                    }

                    // page advances past the page asked for, even when the response had no items.
                    page = asked + 1
                    recyclerViewUtil?.stopRefreshing()
                    // isLoadAll marks the last page, after which RecyclerViewUtil is told that
                    // loading is complete.
                    if (t?.isLoadAll == true) {
                        recyclerViewUtil?.onLoadComplete()
                    }

                    // Rebinds the last row once the load-state calls above have run.
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                    binding.refreshLayout.finishRefresh()
                    EventBus.getDefault().post(RefreshPageEvent("channelRefreshComplete"))
                }
            })
    }

    /**
     * Fetches at most limit (20) optional stocks with the stock_data fields. The result is used
     * only to toggle the add-stock view, not to fill any list here.
     */
    private fun loadStocks() {
        val queries = HashMap<String, String>(3)
        queries["offset"] = offset.toString()
        queries["limit"] = limit.toString()
        queries["fields"] = "stock_data"

        Api.createRX(StockService::class.java)
            .getOptionalStock(queries)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<Company>>() {

                // An empty reply means the user has no optional stocks, so the add-stock view is
                // shown.
                override fun onEmpty() {
                    super.onEmpty()
                    binding.unloginOptionView.visibility = View.VISIBLE
                }

                override fun onNext(t: TResultList<Company>) {
                    // Show the add-stock view only when the user has no optional stocks
                    if (t.resultData.size > 0) {
                        binding.unloginOptionView.visibility = View.GONE
                    } else {
                        binding.unloginOptionView.visibility = View.VISIBLE
                    }
                    super.onNext(t)
                }
            })
    }


    /**
     * Runs at view creation and again on each of the three bus keys. Every call reassigns the
     * add-stock listener and re-queries the stocks. Logged-out users see the add-stock view
     * without waiting for loadStocks.
     */
    fun initView() {
        binding.unloginOptionView.refreshHotStockList()
        if (!AppCommonUtils.isLoggedIn()) {
            binding.unloginOptionView.visibility = View.VISIBLE
        }
        binding.unloginOptionView.onAddStockListener = object :
            OptionalStockView.OnAddStockListener {
            // After a stock is added, the view is hidden at once and loadStocks re-checks from
            // offset 0, which shows the view again if the list is still empty.
            override fun onAddStock() {
                binding.refreshLayout.visibility = View.VISIBLE
                binding.unloginOptionView.visibility = View.GONE
                offset = 0
                loadStocks()
            }
        }
        loadStocks()
    }

    override fun loadMore() {
        loadNews()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFirstRecommentTabBinding.inflate(inflater)

        // The EventBus subscription is paired with the unregister in onDestroy.
        EventBusHelper.registerSafely(this)
        binding.recyclerView.layoutManager =
            MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // RecyclerViewUtil receives this fragment as its LoadFunction, which is how loadMore gets
        // called.
        recyclerViewUtil = RecyclerViewUtil(null, binding.recyclerView, this)
        recyclerViewUtil?.attachListeners()
        adapter.recyclerViewUtil = recyclerViewUtil

        initView()
        binding.refreshLayout.setOnRefreshListener { refresh() }
        // The first refresh runs after the adapter, RecyclerViewUtil and initView are set up, so
        // the reply has a list to fill.
        refresh()

        LiveDataUtils.register(
            "stockOptionalChange",
            viewLifecycleOwner,
            OptionalFirstRecommendTabFragment::class.java.simpleName
        ) {
            initView()
            refresh()
            Logger.logDebug("LiveDataUtils", tag + "首页自选-新闻：getData()")
        }

        LiveDataUtils.register(
            "login_success",
            viewLifecycleOwner,
            OptionalFirstRecommendTabFragment::class.java.simpleName
        ) {
            initView()
            refresh()
            Logger.logDebug("LiveDataUtils", "首页科股新闻: login_success：getData()")
        }

        LiveDataUtils.register(
            "logout_success",
            viewLifecycleOwner,
            OptionalFirstRecommendTabFragment::class.java.simpleName
        ) {
            initView()
            refresh()
            Logger.logDebug("LiveDataUtils", "首页科股新闻: logout_success：getData()")
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.logDebug("科股", "首页科股新闻：EventBusUtil.unregister()")
        EventBusHelper.unregisterSafely(this)
    }

    @Subscribe
    fun receiveRefreshPageEvent(event: RefreshPageEvent) {
        Logger.logDebug("receiveRefreshPageEvent", event.msg + ",isResumed:" + isResumed)
        // Only channelRefresh triggers a reload, and only while the fragment is resumed, so a tab
        // that is not in front ignores it.
        if ("channelRefresh" == event.msg) {
            if (isResumed)
                refresh()
        }
    }

    /**
     * Resetting page and the RecyclerViewUtil state before loadNews makes the next reply replace
     * the list.
     */
    override fun refresh() {
        page = 1
        recyclerViewUtil?.resetState()
        loadNews()
    }
}
