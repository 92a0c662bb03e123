/*
 * Supplies a MagicIndicator common navigator with one fixed-width, skinned bold title per entry of
 * titles, plus a rounded line indicator under them. The navigator asks getCount for the number of
 * tabs, getTitleView once per position and getIndicator for the line. Tapping a title only sets
 * the ViewPager's current item; the colour change and line movement are left to the views the
 * adapter returns.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.util.DensityUtil
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 固定宽度的粗体渐变标题,下方为圆角线条指示器
 **/
class BoldLineTitleAdapter(
    private val titles: List<String>,
    @ColorRes private val normalColorRes: Int,
    @ColorRes private val selectedColorRes: Int,
    private val itemWidth: Int,
    private val pager: ViewPager,
    @ColorRes private val lineColorRes: Int
) : IndicatorAdapter() {

    /**
     * The tab count is titles.size, so an empty list gives no tabs, and every index passed to
     * getTitleView must be below this size.
     */
    override fun getCount() = titles.size

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator2(context).apply {
            mode = 2
            // Line width and corner radius come from fixed DensityUtil pixel constants, so the
            // line keeps the same size on every tab whatever itemWidth is.
            lineWidth = DensityUtil.FIFTEEN_DP.toFloat()
            roundRadius = DensityUtil.TWO_DP.toFloat()
            lineColor = lineColorRes
        }
        return indicator
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView =
        ColorBoldTransitionPagerTitleView(R.font.tmt_r, context).apply {
            // the title view colours itself from its normalColorRes/selectedColorRes, which shadow the adapter's here
            normalColorRes = SkinManager.getInstance().getColorId(this@BoldLineTitleAdapter.normalColorRes)
            selectedColorRes = SkinManager.getInstance().getColorId(this@BoldLineTitleAdapter.selectedColorRes)
            // Every title gets the same width, itemWidth, however long its text is.
            setWidth(itemWidth)
            text = titles[index]
            // The lambda captures this title's index, so a tap on the third title sets the pager
            // to item 2.
            setOnClickListener { selectPage(pager, index, it) }
        }

    private fun selectPage(pager: ViewPager, index: Int, view: View) {
        pager.currentItem = index
    }

}
