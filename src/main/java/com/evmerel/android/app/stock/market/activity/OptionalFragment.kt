/*
 * Shows the user's followed stocks with a pull-up news sheet and an auto-scrolling strip of mini
 * minute charts, or a rotating batch of hot stocks when no user key is stored or nothing is
 * followed. After initView builds the adapters and listeners, initData chooses which of the two
 * views to load. Each page of followed stocks lands in optionalList, which supplies the codes for
 * the news request, the quote request and the mini strip. Paging uses offset for followed stocks,
 * page for news, and hotStockOffset with clickChangeCount for hot stocks; quotes collect in
 * stockMap, shared by three adapters.
 */
package com.evmerel.android.app.stock.market.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.event.MessageEvent
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.databinding.FragmentOptionalBinding
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.account.fragment.LoginFragment
import com.evmerel.android.app.listener.adapter.LoginFragmentDismissAdapter
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.identityandinterest.IdentityAndInterest
import com.evmerel.android.app.bean.stock.Company
import com.evmerel.android.app.bean.stock.OptionalNews
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.stock.market.adapter.OptionalAdapter
import com.evmerel.android.app.stock.market.adapter.OptionalHotStockAdapter
import com.evmerel.android.app.stock.market.adapter.OptionalMiniAdapter
import com.evmerel.android.app.stock.market.adapter.OptionalStockNewsAdapter
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockOffsetResultList
import com.evmerel.android.app.stock.network.base.StockResultList
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.LoadingDialogUtil
import com.evmerel.android.app.util.ScreenUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class OptionalFragment : BaseFragment() {

    /**
     * Loading dialog opened by followHotStocks; it is only dismissed in the loadOptionalStocks
     * callbacks.
     */
    private var dialog: Dialog? = null

    /**
     * Number of times the user asked for another batch of hot stocks.
     * Each batch shows pageShowSize items; once every hot stock is loaded,
     * the batches wrap around totalHotStockList.
     */
    private var clickChangeCount = 0
    /**
     * Server offset for the next hot-stock request; it only moves forward when a full page of
     * pageShowSize items arrives.
     */
    private var hotStockOffset = 0
    /**
     * Once true, loadHotStocks stops calling the server and only rotates through
     * totalHotStockList.
     */
    private var isLoadAllHotStock = false
    /**
     * Sends the follow flag of every hot stock now shown, so deselected stocks go out as false.
     * After success, initData reloads the screen, and for a logged-in user that path also closes
     * the loading dialog.
     */
    private fun followHotStocks() {
        dialog = LoadingDialogUtil.showLoadingDialog(context)
        // format: {"guid": false}
        val jsonObject = JSONObject()
        // Each guid becomes a key, so a guid that appears twice keeps the flag written last.
        for (item in currentHotStockList) {
            jsonObject.put(item.guid, item.is_current_user_following)
        }
        val body = jsonObject.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        val service = Api.createRX(IdentityAndInterest::class.java)
        service.postInterestFollow(body)
            .subscribe(object : BaseSubscriber<TResult<Any?>>() {
                override fun onNext(result: TResult<Any?>) {
                    super.onNext(result)
                    initData()
                }
            })
    }

    /**
     * Every hot stock fetched so far, in arrival order; wrap-around batches index into it.
     */
    private val totalHotStockList = ArrayList<Company>()
    /**
     * The batch on screen; it is a var because a full page replaces it with the response list
     * itself.
     */
    private var currentHotStockList = ArrayList<Company>()

    /**
     * Example with pageShowSize 5 and 7 hot stocks on the server: the first call shows items 0–4
     * and sets the offset to 5. The next click (count 1) gets 2 items, marks everything loaded and
     * fills the three free slots with (index + 5) % 7 for index 2..4, which gives items 0, 1 and
     * 2. The click after that (count 2) sends no request and shows (index + 10) % 7, which gives
     * items 3, 4, 5, 6 and 0.
     */
    private fun loadHotStocks() {
        if (!isLoadAllHotStock) {
            val map = HashMap<String, String>()
            map["is_recommend"] = 1.toString()
            map["fields"] = "is_current_user_following;stock_data"
            map["offset"] = hotStockOffset.toString()
            map["limit"] = pageShowSize.toString()
            val service = Api.createRX(StockService::class.java)
            service.getOptionalCompanyList(map)
                .subscribe(object : BaseSubscriber<TResultList<Company>>() {
                    override fun onNext(result: TResultList<Company>) {
                        super.onNext(result)
                        val itemsList = result.resultData
                        totalHotStockList.addAll(itemsList)
                        // A short page means the server has run out, so the slots it leaves empty
                        // are filled by wrapping around everything fetched so far.
                        if (itemsList.size < pageShowSize) {
                            isLoadAllHotStock = true
                            currentHotStockList.clear()
                            currentHotStockList.addAll(itemsList)
                            if (totalHotStockList.isNotEmpty()) for (index in itemsList.size until pageShowSize) {
                                currentHotStockList.add(
                                    totalHotStockList[(index + clickChangeCount * pageShowSize) % totalHotStockList.size]
                                )
                            }
                        } else {
                            // A full page replaces the shown batch and moves the offset past it.
                            currentHotStockList = itemsList as ArrayList<Company>
                            hotStockOffset += itemsList.size
                            // Reaching result.total also marks the end, so the next click rotates
                            // locally even though this page was full.
                            if (hotStockOffset >= result.total)
                                isLoadAllHotStock = true
                        }
                        // Every shown stock starts selected; followHotStocks later sends these
                        // flags as they stand.
                        for (item in currentHotStockList) {
                            item.is_current_user_following = true
                        }
                        optionalHotStockAdapter.stockList = currentHotStockList
                        optionalHotStockAdapter.notifyDataSetChanged()
                    }
                })
        } else {
            // Once everything is loaded, each click only rotates: the batch starts pageShowSize
            // positions further on than the last one and wraps modulo the total.
            currentHotStockList.clear()
            // The guard avoids a modulo by zero when no hot stock was ever fetched; the batch then
            // stays empty.
            if (totalHotStockList.isNotEmpty()) for (index in 0 until pageShowSize) {
                currentHotStockList.add(
                    totalHotStockList[(index + clickChangeCount * pageShowSize) % totalHotStockList.size].apply {
                        is_current_user_following = true
                    }
                )
            }
            optionalHotStockAdapter.stockList = currentHotStockList
            optionalHotStockAdapter.notifyDataSetChanged()
        }
    }

    /**
     * pageShowSize is both the hot-stock batch size and the request limit; limit is the page size
     * for followed stocks.
     */
    private val optionalHotStockAdapter = OptionalHotStockAdapter()
    private val pageShowSize = 5
    private val limit = 30

    /**
     * Requests the page in `page`, which already points past the last loaded news page because
     * each load that is not final adds 1.
     */
    private fun loadMoreNews() {
        requestOptionalNews(page)
            .subscribe(object : StockSubscriber<StockOffsetResultList<OptionalNews>>() {
                override fun onNext(result: StockOffsetResultList<OptionalNews>) {
                    super.onNext(result)
                    val newsList = result.data.resultData
                    // An empty page leaves the list, page and load-more state untouched. A
                    // non-empty page is appended to the list contents.
                    if (newsList.isNotEmpty()) {
                        optionalNewsList.addAll(newsList)
                        newsRecyclerViewUtil?.stopRefreshing()
                        // The last page stops further auto-loading; any other page moves `page`
                        // on, so the next load-more fetches the page after it.
                        if (result.isLoadAll)
                            newsRecyclerViewUtil?.onLoadComplete()
                        else {
                            page += 1
                        }
                        binding.optionalStockNews.adapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Reloads news from page 1, then quotes for every followed code. The flatMap returns the quote
     * observable from inside the news step, so the subscriber below only sees quotes, and only
     * after the news list has been handled.
     */
    private fun loadNewsAndStocks() {
        if (page != 1)
            page = 1
        val newsObservable = requestOptionalNews(page)
        val stockObservable = requestRealStocks()
        newsObservable.flatMap(object : Function<StockOffsetResultList<OptionalNews>, Observable<StockResultList<Stock>>> {
            override fun apply(newsResponse: StockOffsetResultList<OptionalNews>): Observable<StockResultList<Stock>> {
                val newsList = newsResponse.data.resultData
                // An empty news response leaves the old list in place; a non-empty one replaces it
                // and resets the load-more state before page 1 is counted.
                if (newsList.isNotEmpty()) {
                    optionalNewsList.clear()
                    newsRecyclerViewUtil?.resetState()
                    optionalNewsList.addAll(newsList)
                    newsRecyclerViewUtil?.stopRefreshing()
                    if (newsResponse.isLoadAll)
                        newsRecyclerViewUtil?.onLoadComplete()
                    else {
                        page += 1
                    }
                }
                // Quotes are requested even when the news came back empty.
                return stockObservable
            }
        })
            .subscribe(object : StockSubscriber<StockResultList<Stock>>() {
                override fun onNext(result: StockResultList<Stock>) {
                    super.onNext(result)
                    val stockList = result.resultData
                    if (stockList.isNotEmpty()) {
                        for (item in stockList) {
                            // Quotes without a stock code are skipped; a code that repeats
                            // overwrites the earlier entry.
                            item.stockcode?.let { stockMap[it] = item }
                        }
                        (binding.optionalStockNews.adapter as OptionalStockNewsAdapter).setStockMap(stockMap)
                    }

                    // Runs even without quotes, because this is the only redraw for news that the
                    // flatMap step changed.
                    binding.optionalStockNews.adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Builds {"codes": [...], "page": n, "size": 20} from optionalList, so an empty followed list
     * sends an empty codes array. The news page size of 20 does not depend on limit.
     */
    private fun requestOptionalNews(page: Int): Observable<StockOffsetResultList<OptionalNews>> {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        for (item in optionalList) {
            jsonArray.put(item.stockcode)
        }
        jsonObject.put("codes", jsonArray)
        jsonObject.put("page", page)
        jsonObject.put("size", 20)
        val body = jsonObject.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return StockApi.create(StockService::class.java).getOptionalNews(body)
    }

    /**
     * Number of followed stocks loaded so far and the offset of the next request; callers set it
     * to 0 to force a full reload.
     */
    private var offset = 0
    private fun loadOptionalStocks() {
        val paramsMap = HashMap<String, String>(3).apply {
            put("offset", offset.toString())
            put("limit", limit.toString())
            put("fields", "stock_data")
        }
        Api.createRX(StockService::class.java).getOptionalStock(paramsMap)
            .subscribe(object : BaseSubscriber<TResultList<Company>>() {

                // With an empty followed list, the screen switches to the hot-stock view and any
                // pull-to-refresh is ended; otherwise the list's load-more is marked complete.
                override fun onLoadAll() {
                    super.onLoadAll()
                    if (optionalList.isEmpty()) {
                        //没有自选股，请求推荐股票
                        loadHotStocks()

                        if (binding.optionalSwipe.isRefreshing)
                            binding.optionalSwipe.finishRefresh()

                        binding.noInterestedAndAdd.visibility = View.VISIBLE

                        binding.hotStockLayout.visibility = View.VISIBLE

                        binding.optionalStockLayout.visibility = View.GONE
                    } else {
                        recyclerViewUtil?.onLoadComplete()
                    }
                    dialog?.dismiss()
                }

                override fun onNext(result: TResultList<Company>) {
                    val optionalCompanyList = result.resultData
                    // An offset of 0 means a fresh load, so old rows and the load-more state go
                    // before the first page is added.
                    if (offset == 0) {
                        optionalList.size
                        optionalList.clear()
                        recyclerViewUtil?.resetState()
                    }
                    optionalList.addAll(optionalCompanyList)
                    // For example, after a first full page of 30 the offset becomes 30, and the
                    // next load-more asks for offset 30.
                    offset = optionalList.size
                    binding.optionalStock.adapter?.notifyDataSetChanged()
                    recyclerViewUtil?.stopRefreshing()
                    if (binding.optionalSwipe.isRefreshing)
                        binding.optionalSwipe.finishRefresh()
                    dialog?.dismiss()

                    // The base call comes after optionalList is updated, so if it leads to
                    // onLoadAll, that emptiness check sees this page.
                    super.onNext(result)

                    if (optionalList.isNotEmpty()) {
                        binding.optionalStockLayout.visibility = View.VISIBLE
                        binding.noInterestedAndAdd.visibility = View.GONE

                        binding.hotStockLayout.visibility = View.GONE

                        // Run again here because the stock layout has only just become visible,
                        // and the posted measurement needs its real height.
                        setupBottomSheet()
                    }
                    // Every page, load-more pages included, reloads news from page 1 and quotes
                    // for the whole list.
                    loadNewsAndStocks()
                    isAlreadyLoad = true//已经请求过了
                }
            })
    }

    /**
     * Full height of the news sheet: the stock layout height minus the mini strip, plus the
     * sheet's own shadowDy and effect values.
     */
    private var maxHeight = 0

    /**
     * Height of the mini strip in pixels; the strip hides by moving up by this amount.
     */
    private val miniHeight = ScreenUtils.dpToPx(70f).toFloat()

    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    private fun setupBottomSheet() {
        // Posted so the heights are read after layout. The block runs after this method returns,
        // so bottomSheetBehavior, assigned below, is already set when the 50dp peek height is
        // applied.
        binding.optionalStock.post {
            val maxBoxHeight = binding.optionalStockLayout.height - miniHeight.toInt()
            maxHeight = binding.optionalStockNewsLayout.run {
                maxBoxHeight + shadowDy + effect
            }
            binding.optionalStockNewsLayout.layoutParams = binding.optionalStockNewsLayout.layoutParams.apply { height = maxHeight }
            bottomSheetBehavior?.setPeekHeight(ScreenUtils.dpToPx(50f))
        }
        bottomSheetBehavior = BottomSheetBehavior.from(binding.optionalStockNewsLayout)
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                binding.optionalStockNewsTriangle.run {
                    rotation = 180 * slideOffset
                }
                // Moves the strip from fully hidden at offset 0 to in place at offset 1; with
                // miniHeight at 210 px, an offset of 0.5 gives -105.
                binding.optionalStockMini.translationY = -miniHeight + miniHeight * slideOffset
                // Any slide below full expansion stops the auto-scroll.
                if (slideOffset < 1) {
                    if (miniHandler.hasMessages(0))
                        miniHandler.removeCallbacksAndMessages(null)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing snaps the arrow, hides the strip and scrolls it back to its start.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    binding.optionalStockNewsTriangle.rotation = 0f
                    binding.optionalStockMini.translationY = -miniHeight
                    binding.optionalStockMini.scrollTo(0, 0)
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.optionalStockNewsTriangle.rotation = 180f
                    binding.optionalStockMini.translationY = 0F
                    if (optionalList.size>4)
                        miniHandler.sendEmptyMessageDelayed(0, 100)

                    optionalMiniList.clear()
                    optionalMiniList.addAll(optionalList)
                    binding.optionalStockMini.adapter?.notifyDataSetChanged()
                    // With no followed stocks the range is 0..-1, so no request is made.
                    getMiniKline(0, optionalList.size - 1)
                    loadNewsAndStocks()
                }
            }
        })

        //展开收起新闻fragment
        binding.optionalStockNewsLayout.setOnClickListener {
            // A tap only switches between collapsed and expanded; taps while dragging or settling
            // do nothing.
            bottomSheetBehavior?.run {
                if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
    }

    /**
     * Followed stocks; the source of the codes for the news, quote and mini kline requests.
     */
    private val optionalList = ArrayList<Company>()
    private val optionalNewsList = ArrayList<OptionalNews>()
    private var newsRecyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Next news page to request; it starts at 1.
     */
    private var page = 1

    /**
     * Latest quote per stock code, pushed into the news, stock and mini adapters.
     */
    private val stockMap = HashMap<String, Stock>()

    /**
     * A stored user key counts as logged in: the followed list reloads from offset 0. Without a
     * key, the hot-stock view is shown.
     */
    private fun initData() {
        val appPreferences = AppPreferences.getInstance()
        if (!TextUtils.isEmpty(appPreferences.getUserUniqueKey())) {
            offset = 0
            loadOptionalStocks()
        } else {
            binding.noInterestedAndAdd.visibility = View.VISIBLE

            binding.hotStockLayout.visibility = View.VISIBLE

            binding.optionalStockLayout.visibility = View.GONE

            loadHotStocks()
        }
    }

    /**
     * "Change" moves to the next hot batch. One-click add only acts when at least one shown stock
     * is selected; without a user key it first opens LoginFragment and follows only after a
     * successful login.
     */
    private fun initListeners() {
        binding.change.setOnClickListener {
            clickChangeCount += 1
            loadHotStocks()
        }
        binding.oneClickAdd.setOnClickListener {
            //执行关注操作
            val isSelected = currentHotStockList.any {
                it.is_current_user_following
            }
            if (isSelected) {
                val appPreferences = AppPreferences.getInstance()
                if (TextUtils.isEmpty(appPreferences.getUserUniqueKey())) {
                    //未登录
                    val loginFragment = LoginFragment()
                    loginFragment.setOnLoginFragmentDismissListener(object :
                            LoginFragmentDismissAdapter() {
                            override fun onLoginSuccess() {
                                followHotStocks()
                            }
                        })
                    (activity as BaseActivity).startFragment(
                        loginFragment,
                        LoginFragment::class.java.name
                    )
                } else {
                    followHotStocks()
                }
            }
        }
        binding.noInterestedAndAdd.setOnClickListener {
            StockSearchFragment.open(activity as BaseActivity)
        }
    }

    /**
     * Message 0 scrolls the strip 3 px and posts itself again every 100 ms, about 30 px per
     * second, until its messages are removed.
     */
    val miniHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                binding.optionalStockMini.scrollBy(3, 0)
                sendEmptyMessageDelayed(0, 100)
            }
        }
    }

    private fun initView() {
        binding.hotStockRecycler.run {
            layoutManager = LinearLayoutManager(this@OptionalFragment.context)
            // Redraws the one-click-add button in one of two colors, depending on whether any
            // shown hot stock is selected.
            optionalHotStockAdapter.setSelectedStatusClickListener(object :
                    OptionalHotStockAdapter.SelectedStatusClickListener {
                    override fun onClickSelectedStatus() {
                        val isSelected = currentHotStockList.any {
                            it.is_current_user_following
                        }
                        this@OptionalFragment.context?.let {
                            if (isSelected) {
                                binding.oneClickAdd.setBackgroundColor(ContextCompat.getColor(it, R.color.color_ff1a8cff))
                            } else {
                                binding.oneClickAdd.setBackgroundColor(ContextCompat.getColor(it, R.color.color_ff409eff))
                            }
                        }
                    }
                })
            adapter = optionalHotStockAdapter
        }
        setupStockList()
        // The strip gets a height of miniHeight and starts hidden above its place, matching a
        // collapsed sheet.
        binding.optionalStockMini.layoutParams = binding.optionalStockMini.layoutParams.apply {
            height = miniHeight.toInt()
        }
        binding.optionalStockMini.translationY = -miniHeight
        binding.optionalStockMini.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.optionalStockMini.adapter =OptionalMiniAdapter(
            optionalMiniList
        )
        // Dragging stops the auto-scroll. Idle restarts it at once when more than four stocks are
        // followed, after clearing any pending message so only one loop runs.
        binding.optionalStockMini.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (miniHandler.hasMessages(0))
                        miniHandler.removeCallbacksAndMessages(null)
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (miniHandler.hasMessages(0))
                        miniHandler.removeCallbacksAndMessages(null)
                    if (optionalList.size>4 && !miniHandler.hasMessages(0))
                        miniHandler.sendEmptyMessage(0)
                }
            }
        })
        setupNewsList()
    }

    private var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Load-more calls loadOptionalStocks with the current offset, so it fetches the next page;
     * pull-to-refresh resets the offset for a full reload and posts "refresh_optional".
     */
    private fun setupStockList() {
        binding.optionalStock.layoutManager = LinearLayoutManager(context)
        recyclerViewUtil =
                RecyclerViewUtil(null, binding.optionalStock, object : LoadFunction {
                    override fun loadMore() {
                        loadOptionalStocks()
                    }
                })

        binding.optionalStock.adapter =
                OptionalAdapter(optionalList, recyclerViewUtil!!)
                    .apply {
                        setOnRefreshViewListener(object :
                                OptionalAdapter.OnRefreshViewListener {
                                override fun removeSingleCompany(company: Company) {
                                }

                                // A refresh request from the adapter goes through initData, so it
                                // also checks the login state again.
                                override fun refreshView() {
                                    initData()
                                }
                            })
                    }
        binding.optionalStock.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerViewUtil?.autoLoad()
            }
        })
        // Returning false leaves the touch to the list; the listener only nudges auto-loading.
        binding.optionalStock.setOnTouchListener { _, event ->
            recyclerViewUtil?.autoLoad()
            return@setOnTouchListener false
        }
        binding.optionalSwipe.setOnRefreshListener {
            offset = 0
            loadOptionalStocks()
            EventBus.getDefault().post(MessageEvent("refresh_optional"))
        }
    }

    /**
     * Sticky, so a "stockOptionalChange" posted before registration is still delivered when this
     * fragment registers. It reloads from offset 0 and posts "refresh_optional" again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun OptionalChange(messageEvent: MessageEvent) {
        if ("stockOptionalChange" == messageEvent.message) {
            offset = 0
            loadOptionalStocks()
            EventBus.getDefault().post(MessageEvent("refresh_optional"))
        }
    }

    /**
     * Same paging pattern as the stock list, but load-more calls loadMoreNews; it ends by setting
     * up the bottom sheet on the news layout.
     */
    private fun setupNewsList() {
        binding.optionalStockNews.layoutManager = LinearLayoutManager(context)
        newsRecyclerViewUtil =
                RecyclerViewUtil(null, binding.optionalStockNews, object : LoadFunction {
                    override fun loadMore() {
                        loadMoreNews()
                    }
                })
        val adapter = OptionalStockNewsAdapter(optionalNewsList, newsRecyclerViewUtil!!)
        binding.optionalStockNews.adapter = adapter
        binding.optionalStockNews.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                newsRecyclerViewUtil?.autoLoad()
            }
        })
        binding.optionalStockNews.setOnTouchListener { _, _ ->
            newsRecyclerViewUtil?.autoLoad()
            return@setOnTouchListener false
        }
        setupBottomSheet()
    }

    /**
     * Set in onChildCreateView; MiniKlineSubscriber also reads it to reach the mini strip.
     */
    internal lateinit var binding :FragmentOptionalBinding

    /**
     * The binding must exist before anything else. initView has to run before initData, because
     * the load callbacks use the adapters and RecyclerViewUtil objects that initView creates.
     */
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOptionalBinding.inflate(inflater, container, false)
        EventBusHelper.registerSafely(this)
        initView()
        initData()
        initListeners()

        return binding.root
    }

    /**
     * Indexes wrap modulo the mini list size, while the unwrapped index is passed on as the
     * adapter position. With 6 stocks and range 5..7, stocks 5, 0 and 1 are fetched for positions
     * 5, 6 and 7.
     */
    fun getMiniKline(start:Int,end:Int){
        (start..end).forEach { index->
            optionalMiniList[index%optionalMiniList.size].stockcode?.let {
                StockApi.create(StockService::class.java).getKLineDetail("min",it)
                    .subscribe(MiniKlineSubscriber(it,this,index))
            }
        }
    }

    /**
     * Copy of optionalList taken each time the sheet expands; it backs the mini strip.
     */
    private val optionalMiniList = ArrayList<Company>()

    /**
     * Only runs while the followed-stock layout is visible. Fresh quotes are merged into stockMap
     * and pushed to all three adapters.
     */
    fun getOptionalInfoRealTime() {
        if (binding.optionalStockLayout.visibility == View.VISIBLE) {
            requestRealStocks().subscribe(object : StockSubscriber<StockResultList<Stock>>() {
                override fun onNext(result: StockResultList<Stock>) {
                    super.onNext(result)
                    val stockList = result.resultData
                    if (stockList.isNotEmpty()) {
                        for (item in stockList) {
                            item.stockcode?.let { stockMap[it] = item }
                        }
                        (binding.optionalStockNews.adapter as OptionalStockNewsAdapter).updateStockMap(stockMap, true)
                        (binding.optionalStock.adapter as OptionalAdapter).updateStockMap(stockMap)
                        (binding.optionalStockMini.adapter as OptionalMiniAdapter).updateStockMap(stockMap)
                    }
                }
            })
        }
    }

    /**
     * Sends {"codes": [...]} built from optionalList, with Stock.FIELDS as the fields query.
     */
    private fun requestRealStocks(): Observable<StockResultList<Stock>> {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        for (item in optionalList) {
            jsonArray.put(item.stockcode)
        }
        jsonObject.put("codes", jsonArray)
        val formBody = jsonObject.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return StockApi.create(StockService::class.java).getRealStock(formBody, hashMapOf("fields" to Stock.FIELDS))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 登录成功或退出登录后的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChange(messageEvent: MessageEvent) {
        // Login and logout both go through initData, which picks the view from the stored user
        // key.
        val message = messageEvent.message
        if ("logout_success" == message || "login_success" == message) {
            initData()
        }
    }

    var isAlreadyLoad = false//是否已经加载过数据了

    override fun setStatusBar() {
    }

    /**
     * Recolors the news sheet background and the hot-stock shadow for the current skin.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        context?.let {
            binding.optionalStockNewsLayout.setBackgroundColor(ContextCompat.getColor(it, R.color.colorWhite))
            binding.hotStockLayout.shadowColor = ContextCompat.getColor(it, R.color.color_ffffff)
        }
    }

    /**
     * Stops the auto-scroll loop before the view goes away, since its messages scroll a view from
     * the binding.
     */
    override fun onDestroyView() {
        miniHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Only acts while the strip is fully shown, which means the sheet is expanded, and refreshes
     * klines just for the rows now visible.
     */
    fun refreshMiniKline(){
        if (binding.optionalStockMini.translationY != 0f)
            return
        val manager = binding.optionalStockMini.layoutManager as LinearLayoutManager
        getMiniKline(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
    }
}
