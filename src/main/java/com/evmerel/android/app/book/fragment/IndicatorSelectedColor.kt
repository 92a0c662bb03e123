/*
 * Returns the colorAccent resource id for the selected tab text, the same resource used for the
 * indicator color.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal object IndicatorSelectedColor : (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> Int {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): Int = R.color.colorAccent
}
