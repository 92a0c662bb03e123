/*
 * Shows one board's detail screen: a header with the board's value, change percent, currency and
 * up/flat/down breadth, above three tabbed child pages keyed by the board guid. The factories put
 * title and guid into the arguments, and onCreate reads them before onChildCreateView builds the
 * tabs, the ViewPager and its indicator, then calls getData. getData fetches the board through
 * StockApi, bound to this fragment's lifecycle, and fills the header. It also attaches a page
 * listener that writes the selected page into InsetsHolder, so the same tab comes back for later
 * boards of the same type. An ActionEvent with action big_plate_refresh triggers another fetch.
 */
package com.evmerel.android.app.stock.market.fragment.board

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
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.SwipeRefreshNewLayout
import com.google.android.material.appbar.AppBarLayout
import com.rxjava.rxlife.RxLife
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe

class BoardDetailFragment : BaseNoStatusBarFragment() {

    lateinit var binding: FragmentBoardDetailBinding
    var navigator: CommonNavigator? = null
    var titles = mutableListOf<String>()
    var fragments = mutableListOf<BaseFragment>()
    var title: String? = null
    var guid: String? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    companion object {
        /**
         * Passes both the name and the id as a string; newInstanceByGuid sets no title, so
         * onCreate reads title as null for fragments made that way.
         */
        fun newInstance(board: Board): BoardDetailFragment {
            val args = Bundle()
            args.putString("title", board.name)
            args.putString("guid", board.id.toString())
            val fragment = BoardDetailFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceByGuid(guid: String): BoardDetailFragment {
            val args = Bundle()
            args.putString("guid", guid)
            val fragment = BoardDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title")
        guid = arguments?.getString("guid")
    }

    /**
     * Clears both lists first so that building the view again does not duplicate tabs. Titles and
     * fragments must keep the same order and size, because the adapter and the indicator pair them
     * by index. guid.toString() turns a null guid into the text "null".
     */
    private fun initTabs() {
        titles.clear()
        titles.add("板块快报")
        titles.add("板块分析")
        titles.add("成分股")

        fragments.clear()
        fragments.add(
            StockWordFragment.newInstance(guid.toString()),
        )
        fragments.add(StockArticleAnalysisFragment.newInstance(guid.toString()))

        fragments.add(StockComposeFragment.newInstance(guid.toString()))
    }

    private fun setupViewPager() {
        val adapter = ViewpagerAdapter<BaseFragment>(childFragmentManager)
        adapter.setFragments(fragments)
        binding.viewPager.adapter = adapter
        // Keeps one page on each side of the current page alive, so moving to a neighbouring tab
        // does not rebuild it.
        binding.viewPager.offscreenPageLimit = 1
        context?.let {
            // The navigator is kept in a field so that onChangeSkin can redraw it later.
            navigator = IndicatorGenerator.createColoredNavigator(
                context = it,
                titles = titles,
                magicIndicator = binding.topLayout.magicIndicator,
                viewPager = binding.viewPager,
                normalColorRes = R.color.black,
                selectedColorRes = R.color.black,
                14f,
                true,
            )
        }
    }

    fun getData() {
        StockApi.create(StockService::class.java).getBoardDetail(guid).to(RxLife.to(this)).subscribe(object : StockSubscriber<StockResult<Board>>(){
            override fun onNext(result: StockResult<Board>?) {
                super.onNext(result)
                result?.resultData?.let { board ->
                    binding.topLayout.priceText.text = board.tvalue
                    binding.topLayout.percentText.text = StockStyleUtil.withSignedPercent(board.priceLimit)
                    StockStyleUtil.setChangeTextColorFromString(binding.topLayout.priceText, board.priceLimit)
                    StockStyleUtil.setChangeTextColorFromString(binding.topLayout.percentText, board.priceLimit)
                    StockStyleUtil.setGradientBackgroundFromString(binding.topLayout.infoLayout, board.priceLimit)

                    // Removes the listener left by an earlier fetch before adding the new one, so
                    // repeated refreshes leave only one listener on the pager.
                    pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
                    pageChangeListener = object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {

                        }

                        override fun onPageSelected(position: Int) {
                            // leftInset takes every selected page, and the board type picks one
                            // more field, so the chosen tab is remembered separately for type 0,
                            // for type 1 and for all other types.
                            InsetsHolder.leftInset = position
                            when (board.type) {
                                0 -> {
                                    InsetsHolder.rightInset = position
                                }
                                1 -> {
                                    InsetsHolder.bottomInset = position
                                }
                                else -> {
                                    InsetsHolder.topInset = position
                                }
                            }

                        }

                        override fun onPageScrollStateChanged(state: Int) {

                        }

                    }.also { binding.viewPager.addOnPageChangeListener(it) }
                    // Restores the page last saved for this board's type. The listener is added
                    // first, so a change of page here also passes through onPageSelected.
                    binding.viewPager.currentItem = when (board.type) {
                        0 -> {
                            InsetsHolder.rightInset
                        }
                        1 -> {
                            InsetsHolder.bottomInset
                        }
                        else -> {
                            InsetsHolder.topInset
                        }
                    }

                    // Type 0 maps to renminbi, type 1 to Hong Kong dollars, and any other type to
                    // US dollars, the same three-way split used for the saved tab.
                    binding.topLayout.moneyType.text = when (board.type) {
                        0 -> {
                            "人民币"
                        }
                        1 -> {
                            "港元"
                        }
                        else -> {
                            "美元"
                        }
                    }
                    // Example: up 6, flat 2 and down 2 give a total of 10 and ratios of 0.6, 0.2
                    // and 0.2. Converting the total to Float makes each division fractional; if
                    // all three counts are zero, each ratio is NaN.
                    val totalStocks = (board.up + board.flat + board.down).toFloat()
                    val ratioUp = board.up / totalStocks
                    val ratioFlat = board.flat / totalStocks
                    val ratioDown = board.down / totalStocks
                    binding.topLayout.progressBar.setPercents(ratioUp, ratioFlat, ratioDown)
                    binding.topLayout.upText.text = "上涨：${board.up}"
                    binding.topLayout.flatText.text = "平盘：${board.flat}"
                    binding.topLayout.downText.text = "下跌：${board.down}"
                }

            }
        })
    }

    override fun onChangeSkin() {
        super.onChangeSkin()
        // Redraws the navigator and rebuilds its tabs after a skin change.
        navigator?.invalidate()
        navigator?.notifyDataSetChanged()
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoardDetailBinding.inflate(inflater)
        // This registration is what lets refresh receive ActionEvents.
        EventBusHelper.registerSafely(this)
        initTabs()
        setupViewPager()
        // Only allow the outer pull-to-refresh while the app bar is fully expanded
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val parent = binding.root.parent.parent.parent.parent.parent.parent as? SwipeRefreshNewLayout
            // AppBarLayout reports an offset of 0 when fully expanded and a negative offset once
            // it starts collapsing, so the outer refresh is switched off as soon as the bar moves.
            parent?.isEnabled = verticalOffset >= 0
        })
        getData()
        return binding.root
    }

    @Subscribe
    fun refresh(event: ActionEvent) {
        // Every other ActionEvent action is ignored here.
        if (event.action == "big_plate_refresh") {
            getData()
        }
    }

}
