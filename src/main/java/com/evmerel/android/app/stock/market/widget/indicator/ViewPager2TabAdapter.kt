/*
 * Builds scaling title views and an optional drawable indicator for a ViewPager2 from
 * IndicatorOptions read when each view is created. Title colours pass through
 * SkinManager.getColorId, and padding drops to 0 in adjust mode. A tap moves options.viewPager2
 * when it is set and does nothing when it is null. The indicator is omitted when
 * isIndicatorVisible is false, when there is exactly one tab and isShowIndicatorForOneTab is
 * false, or when the drawable resource does not load.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions
import com.evmerel.android.app.util.CirclePagerIndicator
import com.evmerel.android.app.util.DensityUtil
import com.solrito.skin.SkinManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as IndicatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ViewPager2TabAdapter(private val options: IndicatorOptions) : IndicatorAdapter() {
    override fun getCount(): Int {
        return options.titles.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        return ScaleTransitionPagerTitleView2(
            context,
            if (options.isAdjustMode) 0 else options.padding
        ).apply {
                minScale = options.minScale
                text = options.titles[index]
                // The text size is set once from selectedTextSize in dip units; minScale and the
                // typefaces are handed to the view alongside it.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, options.selectedTextSize)
                selectedTypeface = options.selectedTypeface
                normalTypeface = options.normalTypeface
                defaultTypeface = options.typeface
                normalColorRes = SkinManager.getInstance().getColorId(options.normalColor)
                selectedColorRes = SkinManager.getInstance().getColorId(options.selectedColor)
                setOnClickListener {
                    options.viewPager2?.let {
                        // The false argument jumps straight to the page without the smooth-scroll
                        // animation.
                        it.setCurrentItem(index, false)
                    }
                }
            }
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        if (!options.isIndicatorVisible) {
            return null
        }
        if (!options.isShowIndicatorForOneTab && count == 1){
            return null;
        }
        val drawable: Drawable? =
            ContextCompat.getDrawable(context, options.indicatorDrawableRes)
        if (drawable != null) {
            return CirclePagerIndicator(context, drawable).apply {
                // Non-zero offsets, negative ones included, are converted from dp; exactly 0 falls
                // back to DensityUtil.FIVE_DP.
                yOffset = if (options.yOffsetIndicator != 0) {
                    DensityUtil.dpToPxInt(options.yOffsetIndicator)
                } else {
                    DensityUtil.FIVE_DP
                }
            }
        } else {
            return null
        }
    }
}
