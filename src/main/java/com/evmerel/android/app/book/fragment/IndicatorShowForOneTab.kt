package com.evmerel.android.app.book.fragment

import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator

internal object IndicatorShowForOneTab : (IndicatorGenerator.IndicatorGeneratorOptions.Builder) -> Boolean {
    /**
     * Returns false whatever the builder holds.
     */
    override fun invoke(builder: IndicatorGenerator.IndicatorGeneratorOptions.Builder): Boolean = false
}
