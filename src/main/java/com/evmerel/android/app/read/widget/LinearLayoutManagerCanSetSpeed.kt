/*
 * A linear layout manager whose smooth scroll runs at a set number of milliseconds per pixel,
 * scaled by speedRatio.
 */
package com.evmerel.android.app.read.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class LinearLayoutManagerCanSetSpeed : MyLinearLayoutManager {

    val context: Context?
    private var SPEED_RATIO: Float? = null

    /**
     * @param speedRatio 默认为1F
     */
    constructor(context: Context?, speedRatio: Float = 1.0F) : super(context) {
        this.context = context
        // Stored as density times speedRatio so that the division in calculateSpeedPerPixel leaves
        // speedRatio, e.g. density 3 and ratio 2 give 6, then 6 / 3 = 2 ms per pixel.
        SPEED_RATIO = context?.let { it.getResources().getDisplayMetrics().density * speedRatio }

    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView?.getContext()) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // With a null context SPEED_RATIO stays null and the default speed is used.
                SPEED_RATIO?.let{
                    return it / displayMetrics.density
                }
                return super.calculateSpeedPerPixel(displayMetrics)
            }
        }
        linearSmoothScroller.setTargetPosition(position)
        startSmoothScroll(linearSmoothScroller)
    }

}
