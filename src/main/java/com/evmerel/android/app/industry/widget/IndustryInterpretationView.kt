/*
 * Titled list section for industry interpretation; it only hands the base RecyclerViewWithTitle
 * its own layout and leaves the list and title handling to that class.
 */
package com.evmerel.android.app.industry.widget

import android.content.Context
import android.util.AttributeSet
import com.evmerel.android.app.R
import com.evmerel.android.app.widget.RecyclerViewWithTitle

/**
 * 行业解读
 */
class IndustryInterpretationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0): RecyclerViewWithTitle(context, attrs, defStyleAttr) {

    override fun getLayoutResource(): Int {
        return R.layout.view_industry_interpretation;
    }
}
