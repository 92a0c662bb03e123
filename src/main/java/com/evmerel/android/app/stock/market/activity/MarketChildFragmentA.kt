/*
 * Shows one market tab of stock quotes, chosen by the `type` argument. It holds an index strip,
 * hot concept and industry grids, a net-inflow bar chart, a banner ad and, for type "A" only, an
 * up/down breadth chart and a paged ranking list. `onCreate` reads `type`, and `onChildCreateView`
 * then builds every list and pager before `refreshData` starts the network loads. Each load
 * callback stores its result in a field (`stockIndexes`, `boards`, `exchangeOverview`, `openAd`)
 * and redraws the matching view. A coroutine loop reloads the indices every five seconds, and the
 * tab bar's refresh events rerun `refreshData`.
 */
package com.evmerel.android.app.stock.market.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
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
import com.evmerel.android.app.bean.stock.StockIndex
import com.evmerel.android.app.bean.stock.StockParams
import com.evmerel.android.app.databinding.ChartItem2Binding
import com.evmerel.android.app.databinding.ChartItemBinding
import com.evmerel.android.app.databinding.FragmentMarketChildABinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.TabEvent
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.TResultList
import com.evmerel.android.app.network.service.AdService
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
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.util.livedatabus.LiveDataUtils
import com.evmerel.android.app.util.recyclerview.LoadFunction
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife
import com.solrito.skin.SkinManager

import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements `LoadFunction`, while its views are inflated in `onChildCreateView` from the base
 * fragment rather than in `onCreateView`.
 */
class MarketChildFragmentA : BaseNoStatusBarFragment(), LoadFunction {

    /**
     * Market key read from the arguments in `onCreate`, compared against "A", "H" and "U"
     * throughout, and passed to every stock request, so it must be set before the view is built.
     */
    var type: String? = null
    private var marketType: String? = null

    /**
     * Assigned at the start of `onChildCreateView`, and every init and load method reads it, so
     * none may run before that point.
     */
    lateinit var binding: FragmentMarketChildABinding

    /**
     * Latest breadth data, read by the index-bar adapter on each bind, which leaves bars unbound
     * while this is null.
     */
    var exchangeOverview: ExchangeOverview? = null

    /**
     * Tab order must match the page order built in `initBoardPager`: index 0 is the concept grid,
     * which sets `conceptMode`.
     */
    val tabTitles = listOf("热门概念", "热门行业")
    /**
     * Its size is both the ranking indicator's tab count and the ranking pager's item count, so
     * adding a title adds a page.
     */
    private val rankingTitles = listOf("沪深京A股", "上证A股", "深证A股", "北证A股", "创业板", "科创板")

    /**
     * True while page 0 of the board pager is showing; the see-more click uses it to choose
     * between the concept and industry list pages.
     */
    var conceptMode = true

