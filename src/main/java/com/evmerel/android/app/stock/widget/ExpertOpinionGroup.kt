/*
 * Titled recycler group whose only change to the base is supplying view_expert_opinion_group as
 * its layout.
 */
package com.evmerel.android.app.stock.widget

import android.content.Context
import android.util.AttributeSet
import com.evmerel.android.app.R
import com.evmerel.android.app.widget.RecyclerViewWithTitle

class ExpertOpinionGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerViewWithTitle(context, attrs, defStyleAttr) {

    override fun getLayoutResource(): Int {
        return R.layout.view_expert_opinion_group
    }
}
