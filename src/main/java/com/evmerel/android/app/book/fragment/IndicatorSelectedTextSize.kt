/*
 * Selected tab text size of 16, matching the unselected size, so selection changes only color and
 * font.
 */
package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal object IndicatorSelectedTextSize : (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> Float {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): Float = 16F
}
