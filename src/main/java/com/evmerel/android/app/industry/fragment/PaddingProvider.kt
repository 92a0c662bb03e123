/*
 * Stateless function object that returns the fixed padding value 30 for any builder, whatever that
 * builder holds.
 */
package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions

internal object PaddingProvider : (IndicatorOptions.IndicatorConfigBuilder) -> Int {
    override fun invoke(options: IndicatorOptions.IndicatorConfigBuilder): Int = 30
}
