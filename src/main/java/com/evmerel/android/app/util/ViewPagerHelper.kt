/*
 * Widens a ViewPager2's touch slop by reflecting on the private mTouchSlop of its inner
 * RecyclerView, so a longer drag is needed before paging starts.
 */
package com.evmerel.android.app.util

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPagerHelper {
    fun ViewPager2.expandTouchSlop(factor: Float) {
        try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val mRecyclerView = recyclerViewField.get(this) as RecyclerView

            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true

            var touchSlop = touchSlopField.get(mRecyclerView) as Int
            // The slop is multiplied by 4, e.g. 8 px becomes 32; any reflection failure leaves it
            // unchanged.
            touchSlop *= 4
            touchSlopField.set(mRecyclerView, touchSlop)
            Logger.logDebug("ViewPager2Util", "扩大的touchSlop:$touchSlop")
        } catch (ignore: Exception) {
        }
    }
}
