/*
 * Builds RecommendPagerTitleView2 titles and a LinePagerIndicator2 underline for a classic
 * ViewPager. Both title colours and the line colour pass through SkinManager.getColorId. The line
 * reuses selectedColor, so it follows the selected title's colour. Every title gets the same
 * caller-given text size, and a tap moves the pager to that title's index.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.util.DensityUtil
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class RecommendColorTabAdapter(
    private val titles: List<String>,
    private val normalColor: Int,
    private val selectedColor: Int,
    private val textSize: Float,
    private val viewPager: ViewPager
) : IndicatorAdapter() {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val pagerTitleView = RecommendPagerTitleView2(context)
        pagerTitleView.setNormalColorRes(SkinManager.getInstance().getColorId(normalColor))
        pagerTitleView.setSelectedColorRes(SkinManager.getInstance().getColorId(selectedColor))
        pagerTitleView.setText(titles[index])
        pagerTitleView.setTextSize(textSize)
        pagerTitleView.setOnClickListener { viewPager.currentItem = index }
        return pagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val linePagerIndicator = LinePagerIndicator2(context)
        linePagerIndicator.setMode(2)
        // The line geometry is fixed: it is 16dp wide, has a y offset of 6dp and uses
        // DensityUtil.ONE_DP as its corner radius. Each dp value is converted to pixels before it
        // is set.
        linePagerIndicator.setLineWidth(DensityUtil.dpToPx(16f).toFloat())
        linePagerIndicator.lineColor = SkinManager.getInstance().getColorId(selectedColor)
        linePagerIndicator.setYOffset(DensityUtil.dpToPx(6f).toFloat())
        linePagerIndicator.setRoundRadius(DensityUtil.ONE_DP.toFloat())
        return linePagerIndicator
    }
}
