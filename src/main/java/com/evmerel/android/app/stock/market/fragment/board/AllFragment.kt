/*
 * Builds a board screen with three tab pages in a ViewPager, a colored tab indicator, and three
 * summary cards at the top. initTabsData fills the titles and fragments index by index, and
 * initViewPager binds both lists to the pager and the indicator. loadBoards fetches the board
 * batch for BigPlateFragment.boardIds and fills each card according to its board type. The
 * selected tab is saved to InsetsHolder.leftInset whenever the page changes and restored from it
 * on each load. A "big_plate_refresh" event reloads the cards.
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
import com.evmerel.android.app.databinding.FragmentBigPlateAllTopItemBinding
import com.evmerel.android.app.databinding.FragmentBoardAllBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.stock.network.StockService
import com.evmerel.android.app.stock.network.base.StockApi
import com.evmerel.android.app.stock.network.base.StockResult
import com.evmerel.android.app.stock.network.base.StockSubscriber
import com.evmerel.android.app.stock.util.StockStyleUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.google.gson.internal.LinkedTreeMap
import com.rxjava.rxlife.RxLife
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe

class AllFragment : BaseNoStatusBarFragment() {

    /**
     * Read from the "guid" argument in onCreate and passed to all three tab fragments.
     */
    var guid: String? = null
    var commonNavigator: CommonNavigator? = null
    lateinit var binding: FragmentBoardAllBinding
    /**
     * titles and fragments are parallel lists: the title at index i labels the page at index i.
     */
    var titles: MutableList<String> = ArrayList()
    var fragments: MutableList<BaseFragment> = ArrayList()

    companion object Factory {
        fun newInstance(guid: String): AllFragment {
            val b = Bundle().apply {
                putString("guid", guid)
            }
            val f = AllFragment()
            f.arguments = b
            return f
        }
    }

    private fun initViewPager() {
        val viewpagerAdapter = ViewpagerAdapter<BaseFragment>(childFragmentManager).also {
            it.fragments = fragments
        }
        binding.viewPager.run {
            adapter = viewpagerAdapter
            // Keeps one page on each side of the current one alive, so neighbouring tabs are not
            // rebuilt on every swipe.
            offscreenPageLimit = 1
        }
        // The navigator is built only while a context is attached. Without one, commonNavigator
        // stays null and the ?. calls in onChangeSkin do nothing.
        context?.let {
            commonNavigator = IndicatorGenerator.createColoredNavigator(
                it,
                titles,
                binding.topLayout.magicIndicator,
                binding.viewPager,
                R.color.black, R.color.black, 14f,
                true
            )
        }
    }

    private fun initTabsData() {
        // Both lists are cleared first, so a repeat call rebuilds three tabs instead of adding
        // three more.
        titles.clear()
        titles.add("板块快报")
        titles.add("板块分析")
        titles.add("成分股")

        fragments.clear()
        // The order here matches the titles above, so the component stock list,
        // AllComposeFragment, sits at index 2.
        fragments.add(AllWordFragment.newInstance(guid.toString()))
        fragments.add(AllArticleAnalysisFragment.newInstance(guid.toString()))
        fragments.add(AllComposeFragment.newInstance(guid.toString()))
    }


    /**
     * Redraws the indicator and has it rebuild its tabs, so they are drawn again after a skin
     * change.
     */
    override fun onChangeSkin() {
        super.onChangeSkin()
        commonNavigator?.invalidate()
        commonNavigator?.notifyDataSetChanged()
    }

    /**
     * Receives ActionEvents from the event bus. Only "big_plate_refresh" reloads the cards; the
     * tab pages are left as they are.
     */
    @Subscribe
    fun refresh(e: ActionEvent) {
        when (e.action) {
            "big_plate_refresh" -> {
                loadBoards()
            }
        }
    }

    fun loadBoards() {
        // The boards come from BigPlateFragment.boardIds, not from the guid field.
        val id = BigPlateFragment.boardIds
        StockApi.create(StockService::class.java).getBoardBatch(
            id
        ).to(RxLife.to(this))
            .subscribe(object : StockSubscriber<StockResult<Any>>() {
                override fun onNext(r: StockResult<Any>?) {
                    super.onNext(r)
                    // Moves to the tab last stored by onPageSelected, so a reload keeps the tab
                    // the user was on.
                    binding.viewPager.currentItem = InsetsHolder.leftInset
                    // Gson reads an untyped JSON object into a LinkedTreeMap. Each value is turned
                    // back into JSON and parsed again as a Board.
                    val resultData = r?.resultData
                            as LinkedTreeMap<*, *>
                    val set = resultData.keys
                    for (key in set) {
                        val jsonElement = resultData[key]
                        val item = JsonUtil.getGson().fromJson(
                            JsonUtil.toJson(jsonElement),
                            Board::class.java
                        ) as Board
                        // Types 0, 1 and 2 fill the first, second and third card. A board of any
                        // other type is not shown, and a later board with the same type overwrites
                        // the earlier one.
                        when (item.type) {
                            0 -> {
                                bindTopItem(binding.topLayout.item1, item)
                            }
                            1 -> {
                                bindTopItem(binding.topLayout.item2, item)
                            }
                            2 -> {
                                bindTopItem(binding.topLayout.item3, item)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Fills one card: the price, a percent and a change value formatted by StockStyleUtil, and a
     * market label with its currency chosen by type. The else branch covers type 2, the only other
     * type that loadBoards passes in.
     */
    fun bindTopItem(binding: FragmentBigPlateAllTopItemBinding, item: Board) {
        binding.run {
            price.text = item.tvalue
            percent.text = StockStyleUtil.withSignedPercent(item.priceLimit)
            increment.text = StockStyleUtil.withSign(item.balance)
            when (item.type) {
                0 -> {
                    type.text = "A股"
                    moneyType.text = "人民币"
                }
                1 -> {
                    type.text = "港股"
                    moneyType.text = "港元"
                }
                else -> {
                    type.text = "美股"
                    moneyType.text = "美元"
                }
            }
            // All four styling calls take priceLimit, the same value shown as the percent, so the
            // card's colors match its percent.
            StockStyleUtil.setChangeTextColorFromString(price, item.priceLimit)
            StockStyleUtil.setChangeTextColorFromString(percent, item.priceLimit)
            StockStyleUtil.setChangeTextColorFromString(increment, item.priceLimit)
            StockStyleUtil.setGradientBackgroundFromString(root, item.priceLimit)
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoardAllBinding.inflate(inflater)
        // Registers this fragment so that refresh receives ActionEvents.
        EventBusHelper.registerSafely(this)
        // The tabs must be filled before initViewPager, which hands the fragments list to the
        // adapter and the titles to the navigator.
        initTabsData()
        initViewPager()
        binding.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Saves the selected tab index in the shared InsetsHolder.leftInset, which loadBoards
            // reads to restore the tab.
            override fun onPageSelected(position: Int) {
                InsetsHolder.leftInset = position
            }

        })
        loadBoards()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same key that newInstance stores, so guid is set before the tab fragments are
        // created from it.
        guid = arguments?.getString("guid")

    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
