/*
 * Builds scaling title views and an optional drawable indicator for a classic ViewPager from one
 * IndicatorOptions object. Titles, fonts, colours, padding and the indicator drawable are all read
 * from options when each view is created. A title tap first moves options.viewPager, if it is set,
 * and then notifies options.onTitleClickListener, if that is set, so the listener runs after the
 * page change has been requested. The indicator is skipped when it is disabled, when a single tab
 * is configured to hide it, or when the drawable resource cannot be loaded.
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

class OptionsClickTabAdapter(private val options: IndicatorOptions) : IndicatorAdapter() {
    override fun getCount(): Int {
        return options.titles.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        // In adjust mode the padding is 0; otherwise options.padding is used. For example, padding
        // 12 gives 12 with adjust mode off and 0 with it on.
        return ScaleTransitionPagerTitleView2(context, if (options.isAdjustMode) 0 else options.padding).apply {
                minScale = options.minScale
                text = options.titles[index]
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, options.selectedTextSize)
                selectedTypeface = options.selectedTypeface
                normalTypeface = options.normalTypeface
                defaultTypeface = options.typeface
                normalColorRes = SkinManager.getInstance().getColorId(options.normalColor)
                selectedColorRes = SkinManager.getInstance().getColorId(options.selectedColor)
                setOnClickListener {
                    options.viewPager?.let {
                        it.currentItem = index
                    }
                    options.onTitleClickListener?.let {
                        it.onClick(index)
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
                // Any non-zero offset, even a negative one, is converted from dp, so 3 gives
                // dpToPxInt(3). Only exactly 0 falls back to DensityUtil.FIVE_DP.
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
