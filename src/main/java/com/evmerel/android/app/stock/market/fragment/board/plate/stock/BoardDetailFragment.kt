/*
 * Shows a board's header (price, change, currency, and up/flat/down counts) above three tabbed
 * child fragments keyed by the board's guid. onCreate reads guid and type from the arguments
 * written by newInstance. onChildCreateView builds the tab titles and fragments, binds them to the
 * ViewPager and indicator, and then calls getData. getData fetches the board detail, fills the
 * header, and installs a page listener that records the selected tab in the shared Positions
 * object for the board's type, so the same tab is restored when data arrives. A
 * "big_plate_refresh" ActionEvent fetches the detail again.
 */
package com.evmerel.android.app.stock.market.fragment.board.plate.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.databinding.FragmentBoardDetailBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.stock.market.fragment.board.plate.Positions
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.util.PercentUtil
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.widget.SwipeRefreshNewLayout
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.Subscribe

class BoardDetailFragment : BaseNoStatusBarFragment() {

    var title: String? = null
    var type: Int = 0
    var guid: String? = null
    lateinit var binding: FragmentBoardDetailBinding
    var commonNavigator: CommonNavigator? = null
    var titles: MutableList<String> = mutableListOf()
    var fragments: MutableList<BaseFragment> = mutableListOf()
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        guid = arguments?.getString("guid")
        // The `!!` throws if the fragment has no arguments bundle. A bundle from newInstance
        // always carries "type", and 0 is used when it is absent.
        type = arguments?.getInt("type", 0)!!
    }

    /**
     * titles and fragments are parallel lists matched by index. Both are cleared first, so calling
     * this again does not duplicate tabs.
     */
    private fun initTabData() {
        titles.clear()
        titles.add("板块快报")
        titles.add("板块分析")
        titles.add("成分股")
        fragments.clear()
        fragments.add(StockWordFragment.newInstance(guid.toString()))
        fragments.add(StockArticleAnalysisFragment.newInstance(guid.toString()))
        // Only the third fragment also receives type.
        fragments.add(StockComposeFragment.newInstance(guid.toString(), type))
    }

    private fun initIndicator() {
        val viewpagerAdapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
        viewpagerAdapter.fragments = fragments
        binding.viewPager.adapter = viewpagerAdapter
        // Keeps one page on each side of the current one alive in the ViewPager.
        binding.viewPager.offscreenPageLimit = 1
        // The navigator is built only while a context is attached; onChangeSkin uses it
        // null-safely for that reason.
        if (context != null) {
            commonNavigator = IndicatorGenerator.createColoredNavigator(
                context!!,
                titles,
                binding.topLayout.magicIndicator,
                binding.viewPager,
                R.color.black,
                R.color.black,
                14F,
                true
            )
        }
    }

    fun getData() {
        StockApi.create(StockService::class.java)
            .getBoardDetail(guid)
            .to(RxLife.toMain<StockResult<Board>>(this))
            .subscribe(object : StockSubscriber<StockResult<Board>>() {
                override fun onNext(t: StockResult<Board>?) {
                    super.onNext(t)
                    t?.resultData?.let { resultData ->
                        binding.topLayout.priceText.text = resultData.tvalue
                        binding.topLayout.percentText.text = PercentUtil.percent(resultData.priceLimit)
                        PercentUtil.setColor(binding.topLayout.priceText, resultData.priceLimit)
                        PercentUtil.setColor(binding.topLayout.percentText, resultData.priceLimit)
                        PercentUtil.setGradientBackground(binding.topLayout.infoLayout, resultData.priceLimit)
                        // Removes the listener installed by an earlier response before adding a
                        // new one, so repeated refreshes leave exactly one listener on the pager.
                        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
                        pageChangeListener = object : ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {
                            }

                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            // Stores the selected tab in allPosition and in one field chosen by
                            // type: 0 → aPosition, 1 → hkPosition, anything else → usPosition.
                            override fun onPageSelected(position: Int) {
                                Positions.allPosition = position
                                when (resultData.type) {
                                    0 -> Positions.aPosition = position
                                    1 -> Positions.hkPosition = position
                                    else -> Positions.usPosition = position
                                }
                            }
                        }.also { binding.viewPager.addOnPageChangeListener(it) }
                        // Restores the tab last saved for this type from that same field. Setting
                        // currentItem after the listener is added means a change of page also runs
                        // onPageSelected, which writes the position back.
                        binding.viewPager.currentItem = when (resultData.type) {
                            0 -> Positions.aPosition
                            1 -> Positions.hkPosition
                            else -> Positions.usPosition
                        }
                        // Uses the same three-way split on type as the saved tab position.
                        binding.topLayout.moneyType.text = when (resultData.type) {
                            0 -> "人民币"
                            1 -> "港元"
                            else -> "美元"
                        }
                        // Converting up to Float makes sum and each division floating point. For
                        // example, up 30, flat 10 and down 60 give a sum of 100 and weights of
                        // 0.3, 0.1 and 0.6 for the bar.
                        val sum = resultData.up.toFloat() + resultData.flat + resultData.down
                        val upWeight = resultData.up / sum
                        val flatWeight = resultData.flat / sum
                        val downWeight = resultData.down / sum
                        binding.topLayout.progressBar.setPercents(upWeight, flatWeight, downWeight)
                        binding.topLayout.upText.text = "上涨：${resultData.up}"
                        binding.topLayout.flatText.text = "平盘：${resultData.flat}"
                        binding.topLayout.downText.text = "下跌：${resultData.down}"
                    }
                }
            })
    }

    /**
     * Redraws the tab indicator after a skin change.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        commonNavigator?.invalidate()
        commonNavigator?.notifyDataSetChanged()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBoardDetailBinding.inflate(inflater)
        EventBusUtil.register(this)

        initTabData()
        initIndicator()

        // Pull-to-refresh of the enclosing layout only works while the app bar is fully expanded
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            val swipeRefreshNewLayout = (binding.root.parent.parent.parent.parent.parent.parent as? SwipeRefreshNewLayout)
            // With as?, the six-level parent walk yields null when no SwipeRefreshNewLayout sits
            // at that depth, and nothing is toggled. The offset i is 0 when the bar is fully
            // expanded and negative while it collapses.
            swipeRefreshNewLayout?.isEnabled = i >= 0
        })

        // Runs after the tabs are set up, so the page listener and currentItem from the response
        // act on a pager that already has its adapter.
        getData()

        return binding.root
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        // Fetches the board detail again; the tab fragments are not rebuilt here.
        if (event.action == "big_plate_refresh") {
            getData()
        }
    }

    companion object {
        /**
         * Stores guid and type under the keys that onCreate reads back.
         */
        fun newInstance(guid: String, type: Int): BoardDetailFragment {
            val bundle = Bundle()
            bundle.putString("guid", guid)
            bundle.putInt("type", type)
            val fragment = BoardDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
