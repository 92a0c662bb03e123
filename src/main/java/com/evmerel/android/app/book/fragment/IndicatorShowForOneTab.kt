/*
 * Indicator callback that always answers false, telling the generator not to show the indicator
 * when there is only one tab.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal object IndicatorShowForOneTab : (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> Boolean {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): Boolean = false
}
