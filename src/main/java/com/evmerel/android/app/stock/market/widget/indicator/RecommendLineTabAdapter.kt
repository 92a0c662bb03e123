/*
 * Builds RecommendPagerTitleView titles and a LinePagerIndicator2 underline for a classic
 * ViewPager, with every look value supplied by the caller. Colour and font resource ids go to the
 * views as given, and the fonts are loaded through StockFontUtil.loadFontRes for each title. Sizes
 * given in dp are converted with DensityUtil. The same textSize is used for normal and selected
 * states, so through this adapter the two states do not differ in text size.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.stock.util.StockFontUtil
import com.evmerel.android.app.util.DensityUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class RecommendLineTabAdapter(
    private val titles: List<String>,
    private val textSize: Float,
    private val normalColorRes: Int,
    private val selectedColorRes: Int,
    private val selectedFontRes: Int,
    private val normalFontRes: Int,
    private val horizontalPadding: Float,
    private val viewPager: ViewPager,
    private val lineColor: Int,
    private val yOffset: Float
) : IndicatorAdapter() {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return RecommendPagerTitleView(context).apply {
            this.setPosition(index)
            setText(titles[index])
            setNormalTextSize(this@RecommendLineTabAdapter.textSize)
            setSelectedTextSize(this@RecommendLineTabAdapter.textSize)
            setNormalColorRes(this@RecommendLineTabAdapter.normalColorRes)
            setSelectedColorRes(this@RecommendLineTabAdapter.selectedColorRes)
            setSelectedTypeface(StockFontUtil.loadFontRes(context, selectedFontRes))
            setNormalTypeface(StockFontUtil.loadFontRes(context, normalFontRes))
            setOnClickListener { viewPager.currentItem = index }
            // Only horizontal padding is applied. For example, horizontalPadding 8f puts
            // dpToPx(8f) on the left and right and 0 on the top and bottom.
            setPadding(
                DensityUtil.dpToPx(horizontalPadding),
                0,
                DensityUtil.dpToPx(horizontalPadding),
                0
            )
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator2(context).apply {
            mode = 2
            // Width is fixed at 16dp and the corner radius at DensityUtil.ONE_DP; only the colour
            // and y offset come from the constructor.
            lineWidth = DensityUtil.dpToPx(16f).toFloat()
            this.lineColor = this@RecommendLineTabAdapter.lineColor
            setYOffset(DensityUtil.dpToPx(this@RecommendLineTabAdapter.yOffset).toFloat())
            roundRadius = DensityUtil.ONE_DP.toFloat()
        }
    }
}
