/*
 * Loads a stock's finance data, stores it in the shared FinanceDataHolder and builds the screen
 * around it: a four-page tab pager of FinanceChildFragment pages, a short report list, and year
 * and season indicator rows. The stock code comes from the arguments in onCreate, and
 * onChildCreateView builds the tabs before it starts the request. When the response arrives,
 * initView runs updateYears, which in turn runs updateSeasons. Picking a year or season changes
 * the holder's positions and posts a YearEvent or SeasonEvent. Scrolling past the app bar turns
 * nested scrolling on in every child page.
 */
package com.evmerel.android.app.stock.market.fragment.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.FinanceData
import com.evmerel.android.app.bean.stock.FinanceDataHolder
import com.evmerel.android.app.bean.stock.SeasonEvent
import com.evmerel.android.app.bean.stock.YearEvent
import com.evmerel.android.app.databinding.FragmentFinanceBinding
import com.evmerel.android.app.fragment.TestFragment
import com.evmerel.android.app.stock.market.adapter.CompanyAdapter
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.widget.NestedScrollView
import com.rxjava.rxlife.RxLife

import org.greenrobot.eventbus.EventBus

class FinanceFragment : BaseNoStatusBarFragment() {
    lateinit var binding: FragmentFinanceBinding
    var stockCode: String? = null
    /**
     * Filled once by setupTabs; stays empty when stockCode is null, so dispatchAppBarState then
     * loops over nothing.
     */
    var fragments: MutableList<BaseFragment> = mutableListOf()
    var pagerAdapter: ViewpagerAdapter<BaseFragment>? = null
    var companyAdapter = CompanyAdapter()
    var financeData: FinanceData? = null

    companion object {
        /**
         * Stores code under "code", which onCreate reads back; a null code makes setupTabs and
         * loadFinanceData return early.
         */
        fun newInstance(code: String?): FinanceFragment {
            val args = Bundle()
            args.putString("code", code)
            val fragment = FinanceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stockCode = arguments?.getString("code")
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFinanceBinding.inflate(inflater)
        setupTabs()
        // The widget's own NestedScrollView type is what the listener casts the view to before
        // handing it to onScrollChanged.
        binding.scrollView.setOnScrollChangeListener(androidx.core.widget.NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(v as NestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY)
        })
        // Deferred with post so adjustTableHeight reads root's height after layout rather than at
        // inflation, when it is still 0.
        binding.tableLayout.post { adjustTableHeight() }
        loadFinanceData()
        return binding.root
    }

    /**
     * Ties the request to this fragment's lifecycle through RxLife, then publishes the result to
     * FinanceDataHolder before any indicator is bound.
     */
    private fun loadFinanceData() {
        stockCode ?: return
        val api = StockApi.create(StockService::class.java)
        val stringCache = api.getFinanceData(stockCode!!)
        stringCache.to(RxLife.to(this)).subscribe(object : StockSubscriber<StockResult<FinanceData>>() {
            override fun onNext(t: StockResult<FinanceData>) {
                super.onNext(t)
                financeData = t.resultData
                FinanceDataHolder.dataHolder = financeData
                // A null or empty report list hides the title bar; otherwise at most three reports
                // are shown, so 5 reports show 3 and 2 show 2.
                if (financeData?.report == null || financeData!!.report!!.isEmpty()) {
                    binding.titleBar.visibility = View.GONE
                } else {
                    t.resultData?.report?.apply {
                        binding.reportLayout.setList(subList(0, minOf(size, 3)))
                    }
                }
                financeData?.finance?.let {
                    // At most the first three finance entries are kept.
                    FinanceDataHolder.yearItems = it.subList(0, minOf(it.size, 3))
                }
                // Runs only after FinanceDataHolder.yearItems is set, because updateSeasons checks
                // its size.
                initView()
            }
        })
    }

    private fun setupTabs() {
        val titles = mutableListOf<String>().apply {
            add("主要指标")
            add("资产负债表")
            add("利润表")
            add("现金流表")
        }
        // The titles are built before this guard, but with no code neither pages nor tab bindings
        // are created.
        val code = stockCode ?: return
        fragments.apply {
            // Page index 0 to 3 matches the title order above; the last two arguments are 0 for
            // every page.
            add(FinanceChildFragment.newInstance(code, 0, 0, 0))
            add(FinanceChildFragment.newInstance(code, 1, 0, 0))
            add(FinanceChildFragment.newInstance(code, 2, 0, 0))
            add(FinanceChildFragment.newInstance(code, 3, 0, 0))
        }
        pagerAdapter = ViewpagerAdapter<BaseFragment>(childFragmentManager).apply {
            this.fragments = this@FinanceFragment.fragments
        }
        binding.viewPager.adapter = pagerAdapter
        // Keeps every page retained once created, so dispatchAppBarState always reaches the same
        // four instances.
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Rebuilds the year and season indicators each time a tab is selected.
                updateYears()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        context?.let { IndicatorGenerator.bindPaddedTabs(it, titles, binding.tableIndicator, binding.viewPager, 12f) }
    }

