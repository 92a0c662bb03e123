/*
 * Titled recycler group that supplies view_big_concept_plate_group as its layout and exposes that
 * layout's priceLimit text view.
 */
package com.evmerel.android.app.stock.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.widget.RecyclerViewWithTitle

class BigConceptPlateGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RecyclerViewWithTitle(context, attrs, defStyleAttr) {

    /**
     * Looked up once, after the superclass constructor has run; null if the view present then has
     * no priceLimit child.
     */
    val priceLimit: TextView? = findViewById(R.id.priceLimit)

    override fun getLayoutResource(): Int {
        return R.layout.view_big_concept_plate_group
    }
}
