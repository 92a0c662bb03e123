/*
 * Wraps a ConstraintLayout that watches every touch before its children see it, and reacts when a
 * press lands outside one chosen child. That child's id comes from an XML attribute in init, and
 * the view is looked up in onFinishInflate. On a touch-down outside the child, the optional
 * listener's onDismiss runs first. SoftInputUtils.hideSoftInput is then called with the child, and
 * the event is always passed on to the normal dispatch.
 */
package com.evmerel.android.app.stock.market.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.util.SoftInputUtils

class HideSoftConstraintLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : ConstraintLayout(context, attr) {

    private var targetViewId: Int = -1
    private var targetView: View? = null
    private var dismissListener: OnInputDismissListener? = null

    init {
        attr?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.HideSoftConstraintLayout)
            // Index 0 of the styleable holds the target id; -1 means none was set, so
            // onFinishInflate skips the lookup and the layout never reacts.
            targetViewId = array.getResourceId(0, -1)
            array.recycle()
        }
    }

    //判断是否点击到指定区域之外
    private fun isOutsideTarget(ev: MotionEvent?): Boolean {
        targetView?.let { view ->
            val location = intArrayOf(0, 0)
            view.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + view.width
            val bottom = top + view.height
            // Uses screen coordinates on both sides (raw touch point, getLocationOnScreen), and
            // the edges are exclusive, so a touch exactly on the border counts as outside; e.g. a
            // child at left 100 with width 50 treats rawX 100 or 150 as outside.
            return ev != null && !(ev.rawX > left && ev.rawX < right
                    && ev.rawY > top && ev.rawY < bottom)
        } ?: return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so one gesture triggers at most one dismiss; with no target
        // view isOutsideTarget is false and nothing happens.
        if (ev != null && ev.actionMasked == MotionEvent.ACTION_DOWN && isOutsideTarget(ev)) {
            dismissListener?.onDismiss()
            SoftInputUtils.hideSoftInput(targetView)
        }
        return super.dispatchTouchEvent(ev)
    }

    var onInputDismissListener: OnInputDismissListener?
        get() = dismissListener
        set(value) {
            dismissListener = value
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (targetViewId != -1) {
            // Done here rather than in init because children exist only after inflation; an id
            // that is not a descendant leaves targetView null, which disables the check.
            targetView = findViewById(targetViewId)
        }
    }

    interface OnInputDismissListener {
        fun onDismiss()
    }
}
