/*
 * Shows a two-column grid of recommended stocks, eight at a time, all pre-selected, and lets the
 * user add the selected ones to their followed list with one tap. Pages are fetched from the
 * server by offset until the results run out, and every fetched stock is kept in
 * totalHotStockList. After that, the refresh button cycles through this cache by pageIndex instead
 * of sending new requests. Adding posts the selection, hides the view and posts the
 * "stockOptionalChange" LiveData key, which this view itself observes between attach and detach in
 * order to reload. A logout event over EventBus resets paging and reloads.
 */
package com.evmerel.android.app.stock.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.databinding.ViewOptionalHotStockBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.identityandinterest.IdentityAndInterest
import com.evmerel.android.app.search.fragment.SearchFragment
import com.evmerel.android.app.stock.market.adapter.OptionalHotStockAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.util.livedatabus.LiveDataMsg
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.widget.GridSpacingItemDecoration
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class OptionalStockView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attr, defStyleAttr), View.OnClickListener {
    /**
     * Held so onDetachedFromWindow can unregister the same observer that onAttachedToWindow
     * registered; it is replaced on every attach.
     */
    var observer: Observer<LiveDataMsg>? = null
    /**
     * Number of cards per batch; also the request limit and the stride used when reading the
     * cache.
     */
    private val pageSize = 8
    /**
     * Counts refresh taps and is only used to pick the start position in the cache (pageSize *
     * pageIndex); it is never reset.
     */
    private var pageIndex = 0
    /**
     * Server offset of the next page; it is advanced only by full pages and reset to 0 after
     * adding or on logout.
     */
    private var offset = 0
    /**
     * Set once a short page arrives or offset reaches the reported total; from then on refreshes
     * read from totalHotStockList instead of the server.
     */
    private var endReached = false
    /**
     * The batch currently bound to the adapter; its is_current_user_following flags serve as the
     * user's selection state and are exactly what postOptionalCompanies sends.
     */
    private var displayedStocks = ArrayList<Company>()
    /**
     * Every stock fetched so far, in arrival order.
     */
    private val totalHotStockList = ArrayList<Company>()
    private val adapter = OptionalHotStockAdapter()
    var onAddStockListener: OnAddStockListener? = null
    private val binding: ViewOptionalHotStockBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_optional_hot_stock, this)
        binding = ViewOptionalHotStockBinding.bind(this)
        binding.optionalStockForHot.layoutManager = GridLayoutManager(context, 2)
        // The adapter reports each selection toggle; the quick-add button turns red while at least
        // one shown stock is still selected and gray otherwise, matching the check in onClick.
        adapter.setSelectedStatusClickListener(object : OptionalHotStockAdapter.SelectedStatusClickListener {
            override fun onClickSelectedStatus() {
                if (displayedStocks.any{ it.is_current_user_following }) {
                    val drawable = SkinManager.getInstance().getDrawable(R.drawable.button_round_red)
                    binding.addStockQuick.background = drawable
                } else {
                    val drawable = SkinManager.getInstance().getDrawable(R.drawable.button_round_gray)
                    binding.addStockQuick.background = drawable
                }
            }
        })

        binding.optionalStockForHot.adapter = adapter
        binding.optionalStockForHot.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                DensityUtil.FIFTEEN_DP,
                false
            )
        )

        binding.changeLayout.setOnClickListener(this)
        binding.addStockQuick.setOnClickListener(this)
        binding.addStock.setOnClickListener(this)
        ViewUtil.expandTouchArea(binding.changeLayout, 10)
    }

    /**
     * Loads the next batch of pageSize stocks, either from the server by offset or, once
     * endReached, from the cache; it then marks all of them selected and shows them.
     */
    private fun getHotStockList() {
        if (!endReached) {
            val params: MutableMap<String, String> = HashMap()
            params["is_recommend"] = "1"
            params["fields"] = "stock_data"
            params["offset"] = offset.toString()
            params["limit"] = pageSize.toString()
            Api.createRX(StockService::class.java).getOptionalCompanyList(params)
                .subscribe(object : BaseSubscriber<TResultList<Company>>() {
                    override fun onNext(list: TResultList<Company>) {
                        super.onNext(list)
                        val resultData = list.resultData
                        totalHotStockList.addAll(resultData)
                        // A short page means the list is exhausted, so the shown batch is the new
                        // results topped up to pageSize from the cache. For example, with 19
                        // cached after a 3-item page at pageIndex 2, slots 3..7 take cache indices
                        // 19 % 19 = 0 through 23 % 19 = 4.
                        if (resultData.size < pageSize) {
                            endReached = true
                            displayedStocks.clear()
                            displayedStocks.addAll(resultData)
                            // Guards the modulo against a zero size when the server returned
                            // nothing and nothing was cached.
                            if (totalHotStockList.isNotEmpty()) {
                                for (i in resultData.size until pageSize) {
                                    totalHotStockList[(pageSize * pageIndex + i) % totalHotStockList.size].let { displayedStocks.add(it) }
                                }
                            }
                        } else {
                            // A full page replaces the list reference outright; offset moves past
                            // it, and the end is also reached when offset meets list.total.
                            displayedStocks = resultData as ArrayList<Company>
                            offset += resultData.size
                            if (offset >= list.total) {
                                endReached = true
                            }
                        }
                        // Every shown stock starts selected, so only deselection is left to the
                        // user.
                        displayedStocks.forEach { company -> company.is_current_user_following = true }
                        adapter.stockList = displayedStocks
                        adapter.notifyDataSetChanged()
                        binding.addStockLayout.visibility = VISIBLE
                    }

                })
        }else{
            // Cache mode shows pageSize consecutive cached stocks starting at pageSize *
            // pageIndex, wrapping with modulo. For example, 20 cached at pageIndex 3 starts at 24
            // % 20 = 4 and shows indices 4..11.
            displayedStocks.clear()
            if (totalHotStockList.isNotEmpty()) {
                for (i in 0 until pageSize) {
                    totalHotStockList[(pageSize * pageIndex + i) % totalHotStockList.size].run {
                        this.is_current_user_following = true
                        displayedStocks.add(this)
                    }
                }
            }
            adapter.stockList = displayedStocks
            adapter.notifyDataSetChanged()
            binding.addStockLayout.visibility = VISIBLE
        }
    }

    /**
     * Sends every shown stock as guid mapped to its current flag, so deselected ones go as false;
     * on success it tells the listener and broadcasts stockOptionalChange.
     */
    private fun postOptionalCompanies() {
        val jsonObject = JSONObject()
        displayedStocks.forEach { company ->
            jsonObject.put(company.guid, company.is_current_user_following)
        }
        val jsonStr = jsonObject.toString()
        val body = jsonStr.toRequestBody("application/json; charset=utf-8".toMediaType())
        Api.createRX(IdentityAndInterest::class.java)
            .postInterestFollow(body)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                override fun onNext(result: TResult<Any?>?) {
                    super.onNext(result)
                    // While detached, no LiveData observer is registered, so the list is reloaded
                    // directly.
                    if (!isAttachedToWindow) refreshHotStockList()
                    onAddStockListener?.onAddStock()
                    // 通过livedata通知自选列表刷新数据
                    Logger.logDebug(
                        "LiveDataUtils",
                        "OptionalStockView:addOptionalCompany：postLiveDataBus:"
                    )
                    // This view also observes this key while attached, so its own post triggers
                    // getHotStockList there instead of the refresh above.
                    LiveDataUtils.post("stockOptionalChange")
                }
            })
    }

    fun refreshHotStockList() {
        getHotStockList()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on every attach and removed on detach, so reloads on the shared key only
        // reach this view while it is in a window.
        observer = LiveDataUtils.registerForever("stockOptionalChange", "OptionStockView") {
            Logger.logDebug("LiveDataUtils", "自选-热门股票推荐：getData()")
            getHotStockList()
        }

        EventBusHelper.registerSafely(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.change_layout -> {
                // Bumping pageIndex shifts the cache window; while endReached is false, the server
                // offset decides the batch instead.
                pageIndex++
                binding.changeImg.animate().rotationBy(360F).start()
                getHotStockList()
            }
            R.id.add_stock_quick ->{
                // Same condition that colors the button; with nothing selected, the tap does
                // nothing.
                if (displayedStocks.any{ it.is_current_user_following }) {
                    if (!AppCommonUtils.isLoggedIn()) {
                        // Guests must log in first; the same steps then run only after login
                        // succeeds.
                        VerifyLoginUtil.loginWithListener(context, "添加自选", object :
                            VerifyLoginUtil.EmptyLoginOperationListener() {
                            override fun loginSuccess() {
                                offset = 0
                                endReached = false
                                postOptionalCompanies()
                                visibility = GONE
                            }
                        })
                    } else {
                        // Paging is rewound before posting so that the reload triggered by the
                        // post starts from the first server page; the whole view is then hidden.
                        offset = 0
                        endReached = false
                        postOptionalCompanies()
                        visibility = GONE
                    }
                }
            }
            R.id.add_stock -> {
                SearchFragment.startWithTag(context, "", "stock")
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveDataUtils.unregister("stockOptionalChange", observer)
        EventBusHelper.unregisterSafely(this)
    }

    interface OnAddStockListener {
        fun onAddStock()
    }

    @Subscribe
    fun onOptionalChange(actionEvent: ActionEvent) {
        // Only logout resets paging; other actions are ignored.
        if (actionEvent.action == "logout_success") {
            offset = 0
            endReached = false
            refreshHotStockList()
        }
    }
}
