package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import kotlin.jvm.JvmOverloads

class FeedViewRecommend @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FeedView(context, attrs, defStyleAttr) {


    /**
     * Recommended rows hide b and g each time data is set.
     */
    override fun onDataSet() {
        binding.b.visibility = View.GONE
        binding.g.visibility = View.GONE
    }

}
