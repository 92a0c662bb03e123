/*
 * Hosts one industry board's detail screen: a header filled from the server, plus a pager with
 * three tabs, each a fragment given the same board guid. onCreate reads the guid and the optional
 * title from the arguments. Creating the view builds the tab titles and fragments, then the pager
 * adapter and indicator that read those lists, and then fetches the header. Each fetch, whether
 * the first or one from a board refresh event, rewrites the header. It also swaps in a page
 * listener that records the selected tab in Positions by the board's market type.
 */
package com.evmerel.android.app.stock.market.fragment.board.industry.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.ViewpagerAdapter
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.bean.stock.IndustryBoard
import com.evmerel.android.app.databinding.FragmentBoardDetailBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.util.PercentUtil
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.widget.SwipeRefreshNewLayout
import com.evmerel.android.app.stock.market.fragment.board.plate.Positions
import com.rxjava.rxlife.RxLife
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class IndustryChildFragment : BaseNoStatusBarFragment() {
    lateinit var binding: FragmentBoardDetailBinding

    var title: String? = null
    var commonNavigator: CommonNavigator? = null
    var titles: MutableList<String> = ArrayList()
    var fragments: MutableList<BaseFragment> = ArrayList()
    var guid: String? = null
    /**
     * Holds the page listener added by the latest getData reply, so the next reply can remove it
     * before adding its own.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    companion object {
        /**
         * Passes the board's name as title and its id as text; the guid-only overload leaves title
         * unset.
         */
        fun newInstance(board: Board): IndustryChildFragment {
            return IndustryChildFragment().apply {
                arguments = Bundle().apply {
                    putString("title", board.name)
                    putString("guid", board.id.toString())
                }
            }
        }

        fun newInstance(guid: String): IndustryChildFragment {
            return IndustryChildFragment().apply {
                arguments = Bundle().apply {
                    putString("guid", guid)
                }
            }
        }
    }

    /**
     * Titles and fragments are matched by index, so both lists need the same length and order.
     * Both are cleared first so that a second call does not duplicate the tabs.
     */
    private fun populateTabs() {
        titles.clear()
        titles.add("板块快报")
        titles.add("板块分析")
        titles.add("成分股")

        fragments.clear()
        fragments.add(IndustryWordFragment.newInstance(guid.toString()))
        fragments.add(IndustryArticleAnalysisFragment.newInstance(guid.toString()))
        fragments.add(IndustryComposeFragment.newInstance(guid.toString()))
    }

    private fun initIndicator() {
        // The adapter takes the fragments list that populateTabs built, so that must run first.
        // One page on each side of the visible tab is kept alive. The navigator is built only when
        // a context is attached.
        val mAdapter: PagerAdapter = ViewpagerAdapter<BaseFragment>(childFragmentManager).apply {
            setFragments(fragments)
        }
        binding.viewPager.adapter = mAdapter
        binding.viewPager.offscreenPageLimit = 1
        context?.let {
            commonNavigator = IndicatorGenerator.createColoredNavigator(
                it, titles, binding.topLayout.magicIndicator, binding.viewPager,
                R.color.black, R.color.black, 14f, true
            )
        }
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // After a skin change, the indicator is redrawn and its tab titles are refreshed.
        commonNavigator?.invalidate()
        commonNavigator?.notifyDataSetChanged()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoardDetailBinding.inflate(inflater)
        EventBusUtil.register(this)
        // The tabs must exist before initIndicator builds the adapter and navigator from them.
        populateTabs()
        initIndicator()
        // The enclosing pull-to-refresh layout is only enabled while the app bar is fully expanded
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, i ->
            (binding.root.parent.parent.parent.parent.parent.parent as? SwipeRefreshNewLayout)?.isEnabled =
                i >= 0
        }
        getData()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title")
        guid = arguments?.getString("guid")
    }

    /**
     * Loads the board's header figures. RxLife delivers the reply on the main thread and ties it
     * to this fragment's lifecycle. A reply with no result data leaves the header unchanged.
     */
    fun getData() {
        Api.createRX(StockService::class.java)
            .getIndustryDetail(guid.toString(), emptyMap())
            .to(RxLife.toMain(this))
            .subscribe(object : BaseSubscriber<TResult<IndustryBoard>>() {
                override fun onNext(industryBoardTResult: TResult<IndustryBoard>) {
                    super.onNext(industryBoardTResult)
                    industryBoardTResult.getResultData()?.let { industryBoard ->
                        binding.topLayout.priceText.text = industryBoard.tvalue
                        binding.topLayout.percentText.text =
                            PercentUtil.percent(industryBoard.priceLimit)
                        // The same priceLimit value sets the percent text, the colour of both
                        // texts and the info background.
                        PercentUtil.setColor(binding.topLayout.priceText, industryBoard.priceLimit)
                        PercentUtil.setColor(binding.topLayout.percentText, industryBoard.priceLimit)
                        PercentUtil.setGradientBackground(
                            binding.topLayout.infoLayout,
                            industryBoard.priceLimit
                        )
                        // Removing the listener from an earlier reply first leaves a single
                        // listener on the pager after any number of refreshes.
                        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
                        val listener = object :
                            ViewPager.OnPageChangeListener {
                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            // Stores the tab index in allPosition and in the field for the board's
                            // market: type 0 sets aPosition, 1 sets hkPosition and any other type
                            // sets usPosition. The type comes from the reply that created this
                            // listener.
                            override fun onPageSelected(position: Int) {
                                Positions.allPosition = position
                                when (industryBoard.type) {
                                    0 -> Positions.aPosition = position
                                    1 -> Positions.hkPosition = position
                                    else -> Positions.usPosition = position
                                }
                            }

                            override fun onPageScrollStateChanged(state: Int) {}
                        }
                        pageChangeListener = listener
                        binding.viewPager.addOnPageChangeListener(listener)
                        // The currency label follows the same type split as the tab positions, and
                        // any other type falls to the last branch.
                        binding.topLayout.moneyType.text = when (industryBoard.type) {
                            0 -> "人民币"
                            1 -> "港元"
                            else -> "美元"
                        }
                        // Converting up to Float makes the sum and each division floating point,
                        // so the shares are fractions and not truncated integers. For example, up
                        // 30, flat 10 and down 60 give 0.3, 0.1 and 0.6. If all three counts are
                        // zero, each share is NaN.
                        val total: Float =
                            industryBoard.up.toFloat() + industryBoard.flat + industryBoard.down
                        val upPercent: Float = industryBoard.up / total
                        val flatPercent: Float = industryBoard.flat / total
                        val downPercent: Float = industryBoard.down / total
                        binding.topLayout.progressBar.setPercents(
                            upPercent,
                            flatPercent,
                            downPercent
                        )
                        binding.topLayout.upText.text = "上涨：" + industryBoard.up
                        binding.topLayout.flatText.text = "平盘：" + industryBoard.flat
                        binding.topLayout.downText.text = "下跌：" + industryBoard.down
                    }
                }
            })
    }

    /**
     * The same refresh action that reloads the article tab makes this fragment fetch its header
     * and page listener again. The tabs and fragments are not rebuilt.
     */
    @Subscribe
    fun refresh(usuallyEvent: ActionEvent) {
        if (usuallyEvent.getAction() == "big_plate_refresh") {
            getData()
        }
    }
}
