/*
 * Shows a stock's charts as a six-page ViewPager of chart fragments (intraday, day, week, month,
 * five-day and a chosen minute period) with a MagicIndicator tab strip above it. Construction
 * inflates the binding, sizes the pager and calls setupViewPager, which builds the fragments for
 * the current stockcode, rebuilds the indicator and sets the adapter. updateStock stores the new
 * code and rebuilds everything, while setStockCode only stores it until the next setupViewPager.
 * While attached, the view listens on the event bus, and RefreshKLineEvent values rename the sixth
 * tab and save the minute period. The sixth fragment reads that period only when setupViewPager
 * runs.
 */
package com.evmerel.android.app.stock.market.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.databinding.StockDetailKlineBinding
import com.evmerel.android.app.event.RefreshKLineEvent
import com.evmerel.android.app.stock.market.SimpleFragmentPagerAdapter
import com.evmerel.android.app.stock.market.fragment.kline.ChartFiveDayFragment
import com.evmerel.android.app.stock.market.fragment.kline.ChartKLineFragment
import com.evmerel.android.app.stock.market.fragment.kline.ChartOneDayFragment
import com.evmerel.android.app.stock.market.widget.indicator.LinePagerIndicator2
import com.evmerel.android.app.stock.market.widget.indicator.RecommendPagerTitleView3
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.AnimationHelper
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.widget.popwindow.KlineFilterPopWindow
import com.solrito.skin.SkinManager

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.greenrobot.eventbus.Subscribe

