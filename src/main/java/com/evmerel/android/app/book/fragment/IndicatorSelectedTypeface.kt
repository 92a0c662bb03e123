/*
 * Supplies the medium tmt_m font for the selected tab, loaded from the fragment's activity, and
 * returns null when the fragment has no activity.
 */
package com.evmerel.android.app.book.fragment

import android.graphics.Typeface
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.FontUtil

internal class IndicatorSelectedTypeface(private val fragment: DrGuoDetailFragment) :
    (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> Typeface? {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): Typeface? {
        return fragment.activity?.let { FontUtil.getTypeface(it, R.font.tmt_m) }
    }
}
