/*
 * Indicator config callback that always supplies the colorAccent resource id as the indicator
 * color, whatever the builder holds.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal object IndicatorColor : (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> Int {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): Int = R.color.colorAccent
}
