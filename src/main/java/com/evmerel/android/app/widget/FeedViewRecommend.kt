package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import kotlin.jvm.JvmOverloads

class FeedViewRecommend @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FeedView(context, attrs, defStyleAttr) {


    /**
     * Recommended rows hide the author and its dot each time data is set.
     */
    override fun onDataSet() {
        binding.author.visibility = View.GONE
        binding.dot.visibility = View.GONE
    }

}
