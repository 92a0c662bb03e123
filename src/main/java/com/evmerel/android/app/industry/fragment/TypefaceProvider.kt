/*
 * Resolves the indicator's typeface from a font resource through FontUtil, using the fragment's
 * host activity as the context.
 */
package com.evmerel.android.app.industry.fragment

import android.graphics.Typeface

import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator.IndicatorOptions
import com.evmerel.android.app.util.FontUtil

internal class TypefaceProvider(private val fragment: IndustryDetailFragment) :
    (IndicatorOptions.IndicatorConfigBuilder) -> Typeface? {
    override fun invoke(options: IndicatorOptions.IndicatorConfigBuilder): Typeface? =
        fragment.activity?.let {
            FontUtil.getTypeface(it, R.font.tmt_m)
        }
}
