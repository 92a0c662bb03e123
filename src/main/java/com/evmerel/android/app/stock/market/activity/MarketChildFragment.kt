/*
 * Shows one market tab of the stock screen, chosen by the type code "A", "H" or "U" passed into
 * newInstance. onCreate reads that code, and onChildCreateView builds the sections: the index
 * strip, the concept/industry pager, the fund-flow bar chart and, for "H" and "U", two stock
 * lists. It then calls refresh and starts a five-second loop that reloads the index strip. refresh
 * fires independent network requests. Each callback writes shared fields such as boardList,
 * maxInflow, exchangeOverview and maxValue1, then notifies an adapter that reads those fields
 * while binding. Reloads are also triggered by two EventBus events.
 */
package com.evmerel.android.app.stock.market.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.base.viewpager.ViewPager2ViewAdapter
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.ad.OpenAd
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.bean.stock.ExchangeOverview
import com.evmerel.android.app.bean.stock.HotBoard
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.bean.stock.StockParams
import com.evmerel.android.app.databinding.ChartItem2Binding
import com.evmerel.android.app.databinding.ChartItemBinding
import com.evmerel.android.app.databinding.FragmentMarketChildBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.TabEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.AdService
import com.evmerel.android.app.stock.market.adapter.HotStockNewAdapter
import com.evmerel.android.app.stock.market.adapter.StockIndexNewAdapter
import com.evmerel.android.app.stock.market.fragment.board.BigPlateFragment
import com.evmerel.android.app.stock.market.fragment.board.BoardFragment
import com.evmerel.android.app.stock.market.widget.grid.GridBoardLayout
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.market.widget.indicator.SlidingIndicator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerFactory
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LoadFunction through refresh(), which is reached at creation, from both EventBus
 * handlers, and from any caller holding the fragment as a LoadFunction.
 */
class MarketChildFragment : BaseNoStatusBarFragment(), LoadFunction {

    companion object {

        /**
         * Stores the type code under the key "type", which onCreate reads back. Build the fragment
         * through this factory: loadHotConcepts and loadHotBoards dereference type with !!, so it
         * must not be null.
         */
        fun newInstance(@StockParams.StockType type: String): MarketChildFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            return MarketChildFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Market code. The branches in this class only check "A", "H" and "U"; any other value skips
     * every type-specific section.
     */
    var type: String? = null

    // 市场
    private var marketType: String? = null
    /**
     * Assigned in onChildCreateView; every network callback and the periodic loop write through
     * it, so they must run only after the view has been created.
     */
    lateinit var binding: FragmentMarketChildBinding
    /**
     * Created in setupBoardPool only when a context exists; loadHotConcepts and loadHotBoards
     * check for null before filling it.
     */
    var conceptBoardLayout: GridBoardLayout? = null
    var industryBoardLayout: GridBoardLayout? = null
    /**
     * refresh calls setRefreshing on it through a safe call for type "A", so nothing happens while
     * it is null.
     */
    var rvUtil: RecyclerViewUtil? = null
    /**
     * Up to six boards taken from the inflow list of the hot-board response. The fund-flow adapter
     * binds from it, and its click handler indexes it by the position stored in the view tag.
     */
    var boardList: MutableList<Board>? = null
    /**
     * Latest ad from loadAdBanner; the banner click opens its detail only when this is non-null.
     */
    var openAd: OpenAd? = null
    /**
     * Filled by loadExchangeOverview; the overview chart binds bars only while it is non-null.
     */
    var exchangeOverview: ExchangeOverview? = null
    /**
     * True while the pager shows page 0, the concept grid. The see-more click uses it to choose
     * between the concept and industry plate list pages.
     */
    var iscon = true
    /**
     * Height scale for the exchange-overview bars. It is set from getMax() of each response, or 1
     * when the response has no data.
     */
    var maxValue1 = 1
    /**
     * Scale for the fund-flow bars: the largest absolute inflow among the shown boards. It is reset
     * to 1.0 on each load and then raised with Math.max, so it is never below 1.0.
     */
    var maxInflow = 1.0f
    /**
     * The order matches the pager pages: the first title labels conceptBoardLayout and the second
     * labels industryBoardLayout.
     */
    val tabTitles = listOf("热门概念", "热门行业")

    /**
     * A single list instance that is cleared and refilled on each index response. The adapter is
     * handed this same instance.
     */
    private val stockIndexList = ArrayList<StockIndex>()

    private val stockIndexAdapter = StockIndexNewAdapter()

    /**
     * The setup calls must run before refresh. loadStocksByPlate casts the list adapters to
     * HotStockNewAdapter, and the other callbacks notify adapters that the setups install.
     */
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMarketChildBinding.inflate(inflater)
        // Registers for the two @Subscribe handlers below.
        EventBusHelper.registerSafely(this)

        setupIndexList()
        setupBoardPool()
        setupBoard()
        // "H" and "U" both get the two extra stock lists; "A" gets neither, and refresh fetches
        // plate stocks only for "H" and "U" to match.
        when (type) {
            "H" -> {
                setupConcetStock()
                setupCOZZZGGStock()
            }

            "U" -> {
                setupConcetStock()
                setupCOZZZGGStock()
            }
        }

        refresh()
        // Started after binding is assigned, because each tick writes into the index views.
        startPeriodicTask()
        return binding.root
    }

