/*
 * Supplies the fragment's titles list to an indicator config builder. The list is read from the
 * fragment each time invoke is called.
 */
package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions

internal class TitlesProvider(private val fragment: IndustryDetailFragment) :
    (IndicatorOptions.IndicatorConfigBuilder) -> List<String> {
    override fun invoke(options: IndicatorOptions.IndicatorConfigBuilder): List<String> =
        fragment.titles
}
