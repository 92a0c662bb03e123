/*
 * Adds a ViewPager2 extension that makes page swipes start later by enlarging the inner
 * RecyclerView's touch slop through reflection on private fields.
 */
package com.evmerel.android.app.util

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 用于对viewPager2增加破防能力
 */
object ViewPager2Util {
    fun ViewPager2.desensitization(rate: Float) {
        try {
            val recyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView").run {
                isAccessible = true
                this.get(this@desensitization) as RecyclerView
            }
            recyclerView.also {
                val touchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop").run {
                    isAccessible = true
                    this.get(it)
                }
                if (touchSlop is Int) {
                    // Only an Int slop is changed, multiplied by four, e.g. 8 becomes 32; any
                    // reflection failure is caught and ignored.
                    val afterTouchSlop: Int = touchSlop * 4
                    RecyclerView::class.java.getDeclaredField("mTouchSlop").run {
                        isAccessible = true
                        this.set(it, afterTouchSlop)
                    }
                    TLog.i("ViewPager2Util","扩大的touchSlop:$afterTouchSlop")
                }
            }
        } catch (e: Exception) {
        }
    }
}
