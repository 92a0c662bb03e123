/*
 * Shows one stock's detail screen and keeps it current while visible. loadStockDetail chains the
 * stock-info request into a staff request. The info result fills the price grid, the
 * pre/post-market row and the title bar, and each success schedules the next reload on
 * refreshHandler, so the screen polls every refreshDelay. The first success after a view is
 * created builds the news/announcement pager and the index carousel. Later successes only update
 * them in place, with the shared resumed flag choosing between the two paths. Lifecycle callbacks
 * start and stop both handlers, and EventBus events switch whether the app bar may be dragged.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.stock.FinanceDataHolder
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.bean.stock.StockInfo
import com.evmerel.android.app.databinding.FragmentStockDetailBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.kotlin.lifecycleLazy
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.bean.stock.Staff
import com.evmerel.android.app.stock.market.adapter.StockDetailIndexAdapter
import com.evmerel.android.app.stock.market.widget.StockDetailKLineTopLayout
import com.evmerel.android.app.stock.market.widget.form.FormAdapterNew
import com.evmerel.android.app.stock.market.widget.form.KeyValueItem
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.stock.util.StockDisplayUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.ImageConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.model.StockShareModel
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.utils.AnimUtils
import com.rxjava.rxlife.RxLife
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.solrito.skin.SkinManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class StockDetailFragment : BaseFragment() {
    lateinit var binding: FragmentStockDetailBinding

    /**
     * Read from the "stockcode" argument in onCreate; while it is null, loadStockDetail returns at
     * once and nothing loads.
     */
    var stockCode: String? = null

    /**
     * Set from the binding in onChildCreateView and given the stock code and keguType there.
     */
    private var kLineTopLayout: StockDetailKLineTopLayout? = null

    /**
     * Read from the "type" argument in onCreate; newInstance does not put that key.
     */
    var type: String? = null

    // 首次数据加载完成后置为 true
    private var resumed = false

    /**
     * Read from the "keguType" argument and handed to kLineTopLayout when the view is built.
     */
    var keguType: String? = null

    var shouldRefresh = true

    var offsetDp = DensityUtil.dpToPx(60f)

    /**
     * Each title both labels an indicator tab and picks that page's fragment in getItem, so a
     * title added here needs a matching branch there or it falls through to FinanceFragment.
     */
    private var tabTitles = mutableListOf("新闻", "公告")

    /**
     * Holds stockIndexList itself through setList in onChildCreateView, so the loaders clear and
     * refill that list and then only call notifyDataSetChanged.
     */
    private val stockIndexAdapter: StockDetailIndexAdapter by lifecycleLazy {
        StockDetailIndexAdapter(true)
    }

    /**
     * True means the index list is the one-row carousel (37dp tall, snap attached, looping on).
     * False means every row is shown at full height. toggleIndexList flips between the two.
     */
    private var indexListExpanded = true

    /**
     * Attached only in carousel mode, so each step of the carousel settles on a whole row.
     */
    private val snapHelper: PagerSnapHelper by lifecycleLazy {
        PagerSnapHelper()
    }

    /**
     * Filled only from the "all" array of the index-list response, and always cleared before a
     * refill.
     */
    private val stockIndexList: MutableList<StockIndex> = ArrayList()

    /**
     * Shared by the detail poll and the carousel step, so both run every 3 s.
     */
    private val refreshDelay = 3000L

    /**
     * Kept by onAppBarOffsetChanged; the share button reads it to decide whether to expand the
     * header before taking a snapshot.
     */
    private var appBarExpanded = true

    /**
     * Read by the drag callback from setupAppBarBehavior on every drag attempt, so an EventBus
     * change applies to the next drag.
     */
    private var appBarCanDrag = true

    // 指数列表轮播
    private val indexHandler: Handler by lifecycleLazy {
        // Drives the carousel as a self-sustaining loop: each message scrolls one row on and posts
        // the next. Only removeCallbacksAndMessages stops it. For example, if row 4 is the first
        // visible row, it smooth-scrolls to 5 and fires again 3 s later.
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // The cast holds because onChildCreateView sets a LinearLayoutManager on this
                // list.
                val layoutManager = binding.indexRecyclerView.layoutManager as LinearLayoutManager
                binding.indexRecyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1)
                sendEmptyMessageDelayed(0, refreshDelay)
            }
        }
    }

    // 定时刷新股票详情
    private val refreshHandler = object : Handler(Looper.getMainLooper()) {
        // Runs only one reload per message. The next message is posted by the load's onNext, so a
        // failed load ends the chain.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            loadStockDetail()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(stockcode: String, keguType: String? = ""): StockDetailFragment {
            val args = Bundle()
            args.putString("stockcode", stockcode)
            args.putString("keguType", keguType)
            val fragment = StockDetailFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun launch(context: Context, stockcode: String) {
            (context as BaseActivity).startFragment(newInstance(stockcode), "")
        }

    }

    /**
     * Runs only on the first successful load after the view is created. stockInfo is used only by
     * the related-board page.
     */
    private fun initViewPagerAndIndicator(stockInfo: StockInfo?) {
        // With this behavior only the selected page reaches RESUMED; the other pages stay at most
        // STARTED.
        val pagerAdapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getItem(position: Int): Fragment {
                return when (tabTitles[position]) {
                    "财务数据" -> {
                        FinanceFragment.newInstance(stockCode)
                    }
                    "竞争优势" -> {
                        StockCompetitiveEdgeFragment.newInstance(stockCode)
                    }
                    "核心高管" -> {
                        StockStaffFragment.create(stockCode)
                    }
                    "简介" -> {
                        CompanyFragment.newInstance(stockCode)
                    }
                    "主打产品" -> {
                        StockMainProductFragment.newInstance(stockCode)
                    }
                    "公告" -> {
                        StockAnnouncementFragment.newInstance(stockCode)
                    }
                    "新闻" -> {
                        StockNewsFragment.create(stockCode)
                    }
                    "相关板块" -> {
                        StockRelateBoardFragment.create(stockInfo)
                    }
                    else -> {
                        FinanceFragment.newInstance(stockCode)
                    }
                }
            }
        }
        // Keeps every page alive at once, so swiping never destroys and recreates a page.
        binding.bottomViewPager.offscreenPageLimit = tabTitles.size
        binding.bottomViewPager.adapter = pagerAdapter

        binding.bottomViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Any pager scroll while the index list is fully expanded clicks the arrow, which
                // collapses the list back into the carousel.
                if (!indexListExpanded) {
                    binding.indexGroupArrow.performClick()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val title = tabTitles[position]
                // The related-board header shows only while that page is selected.
                if (title == "相关板块") {
                    binding.relateBoardPageHeader.visibility = View.VISIBLE
                } else {
                    binding.relateBoardPageHeader.visibility = View.GONE
                }
            }
        })

        val activity: Context? = context
        // The indicator is built only when the fragment has a context, using the same titles as
        // the adapter.
        activity?.let {
            IndicatorGenerator.generate(
                IndicatorGenerator.IndicatorOptions.build {
                    context { it }
                    magicIndicator { binding.bottomMagicIndicator }
                    viewPager { binding.bottomViewPager }
                    titles { tabTitles }
                }
            )
        }
    }

    /**
     * Reads the stock info first; inside flatMap it binds the UI and then switches to the staff
     * request. The staff payload itself is not read; its arrival only marks the chain as
     * successful. RxLife.to(this) ties the subscription to this fragment's lifecycle.
     */
    private fun loadStockDetail() {
        val stockCode = this.stockCode ?: return
        // Becomes true only when the staff request delivers. finishRefresh then reports failure if
        // either request failed, for example when the info call errors before flatMap runs.
        var staffLoaded = false
        // Captured in flatMap so the later onNext can reach the info for the pager and the index
        // list.
        var fetchedInfo: StockInfo? = null
        StockApi.create(StockService::class.java).getStockInfo(stockCode).flatMap {
            fetchedInfo = it.resultData
            val detail = fetchedInfo?.detail
            bindStockData(detail)
            bindTitleBar(fetchedInfo)
            // The holder is updated before the "stockname" event is posted, so it already has the
            // new detail when the event goes out.
            FinanceDataHolder.stock = detail
            EventBus.getDefault().post(ActionEvent("stockname"))
            Api.createRX(StockService::class.java).getStockStaff(stockCode)
        }.to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResultList<Staff>>() {
            override fun onNext(t: TResultList<Staff>) {
                super.onNext(t)
                staffLoaded = true
                // The first success builds the pager and starts the index carousel. Later polls
                // only reload the index rows, so the pages are never rebuilt.
                if (!resumed) {
                    initViewPagerAndIndicator(fetchedInfo)
                    loadStockIndexList(fetchedInfo)
                    resumed = true
                } else {
                    refreshStockIndexList(fetchedInfo)
                }
                // Each success while started schedules exactly one reload after refreshDelay, so
                // the detail polls every 3 s. Clearing first keeps the reload from onResume or
                // onHiddenChanged from starting a second parallel chain. A failed load schedules
                // nothing, so polling stops until the next resume, show or pull-to-refresh.
                refreshHandler.removeCallbacksAndMessages(null)
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    refreshHandler.sendEmptyMessageDelayed(0, refreshDelay)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // finishRefresh is called on both error and completion, so a pull-to-refresh
                // spinner ends either way.
                binding.swipeRefresh.finishRefresh(staffLoaded)
            }

            override fun onComplete() {
                super.onComplete()
                binding.swipeRefresh.finishRefresh(staffLoaded)
            }
        })
    }

    /**
     * 获取股指列表
     */
    private fun loadStockIndexList(stockInfo: StockInfo?) {
        // An empty or null type hides the whole bottom area, including the index list and the
        // pager, and makes no request.
        if (TextUtils.isEmpty(stockInfo?.type)) {
            binding.bottomLayout.visibility = View.GONE
            return
        }
        val stockType = stockInfo?.type ?: return
        StockApi.create(StockService::class.java).getStockIndexList(stockType, "app").subscribe(object : StockSubscriber<StockResult<Any>>() {
            override fun onNext(t: StockResult<Any>) {
                super.onNext(t)
                val resultData = t.resultData
                // Reads resultData as a JSON object. Each element of its "all" array is
                // re-serialized and parsed by Gson into a StockIndex. A response without "all", or
                // with an empty array, hides the bottom area.
                if (JsonUtil.toJsonObject(resultData).has("all")) {
                    val allArr = JsonUtil.toJsonObject(resultData).getJSONArray("all")
                    stockIndexList.clear()
                    for (i in 0 until allArr.length()) {
                        val s = allArr[i]
                        val indexBean = JsonUtil.getGson().fromJson(JsonUtil.toJsonObject(s).toString(), StockIndex::class.java)
                        stockIndexList.add(indexBean)
                    }
                    if (stockIndexList.size > 0) {
                        binding.bottomLayout.visibility = View.VISIBLE
                        stockIndexAdapter.notifyDataSetChanged()
                        val layoutParams = binding.indexRecyclerView.layoutParams
                        // Forces the list to one 37dp row, the carousel height that
                        // toggleIndexList also restores.
                        layoutParams.height = DensityUtil.dpToPxInt(37)
                        binding.indexRecyclerView.layoutParams = layoutParams
                        snapHelper.attachToRecyclerView(binding.indexRecyclerView)

                        // Cleared first so a repeated load does not run two carousel loops side by
                        // side.
                        indexHandler.removeCallbacksAndMessages(null)
                        indexHandler.sendEmptyMessageDelayed(0, refreshDelay)
                    } else {
                        binding.bottomLayout.visibility = View.GONE
                    }
                } else {
                    binding.bottomLayout.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Posted from onChildCreateView so it runs after layout, when the CoordinatorLayout has
     * resolved the AppBarLayout's behavior. The cast to AppBarLayout.Behavior depends on that.
     */
    private fun setupAppBarBehavior() {
        // 控制AppBarLayout是否可拖动
        val layoutParams  = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as AppBarLayout.Behavior
        behavior.setDragCallback((object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return appBarCanDrag
            }
        }))
        val layoutParams1  = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // Sets the same behavior object back on the layout params.
        layoutParams1.behavior = behavior
    }

    private fun onAppBarOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        // Pull-to-refresh is allowed only at offset 0, that is, with the header fully expanded.
        // Collapsing gives negative offsets, so -120 turns refresh off and sets appBarExpanded to
        // false.
        binding.swipeRefresh.setEnableRefresh(verticalOffset >= 0)
        appBarExpanded = verticalOffset >= 0
    }

    private fun onRefresh(it: RefreshLayout) {
        // While the index list is expanded, a pull only collapses it and ends the spinner at once,
        // without reloading anything.
        if (!indexListExpanded) {
            binding.indexGroupArrow.performClick()
            it.finishRefresh()
            return
        }
        reloadData()
        // Besides reloading, this posts "update_stock_detail" for any subscriber of that action.
        EventBus.getDefault().post(ActionEvent("update_stock_detail"))
    }

    private fun consumeTouch(view: View, event: MotionEvent): Boolean {
        // Returning true consumes every touch before the RecyclerView sees it. The user cannot
        // scroll the index list; it moves only through indexHandler and scrollToPosition.
        return true
    }

    /**
     * Switches between the carousel and the full list. Leaving the carousel removes the height cap
     * and the snap helper. Returning restores 37dp and snap, and jumps back to row 0. The
     * adapter's looping flag follows the new mode before a full redraw. The carousel timer keeps
     * running in both modes.
     */
    private fun toggleIndexList(view: View) {
        if (this.indexListExpanded) {
            // 展开全部指数，停止轮播
            binding.indexRecyclerView.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.indexRecyclerView.layoutParams = this
            }
            snapHelper.attachToRecyclerView(null)
            this.indexListExpanded = false
            AnimUtils.rotateArrow(binding.indexGroupArrow, true)
        } else {
            // 恢复单行轮播显示
            binding.indexRecyclerView.layoutParams.run {
                height = DensityUtil.dpToPxInt(37)
                binding.indexRecyclerView.layoutParams = this
            }
            snapHelper.attachToRecyclerView(binding.indexRecyclerView)

            this.indexListExpanded = true
            AnimUtils.rotateArrow(binding.indexGroupArrow, false)
            binding.indexRecyclerView.scrollToPosition(0)
        }
        stockIndexAdapter.setLooping(this.indexListExpanded)

        stockIndexAdapter.notifyDataSetChanged()
    }

    private fun toggleFollow(stock: Stock) {
        // Sends a JSON object whose key is the stock code and whose value is the wanted new state,
        // the opposite of the current flag.
        val requestJsonObject = JSONObject()
        if (stock.isCurrentUserFollowing) {
            requestJsonObject.put(stockCode, false)
        } else {
            requestJsonObject.put(stockCode, true)
        }
        val requestBody = requestJsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        Api.createRX(StockService::class.java).postStockInterest(requestBody).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResult<Any>>() {
            override fun onNext(t: TResult<Any>) {
                super.onNext(t)
                // The local flag and the icon change only after the server accepts, so a failed
                // request leaves both unchanged.
                stock.isCurrentUserFollowing = !stock.isCurrentUserFollowing
                binding.titlebar.subscribe.setImageResource(
                    if (stock.isCurrentUserFollowing)
                        R.drawable.ic_stock_detail_subscribed
                    else
                        R.drawable.ic_stock_detail_subscribe)
            }
        })
    }

    /**
     * 显示分享弹窗
     */
    private fun showSharePopWindow(stock: Stock) {
        // Snapshots the whole swipeRefresh content as it is drawn at this moment. That is why the
        // share button first expands the header and collapses the index list.
        val bitmapCenter = BitmapUtils.viewToBitmap(binding.swipeRefresh)
        context?.let {
            var mPopWindow = BtNewShareLinkImagePopWindow(it)
            val viewBuilder = ShareLinkImageBuilder(it)
            val model = StockShareModel(stock, bitmapCenter, mPopWindow.binding.root.context)
            mPopWindow.applyBuilder(viewBuilder.withConfig(ImageConfigStrategy(it, mPopWindow, model))).showAtBottom(view)
        }
    }

    /**
     * 刷新股指列表
     */
    private fun refreshStockIndexList(stockInfo: StockInfo?) {
        // Unlike loadStockIndexList, this changes no visibility, height or carousel state. A
        // response without "all" leaves the old rows in place, and an empty "all" array leaves the
        // list empty.
        val stockType = stockInfo?.type ?: return
        StockApi.create(StockService::class.java).getStockIndexList(stockType, "app").subscribe(object : StockSubscriber<StockResult<Any>>() {
            override fun onNext(t: StockResult<Any>) {
                super.onNext(t)
                val resultData = t.resultData
                if (JsonUtil.toJsonObject(resultData).has("all")) {
                    val allArr = JsonUtil.toJsonObject(resultData).getJSONArray("all")
                    stockIndexList.clear()
                    for (i in 0 until allArr.length()) {
                        val s = allArr[i]
                        val indexBean = JsonUtil.getGson().fromJson(JsonUtil.toJsonObject(s).toString(), StockIndex::class.java)
                        stockIndexList.add(indexBean)
                    }
                    stockIndexAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun bindStockData(stock: Stock?) {
        // Builds nine key/value cells shown in a 3-column grid, so three rows. Because they are
        // string templates, a null stock or field shows the text "null".
        val formList = ArrayList<KeyValueItem>()
        formList.add(KeyValueItem("今开", "${stock?.topenprice}"))
        formList.add(KeyValueItem("最高", "${stock?.thighprice}"))
        formList.add(KeyValueItem("成交量", "${stock?.tamount}"))
        formList.add(KeyValueItem("昨收", "${stock?.pprice}"))
        formList.add(KeyValueItem("最低", "${stock?.tlowprice}"))
        formList.add(KeyValueItem("成交额", "${stock?.tamounttotal}"))
        formList.add(KeyValueItem("市盈", "${stock?.fvaluep}"))
        formList.add(KeyValueItem("换手率", "${stock?.tchange}"))
        formList.add(KeyValueItem("总市值", "${stock?.tvalue}"))
        // The first bind after a view is created makes the adapter. Later polls replace its list
        // and notify with the "updateData" payload, asking for a partial rebind instead of a full
        // one.
        if (!resumed) {
            binding.recyclerview.adapter = FormAdapterNew(context).apply {
                mList = formList
                pprice = stock?.pprice
            }
            binding.recyclerview.layoutManager = GridLayoutManager(context, 3)
        } else {

            (binding.recyclerview.adapter as FormAdapterNew).apply {
                mList = formList
                pprice = stock?.pprice
                // 通过 payload 局部刷新
                notifyItemRangeChanged(0, formList.size, "updateData")
            }
        }
        // 股票涨跌
        if (stock?.status == "tingpai") {
            binding.changePercent.visibility = View.GONE
            binding.changeNumber.visibility = View.GONE
        } else {
            binding.changePercent.visibility = View.VISIBLE
            binding.changeNumber.visibility = View.VISIBLE
        }
        // The price and both change fields are colored by the same hexmFloatRate value.
        binding.curPrice.text = stock?.hexmCurprice // 当前价格
        binding.changePercent.text = StockStyleUtil.formatFloatRate(stock?.hexmFloatRate)   // 涨跌幅百分比
        binding.changeNumber.text = StockStyleUtil.formatFloatPrice(stock?.hexmFloatPrice)   // 涨幅
        StockStyleUtil.setRiseFallColor(binding.curPrice, stock?.hexmFloatRate)
        StockStyleUtil.setRiseFallColor(binding.changePercent, stock?.hexmFloatRate)
        StockStyleUtil.setRiseFallColor(binding.changeNumber, stock?.hexmFloatRate)
        // 股票盘前盘后
        if (stock?.exchange_en == "U") {
            val preMarket: Stock.MarketData? = stock.pre_market
            val afterMarket: Stock.MarketData? = stock.after_market
            val marketData: Stock.MarketData? = afterMarket?.takeIf { it.isShow } ?: preMarket?.takeIf { it.isShow }
            if (marketData == null) {
                binding.marketLayout.visibility = View.GONE
            } else {
                // A missing price, rate or change hides the row. The early return skips only the
                // rest of this method.
                if (TextUtils.isEmpty(marketData.hexmCurprice) || TextUtils.isEmpty(marketData.hexmFloatRate) || TextUtils.isEmpty(marketData.hexmFloatPrice)) {
                    binding.marketLayout.visibility = View.GONE
                    return
                } else {
                    binding.marketLayout.visibility = View.VISIBLE
                }
                binding.marketStatus.text = marketData.title
                binding.marketCurPrice.text = marketData.hexmCurprice // 当前价格
                binding.marketFloatPrice.text = StockStyleUtil.formatFloatPrice(marketData.hexmFloatPrice)   // 涨幅
                binding.marketFloatRate.text = StockStyleUtil.formatFloatRate(marketData.hexmFloatRate)   // 涨跌幅百分比
                StockStyleUtil.setRiseFallColor(binding.marketCurPrice, marketData.hexmFloatRate)
                StockStyleUtil.setRiseFallColor(binding.marketFloatPrice, marketData.hexmFloatRate)
                StockStyleUtil.setRiseFallColor(binding.marketFloatRate, marketData.hexmFloatRate)

                val date = Date()
                // Formats the current hour in New York time. Hours 4 through 20 show the current
                // time; any other hour shows a fixed "20:00". For example, 21:15 gives hour 21 and
                // shows "20:00", while 04:30 shows "04:30".
                val df = SimpleDateFormat("HH:mm")
                df.timeZone = TimeZone.getTimeZone("America/New_York")
                val dateStr = df.format(date)
                try {
                    val hourVal = Integer.parseInt(dateStr.split(":").toTypedArray().get(0))
                    val usTime = if (hourVal in 4..20) {
                        df.format(date)
                    } else {
                        "20:00"
                    }
                    // Both spans cover only the time text. The suffix appended afterwards lands at
                    // the spans' exclusive end, so it keeps the default color and font.
                    val ssbTimeCnTips = SpannableStringBuilder()
                    ssbTimeCnTips.append(usTime)
                    ssbTimeCnTips.setSpan(ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.black)), 0, ssbTimeCnTips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssbTimeCnTips.setSpan(TypefaceSpan("tmt_m"), 0, ssbTimeCnTips.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    ssbTimeCnTips.append(" 美东时间")
                    binding.marketTime.text = ssbTimeCnTips
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            binding.marketLayout.visibility = View.GONE
        }
    }

    private fun bindTitleBar(stockInfo: StockInfo?) {
        // Type "A" shows the title as "stockname(code number)" with no badge. Other types show
        // only the name, a badge chosen from the code, and the number added after the status text.
        val stock: Stock? = stockInfo?.detail
        if (stockInfo?.type == "A") {
            // 展示股票名称+股票代码
            val stockTitle = "${stock?.stockname}(${stock?.code} ${stock?.number})"
            binding.titlebar.title.text = stockTitle
            binding.titlebar.badge.visibility = View.GONE
        } else {
            binding.titlebar.title.text = stock?.stockname
            binding.titlebar.badge.visibility = View.VISIBLE
            StockDisplayUtil.setMarketIcon(stock?.code, binding.titlebar.badge)
        }
        if (stockInfo?.type != "A") {
            val desTitle = "${stock?.statusCodeCN} ${stock?.number}"
            binding.titlebar.exchangeStatus.text = desTitle
        } else {
            binding.titlebar.exchangeStatus.text = stock?.statusCodeCN
        }
        // Runs on every poll, and it sets the follow icon and the stock's follow flag from the
        // entry keyed by stockCode in the result map.
        Api.createRX(StockService::class.java).getStockCompanySubscribeStatus(stockCode.toString()).to(RxLife.to(this)).subscribe(
            object : BaseSubscriber<TResult<Map<String, Boolean>>>() {
                override fun onNext(t: TResult<Map<String, Boolean>>) {
                    super.onNext(t)
                    val resultData = t.resultData
                    val integrateAiStruct_bool = resultData[stockCode]!!
                    binding.titlebar.subscribe.setImageResource(
                        if (integrateAiStruct_bool)
                            R.drawable.ic_stock_detail_subscribed
                        else
                            R.drawable.ic_stock_detail_subscribe)
                    stock?.let { stock2 ->
                        stock2.isCurrentUserFollowing = resultData[stockCode]!!
                    }
                }
            }
        )
        // setOnClickListener replaces the previous listener on each poll, so clicks always use the
        // latest stock object.
        binding.titlebar.subscribe.setOnClickListener {
            stock?.let { stock ->
                if (AppCommonUtils.isLogin()) {
                    toggleFollow(stock)
                } else {
                    VerifyLoginUtil.checkLogin(context, callback = object : VerifyLoginUtil.LoginCallback() {
                        override fun loginSuccess() {
                            super.loginSuccess()
                            toggleFollow(stock)
                        }
                    })
                }
            }
        }
        binding.titlebar.share.setOnClickListener {
            stock?.let { stock ->
                // 点击时，检测当前上拉收起状态
                if (!appBarExpanded || !indexListExpanded) {
                    if (!appBarExpanded) binding.appBarLayout.setExpanded(true, true)

                    var delay = 500
                    if (!indexListExpanded) {
                        binding.indexGroupArrow.performClick()
                        delay = 300
                    }
                    Handler(Looper.getMainLooper()).postDelayed({ showSharePopWindow(stock) }, delay.toLong())
                } else {
                    showSharePopWindow(stock)
                }
            }
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent. EventBus registration here is paired with unregistration in
        // onDestroyView.
        binding = FragmentStockDetailBinding.inflate(LayoutInflater.from(context))
        kLineTopLayout = binding.klineTop
        stockCode?.let { kLineTopLayout?.updateStock("stock", it) }
        kLineTopLayout?.keguType = keguType
        EventBusHelper.registerSafely(this)

        binding.titlebar.back.setOnClickListener {
            dismiss()
        }

        // Deferred with post; see setupAppBarBehavior for why it must wait until after layout.
        binding.appBarLayout.post(::setupAppBarBehavior)

        binding.recyclerview.layoutManager = GridLayoutManager(context, 3)
        // Adds 10dp below every grid cell.
        binding.recyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = DensityUtil.dpToPxInt(10)
            }
        })
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener(::onAppBarOffsetChanged))
        binding.swipeRefresh.setOnRefreshListener(::onRefresh)

        // The default LinearLayoutManager is vertical, so the carousel steps down one 37dp row at
        // a time.
        binding.indexRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.indexRecyclerView.setOnTouchListener(::consumeTouch)
        stockIndexAdapter.setLooping(indexListExpanded)
        stockIndexAdapter.setList(stockIndexList)
        binding.indexRecyclerView.adapter = stockIndexAdapter
        binding.indexGroupArrow.setOnClickListener(::toggleIndexList)

        // Starts the first load. Since resumed is false, its success builds the pager and the
        // carousel.
        reloadData()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fragment onCreate runs before the view is created, so stockCode and keguType are set by
        // the time onChildCreateView uses them.
        super.onCreate(savedInstanceState)
        stockCode = arguments?.getString("stockcode")
        keguType = arguments?.getString("keguType")
        type = arguments?.getString("type")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that the next view created here rebuilds the form adapter and the pager on its
        // first success instead of updating ones from the old view.
        resumed = false
        EventBusHelper.unregisterSafely(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Showing the fragment reloads at once and restarts the carousel after one delay.
            // Hiding it cancels both handlers.
            refreshHandler.sendEmptyMessage(0)
            indexHandler.sendEmptyMessageDelayed(0, refreshDelay)
        } else {
            refreshHandler.removeCallbacksAndMessages(null)
            indexHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Acts only after the first load has finished; the first resume is already covered by
        // reloadData in onChildCreateView.
        if (resumed) {
            refreshHandler.sendEmptyMessage(0)
            indexHandler.sendEmptyMessageDelayed(0, refreshDelay)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops both loops. A load still in flight will not restart polling, because onNext checks
        // that the lifecycle is at least STARTED.
        refreshHandler.removeCallbacksAndMessages(null)
        indexHandler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUsuallyEvent(event: ActionEvent) {
        if ("stock_detail_app_bar_can_drag" == event.action) {
            appBarCanDrag = true
        } else if ("stock_detail_app_bar_can_not_drag" == event.action) {
            appBarCanDrag = false
        }
    }

    fun reloadData() {
        // Entry point shared by view creation and pull-to-refresh.
        loadStockDetail()
    }
}
