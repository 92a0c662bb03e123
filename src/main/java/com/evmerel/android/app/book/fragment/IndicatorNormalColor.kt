/*
 * Gives the text color for unselected tabs as the text_black_light resource id, not as a resolved
 * color value.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal object IndicatorNormalColor : (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> Int {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): Int = R.color.text_black_light
}
