/*
 * An AppBarLayout behavior that caps how far the app bar can scroll up. On each layout pass it
 * measures the coordinator, the pager's recycler view, the indicator and the divider to compute
 * headerOffset. setTopAndBottomOffset then clamps any offset at or beyond that size to
 * -headerOffset. The cap is recomputed on every layout, so it follows changes in child heights.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evmerel.android.app.R
import com.google.android.material.appbar.AppBarLayout
import net.lucode.hackware.magicindicator.MagicIndicator

class CustomAppbarViewpagerBehavior @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : AppBarLayout.Behavior(context, attr) {

    private var viewPager: ViewPager2? = null
    /**
     * Limit on upward travel in pixels; never negative after a calculation, and zero until the
     * first layout.
     */
    private var headerOffset = 0
    private var recyclerHeight = 0

    private fun calculateOffset(coordinatorLayout: CoordinatorLayout, abl: AppBarLayout) {
        viewPager = coordinatorLayout.findViewById(R.id.view_pager)
        val magicIndicator = coordinatorLayout.findViewById<MagicIndicator>(R.id.magic_indicator)
        val topDivider = coordinatorLayout.findViewById<View>(R.id.top_divider)
        val headerHeight = coordinatorLayout.measuredHeight
        var totalScrollRange = abl.totalScrollRange
        // Without the pager, the method returns early and the previous headerOffset is kept.
        val pager = viewPager ?: return
        val currentPagerFragment: View? = pager.getChildAt(0)
        /* header的高 = 总高 - 顶部Fragment初始化的时候可显示的部分 */
        headerOffset = totalScrollRange - headerHeight
        // Example: scroll range 600, coordinator height 1800, recycler 1500, visible indicator 120
        // and divider 2 gives 600 - 1800 + 1500 + 120 + 2 = 422. Hidden views add nothing, and a
        // negative sum becomes 0.
        headerOffset = if (currentPagerFragment != null) {
            val recyclerView = currentPagerFragment.findViewById<View>(R.id.recyclerview) as RecyclerView?
            if (recyclerView != null) {
                recyclerHeight = recyclerView.measuredHeight
                /* header的高 += 顶部Fragment的总高 */
                headerOffset += recyclerHeight
            }
            if (magicIndicator.visibility == View.VISIBLE) {
                headerOffset += magicIndicator.measuredHeight
            }
            if (topDivider.visibility == View.VISIBLE) {
                headerOffset += topDivider.measuredHeight
            }
            headerOffset
        } else {
            headerOffset
        }
        if (headerOffset < 0) {
            headerOffset = 0
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        calculateOffset(parent, abl)
        return super.onLayoutChild(parent, abl, layoutDirection)
    }

    override fun setTopAndBottomOffset(offset: Int): Boolean {
        // With headerOffset 422, an offset of -300 passes through, while -422 or -500 becomes
        // -422. The check uses the absolute value, so +500 also becomes -422.
        return super.setTopAndBottomOffset(if (headerOffset <= Math.abs(offset)) -headerOffset else offset)
    }
}
