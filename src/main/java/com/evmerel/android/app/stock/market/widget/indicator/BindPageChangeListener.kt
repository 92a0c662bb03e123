/*
 * Relays every ViewPager2 page callback (scroll state, scroll progress and selection) to one
 * MagicIndicator, so its tabs and line follow the pager. It receives nothing until it is
 * registered on the pager with registerOnPageChangeCallback.
 */
package com.evmerel.android.app.stock.market.widget.indicator

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

// 绑定指示器和 viewPager2 滑动
class BindPageChangeListener(private val indicator: MagicIndicator) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        indicator.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Values pass through unchanged. For example, position 1 with offset 0.5 means the pager
        // is halfway from page 1 to page 2.
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        indicator.onPageSelected(position)
    }
}
