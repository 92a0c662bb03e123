/*
 * A horizontal scroll view that keeps the enclosing swipe refresh layout from taking over its
 * touches. On each dispatched event it finds the nearest ancestor with id swipe_refresh_layout. It
 * tells that layout not to intercept on down, lets it intercept again on up or cancel, and during
 * a move blocks it only while the content sits strictly between its two ends. scrollXFloat reports
 * scroll progress as a fraction from 0 to 1.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.HorizontalScrollView
import com.evmerel.android.app.R

class CustomHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Walk up to the enclosing swipe refresh layout
        var mSwipeRefreshLayout: ViewParent = parent
        // The ancestor search runs again on every event, climbing parents until the id matches.
        while ((mSwipeRefreshLayout as? View)?.id != R.id.swipe_refresh_layout) {
            mSwipeRefreshLayout = mSwipeRefreshLayout.parent
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                // At either end of the content, a move lets the parent intercept again.
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(isScrollable())
            }
            MotionEvent.ACTION_CANCEL -> {
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isScrollable(): Boolean {
        return if (scrollX > 0 && scrollX + computeHorizontalScrollExtent() < computeHorizontalScrollRange()) {
            true
        } else {
            false
        }
    }

    val scrollXFloat: Float
        get() {
            val extent = computeHorizontalScrollExtent().toFloat()
            val offset = computeHorizontalScrollRange().toFloat()
            val scrollX = scrollX.toFloat()
            // Example: range 1000, extent 400, zero padding and scrollX 300 gives 300 / (1000 -
            // 400) = 0.5. The result is clamped to the range 0 to 1.
            var offsetScale = scrollX / (offset - paddingLeft - paddingRight - extent)
            if (offsetScale > 1) {
                offsetScale = 1f
            }
            return if (offsetScale < 0) 0.0f else offsetScale
        }
}
