/*
 * Lets the parent intercept touches again only once horizontal scrolling hits the page edge, so an
 * enclosing scroller can take over the swipe after the page has scrolled as far as it can.
 */
package com.evmerel.android.app.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class QuotationWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : VideoEnabledWebView(context,
        attrs, defStyle) {

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // clampedX is true when the horizontal scroll was stopped at a bound.
        if (clampedX) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with the parent barred from intercepting, until a sideways
            // edge is reached.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }
}
