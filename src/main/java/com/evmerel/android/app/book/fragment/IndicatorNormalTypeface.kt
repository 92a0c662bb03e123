/*
 * Loads the regular tmt_r font for unselected tabs from the builder's context, but only while the
 * fragment still has an activity. A detached fragment yields null instead of a typeface.
 */
package com.evmerel.android.app.book.fragment

import android.graphics.Typeface
import com.evmerel.android.app.R
import com.evmerel.android.app.stock.market.widget.indicator.IndicatorGenerator
import com.evmerel.android.app.util.FontUtil

internal class IndicatorNormalTypeface(private val fragment: DrGuoDetailFragment) :
    (IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder) -> Typeface? {
    override fun invoke(builder: IndicatorGenerator.IndicatorOptions.IndicatorConfigBuilder): Typeface? {
        return if (fragment.activity != null) {
            FontUtil.getTypeface(builder.context, R.font.tmt_r)
        } else null
    }
}