    private fun onScrollChanged(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        LogUtils.logDebug("FinanceFragment", "scrollY:$scrollY,binding.appBarLayout.height:${binding.appBarLayout.height}")
        if (scrollY > binding.appBarLayout.height) {
            LogUtils.logDebug("FinanceFragment", "超过")
        }
        // The child flag switches exactly at the app bar height: with a height of 600, scrollY 599
        // gives false and 600 gives true. The debug log above fires only past it (strict >).
        dispatchAppBarState(scrollY >= binding.appBarLayout.height)
    }

    private fun adjustTableHeight() {
        val params = binding.tableLayout.layoutParams
        // Makes the table 10 px taller than the root, for example 1800 becomes 1810.
        params.height = binding.root.height + 10
        binding.tableLayout.layoutParams = params
        LogUtils.logDebug(
            "FinanceFragment",
            "tableLayout高度：${params.height},root.height:${binding.root.height},appBarLayout.height:${binding.appBarLayout.height}"
        )
    }

    // Tells every child page whether the header has been scrolled past
    private fun dispatchAppBarState(enable: Boolean) {
        for (currentFragment in fragments) {
            // The cast holds because setupTabs adds only FinanceChildFragment instances.
            val fragment: FinanceChildFragment = currentFragment as FinanceChildFragment
            fragment.setNestedScrollingEnabled(enable)
        }
    }


    fun initView() {
        updateYears()
    }

    fun updateYears() {
        // Skips the work when the fragment is not attached, since childFragmentManager and context
        // are needed below.
        host ?: return
        // Empty pages that only back the year and season indicators
        val fragments = mutableListOf<BaseFragment>()
        val f1 = TestFragment()
        fragments.add(f1)
        val f2 = TestFragment()
        fragments.add(f2)
        val f3 = TestFragment()
        fragments.add(f3)
        val f4 = TestFragment()
        fragments.add(f4)
        // A new adapter is built on each call. The same adapter backs both the year pager and the
        // season pager.
        val yearAdapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
        yearAdapter.fragments = fragments
        binding.viewPager3.adapter = yearAdapter

        binding.viewPager2.adapter = yearAdapter

        val years = FinanceDataHolder.years
        context?.let {
            IndicatorGenerator.bindTabsWithListener(
                it,
                years,
                binding.yearIndicator,
                binding.viewPager3,
                yearListener
            )
        }

        // Restores the holder's saved year so the indicator selection survives rebuilds.
        binding.viewPager3.currentItem = FinanceDataHolder.yearPosition

        updateSeasons()
    }

    fun updateSeasons() {
        if (FinanceDataHolder.yearItems.size > 0) {
            // The season list is read from financeData.finance at yearPosition, so yearPosition 1
            // uses the second entry's value keys. If that list is null, the previous seasons are
            // kept.
            val list = financeData?.finance?.get(FinanceDataHolder.yearPosition)?.value
            if (list != null) {
                FinanceDataHolder.seasons.clear()
                for (i in list.indices) {
                    FinanceDataHolder.seasons.add(list[i].key!!)
                }
            }

            context?.let {
                IndicatorGenerator.bindTabsWithSelection(
                    it,
                    FinanceDataHolder.seasonPosition,
                    FinanceDataHolder.seasons,
                    binding.seasonIndicator,
                    binding.viewPager2,
                    seasonListener
                )
            }

        }
    }

    private var seasonListener: IndicatorGenerator.OnItemSelectedListener = object : IndicatorGenerator.OnItemSelectedListener {
        override fun onItemSelected(position: Int) {
            // Reselecting the current season does nothing; otherwise it posts the event and
            // rebinds the seasons with the new selection.
            if (position != FinanceDataHolder.seasonPosition) {
                FinanceDataHolder.seasonPosition = position
                EventBus.getDefault().post(SeasonEvent(position))
                updateSeasons()
            }
        }
    }

    private val yearListener = object : IndicatorGenerator.OnItemSelectedListener {
        override fun onItemSelected(position: Int) {
            if (position != FinanceDataHolder.yearPosition) {
                // The season is reset to 0 before the seasons are rebuilt, so the new year's row
                // selects its first season. The YearEvent is posted only after the rebuild.
                FinanceDataHolder.seasonPosition = 0
                FinanceDataHolder.yearPosition = position
                updateSeasons()

                EventBus.getDefault().post(YearEvent(position))
            }
        }

    }

}
