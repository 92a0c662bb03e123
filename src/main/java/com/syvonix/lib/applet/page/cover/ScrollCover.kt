/*
 * Implements a scrolling cover whose single content FrameLayout holds child covers. Drags and taps
 * are reported to a ScrollTouchCallback. The layout-based constructor links the parent, adds
 * contentView and attaches the BlankCover adapter. addCover marks each child as inside a scroll
 * cover, so BaseCover children stop forwarding touches to the web view. Touch tracking uses the
 * same 10-pixel click rule as BaseCover, but every event still goes to ScrollView so that
 * scrolling keeps working.
 */
package com.syvonix.lib.applet.page.cover

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView

import com.syvonix.lib.applet.page.components.coverview.model.CoverParams

import kotlin.math.abs

class ScrollCover @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val callback: ScrollTouchCallback? = null
) : ScrollView(context, attributeSet, defStyleAttr), Cover<BlankCover> {

    constructor(
        context: Context,
        parent: FrameLayout,
        coverParams: CoverParams,
        callback: ScrollTouchCallback?
    ) : this(context, null, 0, callback) {
        if (parent is Cover<*>) {
            this.parentCover = parent
        }
        // A ScrollView accepts only one direct child, so covers are added to contentView rather
        // than to the scroll view itself.
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        coverAdapter.attach(parent, coverParams)
    }

    override val contentView: FrameLayout by lazy { FrameLayout(context) }

    override lateinit var coverParams: CoverParams

    override var parentCover: Cover<out CoverBase>? = null

    override val coverAdapter: BlankCover = BlankCover(context, this, this)

    override fun updateCoverParams(coverParams: CoverParams) {
        coverAdapter.updateLayout(coverParams)
    }

    private var clickPending: Boolean = false
    private var downEvent: MotionEvent? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With no callback there is nothing to report, so ScrollView handles the touch alone.
        if (callback == null) {
            return super.onTouchEvent(event)
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                clickPending = true
                downEvent?.recycle()
                downEvent = MotionEvent.obtain(event!!)
            }
            MotionEvent.ACTION_MOVE -> {
                // Every move is reported before the threshold check, so small movements reach the
                // callback too.
                callback.onScrollTouch(this, event!!)
                val down = downEvent
                if (down == null) {
                    clickPending = false
                } else {
                    // For example, a down at x=50 and a move to x=61 gives dx 11 > 10, which
                    // cancels the click.
                    if (abs(event.x - down.x) > 10 || abs(event.y - down.y) > 10) {
                        clickPending = false
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (clickPending && downEvent != null) {
                    callback.onCoverTouch(this, downEvent!!)
                }
                clickPending = false
                downEvent?.recycle()
                downEvent = null
            }
            MotionEvent.ACTION_CANCEL -> {
                clickPending = false
            }
        }
        // Passing the event on keeps ScrollView's own scrolling whatever the click tracking
        // decided.
        return super.onTouchEvent(event)
    }

    override fun addCover(cover: Cover<out CoverBase>) {
        // A cover that is not a View is ignored.
        if (cover is View) {
            cover.coverParams.inScrollCoverView = true
            contentView.addView(cover, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    interface ScrollTouchCallback : Cover.TouchCallback {
        fun onScrollTouch(cover: Cover<out CoverBase>, event: MotionEvent)
    }
}
