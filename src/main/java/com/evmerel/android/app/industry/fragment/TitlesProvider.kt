package com.evmerel.android.app.industry.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorGeneratorOptions

/**
 * Supplies the fragment's titles; the builder argument is ignored.
 */
internal class TitlesProvider(private val fragment: IndustryDetailFragment) :
    (IndicatorGeneratorOptions.Builder) -> List<String> {
    override fun invoke(options: IndicatorGeneratorOptions.Builder): List<String> =
        fragment.titles
}
