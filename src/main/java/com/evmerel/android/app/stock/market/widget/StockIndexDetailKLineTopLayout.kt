/*
 * A chart header view that inflates its binding, sizes the pager to 35% of screen height, and
 * fills it with five chart fragments (intraday, day, week and month K-line, five-day) under a tab
 * indicator. The constructor runs loadFragments once while the stock fields are still null.
 * setStockInfo stores the new values and runs loadFragments again, so fresh fragments get the
 * code. Each run replaces the indicator's navigator, but the indicator is bound to the pager only
 * on the first run. The pager adapter is set only when the context, cast to BaseActivity, has a
 * non-null lastFragment.
 */
package com.evmerel.android.app.stock.market.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.databinding.StockDetailKlineBinding
import com.evmerel.android.app.stock.market.SimpleFragmentPagerAdapter
import com.evmerel.android.app.stock.market.fragment.kline.ChartFiveDayFragment
import com.evmerel.android.app.stock.market.fragment.kline.ChartKLineFragment
import com.evmerel.android.app.stock.market.fragment.kline.ChartOneDayFragment
import com.evmerel.android.app.stock.market.widget.indicator.LinePagerIndicator2
import com.evmerel.android.app.stock.market.widget.indicator.RecommendPagerTitleView3
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.AnimationHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.widget.popwindow.KlineFilterPopWindow
import com.solrito.skin.SkinManager

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class StockIndexDetailKLineTopLayout : LinearLayout {
    var type: String? = null
    var stockcode: String? = null
    var keguType: String? = null

    /**
     * Inflated without a parent; its root is attached with addView only after the pager and
     * fragments are set up.
     */
    var binding: StockDetailKlineBinding

    /**
     * Set after the first ViewPagerHelper.bind, so later loadFragments calls from setStockInfo do
     * not bind the same indicator and pager again.
     */
    private var indicatorBound = false

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    ) {
        //初始化 查找布局中的子view
        binding = StockDetailKlineBinding.inflate(LayoutInflater.from(context))
        //初始化 设置viewPagerd的布局
        val height = (ScreenUtils2.SCREEN_HEIGHT * 0.35).toInt()
        // The height is truncated to an int, e.g. a 2000 px screen gives 700 px; the width fills
        // the parent.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
        binding.viewPager.layoutParams = layoutParams
        // Runs before any setter, so the fragments built here get a null stockcode and keguType.
        loadFragments()
        addView(binding.root)
    }

    /**
     * Builds a CommonNavigator with one title view per entry in titleList and one line indicator,
     * then installs it on kChartIndicator. Tapping a title changes the pager page.
     */
    private fun setupIndicator(
        mContext: Context,
        titleList: MutableList<String>,
        kChartIndicator: MagicIndicator,
        selectPage: Int,
        kChartPager: ViewPager,
        adjustMode: Boolean,
        stockTextColorRes: Int,
        stockColorAccentRes: Int,
        lineColor: Int
    ) {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isAdjustMode = adjustMode
        commonNavigator.adapter = object : IndicatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                return LinePagerIndicator2(context).apply {
                    mode = 2
                    // The indicator line is 15dp wide with a 1dp corner radius; this.lineColor is
                    // the indicator's property, and lineColor on the right is the function
                    // parameter.
                    lineWidth = (ScreenUtils2.FIFTEEN_DP).toFloat()
                    roundRadius = ScreenUtils2.ONE_DP.toFloat()
                    this.lineColor = lineColor
                }
            }

            // The index-5 branches below only apply when titleList has at least six entries;
            // loadFragments passes five, indexes 0 to 4.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val _titleView = object : RecommendPagerTitleView3(context) {
                    override fun onDeselected(index: Int, totalCount: Int) {
                        super.onDeselected(index, totalCount)
                        if (index == 5) {
                            getIcon().setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.ic_top_arrow_333_night))
                        }
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        super.onSelected(index, totalCount)
                        // The title at selectPage gets the skin-resolved arrow drawable when it
                        // becomes selected.
                        if (index == selectPage) {
                            getIcon().setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.ic_top_arrow_333))
                        }
                        if (index == 5) {
                            getIcon().setImageResource(SkinManager.getInstance().getDrawableId(R.drawable.ic_top_arrow_333))
                        }
                    }
                }.apply {
                    setSelectedTypeface(StockFontUtil.loadFontRes(context, R.font.tmt_m))
                    setNormalTypeface(StockFontUtil.loadFontRes(context, R.font.tmt_r))
                    setNormalColorRes(stockTextColorRes)
                    setSelectedColorRes(stockColorAccentRes)
                    setTextSize(14f)
                    setText(titleList[index])
                    // This listener applies to every tab; for index 5, the block below replaces
                    // it.
                    setOnClickListener {
                        kChartPager.currentItem = index
                    }
                    if (index == 5) {
                        getIcon().setImageResource(R.drawable.ic_top_arrow_333)
                        setIconVisible(true)
                        setOnClickListener {
                            // The first tap on tab 5 only switches to page 5. Later taps while
                            // page 5 is showing toggle the filter popup, tracked by a class-level
                            // flag on KlineFilterPopWindow.
                            if (kChartPager.currentItem == 5) {
                                if (KlineFilterPopWindow.isFilterShowing) {
                                    // When the flag says a popup is showing, this only rotates the
                                    // arrow back and clears the flag.
                                    AnimationHelper.rotateTo(getIcon(), -0f)
                                    KlineFilterPopWindow.isFilterShowing = false
                                } else {
                                    AnimationHelper.rotateTo(getIcon(), 180f)
                                    val klineFilterPopWindow = this@StockIndexDetailKLineTopLayout.context?.let {
                                        KlineFilterPopWindow(it)
                                    }
                                    // Resets the flag and the arrow however the popup is
                                    // dismissed, not only through this tap.
                                    klineFilterPopWindow?.setOnDismissListener {
                                        KlineFilterPopWindow.isFilterShowing = false
                                        AnimationHelper.rotateTo(getIcon(), 0f)
                                    }
                                    klineFilterPopWindow?.showAsDropDown(this, 0, 0, Gravity.TOP)
                                    KlineFilterPopWindow.isFilterShowing = true
                                }
                            } else {
                                kChartPager.currentItem = 5
                            }
                        }
                    }
                }

                return _titleView
            }

        }
        // Replacing the navigator rebuilds all title views from the current titleList.
        kChartIndicator.navigator = commonNavigator
        if (!indicatorBound) {
            ViewPagerHelper.bind(kChartIndicator, kChartPager)
            indicatorBound = true
        }
    }

    fun loadFragments() {
        // Slots line up with fragmentTitles by index. Each factory gets the current stockcode and
        // keguType, so a rebuild is needed to pick up new values.
        val fragmentLists = arrayOfNulls<Fragment>(5).apply {
            set(0, ChartOneDayFragment.newInstance(stockcode, keguType, false, false))
            set(1, ChartKLineFragment.newInstance("day", stockcode, false, false))
            set(2, ChartKLineFragment.newInstance("week", stockcode, false, false))
            set(3, ChartKLineFragment.newInstance("mon", stockcode, false, false))
            set(4, ChartFiveDayFragment.newInstance(stockcode, keguType, false, false))
        }
        val fragmentTitles = arrayOf("分时", "日K", "周K", "月K", "五日").toMutableList()
        //k线类型指示器
        context?.let {
            setupIndicator(
                it,
                fragmentTitles,
                binding.magicIndicator,
                0,
                binding.viewPager,
                true,
                R.color.black,
                R.color.colorAccent,
                R.color.colorAccent
            )
        }
        // With five pages, a limit of 5 keeps every page's fragment alive while the user swipes.
        binding.viewPager.offscreenPageLimit = 5
        // The fragments are hosted by the activity's lastFragment through its
        // childFragmentManager. If lastFragment is null, no adapter is set and the pager stays
        // empty.
        context?.let {
            (it as BaseActivity).lastFragment?.let { lastFragment ->
                binding.viewPager.adapter =
                    SimpleFragmentPagerAdapter(
                        lastFragment.childFragmentManager,
                        fragmentLists,
                        fragmentTitles.toTypedArray()
                    )
            }
        }
    }

    /**
     * The secondary constructors pass null attrs or defStyleAttr 0 to the main constructor, which
     * does all setup.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Stores all three values, then rebuilds the fragments and the indicator with them.
     */
    fun setStockInfo(type: String?, stockcode: String, keguType: String?) {
        this.type = type
        this.stockcode = stockcode
        this.keguType = keguType
        loadFragments()
    }

    /**
     * Only stores the code. Existing fragments keep the old code until loadFragments or
     * setStockInfo runs.
     */
    fun setStockCode(stockcode: String) {
        this.stockcode = stockcode
    }


}
