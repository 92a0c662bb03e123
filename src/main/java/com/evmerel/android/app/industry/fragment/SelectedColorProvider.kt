package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorGeneratorOptions

/**
 * Returns a color resource id, not an ARGB value; the argument is ignored.
 */
internal object SelectedColorProvider : (IndicatorGeneratorOptions.Builder) -> Int {
    override fun invoke(options: IndicatorGeneratorOptions.Builder): Int = R.color.black
}
