/*
 * Hosts the stock section's top tabs in a ViewPager2 with a MagicIndicator, built on
 * BaseMagicViewpager2Fragment. onCreate picks the tab list from the "app_is_checking" setting:
 * three titles when it is true and five otherwise. Every piece of logic that depends on the tab
 * finds it by its title string rather than by a fixed position; this covers the adapter, the
 * default page, the indicator logo and the colour switching. onViewInitialized registers for
 * events, wires search, opens on the "科股宝VIP" tab when it exists, and listens for page changes.
 * Page changes, bottom-tab events and setStatusBar all apply the same colour rule: gold for
 * "PRO会员" and accent for every other tab.
 */
package com.evmerel.android.app.stock.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseMagicViewpager2Fragment
import com.evmerel.android.app.bean.ABTestBean
import com.evmerel.android.app.event.MainTabSelectedEvent
import com.evmerel.android.app.pro.fragment.ProTabFragment
import com.evmerel.android.app.search.fragment.SearchFragment
import com.evmerel.android.app.stock.market.activity.MarketFragment
import com.evmerel.android.app.stock.market.activity.OptionalTabFragment
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.HotLoader
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.ViewPagerHelper
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.gyf.immersionbar.ImmersionBar

import net.lucode.hackware.magicindicator.MagicIndicator

import org.greenrobot.eventbus.Subscribe

class StockNewTabFragment : BaseMagicViewpager2Fragment(null, true) {
    override fun getLayoutId(): Int {
        return R.layout.fragment_stock_tab_new
    }
    /**
     * These defaults are replaced in onCreate; renaming a title means updating every string
     * comparison in this class too.
     */
    var tabs: List<String> = listOf("要闻", "行情", "自选", "科股宝VIP", "PRO会员")
    override fun getTitles(): List<String> {
        return tabs
    }
    /**
     * Holds the strip behind the indicator; its background colour tracks the selected tab.
     */
    private var indicatorLayout: LinearLayout? = null

