/*
 * Supplies the fragment's current activity as the indicator's context, which is null while the
 * fragment is not attached.
 */
package com.evmerel.android.app.book.fragment

import android.content.Context
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal class IndicatorContextProvider(private val fragment: DrGuoDetailFragment) :
    (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> Context? {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): Context? = fragment.activity
}
