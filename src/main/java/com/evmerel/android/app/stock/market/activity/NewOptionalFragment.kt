/*
 * Shows the signed-in user's followed stock list, fetched 30 rows at a time, or a separate prompt
 * view when there is no user key or no followed stock. initData checks the stored user key, resets
 * paging and calls loadOptionalStocks, which fetches one page and writes it into companies, the
 * same list the adapter renders. Pull-to-refresh, the error view's reload and the three registered
 * bus events all lead to initData, while loadMore continues from the current offset. A per-request
 * sequence number lets only the newest request's callbacks change the list, flags, offset or
 * views.
 */
package com.evmerel.android.app.stock.market.activity

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.base.EmptyOrNetErrorView
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.databinding.FragmentOptionalNewBinding
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.identityandinterest.IdentityAndInterest
import com.evmerel.android.app.stock.market.adapter.HotCompanyNewAdapter
import com.evmerel.android.app.stock.market.adapter.OptionalAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.widget.OptionalStockView
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.LoadingDialogHelper
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Implements LoadFunction and is handed to RecyclerViewUtil as such, which is how loadMore is
 * reached.
 */
class NewOptionalFragment : BaseNoStatusBarFragment(), LoadFunction {
    private lateinit var binding: FragmentOptionalNewBinding
    /**
     * Offset of the next page to request; set to 0 for a full reload and advanced by pageSize only
     * after a page arrives, e.g. 0, then 30, then 60.
     */
    private var offset = 0
    private var recyclerViewUtil: RecyclerViewUtil? = null
    private var loadingDialog: Dialog? = null
    /**
     * Set to true after any page arrives; nothing here sets it back to false.
     */
    var dataLoaded = false
    var refreshing = false
    private val pageSize = 30
    /**
     * Incremented for each request that goes out; every callback compares its captured copy with
     * this field and returns early when a newer request exists.
     */
    private var requestSeq = 0
    /**
     * The adapter is given this same instance, so callbacks change it in place and then notify the
     * adapter instead of passing a new list.
     */
    private val companies: ArrayList<Company> = ArrayList()

    private fun initData() {
        // An empty user key means no request is made and the prompt view replaces the list;
        // companies and offset are left as they were in that branch.
        if (!TextUtils.isEmpty(UserSettings.getInstance().userUniqueKey)) {
            offset = 0
            recyclerViewUtil?.resetState()
            loadOptionalStocks()
            Logger.logDebug("LiveDataUtils", "initData()：getOptionalStockCompany()")
        } else {
            binding.unloginStockView.visibility = View.VISIBLE
            binding.optionalSwipe.visibility = View.GONE
        }
    }

    private fun initView() {
        binding.unloginStockView.refreshHotStockList()
        binding.unloginStockView.onAddStockListener = object :
            OptionalStockView.OnAddStockListener {
            override fun onAddStock() {
                binding.optionalSwipe.visibility = View.VISIBLE
                binding.unloginStockView.visibility = View.GONE
            }
        }
        setupRecyclerView()
    }

