/*
 * Hides the soft keyboard when a touch gesture on this layout drifts more than 10 pixels
 * vertically from where it went down, and leaves the rest of touch handling to FrameLayout.
 */
package com.syvonix.lib.applet.page.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.syvonix.lib.applet.utils.KeyboardUtils2
import kotlin.math.absoluteValue

class KeyboardDismissLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var downY: Float? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val oldY = downY
                // downY is never cleared, so once the threshold is passed, each later move, up or
                // cancel in the gesture hides the keyboard again. For example, a down at 100
                // followed by a move to 112 triggers it.
                if (oldY != null && (event.y - oldY).absoluteValue > 10) {
                    KeyboardUtils2.hideSoftInput(context)
                }
            }
        }

        return super.onTouchEvent(event)
    }
}