    @SuppressLint("NotifyDataSetChanged")
    private fun initIndexBar() {
        // Splits the screen width less 10dp into nine label columns, one per bar, e.g. (1080 - 30)
        // / 9 = 116 px on a 3x screen.
        val barWidth = (ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.dpToPxInt(10)) / 9
        binding.aTopLayout.exchangeOverviewChartLayout.visibility = View.VISIBLE
        (binding.aTopLayout.exchangeOverviewChart).run {

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    val binding = ChartItem2Binding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return BarViewHolder(binding)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    holder as BarViewHolder

                    // The first label is drawn red, the last green and the seven middle labels in
                    // the skin's black, so colour follows position and not value.
                    if (position == 0) {
                        holder.binding.label.setTextColor(Color.parseColor("#F54346"))
                    } else if (position == itemCount - 1) {
                        holder.binding.label.setTextColor(Color.parseColor("#14BB71"))
                    } else {
                        holder.binding.label.setTextColor(SkinManager.getInstance().getColor(R.color.black))
                    }

                    // When no overview has loaded yet, or `getIndex` gives null, the bar keeps its
                    // old or default look and only the label colour changes.
                    exchangeOverview?.getIndex(position)?.let {
                        holder.bindBar(it, position)
                    }
                }

                // Fixed at nine so each position indexes the `colors`, `drawables` and `labels`
                // arrays of `ExchangeOverview`.
                override fun getItemCount(): Int = 9

                inner class BarViewHolder(
                    val binding: ChartItem2Binding
                ) : RecyclerView.ViewHolder(binding.root) {
                    fun bindBar(value: Int, index: Int) {
                        binding.chartBar.run {
                            val color = ContextCompat.getColor(
                                context,
                                ExchangeOverview.colors[index]
                            )
                            binding.value.setTextColor(color)
                            binding.chartBar.setImageResource(ExchangeOverview.drawables[index])
                            layoutParams.run {
                                // Scales the bar against the largest bucket; with value 250 and
                                // `maxValue` 1000, percent is 0.25, so the bar is a quarter of
                                // 50dp, with FIVE_DP as a floor so that zero buckets still show.
                                val percent = 1f * value / maxValue
                                height = max(
                                    ScreenUtils2.dpToPxInt(50) * percent,
                                    ScreenUtils2.FIVE_DP.toFloat()
                                ).toInt()
                                width = ScreenUtils2.TWENTY_DP
                            }
                            // Reads the count again from `exchangeOverview` rather than using
                            // `value`, so the text shows "null" if the overview has been cleared
                            // since the bind.
                            binding.value.text = exchangeOverview?.getIndex(index).toString()
                            binding.label.text = ExchangeOverview.labels[index]
                            binding.label.layoutParams.width = barWidth
                        }
                    }
                }
            }
        }
    }

    /**
     * One list shared with `indexAdapter` once `loadStockIndexes` assigns it to `mList`, so
     * clearing it here also empties the adapter's data.
     */
    private val stockIndexes = ArrayList<StockIndex>()

    @SuppressLint("NotifyDataSetChanged")
    private fun initBoardPager() {
        // The listener is set before the context check below, so the see-more link works even when
        // the pages are not built.
        binding.aTopLayout.conceptSeeMoreLayout.setOnClickListener {
            val url = if (conceptMode) {
                "https://m.market-news.example/kegu/plate_list/concept?type=$type"
            } else {
                "https://m.market-news.example/kegu/plate_list/industry?type=$type"
            }
            WebViewFragmentNew.newInstanceFull(url)
                .start(context)
        }
        // Without a context the grids are never made, `conceptLayout` and `industryLayout` stay
        // null, and the hot-list loaders skip them through their safe calls.
        val ctx = context ?: return
        val list = ArrayList<View>()
        // Kept in `conceptLayout` so `loadHotConcepts` can later push its results straight into
        // this page.
        val conceptView = GridBoardLayout(ctx).apply {
            showLabels = true
            decorated = true
        }.also { conceptLayout = it }
        // Kept in `industryLayout` for `loadHotBoards`; it differs from the concept grid only in
        // hiding labels.
        val industryView = GridBoardLayout(ctx).apply {
            showLabels = false
            decorated = true
        }.also { industryLayout = it }
        list.add(conceptView)
        list.add(industryView)

        binding.aTopLayout.viewPager2.adapter = ViewPager2ViewAdapter(list)

        binding.aTopLayout.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any page other than 0 counts as industry mode.
                conceptMode = position == 0
            }
        })
        IndicatorGenerator.bindScrollingTabsToViewPager2(
            ctx,
            tabTitles,
            binding.aTopLayout.magicIndicator,
            binding.aTopLayout.viewPager2
        )
    }

    /**
     * Built only for type "A": a tab strip over one pager of ranking list fragments, one per entry
     * in `rankingTitles`.
     */
    private fun initRankingPager() {
        context?.also {
            IndicatorGenerator.bindAutoPaddedTabsToViewPager2(
                it, rankingTitles,
                binding.rankingMagicIndicator, binding.rankingViewpager2, false,
                R.color.text_gray,
                R.color.colorAccent,
                R.color.colorAccent, false
            )
        }
        binding.rankingViewpager2.run {
            // Sets the pager to the full screen height so the child ranking list has room inside
            // the scrolling parent layout.
            layoutParams.height = ScreenUtils2.SCREEN_HEIGHT
            // Swiping is off, so pages change only through the tab indicator bound above.
            isUserInputEnabled = false
            // Takes this fragment as host, so the ranking fragments are child fragments tied to
            // this fragment's lifecycle.
            adapter = object : FragmentStateAdapter(this@MarketChildFragmentA) {
                override fun createFragment(position: Int): Fragment =
                    MarketStockRankingListFragment.newInstance(position)

                override fun getItemCount(): Int = rankingTitles.size
            }
        }
    }

    /**
     * Created with the fragment, so it outlives each view and keeps the last index list across
     * view rebuilds.
     */
    private val indexAdapter = StockIndexNewAdapter()

    private fun initStockIndexList() {
        binding.aTopLayout.indexRecyclerview.run {
            layoutManager = LinearLayoutManager(
                this@MarketChildFragmentA.context, LinearLayoutManager.HORIZONTAL, false
            )
            adapter = indexAdapter
            val decoration = DividerItemDecorationTwo(
                RecyclerView.HORIZONTAL, 10.0f, R.color.white, false, 10f
            )
            // Adds the divider at index 0, ahead of any other decoration on this list.
            addItemDecoration(decoration, 0)
        }
        // Links the horizontal index list to its scroll indicator; `loadStockIndexes` hides that
        // indicator when three or fewer indices are shown.
        SlidingIndicator.bindRecyclerView(
            binding.aTopLayout.indexRecyclerview, binding.aTopLayout.topIndicator
        )
    }

    var conceptLayout: GridBoardLayout? = null
    var industryLayout: GridBoardLayout? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun initBoardList() {
        // US markets ("U") never show the net-inflow chart; `loadHotBoards` applies the same rule
        // again after each load.
        if ("U" == type) {
            binding.aTopLayout.chartMoneyLayout.visibility = View.GONE
        } else {
            binding.aTopLayout.chartMoneyLayout.visibility = View.VISIBLE
        }
        binding.aTopLayout.chartMoneyTitlebar.setOnClickSeeMoreListener {
            type?.let {
                BoardFragment.newInstance(it).start(context)
            }
        }
        // Six columns to match the at most six boards kept by `loadHotBoards`; e.g. (1080 - 90) /
        // 6 = 165 px when THIRTY_DP is 90 px.
        val barWidth = (ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.THIRTY_DP) / 6
        binding.aTopLayout.chartMoney.run {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    val binding = ChartItemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return BarViewHolder(binding)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // Returns early when no boards are loaded; `getItemCount` is 0 then, so this
                    // guard covers a list emptied between count and bind.
                    if (boards == null || boards!!.size <= 0) return
                    holder as BarViewHolder
                    boards?.let { holder.bindBoard(it[position], position) }
                    // One shared listener for all rows; it tells rows apart by the position stored
                    // in the root tag by `bindBoard`.
                    holder.itemView.setOnClickListener(clickListener)
                }

                override fun getItemCount(): Int = boards?.size ?: 0

                val clickListener: View.OnClickListener = View.OnClickListener {
                    // Uses the tag as an index into the current `boards`, so it depends on
                    // `boards` not changing between bind and click.
                    BigPlateFragment.createFromBoard(boards!![it.tag as Int]).start(context)
                }

                inner class BarViewHolder(
                    val binding: ChartItemBinding
                ) : RecyclerView.ViewHolder(binding.root) {
                    fun bindBoard(data: Board, position: Int) {
                        binding.root.tag = position
                        binding.chartBar.run {
                            val value = data.inflow.toFloat()
                            // The sign of the inflow picks the colour and bar image: positive red,
                            // negative green, zero gray.
                            if (value > 0) {
                                binding.value.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.stock_red
                                    )
                                )
                                binding.chartBar.setImageResource(R.drawable.stock_red)
                            } else if (value < 0) {
                                binding.value.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.stock_green
                                    )
                                )
                                binding.chartBar.setImageResource(R.drawable.stock_green)
                            } else {
                                binding.value.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.stock_gray
                                    )
                                )
                                binding.chartBar.setImageResource(R.drawable.stock_gray)
                            }
                            layoutParams.run {
                                // Bars scale by absolute size, so inflow and outflow share one
                                // axis; with inflows -3.2 and 8.0, `maxInflow` is 8 and the -3.2
                                // bar is 0.4 of 64dp.
                                val percent = (value.absoluteValue / maxInflow)
                                height = max(
                                    (ScreenUtils2.dpToPxInt(64) * percent).toInt(),
                                    ScreenUtils2.FIVE_DP
                                )
                            }
                            binding.value.text = data.inflow
                            binding.label.text = data.name
                            binding.label.layoutParams.width = barWidth
                        }
                    }
                }
            }
        }
    }


    /**
     * Starts all loads at once with no ordering, since each callback updates only its own views;
     * type "A" also reloads breadth and the ranking pages.
     */
    private fun refreshData() {
        loadStockIndexes()
        loadHotConcepts()
        loadHotBoards()
        loadAd()
        if (type == "A") {
            loadExchangeOverview()
            listUtil?.setRefreshing(true)
            // Posts the ranking refresh key on the live-data bus; only type "A" has a ranking
            // pager, so other types skip it.
            LiveDataUtils.post("refresh_stock_ranking")
        }
    }

    private fun startPeriodicTask() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Sleeps before each load, so the first poll comes five seconds after the first load
            // in `refreshData`; the loop stops when the view lifecycle scope is cancelled.
            while (isActive) {
                // 延迟
                delay(5000L)
                // 切换到主线程
                withContext(Dispatchers.Main) {
                    loadStockIndexes()
                }
            }
        }
    }


    /**
     * Holds the last loaded ad, which the banner click reads at click time, so a click opens
     * whichever ad loaded last.
     */
    var openAd: OpenAd? = null

    private fun loadAd() {
        val paramsMap = HashMap<String, String>(2)
        // Any type other than "A", "H" or "U" sends no position key, so the request carries only
        // the image size.
        when (type) {
            "A" -> {
                paramsMap["position_type"] = "android_kegu-a-banner-ad"
            }
            "H" -> {
                paramsMap["position_type"] = "android_kegu-hk-banner-ad"
            }
            "U" -> {
                paramsMap["position_type"] = "android_kegu-us-banner-ad"
            }
        }
        val adWidth = ScreenUtils2.screenWidth() - ScreenUtils2.THIRTY_DP
        // Asks for an image at a 640:100 aspect ratio; e.g. width 1050 gives height 1050 * 100 /
        // 640 = 164 with integer division.
        paramsMap["ad_image_size"] = ScreenUtils2.buildPairSpecOf(adWidth, adWidth * 100 / 640)

        Api.createRX(AdService::class.java).getAd(paramsMap)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<OpenAd>>() {
                override fun onNext(t: TResult<OpenAd>?) {
                    super.onNext(t)
                    openAd = t?.resultData
                    val url = openAd?.adImgUrl
                    // A missing image URL hides the banner in the same way a failed request does
                    // in `onError`.
                    if (url == null) {
                        binding.aTopLayout.bannerAdLayout.visibility = View.GONE
                    } else {
                        binding.aTopLayout.bannerAdLayout.visibility = View.VISIBLE
                        Glide.with(binding.aTopLayout.bannerAd)
                            .load(url).into(binding.aTopLayout.bannerAd)
                    }
                }

                override fun onError(e: Throwable?) {
                    binding.aTopLayout.bannerAdLayout.visibility = View.GONE
                }
            })
        // The listener is set again on every refresh, but it only reads `openAd`, so repeats
        // change nothing.
        binding.aTopLayout.bannerAd.setOnClickListener {
            openAd?.let { AdToDetail.toAdDetail(context, it) }
        }
    }

    /**
     * Starts at 1 and falls back to 1 when no overview exists, so the bar percent has a non-zero
     * divisor until data arrives.
     */
    var maxValue = 1
    var boards: MutableList<Board>? = null
    /**
     * Never drops below 1.0 because each load resets it to 1.0 before taking the maximum, so every
     * inflow under 1 in size shares that floor.
     */
    var maxInflow = 1.0f

    //加载A股市场概况
    @SuppressLint("NotifyDataSetChanged")
    private fun loadExchangeOverview() {

        StockApi.create(StockService::class.java).getExchangeOverview()
            .to(RxLife.to(this))
            .subscribe(object : StockSubscriber<StockResult<ExchangeOverview>>() {
                override fun onNext(t: StockResult<ExchangeOverview>) {
                    super.onNext(t)
                    exchangeOverview = t.resultData
                    maxValue = exchangeOverview?.getMax() ?: 1
                    // Rebinds all nine bars so each picks up the new counts and the new `maxValue`
                    // scale together.
                    binding.aTopLayout.exchangeOverviewChart.adapter?.notifyDataSetChanged()

                    t.resultData?.apply {
                        // The three percentages drive one stacked progress bar of rising, flat and
                        // falling counts.
                        binding.aTopLayout.progressbar.setPercents(
                            getUpPercent(),
                            getGrayPercent(),
                            getDownPercent()
                        )
                        // The views and fields are not paired in order: `up2` takes IND2 and
                        // `flat` takes IND3, so the on-screen layout sets this pairing.
                        binding.aTopLayout.up.text = "$IND1" + "家"
                        binding.aTopLayout.flat.text = "$IND3" + "家"
                        binding.aTopLayout.down.text = "$IND4" + "家"
                        binding.aTopLayout.up2.text = "$IND2" + "家"
                        binding.aTopLayout.flat2.text = "$IND5" + "家"
                        binding.aTopLayout.down2.text = "$IND6" + "家"
                    }
                }
            })
    }


    //加载热点概念
    private fun loadHotConcepts() {
        val paramsMap = mapOf(
            "fields" to "big_concept_plate_guid;leading_stock",
            "orderby" to "priceLimit",
            "limit" to "6"
        )

        // Needs `type` non-null, or the `!!` throws; the request asks for six entries sorted by
        // `priceLimit`.
        Api.createRX(StockService::class.java).getHotConcept(type!!, paramsMap)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResultList<Board>?>() {
                override fun onNext(list: TResultList<Board>?) {
                    super.onNext(list)
                    // Assigning the list hands the data to the concept grid, and a null result
                    // passes null through to it.
                    conceptLayout?.list = list?.resultData
                }
            })
    }

    //加载热点行业
    @SuppressLint("NotifyDataSetChanged")
    private fun loadHotBoards() {
        StockApi.create(StockService::class.java).getHotBoard(type!!)
            .to(RxLife.to(this))
            .subscribe(object : BaseSubscriber<TResult<HotBoard>?>() {
                override fun onNext(t: TResult<HotBoard>?) {
                    super.onNext(t)
                    // Keeps at most the first six `pricelimit` entries as a subList view, e.g. 10
                    // entries become indices 0 to 5.
                    val industryList = t?.resultData?.pricelimit?.let {
                        val max = min(it.size, 6)
                        it.subList(0, max)
                    }
                    industryLayout?.list = industryList

                    // Empties the list from the last load before it is replaced, then resets the
                    // scale so old maxima do not carry over.
                    boards?.clear()
                    maxInflow = 1.0f
                    // Like the industry grid, keeps at most six inflow boards; a missing inflow
                    // list leaves `boards` null and the chart shows nothing.
                    boards = t?.resultData?.inflow?.let { it.subList(0, min(it.size, 6)) }
                    if (type != "U") {
                        binding.aTopLayout.chartMoneyLayout.visibility = View.VISIBLE
                        boards?.apply {
                            // Takes the largest absolute inflow as the shared bar scale used by
                            // `bindBoard`.
                            for (i in indices) {
                                maxInflow = max(
                                    maxInflow,
                                    this[i].inflow.toFloat().absoluteValue
                                )
                            }
                        }
                        binding.aTopLayout.chartMoney.adapter?.notifyDataSetChanged()
                    } else {
                        binding.aTopLayout.chartMoneyLayout.visibility = View.GONE
                    }
                }
            })
    }

    //加载大盘指数
    @SuppressLint("NotifyDataSetChanged")
    private fun loadStockIndexes() {
        // Returns early without a type because the periodic loop can fire whenever the view
        // exists, and this is the only loader that checks for null.
        if (type == null) return
        // This request is not tied to the fragment lifecycle through RxLife, unlike the other
        // loads, so the periodic loop's calls are not cancelled with the view.
        StockApi.create(StockService::class.java)
            .getStockIndexList(type!!, "app")
            .subscribe(object : StockSubscriber<StockResult<Any>>() {
                override fun onNext(t: StockResult<Any>) {
                    super.onNext(t)
                    // `resultData` is untyped, so it is turned into JSON, and only an "all" array
                    // is accepted; any other shape hides the index list.
                    if (JsonUtil.toJsonObject(t.resultData).has("all")) {
                        val resultStr = JsonUtil.toJsonObject(t.resultData)
                            .getJSONArray("all")
                        // Clears only after an "all" array has been found, so a result with a
                        // different shape keeps the old list in memory while the view is hidden.
                        stockIndexes.clear()
                        for (i in 0 until resultStr.length()) {
                            // Parses each array element by turning it back into a JSON string and
                            // decoding it with Gson into a `StockIndex`.
                            val index = JsonUtil.getGson().fromJson(
                                JsonUtil.toJsonObject(resultStr[i]).toString(),
                                StockIndex::class.java
                            )
                            stockIndexes.add(index)
                        }
                        if (stockIndexes.size > 0) {
                            binding.aTopLayout.indexRecyclerview.visibility = View.VISIBLE
                            indexAdapter.mList = stockIndexes
                            indexAdapter.notifyDataSetChanged()
                            // Three or fewer indices fit on screen without scrolling, so the
                            // scroll indicator is hidden for them.
                            if (stockIndexes.size <= 3) {
                                binding.aTopLayout.topIndicator.visibility = View.GONE
                            } else {
                                binding.aTopLayout.topIndicator.visibility =
                                    View.VISIBLE
                            }
                        } else {
                            binding.aTopLayout.indexRecyclerview.visibility = View.GONE
                        }
                    } else {
                        binding.appBarLayout

                        // Hides the index list when the result has no "all" array.
                        binding.aTopLayout.indexRecyclerview.visibility = View.GONE
                    }
                }
            })
    }


    /**
     * Only touched in `refreshData`, through a safe call, for type "A".
     */
    var listUtil: RecyclerViewUtil? = null

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMarketChildABinding.inflate(inflater)
        // Registers for the `TabEvent` and `ActionEvent` handlers below.
        EventBusHelper.registerSafely(this)
        initStockIndexList()
        initBoardPager()
        initBoardList()

        // The breadth chart and ranking pager exist only for A-shares; their views stay unset for
        // other types.
        if(type == "A") {
            initIndexBar()
            initRankingPager()
        }
        // Pull-to-refresh in the parent is allowed only while the app bar is fully expanded
        // (offset 0); this cast requires the parent to be a `MarketFragment`.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            (parentFragment as MarketFragment).setRefreshEnabled(verticalOffset >= 0)
        })
        // Runs after every init method so the adapters and grid layouts exist when the first
        // results arrive.
        refreshData()
        startPeriodicTask()
        return binding.root
    }

    companion object {
        /**
         * The only shown way to pass `type`; `onCreate` reads it back under the same "type" key.
         */
        fun newInstance(@StockParams.StockType type: String): MarketChildFragmentA {
            val args = Bundle()
            args.putString("type", type)
            val fragment = MarketChildFragmentA()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        // Derives the market type from `type`, so it follows the same argument.
        marketType = StockParams.getMarketType(type)
        type?.let {
            LogUtils.logError("type", it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the view lifecycle scope ends the polling loop started in
        // `startPeriodicTask`.
        viewLifecycleOwner.lifecycleScope.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveDoubleClickListener(event: TabEvent) {
        // Only the visible tab reacts: this fragment and its `MarketFragment` parent must both be
        // resumed, and the message must be "tabStock".
        if (isResumed) {
            val parentFragment = parentFragment
            if ((parentFragment is MarketFragment) && parentFragment.isResumed) {
                if ("tabStock" == event.msg) {
                    // Scrolls the root back to the top before reloading, so a repeated tab tap
                    // both returns to the top and refreshes.
                    binding.root.scrollTo(0, 0)
                    refreshData()
                }
            }
        }
    }

    /**
     * No thread mode is given, so this runs on the thread that posted the event; it reloads for a
     * "refresh_market" action whether or not the tab is visible.
     */
    @Subscribe
    fun refresh(event: ActionEvent) {
        if ("refresh_market" == event.action) {
            refreshData()
        }
    }
}