    private fun loadOptionalStocks() {
        // Drops a load-more while one is in flight. A load from offset 0 always goes out and
        // supersedes older requests, whose responses are then ignored. The flag is cleared only
        // in onNext, onNetError and onLoadAll.
        if (refreshing && offset != 0) return
        refreshing = true
        // Captured per request; a swipe refresh during a load-more bumps this, so the older page
        // is dropped even if it arrives last.
        val seq = ++requestSeq
        val map = HashMap<String, String>(3)
        map["offset"] = offset.toString()
        map["limit"] = pageSize.toString()
        map["fields"] = "stock_data"
        Api.createRX(StockService::class.java).getOptionalStock(map)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<Company>>() {
                override fun onNext(companyList: TResultList<Company>) {
                    // A stale response returns before touching anything, including refreshing; the
                    // newer request's callbacks clear that flag.
                    if (seq != requestSeq) return
                    val data = companyList.resultData
                    // A first page replaces the whole list, while a later page is appended: with
                    // 30 rows held and 15 returned, positions 30 to 44 are reported as inserted.
                    if (offset == 0) {
                        companies.clear()
                        companies.addAll(data)
                        binding.optionalStockRecyclerview.adapter?.notifyDataSetChanged()
                    } else {
                        val startPosition = companies.size
                        companies.addAll(data)
                        binding.optionalStockRecyclerview.adapter?.notifyItemRangeInserted(
                            startPosition,
                            data.size
                        )
                    }
                    if (binding.optionalSwipe.isRefreshing) {
                        binding.optionalSwipe.finishRefresh()
                    }
                    loadingDialog?.dismiss()

                    // When the list ends up empty, the prompt view serves as the empty state;
                    // emptyLayout is hidden in both branches, which also removes a net-error view
                    // shown earlier.
                    if (companies.isNotEmpty()) {
                        binding.emptyLayout.visibility = View.GONE
                        binding.optionalSwipe.visibility = View.VISIBLE
                        binding.unloginStockView.visibility = View.GONE
                    } else {
                        binding.emptyLayout.visibility = View.GONE
                        binding.optionalSwipe.visibility = View.GONE
                        binding.unloginStockView.visibility = View.VISIBLE
                    }
                    super.onNext(companyList)
                    dataLoaded = true
                    recyclerViewUtil?.stopRefreshing()
                    // Re-binds the adapter's last position after the page is applied.
                    binding.optionalStockRecyclerview.adapter?.let {
                        it.notifyItemChanged(it.itemCount - 1)
                    }
                    // Advanced only on success, so after a failure the next load-more asks for the
                    // same offset again.
                    offset += pageSize
                    refreshing = false
                }

                // The list and offset are kept; the full-screen error view is shown with a reload
                // action.
                override fun onNetError() {
                    if (seq != requestSeq) return
                    super.onNetError()
                    showNetError()
                    if (binding.optionalSwipe.isRefreshing) {
                        binding.optionalSwipe.finishRefresh()
                    }
                    loadingDialog?.dismiss()
                    refreshing = false
                }

                // Does not advance offset. With no rows at all the prompt view is shown; otherwise
                // RecyclerViewUtil is told that loading is complete.
                override fun onLoadAll() {
                    if (seq != requestSeq) return
                    super.onLoadAll()
                    if (companies.isEmpty()) {
                        if (binding.optionalSwipe.isRefreshing) {
                            binding.optionalSwipe.finishRefresh()
                        }
                        binding.unloginStockView.visibility = View.VISIBLE
                        binding.optionalSwipe.visibility = View.GONE
                    } else {
                        recyclerViewUtil?.onLoadComplete()
                        binding.unloginStockView.visibility = View.GONE
                        binding.optionalSwipe.visibility = View.VISIBLE
                    }
                    loadingDialog?.dismiss()
                    refreshing = false
                }
            })

    }

    private fun setupRecyclerView() {
        binding.optionalStockRecyclerview.layoutManager =
            MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter reports two events back: refreshView reruns initData from offset 0, and
        // removeSingleCompany sends an unfollow request for that company.
        val optionalAdapter = HotCompanyNewAdapter()
        optionalAdapter.setOnRefreshViewListener(object : OptionalAdapter.OnRefreshViewListener {
            override fun refreshView() {
                initData()
                Logger.logDebug("LiveDataUtils", "refreshView()：initData()")
            }

            override fun removeSingleCompany(company: Company) {
                unfollowCompany(company)
            }
        })
        optionalAdapter.list = companies
        binding.optionalStockRecyclerview.adapter = optionalAdapter
        recyclerViewUtil = RecyclerViewUtil(
            null,
            binding.optionalStockRecyclerview,
            this
        )
        recyclerViewUtil!!.attachListeners()
        val itemDecoration =
            DividerItemDecorationTwo(
                1,
                0.5f,
                true,
                15f
            )
        // Position 0 gets no divider.
        itemDecoration.setSkipPositions(mutableListOf(0))
        binding.optionalStockRecyclerview.addItemDecoration(
            itemDecoration
        )

        //下拉刷新触发事件
        binding.optionalSwipe.setOnRefreshListener {
            offset = 0
            recyclerViewUtil?.resetState()
            loadOptionalStocks()
            Logger.logDebug("LiveDataUtils", "swiperefresh()：getOptionalStockCompany()")
        }
    }

    // 取消关注
    private fun unfollowCompany(company: Company) {
        // Overwrites loadingDialog, so the dismiss calls in the load callbacks and in
        // onDestroyView act on the dialog from the latest unfollow.
        this.loadingDialog = LoadingDialogHelper.createLoadingDialog(context)
        val json = JSONObject()
        // The body maps the company's guid to false; with a null guid the body is an empty JSON
        // object.
        company.guid?.let { json.put(it, false) }
        val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Bound to this fragment through RxLife, like the list request.
        Api.createRX(IdentityAndInterest::class.java).postInterestFollow(body)
            .to(RxLife.to(this))
            .subscribe(
                RemoveOptionalSubscriber()
            )
    }

    /**
     * Runs the base handling and logs; it does not change companies or the adapter, so the row
     * stays until the list is reloaded.
     */
    class RemoveOptionalSubscriber : BaseSubscriber<TResult<Any?>>() {
        override fun onNext(result: TResult<Any?>?) {
            super.onNext(result)
            Logger.logDebug("LiveDataUtils", "removeOptionalCompany()")
        }
    }

    /**
     * Continues from the current offset; if a request is already in flight and offset is not 0,
     * loadOptionalStocks drops this call.
     */
    override fun loadMore() {
        loadOptionalStocks()
        Logger.logDebug("LiveDataUtils", "loadMore()：getOptionalStockCompany()")

    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // initView runs first so the adapter and recyclerViewUtil exist before initData sends the
        // first request.
        binding = FragmentOptionalNewBinding.inflate(inflater, container, false)
        initView()
        initData()
        Logger.logDebug("LiveDataUtils", "初始化：initData()")

        // Each of the three events reruns initData, so the list reloads from offset 0 or switches
        // to the prompt view depending on the stored user key; all are registered against
        // viewLifecycleOwner.
        LiveDataUtils.register(
            "stockOptionalChange",
            viewLifecycleOwner,
            NewOptionalFragment::class.java.simpleName
        ) {
            Logger.logDebug("LiveDataUtils", "${tag}自选-自选股票：initData()")
            initData()
        }
        LiveDataUtils.register(
            "login_success",
            viewLifecycleOwner,
            NewOptionalFragment::class.java.simpleName
        ) {
            Logger.logDebug("LiveDataUtils", "${tag}自选-自选股票：initData()")
            initData()
        }
        LiveDataUtils.register(
            "logout_success",
            viewLifecycleOwner,
            NewOptionalFragment::class.java.simpleName
        ) {
            Logger.logDebug("LiveDataUtils", "${tag}自选-自选股票：initData()")
            initData()
        }
        // Replaces the pull-to-refresh listener set up in setupRecyclerView()
        binding.optionalSwipe.setOnRefreshListener {
            // Goes through initData, so the user key check applies to pulls as well.
            initData()
        }

        return binding.root
    }

    /**
     * Dismisses a dialog still open from the latest unfollow request when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Called from onNetError for the newest request only.
     */
    fun showNetError() {
        binding.emptyLayout.showNetErrorFull(
            reloadListener = object : EmptyOrNetErrorView.ReloadListener {
                override fun onReload() {
                    // initData resets offset and state again when a user key exists; these lines
                    // reset offset even when it does not.
                    offset = 0
                    recyclerViewUtil?.resetState()
                    initData()
                    Logger.logDebug("LiveDataUtils", "onReload()：initData()")
                }
            }
        )
        binding.emptyLayout.visibility = View.VISIBLE
    }




}
