/*
 * Implements a FrameLayout cover that tells taps apart from drags, reports taps to a TouchCallback
 * and sends drag information to the page's web view. The attach method links the cover to a parent
 * cover when the parent is one, passes the layout to coverAdapter and keeps the PageCore used for
 * forwarding. onTouchEvent keeps a copy of the down event. A move of more than 10 pixels on either
 * axis cancels the pending click and is forwarded with the cancel flag set. An up event that still
 * has a click pending calls the callback with the saved down event.
 */
package com.syvonix.lib.applet.page.cover

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.components.coverview.model.CoverParams

abstract class BaseCover<T : CoverBase> @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    open val callback: Cover.TouchCallback? = null
) : FrameLayout(context, attributeSet, defStyleAttr), Cover<T> {

    override lateinit var coverParams: CoverParams

    override var parentCover: Cover<out CoverBase>? = null

    /**
     * The content view is this layout itself, so content goes straight into the cover.
     */
    override val contentView: FrameLayout by lazy { this }

    var pageCore: PageCore? = null

    private var clickPending = false
    private var downEvent: MotionEvent? = null

    /**
     * parentCover is set only when the parent is itself a Cover and otherwise stays as it was;
     * pageCore must be set here before touch forwarding can reach a web view.
     */
    fun attach(
        parent: FrameLayout,
        coverParams: CoverParams,
        pageCore: PageCore?
    ) {
        if (parent is Cover<*>) {
            this.parentCover = parent
        }

        coverAdapter.attach(parent, coverParams)
        this.pageCore = pageCore
    }

    override fun updateCoverParams(coverParams: CoverParams) {
        coverAdapter.updateLayout(coverParams)
    }

    private fun dispatchTouchToPageWebView(cancel: Boolean, event: MotionEvent?) {
        // A cover placed by ScrollCover.addCover has this flag set, so it never forwards and
        // scrolling is left to the scroll view.
        if (coverParams.inScrollCoverView == true) {
            return
        }
        val pageWebView = pageCore?.pageWebView
        pageWebView?.dispatchCoverTouch(cancel, event)
    }

    override fun addCover(cover: Cover<out CoverBase>) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Down events, small moves and up events send (false, null); only a move that
                // breaks the click sends true with the event.
                dispatchTouchToPageWebView(false, null)
                clickPending = true
                downEvent?.recycle()
                // The previous copy is recycled first, and a copy is taken because the framework
                // may reuse the event object passed in.
                downEvent = MotionEvent.obtain(event!!)
            }
            MotionEvent.ACTION_MOVE -> {
                val down = downEvent
                if (down == null) {
                    clickPending = false
                    dispatchTouchToPageWebView(true, event)
                } else {
                    // For example, a down at (100,100) and a move to (105,112) give dy 12 > 10,
                    // which cancels the click; a move to (108,95) keeps it.
                    if (kotlin.math.abs(event!!.x - down.x) > 10 || kotlin.math.abs(event.y - down.y) > 10) {
                        clickPending = false
                        dispatchTouchToPageWebView(true, event)
                    } else {
                        dispatchTouchToPageWebView(false, null)
                        // Small moves are consumed so that the gesture can still end as a click.
                        return true
                    }
                }
                // A move past the threshold (or without a down event) is not consumed
                return false
            }
            MotionEvent.ACTION_UP -> {
                val down = downEvent
                if (clickPending && down != null) {
                    // The callback receives the press position, not the release position.
                    callback?.onCoverTouch(this, down)
                }
                downEvent?.recycle()
                downEvent = null
                dispatchTouchToPageWebView(false, null)
            }
            MotionEvent.ACTION_CANCEL -> {
                clickPending = false
                downEvent?.recycle()
                downEvent = null
            }
        }
        return true
    }
}
