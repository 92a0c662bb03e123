/*
 * Config callback for the tab indicator that ignores the builder and always turns adjust mode on.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal object IndicatorAdjustMode : (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> Boolean {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): Boolean = true
}