    /**
     * Runs before onChildCreateView, so type is already known when the sections are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        marketType = StockParams.getMarketType(type)
        type?.let {
            Logger.logError("type", it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the view's lifecycleScope ends the periodic index loop.
        viewLifecycleOwner.lifecycleScope.cancel()
    }

    /**
     * Reloads only when this fragment and its parent MarketFragment are both resumed and the
     * message is "tabStock". A parent of another type yields null, which the true == check treats
     * as false. The root is scrolled back to the top before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveDoubleClickListener(ad: TabEvent) {
        if (isResumed) {
            val resumed = (parentFragment as? MarketFragment)?.isResumed
            if (true == resumed) {
                if ("tabStock" == ad.msg) {
                    binding.root.scrollTo(0, 0)
                    refresh()
                }
            }
        }
    }

    /**
     * Declared without a thread mode, so EventBus's default POSTING mode runs it on the thread
     * that posted the event. Only the action "refresh_market" causes a reload.
     */
    @Subscribe
    fun refresh(ad: ActionEvent) {
        if ("refresh_market" == ad.action) {
            refresh()
        }
    }

    /**
     * Sets up a horizontal strip for the index cards, with a divider between them and a dot
     * indicator that tracks the scroll position.
     */
    private fun setupIndexList() {
        binding.indexRecyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.indexRecyclerview.adapter = stockIndexAdapter
        val itemDecoration = DividerItemDecorationTwo(
            0,
            10f,
            R.color.white,
            false,
            10f
        )
        // Index 0 places this decoration ahead of any already added.
        binding.indexRecyclerview.addItemDecoration(itemDecoration, 0)
        // 设置滑动位置小点
        SlidingIndicator.bindRecyclerView(binding.indexRecyclerview, binding.topIndicator)
    }

    /**
     * Hides the fund-flow chart for "U" and shows it otherwise; loadHotBoards applies the same
     * rule again on each response. The see-more click returns without action when type is null.
     */
    private fun setupBoard() {
        if ("U" == type) {
            binding.chartMoneyLayout.visibility = View.GONE
        } else {
            binding.chartMoneyLayout.visibility = View.VISIBLE
        }
        binding.chartMoneyTitlebar.setOnClickSeeMoreListener {
            val fm = type ?: return@setOnClickSeeMoreListener
            BoardFragment.newInstance(fm).start(context)
        }
        chartMoneyAdapter()
    }

