/*
 * Small concept plate row for a stock; it keeps StockTagLinearLayout's behavior and only supplies
 * the layout resource the base class inflates.
 */
package com.evmerel.android.app.industry.widget

import android.content.Context
import android.util.AttributeSet
import com.evmerel.android.app.R
import com.evmerel.android.app.widget.StockTagLinearLayout

class StockIndustrySmallConceptPlate @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0): StockTagLinearLayout(context, attrs, defStyleAttr) {

    override fun getLayoutResource(): Int {
        return R.layout.view_stock_industry_small_concept_plate;
    }
}
