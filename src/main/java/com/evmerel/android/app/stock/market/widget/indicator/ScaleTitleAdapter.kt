/*
 * Builds scaling text titles for a ViewPager, with no indicator. Each call to getTitleView
 * configures a new ScaleTransitionPagerTitleView2 with a scale floor, a fixed text size, one font
 * for all states and gray or black colour resources. A tap moves the pager to that title's
 * position.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.DensityUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 缩放渐变的文字标题,无指示器
 **/
class ScaleTitleAdapter(
    private val titles: List<String>,
    private val pager: ViewPager
) : IndicatorAdapter() {
    override fun getCount(): Int = titles.size

    override fun getIndicator(context: Context): IPagerIndicator? = null

    override fun getTitleView(context: Context, index: Int): IPagerTitleView =
        ScaleTransitionPagerTitleView2(context, 0).apply {
            minScale = 0.8f
            text = titles[index]
            // The size is in dip units, so it follows screen density but not the user's font-scale
            // setting.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            // All three typefaces load the same font resource, so only scale and colour change
            // with selection.
            selectedTypeface = StockFontUtil.loadFontRes(context, R.font.tmt_m)
            normalTypeface = StockFontUtil.loadFontRes(context, R.font.tmt_m)
            defaultTypeface = StockFontUtil.loadFontRes(context, R.font.tmt_m)
            // Resource ids are assigned here, not resolved colours, and they are not passed
            // through SkinManager.
            normalColorRes = R.color.tab_text_gray
            selectedColorRes = R.color.black
            setOnClickListener { v ->
                selectPage(pager, index, v)
            }
            // This runs after the other setup and replaces only the right padding with
            // DensityUtil.TEN_DP; the left, top and bottom padding keep the view's current values.
            setPadding(paddingLeft, paddingTop, DensityUtil.TEN_DP, paddingBottom)
        }

    private fun selectPage(pager: ViewPager, index: Int, view: View) {
        pager.currentItem = index
    }
}
