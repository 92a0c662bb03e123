/*
 * Returns the fragment's titles list as the tab labels, read each time the builder calls it, so it
 * reflects the current list.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal class IndicatorTitles(private val fragment: DrGuoDetailFragment) :
    (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> List<String> {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): List<String> = fragment.titles
}
