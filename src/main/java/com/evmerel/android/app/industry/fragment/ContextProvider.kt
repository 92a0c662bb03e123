/*
 * Supplies the fragment's current Context to an indicator config builder and ignores the builder
 * argument it receives.
 */
package com.evmerel.android.app.industry.fragment

import android.content.Context

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions

internal class ContextProvider(private val fragment: IndustryDetailFragment) :
    (IndicatorOptions.IndicatorConfigBuilder) -> Context? {
    override fun invoke(options: IndicatorOptions.IndicatorConfigBuilder): Context? {
        // This is null while the fragment is not attached, so callers must handle a missing
        // Context.
        return fragment.context
    }
}
