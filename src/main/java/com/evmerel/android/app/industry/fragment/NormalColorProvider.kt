/*
 * Stateless function object that gives black as the unselected color resource for any indicator
 * config builder passed in.
 */
package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions

internal object NormalColorProvider : (IndicatorOptions.IndicatorConfigBuilder) -> Int {
    override fun invoke(options: IndicatorOptions.IndicatorConfigBuilder): Int = R.color.black
}
