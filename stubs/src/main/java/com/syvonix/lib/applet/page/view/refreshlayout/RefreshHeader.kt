// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.view.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout

/** The header that a pull-down refresh shows, told each step of the pull. */
interface RefreshHeader {
    fun onReset(refreshLayout: FinRefreshLayout)
    fun onPrepare(refreshLayout: FinRefreshLayout)
    fun onRefresh(refreshLayout: FinRefreshLayout)
    fun onComplete(refreshLayout: FinRefreshLayout, success: Boolean)
    fun onScroll(refreshLayout: FinRefreshLayout, offset: Int, scalePercent: Float, dragged: Boolean)
    fun getStartOffset(): Long
    fun getEndOffset(): Long
    fun getHeaderHeight(): Int
    fun getMaxDragHeight(): Int
}

/** The applet page's pull-down refresh layout (no page is pulled here). */
class FinRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** The refresh header's spinner: turns while refreshing. */
class ChrysanthemumView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun start() {
        startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }

    fun stop() {
        clearAnimation()
    }
}