    override fun onViewInitialized(rootView: View) {
        super.onViewInitialized(rootView)
        // Registration lets onBottomTabSelected receive MainTabSelectedEvent.
        EventBusHelper.registerSafely(this)
        indicatorLayout = rootView.findViewById(R.id.indicator_layout)
        context?.let {
            indicatorLayout?.setBackgroundColor((ContextCompat.getColor(it, R.color.colorAccent)))
        }

        rootView.findViewById<ImageView>(R.id.search).setOnClickListener {
            SearchFragment.Launcher.startWithTag(this.context, null, "stock")
            ZhugeUtil.getInstance()
                .trackWithAttrs("【搜索】点击", "位置", "搜索图标", "来源", "科股首页")
        }
        // A limit of 4 keeps up to four pages alive on each side, so all five pages stay created.
        viewPager?.setOffscreenPageLimit(4)
        // indexOf returns -1 when the VIP title is absent in checking mode, so the pager then
        // stays on its first page; with the full list it opens at index 3.
        if (getTitles().indexOf("科股宝VIP")!=-1) {
            viewPager?.setCurrentItem(getTitles().indexOf("科股宝VIP"))
        }
        // expandTouchSlop is an extension from ViewPagerHelper, brought into scope with with, and
        // it widens the drag threshold used by the pager.
        viewPager?.let {
            with(ViewPagerHelper) { it.expandTouchSlop(14f) }
        }

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                context?.let {
                   // Choosing by title keeps this correct whether the list holds three or five
                   // tabs.
                   if (getTitles()[position] == "PRO会员") {
                        indicatorLayout?.setBackgroundColor((ContextCompat.getColor(it, R.color.gold_top)))
                        // The status bar gets the same colour as the indicator strip so the two
                        // read as one band.
                        ImmersionBar.with(this@StockNewTabFragment).statusBarColor(R.color.gold_top).init()
                    } else {
                        indicatorLayout?.setBackgroundColor((ContextCompat.getColor(it, R.color.colorAccent)))
                        ImmersionBar.with(this@StockNewTabFragment).statusBarColor(R.color.colorAccent).init()
                    }
                }
                // Each page selection reports the selected tab's title as the channel name.
                ZhugeUtil.getInstance().trackWithAttrs("【科股】点击顶部频道", "频道名称", getTitles()[position])

            }
        })
    }

    override fun createAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Titles map to pages by string, and any title not listed, including "PRO会员",
                // falls through to ProTabFragment.
                return when (getTitles()[position]) {
                    "要闻" -> ImportantNewsFragment()
                    "行情" -> MarketFragment()
                    "自选" -> OptionalTabFragment()
                    "科股宝VIP" -> KeguVipFragment()
                    else -> ProTabFragment()
                }
            }

            /**
             * The count follows the chosen list, giving 3 or 5 pages.
             */
            override fun getItemCount(): Int {
                return getTitles().size
            }
        }
    }

    @Subscribe
    fun onBottomTabSelected(event: MainTabSelectedEvent) {
        // Only an event at position 1 is tracked, and it reports the title of the currently shown
        // page.
        if (event.position == 1) {
            viewPager?.currentItem?.let { position ->
                ZhugeUtil.getInstance()
                    .trackWithAttrs("【科股】点击顶部频道", "频道名称", getTitles()[position])
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the flag is true, "自选" and "科股宝VIP" are dropped, so "PRO会员" moves to index 2.
        if(UserSettings.getInstance().getBooleanByKey("app_is_checking")){
            tabs= listOf("要闻", "行情","PRO会员")
        }
        else{
            tabs= listOf("要闻", "行情", "自选", "科股宝VIP", "PRO会员")
        }
    }

    /**
     * Reapplies the title-based colour rule; without a pager it falls back to the accent colour,
     * but only while attached to an activity.
     */
    public override fun setStatusBar() {
        StatusBarUtil.applyActivityStatusBar(requireActivity(), false, magicIndicator)

        if(viewPager!=null){
            if(context!=null) {
                if (getTitles()[viewPager!!.currentItem] == "PRO会员") {
                    ImmersionBar.with(this@StockNewTabFragment).statusBarColor(R.color.gold_top).init()
                } else {
                    ImmersionBar.with(this@StockNewTabFragment).statusBarColor(R.color.colorAccent).init()
                }
            }
        }else{
            if(activity!=null) {
               ImmersionBar.with(this@StockNewTabFragment).statusBarColor(R.color.colorAccent).init()
            }
        }

    }

    override fun initCustomIndicator(
        magicIndicator: MagicIndicator,
        viewPager: ViewPager2,
        context: Context
    ): Boolean {
        // Passes the index of "科股宝VIP" so that tab shows the logo bitmap; in checking mode that
        // index is -1.
        IndicatorGenerator.bindBitmapTabsWithIdsToViewPager2(context, R.drawable.ic_logo_kegu_vip_white_16, getTitles().indexOf("科股宝VIP"), getTitles(), false, DensityUtil.dpToPxInt(9), magicIndicator, viewPager)
        return true
    }

    /**
     * 标示已展示新功能提示
     */
    fun markNewsFeatureShown(showing: Boolean) {
        // The flag is stored only when showing is false, the page is visible to the user, and the
        // "tmt_kegu_news" AB test exists with strategy "new_features".
        if(!showing){
            if (userVisibleHint&&HotLoader.getABTests().containsKey("tmt_kegu_news")) {
                // A missing entry yields null through the nullable cast, and the null check below
                // then skips storing the flag.
                val abTestBean = HotLoader.getABTests().get("tmt_kegu_news") as ABTestBean?
                if (abTestBean != null) {
                    if ("new_features" == abTestBean.strategy) {
                        UserSettings.getInstance().putBooleanByKey("isShowStockNewTabFragment", true)
                    }
                }
            }
        }
    }
}
