/*
 * Gives the indicator builder the ViewPager from the fragment's binding to attach tabs to; the
 * binding must be set before this is invoked.
 */
package com.evmerel.android.app.book.fragment

import androidx.viewpager.widget.ViewPager
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal class IndicatorViewPager(private val fragment: DrGuoDetailFragment) :
    (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> ViewPager? {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): ViewPager? = fragment.binding.viewPager
}