class StockDetailKLineTopLayout(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated without a parent; init adds its root to this layout. Because the init block is
     * declared after these properties, they are already set when it runs.
     */
    var binding: StockDetailKlineBinding = StockDetailKlineBinding.inflate(LayoutInflater.from(context))
    /**
     * Tab labels in the same order as fragmentList in setupViewPager. Index 5 is the minute-period
     * label saved in preferences, with "1分" as the default.
     */
    val titles: Array<String> = arrayOf("分时", "日K", "周K", "月K", "五日", AppPreferences.getInstance().getStringOrDefault("STOCK_KLINE_MINUTE", "1分"))
    /**
     * The list the indicator adapter reads. init replaces it with a copy of titles, so
     * saveMinutePeriod must update both.
     */
    var titlesList: MutableList<String> = ArrayList()
    var type: String? = null
    var stockcode: String? = null
    var keguType:String?=null
    /**
     * Keeps ViewPagerHelper.bind to one call, although setupViewPager runs again on every
     * updateStock.
     */
    private var pagerBound = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so refreshKLine receives events only while the view is
        // on screen.
        EventBusHelper.registerSafely(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregisterSafely(this)
    }

    init {
        titlesList = titles.toMutableList()
        // Pager height is 35% of screen height, e.g. 2000 px gives 700 px.
        val imageHeight = (DensityUtil.SCREEN_HEIGHT * 0.35).toInt()
        val rrLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight)
        binding.viewPager.layoutParams = rrLayoutParams
        // At construction stockcode is still null, so this first set of fragments is built with a
        // null code.
        setupViewPager()

        addView(binding.root)
    }

    /**
     * Builds a new CommonNavigator whose tabs switch the pager. Tab 5 gets an arrow icon and opens
     * the minute-period popup.
     */
    private fun generateIndicator(
        context: Context,
        list: List<String>,
        magicIndicator: MagicIndicator,
        defaultIndex: Int,
        viewPager: ViewPager,
        isAdjustMode: Boolean,
        normalColorRes: Int,
        selectedColorRes: Int,
        color:Int
    ) {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = isAdjustMode // true 标题信息平分；false 尺寸包裹自己内容
        commonNavigator.adapter = object : IndicatorAdapter() {
            // Reads list.size on each call, so label changes show after notifyDataSetChanged.
            override fun getCount(): Int = list.size

            override fun getIndicator(context: Context?): IPagerIndicator {
                val logPagerIndicator = LinePagerIndicator2(context)
                logPagerIndicator.mode = 2
                logPagerIndicator.lineWidth = DensityUtil.FIFTEEN_DP.toFloat()
                logPagerIndicator.roundRadius = DensityUtil.ONE_DP.toFloat()
                logPagerIndicator.lineColorRes =color
                return logPagerIndicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = object : RecommendPagerTitleView3(context) {
                    // The arrow drawable is set when the default tab or tab 5 becomes selected.
                    // onDeselected resets only tab 5, to the night variant.
                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        // set icon
                        if (index == defaultIndex) {
                            getIcon().setImageResource(
                                SkinManager.getInstance().getDrawableId(R.drawable.ic_top_arrow_333)
                            )
                        }
                        if (index == 5) {
                            getIcon().setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.ic_top_arrow_333))
                        }
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        if (index == 5) {
                            getIcon().setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.ic_top_arrow_333_night))
                        }
                    }
                }
                titleView.setSelectedTypeface(
                    StockFontUtil.loadFontRes(context, R.font.tmt_m))
                titleView.setNormalTypeface(
                    StockFontUtil.loadFontRes(context, R.font.tmt_r))
                titleView.setNormalColorRes(normalColorRes)
                titleView.setSelectedColorRes(selectedColorRes)
                titleView.setTextSize(14f)
                titleView.setText(list[index])
                // Ordinary tabs just switch page. Tab 5 replaces this listener below.
                titleView.setOnClickListener { viewPager.currentItem = index }
                if (index == 5) {
                    titleView.getIcon()
                        .setImageResource(R.drawable.ic_top_arrow_333)
                    titleView.setIconVisible(true)
                    // The first tap on tab 5 only selects it. Taps while it is current toggle the
                    // popup, tracked through the shared KlineFilterPopWindow.isFilterShowing flag.
                    // When that flag is set, the tap turns the arrow back to 0 degrees and clears
                    // the flag.
                    titleView.setOnClickListener {
                        if (viewPager.currentItem == 5) {
                            if (KlineFilterPopWindow.isFilterShowing) {
                                AnimationHelper.rotateTo(
                                    titleView.getIcon(),
                                    -0F
                                )
                                KlineFilterPopWindow.isFilterShowing = false
                            } else {
                                AnimationHelper.rotateTo(
                                    titleView.getIcon(),
                                    180F
                                )
                                // The dismiss listener also clears the flag and resets the arrow,
                                // so closing the popup any other way keeps the icon in step.
                                val klineFilterPopWindow =
                                    this@StockDetailKLineTopLayout.context?.let { context ->
                                        //新建分钟筛选弹框
                                        KlineFilterPopWindow(context).apply {
                                            //设置关闭监听
                                            setOnDismissListener {
                                                KlineFilterPopWindow.isFilterShowing = false

                                                AnimationHelper.rotateTo(
                                                    titleView.getIcon(),
                                                    0F
                                                )
                                            }
                                        }
                                    }
                                //弹框在MagicInIcator下面显示
                                klineFilterPopWindow?.showAsDropDown(
                                    titleView,
                                    0,
                                    0,
                                    Gravity.TOP
                                )
                                // Set after showing, so the next tap on tab 5 takes the first
                                // branch.
                                KlineFilterPopWindow.isFilterShowing = true
                            }
                        } else {
                            viewPager.currentItem = 5
                        }
                    }
                }
                return titleView
            }
        }
        // Each call replaces the navigator, which discards tab views built earlier.
        magicIndicator.navigator = commonNavigator
        if (!pagerBound) {
            // bind adds a page-change listener to the pager, so binding on every rebuild would
            // stack listeners.
            ViewPagerHelper.bind(magicIndicator, viewPager)
            pagerBound = true
        }
    }

    /**
     * Saves the label and writes it into both title collections. It then redraws the tabs, e.g.
     * "five_minute" stores "5分", which the next setupViewPager maps to "minute5qfq".
     */
    private fun saveMinutePeriod(minuteType: String) {
        AppPreferences.getInstance().putStringByKey("STOCK_KLINE_MINUTE", minuteType)
        titles[5] = minuteType
        titlesList[5] = minuteType
        binding.magicIndicator.navigator.notifyDataSetChanged()
    }
    /**
     * 对viewpager进行设置
     */
    fun setupViewPager() {
        // Maps the saved label to a chart type. A missing or unknown label falls back to
        // "minute1qfq".
        val type1 = AppPreferences.getInstance().getStringByKey("STOCK_KLINE_MINUTE")
        val minuteType = when(type1){
            "1分"-> "minute1qfq"
            "5分"-> "minute5qfq"
            "15分"-> "minute15qfq"
            "30分" -> "minute30qfq"
            "60分" -> "minute60qfq"
            else->{
                "minute1qfq"
            }
        }

        // Order must match titles, since the adapter pairs each fragment with the title at the
        // same index.
        val fragmentList = arrayOf<Fragment>(
            ChartOneDayFragment.newInstance(stockcode,keguType,false,true),
            ChartKLineFragment.newInstance("dayqfq", stockcode,false,true),
            ChartKLineFragment.newInstance("weekqfq", stockcode,false,true),
            ChartKLineFragment.newInstance("monqfq", stockcode,false,true),
            ChartFiveDayFragment.newInstance(stockcode,null,false,true),
            ChartKLineFragment.newInstance(minuteType, stockcode,false,true)
        )
        context?.let {
            // Default tab 0, equal-width tabs, black normal text, and accent color for the
            // selected text and the line.
            generateIndicator(
                it,
                titlesList,
                binding.magicIndicator,
                0,
                binding.viewPager,
                true,
                R.color.black,
                R.color.colorAccent,
                R.color.colorAccent
            )
        }
        // Six pages with a limit of 6 keeps every chart fragment alive while swiping.
        binding.viewPager.offscreenPageLimit = 6

        // The context must be a BaseActivity, or the cast throws. If it has no lastFragment, no
        // adapter is set. The adapter takes titles, not titlesList.
        context?.let {
            (it as BaseActivity).lastFragment?.let { lastFragment ->
                val splashPagerAdapter =
                    SimpleFragmentPagerAdapter(lastFragment.childFragmentManager, fragmentList, titles)
                binding.viewPager.adapter = splashPagerAdapter
            }
        }
    }

    /**
     * Stores type and code, then rebuilds the fragments and indicator so the charts load the new
     * stock.
     */
    fun updateStock(type: String?, stockcode: String) {
        this.type = type
        this.stockcode = stockcode
        setupViewPager()
    }

    /**
     * Only stores the code. Fragments keep the old code until setupViewPager runs again.
     */
    fun setStockCode(stockcode:String){
        this.stockcode = stockcode
    }
    @Subscribe
    fun refreshKLine(event:RefreshKLineEvent){
        // Each known value saves its minute label. Any other value is ignored.
        when(event.eventValue){
            "one_minute"->{
                saveMinutePeriod("1分")
            }
            "five_minute"->{
                saveMinutePeriod("5分")
            }
            "fifteen_minute"->{
                saveMinutePeriod("15分")
            }
            "thirty_minute"->{
                saveMinutePeriod("30分")
            }
            "sixty_minute"->{
                saveMinutePeriod("60分")
            }
        }
    }
}
