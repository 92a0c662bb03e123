/*
 * Builds scaling title views and a drawable indicator for a classic ViewPager from an
 * IndicatorOptions object read when each view is created. Colour values from options go to the
 * title view unchanged, with no SkinManager lookup. A tap only moves options.viewPager, and only
 * when it is set. No visibility flag is checked, so the indicator is left out only for a lone tab
 * with isShowIndicatorForOneTab off, or when the drawable resource does not load.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions
import com.evmerel.android.app.util.CirclePagerIndicator
import com.evmerel.android.app.util.DensityUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class OptionsTabAdapter(private val options: IndicatorOptions) : IndicatorAdapter() {
    override fun getCount(): Int {
        return options.titles.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val padding = if (options.isAdjustMode) 0 else options.padding
        return ScaleTransitionPagerTitleView2(context, padding).apply {
            minScale = options.minScale
            text = options.titles[index]
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, options.selectedTextSize)
            selectedTypeface = options.selectedTypeface
            normalTypeface = options.normalTypeface
            defaultTypeface = options.typeface
            normalColorRes = options.normalColor
            selectedColorRes = options.selectedColor
            setOnClickListener {
                options.viewPager?.let {
                    it.currentItem = index
                }
            }
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        // count is the size of the title list, so an empty list skips this check and still reaches
        // the drawable lookup.
        if (!options.isShowIndicatorForOneTab && count == 1) {
            return null
        }
        val drawable = ContextCompat.getDrawable(context, options.indicatorDrawableRes)
        return drawable?.let {
            CirclePagerIndicator(context, drawable).apply {
                // Non-zero offsets, including negative ones, are converted from dp; 0 selects
                // DensityUtil.FIVE_DP.
                yOffset = if (options.yOffsetIndicator != 0) {
                    DensityUtil.dpToPxInt(options.yOffsetIndicator)
                } else {
                    DensityUtil.FIVE_DP
                }
            }
        }
    }
}
