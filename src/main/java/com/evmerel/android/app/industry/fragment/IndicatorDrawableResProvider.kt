/*
 * Stateless function object that answers every indicator config builder with the same white
 * indicator drawable resource id, ignoring its argument.
 */
package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions

internal object IndicatorDrawableResProvider : (IndicatorOptions.IndicatorConfigBuilder) -> Int {
    override fun invoke(options: IndicatorOptions.IndicatorConfigBuilder): Int =
        R.drawable.indicator_white
}
