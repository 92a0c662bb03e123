/*
 * Forwards ViewPager2 page callbacks to whatever MagicIndicator options holds at the moment of
 * each call. While it is null, events are dropped, so an indicator set later starts receiving them
 * from then on.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions

class PaddingTabPageChangeCallback(private val options: IndicatorOptions) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        options.magicIndicator?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        options.magicIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        options.magicIndicator?.onPageSelected(position)
    }
}