    /**
     * Builds a two-page ViewPager2 whose pages are plain GridBoardLayout views: concepts with
     * labels first, industries without labels second. The tab strip is bound to the same pager.
     */
    private fun setupBoardPool() {
        binding.conceptSeeMoreLayout.setOnClickListener {
            if (iscon == true) {
                WebViewFragmentNew.newInstanceFull("https://m.newsapp.example/kegu/plate_list/concept?type=" + type).start(context)
            } else {
                WebViewFragmentNew.newInstanceFull("https://m.newsapp.example/kegu/plate_list/industry?type=" + type).start(context)
            }
        }

        // Without a context, neither layout is created and the pager gets no adapter; the loaders
        // then skip filling the grids.
        context?.let {
            val pipeboardConceptHolder: MutableList<View> = ArrayList()
            conceptBoardLayout = GridBoardLayout(it).apply {
                showLabels = true
                decorated = true
            }
            industryBoardLayout = GridBoardLayout(it).apply {
                showLabels = false
                decorated = true
            }
            // 保存视图
            pipeboardConceptHolder.add(conceptBoardLayout!!)
            pipeboardConceptHolder.add(industryBoardLayout!!)
            // Fill pager
            val viewPagerAdapter2: RecyclerView.Adapter<*> = ViewPager2ViewAdapter(pipeboardConceptHolder)
            binding.viewPager2.adapter = viewPagerAdapter2
            // Keeps iscon in step with the visible page, so see-more opens the matching list.
            binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    iscon = position == 0
                }
            })
            // Setup tabs
            IndicatorGenerator.bindScrollingTabsToViewPager2(it, tabTitles, binding.magicIndicator, binding.viewPager2)
        }
    }

    /**
     * Each label is one sixth of the screen width minus thirty dp, which fits the at most six
     * boards side by side. For example, with 1080 px and THIRTY_DP of 90 px, the label width is
     * (1080 - 90) / 6 = 165 px.
     */
    private fun chartMoneyAdapter() {
        val mMaxWidth = (DensityUtil.SCREEN_WIDTH - DensityUtil.THIRTY_DP) / 6
        binding.chartMoney.layoutManager = LinearLayoutManager(binding.chartMoney.context, LinearLayoutManager.HORIZONTAL, false)

        //绑定adapter
        val infowarAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Reads the position from the tag that bind stores, then indexes boardList at click
            // time. The click therefore opens whichever board currently holds that position.
            val moneyClick = View.OnClickListener { view ->
                BigPlateFragment.createFromBoard(boardList!![view.tag as Int]).start(binding.chartMoney.context)
            }

            override fun getItemCount(): Int {
                return boardList?.size ?: 0
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val itemBinding = ChartItemBinding.inflate(LayoutInflater.from(binding.chartMoney.context), parent, false)
                return BarViewHolder(itemBinding)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Binds nothing while the list is null or empty.
                if (boardList != null && boardList!!.isNotEmpty()) {
                    (holder as BarViewHolder).bind(boardList!![position], position)
                    holder.itemView.setOnClickListener(moneyClick)
                }
            }

            inner class BarViewHolder(val binding: ChartItemBinding) : RecyclerView.ViewHolder(binding.root) {
                fun bind(board: Board, i: Int) {

                    // Position stored for the shared click listener.
                    binding.root.tag = i
                    val barView = binding.chartBar

                    val inflow: Float = board.inflow.toFloat()

                    // The sign of the inflow picks the text color and bar drawable: positive uses
                    // stock_red, negative uses stock_green, and zero uses stock_gray.
                    if (inflow > 0) {
                        binding.value.setTextColor(ContextCompat.getColor(barView.context, R.color.stock_red))
                        barView.setImageResource(R.drawable.stock_red)
                    } else if (inflow < 0) {
                        binding.value.setTextColor(ContextCompat.getColor(barView.context, R.color.stock_green))
                        barView.setImageResource(R.drawable.stock_green)
                    } else {
                        binding.value.setTextColor(ContextCompat.getColor(barView.context, R.color.stock_gray))
                        barView.setImageResource(R.drawable.stock_gray)
                    }
                    // The bar height is 64 dp scaled by |inflow| / maxInflow, with a floor of
                    // FIVE_DP. maxInflow is at least every shown |inflow|, so the tallest bar is
                    // 64 dp. For example, at 192 px for 64 dp, an inflow of -50 with maxInflow 200
                    // gives 192 * 0.25 = 48 px.
                    barView.layoutParams.height = Math.max((DensityUtil.dpToPxInt(64) * (Math.abs(inflow) / maxInflow)).toInt(), DensityUtil.FIVE_DP)
                    binding.value.text = board.inflow
                    binding.label.text = board.name
                    binding.label.layoutParams.width = mMaxWidth
                }
            }
        }
        binding.chartMoney.adapter = infowarAdapter

    }

    /**
     * Requests a banner ad for the current market and binds it to this fragment through RxLife.
     * The image is shown with Glide when the response carries an image URL. The banner is hidden
     * when there is no URL or the request fails.
     */
    private fun loadAdBanner() {
        val map = HashMap<String, String>(2)
        when (type) {
            "U" -> map["position_type"] = "android_kegu-us-banner-ad"
            "H" -> map["position_type"] = "android_kegu-hk-banner-ad"
            "A" -> map["position_type"] = "android_kegu-a-banner-ad"
        }
        val width = DensityUtil.screenWidth() - DensityUtil.THIRTY_DP
        // The requested size keeps a 640:100 ratio using integer division. For example, a width of
        // 990 px gives a height of 990 * 100 / 640 = 154 px.
        val spec = DensityUtil.buildPairSpecOf(width, width * 100 / 640)
        map["ad_image_size"] = spec

        Api.createRX(AdService::class.java).getAd(map).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResult<OpenAd>>() {

            override fun onNext(t: TResult<OpenAd>?) {
                super.onNext(t)
                openAd = t?.resultData
                val url = openAd?.adImgUrl
                if (url == null) {
                    binding.bannerAdLayout.visibility = View.GONE
                } else {
                    binding.bannerAdLayout.visibility = View.VISIBLE
                    Glide.with(binding.bannerAd).load(url).into(binding.bannerAd)
                }
            }

            override fun onError(e: Throwable?) {
                binding.bannerAdLayout.visibility = View.GONE
            }
        })
        // The listener reads openAd when clicked, so it always uses the most recent ad.
        binding.bannerAd.setOnClickListener {
            openAd?.let { it1 -> AdToDetail.toAdDetail(context, it1) }
        }
    }

    /**
     * Fetches the first ten stocks (offset 0, limit 10) of one plate. The plate type is "0" for
     * "A", "1" for "H" and "2" for anything else. The codes "HGZGG" and "RMZGG" fill the zhonggai
     * list, and every other code fills the famous list. Both adapters must already be set by
     * setupConcetStock and setupCOZZZGGStock.
     */
    private fun loadStocksByPlate(plateCode: String) {
        val map2 = HashMap<String, String>()
        map2["concept_plate_type"] = when (type) {
            "A" -> "0"
            "H" -> {
                "1"
            }

            else -> "2"
        }
        map2["concept_plate_code"] = plateCode

        map2["fields"] = "exchange_en;statusCode;statusCodeCN;pre_market;after_market;stock_data"

        map2["offset"] = "0"
        map2["limit"] = "10"
        Api.createRX(StockService::class.java).getZhongGaiStock(map2).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResultList<Stock>>() {
            public override fun onNext(t: TResultList<Stock>) {
                super.onNext(t)
                val list = t.resultData
                if (plateCode != "HGZGG" && plateCode != "RMZGG") {
                    val zg: HotStockNewAdapter = binding.famousStockRecyclerview.adapter as HotStockNewAdapter
                    zg.list = list
                    (binding.famousStockRecyclerview.adapter as HotStockNewAdapter).notifyDataSetChanged()
                } else {
                    val zg: HotStockNewAdapter = binding.zhonggaiStockRecyclerview.adapter as HotStockNewAdapter
                    zg.list = list
                    (binding.zhonggaiStockRecyclerview.adapter as HotStockNewAdapter).notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Builds a nine-bar horizontal chart from exchangeOverview. The first and last labels get
     * fixed colors, and the rest take the skin's black.
     */
    private fun setupExchangeOverview() {
        // item宽度基数
        val max: Int = DensityUtil.SCREEN_WIDTH - DensityUtil.dpToPxInt(10)
        val mMaxWidth = max / 9
        // 显示边界图
        binding.exchangeOverviewChartLayout.visibility = View.VISIBLE
        binding.exchangeOverviewChart.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount(): Int {
                    return 9
                }

                override fun onBindViewHolder(holder_: RecyclerView.ViewHolder, position: Int) {
                    val holder = holder_ as BarViewHolder
                    with(holder) {
                        if (position == 0) {
                            binding.label.setTextColor(Color.parseColor("#F54346"))
                        } else if (position == itemCount - 1) {
                            binding.label.setTextColor(Color.parseColor("#14BB71"))
                        } else {
                            binding.label.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                        }
                        // Bars are bound only once loadExchangeOverview has stored data; before
                        // that, only the label colors are set.
                        exchangeOverview?.let {
                            bindBar(it.getIndex(position), position)
                        }

                    }

                }

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val binding = ChartItem2Binding.inflate(LayoutInflater.from(context), parent, false)
                    return BarViewHolder(binding)
                }

                inner class BarViewHolder(val binding: ChartItem2Binding) : RecyclerView.ViewHolder(binding.root) {
                    /**
                     * Looks up color, drawable and label from the ExchangeOverview tables by
                     * position, so each table must have at least nine entries.
                     */
                    fun bindBar(count: Int, i: Int) {
                        val barView = binding.chartBar
                        val context = barView.context
                        val color = ContextCompat.getColor(context, ExchangeOverview.colors[i])
                        binding.value.setTextColor(color)
                        barView.setImageResource(ExchangeOverview.drawables[i])

                        barView.layoutParams.apply {
                            // Multiplying by 1.0f makes the division floating point. For example,
                            // with 150 px for 50 dp, a count of 300 and maxValue1 of 1200, the
                            // height is 37.5, truncated to 37 px. Bars never go below FIVE_DP.
                            height = Math.max(DensityUtil.dpToPxInt(50) * (count * 1.0f / maxValue1), DensityUtil.FIVE_DP.toFloat()).toInt()
                            width = DensityUtil.TWENTY_DP
                        }
                        // The displayed number is read again from exchangeOverview rather than
                        // from count.
                        binding.value.text = exchangeOverview?.getIndex(i).toString()
                        binding.label.text = ExchangeOverview.labels[i]

                        binding.label.layoutParams.width = mMaxWidth
                    }

                }
            }
        }
    }

    /**
     * Shows the zhonggai section. Its title and see-more page depend on whether type is "H". It
     * installs an empty HotStockNewAdapter that loadStocksByPlate later fills.
     */
    private fun setupConcetStock() {
        binding.zhonggaiLayout.visibility = View.VISIBLE
        if ("H" == type) {
            binding.zhonggaiStockTitlebar.setGroupTitle("回港中概股")
            binding.zhonggaiStockTitlebar.setOnClickSeeMoreListener {
                WebViewFragmentNew.newInstanceFull("https://m.newsapp.example/kegu/concept_detail/6015978").start(context)
            }
        } else {
            binding.zhonggaiStockTitlebar.setGroupTitle("热门中概股")
            binding.zhonggaiStockTitlebar.setOnClickSeeMoreListener {
                WebViewFragmentNew.newInstanceFull("https://m.newsapp.example/kegu/concept_detail/5917672").start(context)
            }
        }

        context?.let {
            binding.zhonggaiStockRecyclerview.addItemDecoration(DividerFactory.createDividerWithPosition(it, 1), 0)
        }
        binding.zhonggaiStockRecyclerview.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.zhonggaiStockRecyclerview.adapter = HotStockNewAdapter()

    }

    /**
     * Shows the famous-stock section with an "H"-specific or other title and see-more page. It
     * installs the HotStockNewAdapter that loadStocksByPlate fills for the non-zhonggai plate
     * codes.
     */
    private fun setupCOZZZGGStock() {
        binding.famousStockLayout.visibility = View.VISIBLE
        if ("H" == type) {
            binding.famousStockTitlebar.setGroupTitle("知名港股")
            binding.famousStockTitlebar.setOnClickSeeMoreListener {
                WebViewFragmentNew.newInstanceFull("https://m.newsapp.example/kegu/concept_detail/6112160").start(context)
            }
        } else {
            binding.famousStockTitlebar.setGroupTitle("知名美股")
            binding.famousStockTitlebar.binding.title.setOnClickListener {

            }

            binding.famousStockTitlebar.setOnClickSeeMoreListener {
                WebViewFragmentNew.newInstanceFull("https://m.newsapp.example/kegu/concept_detail/6126873").start(context)
            }
        }

        context?.let {
            binding.famousStockRecyclerview.addItemDecoration(DividerFactory.createDividerWithPosition(it, 1), 0)
        }
        binding.famousStockRecyclerview.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.famousStockRecyclerview.adapter = HotStockNewAdapter()

    }

    /**
     * Starts all requests at once with no ordering between their callbacks; each one updates only
     * its own section.
     */
    override fun refresh() {
        loadStocksIndex()
        loadHotConcepts()
        loadHotBoards()
        loadAdBanner()

        // Each market requests two plates: the first code fills the zhonggai list and the second
        // fills the famous list.
        when (type) {
            "U" -> {
                loadStocksByPlate("RMZGG")
                loadStocksByPlate("ZMMG")
            }

            "H" -> {
                loadStocksByPlate("HGZGG")
                loadStocksByPlate("ZMGG")
            }
        }
        // Only "A" loads the exchange overview, sets rvUtil refreshing and posts
        // "refresh_stock_ranking" through LiveDataUtils.
        if ("A" == type) {
            loadExchangeOverview()
        }
        if ("A" == type) {
            rvUtil?.setRefreshing(true)
        }

        if ("A" == type) {
            LiveDataUtils.post("refresh_stock_ranking")
        }

    }


    /**
     * Stores the overview, rescales the bars and notifies the chart. It then sets the progress bar
     * from the three percentages. IND1, IND3 and IND4 go into the first counts row, and IND2, IND5
     * and IND6 into the second.
     */
    private fun loadExchangeOverview() {
        StockApi.create(StockService::class.java).getExchangeOverview().to(RxLife.to(this))
            .subscribe(object : StockSubscriber<StockResult<ExchangeOverview>>() {
                override fun onNext(t: StockResult<ExchangeOverview>) {
                    super.onNext(t)
                    exchangeOverview = t.resultData
                    // Falls back to 1 when the response has no data.
                    maxValue1 = exchangeOverview?.getMax() ?: 1
                    binding.exchangeOverviewChart.adapter?.notifyDataSetChanged()

                    exchangeOverview?.let {
                        binding.progressbar.setPercents(it.getUpPercent(), it.getGrayPercent(), it.getDownPercent())
                        binding.up.text = "${it.IND1}家"
                        binding.flat.text = "${it.IND3}家"
                        binding.down.text = "${it.IND4}家"
                        binding.up2.text = "${it.IND2}家"
                        binding.flat2.text = "${it.IND5}家"
                        binding.down2.text = "${it.IND6}家"

                    }

                }
            })
    }

    /**
     * Requests six concept boards ordered by priceLimit and hands the result to the concept grid;
     * a null list is passed through as is.
     */
    private fun loadHotConcepts() {
        val map = mapOf(
            "fields" to "big_concept_plate_guid;leading_stock",
            "orderby" to "priceLimit",
            "limit" to "6"
        )

        Api.createRX(StockService::class.java).getHotConcept(type!!, map).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResultList<Board>>() {
            public override fun onNext(boardTResultList: TResultList<Board>?) {
                super.onNext(boardTResultList)
                val list = boardTResultList?.resultData
                if (conceptBoardLayout != null) conceptBoardLayout!!.setList(list)
            }
        })
    }

    /**
     * One response feeds two sections. The first six boards of pricelimit go to the industry grid,
     * and the first six of inflow become boardList for the fund-flow chart. maxInflow is then
     * recomputed and the chart is notified.
     */
    private fun loadHotBoards() {
        StockApi.create(StockService::class.java).getHotBoard(type!!).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResult<HotBoard>>() {
            public override fun onNext(t: TResult<HotBoard>?) {
                super.onNext(t)
                val hotBoard: HotBoard? = t?.resultData
                val hotBoardBeans: MutableList<Board>? = hotBoard?.pricelimit

                // 显示行业图表
                val list: MutableList<Board>? = if (t == null || hotBoard == null || hotBoardBeans == null) null else hotBoardBeans.subList(0, hotBoardBeans.size.coerceAtMost(6))

                if (industryBoardLayout != null) industryBoardLayout!!.setList(list)

                // Empties the previous list before the field is reassigned.
                if (null != boardList) {
                    boardList!!.clear()
                }

                boardList = if (t?.resultData == null) null else t.resultData?.inflow?.let { it.subList(0, it.size.coerceAtMost(6)) }

                if (type == "U") {
                    binding.chartMoneyLayout.visibility = View.GONE
                } else {
                    binding.chartMoneyLayout.visibility = View.VISIBLE

                    if (null != boardList) {
                        // Reset first, so the scale follows the current boards only. For example,
                        // inflows of 120, -340 and 80 give 340, and the 120 bar gets 120/340 of
                        // the full height.
                        maxInflow = 1.0f

                        for (i in boardList!!.indices) {
                            maxInflow = Math.max(maxInflow, Math.abs(boardList!![i].inflow.toFloat()))
                        }
                    }
                    binding.chartMoney.adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    // 大盘数据
    private fun loadStocksIndex() {
        // Parses the "all" array of the response into StockIndex objects with Gson, one per
        // element. The strip is shown only when at least one index arrives, and hidden when "all"
        // is missing or empty.
        type?.let {
            StockApi.create(StockService::class.java).getStockIndexList(it, "app").subscribe(object : StockSubscriber<StockResult<Any>>() {
                override fun onNext(objectStockResult: StockResult<Any>) {
                    super.onNext(objectStockResult)
                    val resultData: Any? = objectStockResult.resultData
                    if (JsonUtil.toJsonObject(resultData).has("all")) {
                        val jsonArray = JsonUtil.toJsonObject(resultData).getJSONArray("all")

                        // Cleared before refilling, because the adapter holds this same list
                        // instance.
                        stockIndexList.clear()
                        var i = 0
                        val len = jsonArray.length()
                        while (i < len) {
                            val stockIndex = JsonUtil.getGson().fromJson(JsonUtil.toJsonObject(jsonArray.get(i)).toString(), StockIndex::class.java)
                            stockIndexList.add(stockIndex)
                            i++
                        }
                        if (stockIndexList.size > 0) {
                            binding.indexRecyclerview.visibility = View.VISIBLE
                            stockIndexAdapter.mList = stockIndexList
                            stockIndexAdapter.notifyDataSetChanged()
                            // Three or fewer cards need no scroll indicator.
                            if (stockIndexList.size <= 3) {
                                binding.topIndicator.visibility = View.GONE
                            } else {
                                binding.topIndicator.visibility = View.VISIBLE
                            }
                        } else {
                            binding.indexRecyclerview.visibility = View.GONE
                        }
                    } else {
                        binding.indexRecyclerview.visibility = View.GONE
                    }
                }
            })
        }
    }

    // Reloads the index list every 5 seconds while the lifecycle scope is active
    private fun startPeriodicTask() {
        // The delay comes first, so the first reload happens five seconds after start. The loop
        // ends when onDestroyView cancels this scope. withContext(Dispatchers.Main) keeps the view
        // writes on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                delay(5000)
                withContext(Dispatchers.Main) {
                    loadStocksIndex()
                }
            }
        }
    }

}
