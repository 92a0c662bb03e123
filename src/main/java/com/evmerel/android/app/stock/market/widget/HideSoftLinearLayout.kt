/*
 * Does the same for a LinearLayout: a press outside a chosen child calls the listener, then
 * SoftInputUtils.hideSoftInput with that child, before normal dispatch. The child id is read in
 * init, and the child is found after inflation in onFinishInflate. The outside test compares the
 * raw touch point against the child's on-screen rectangle. It runs only on ACTION_DOWN.
 */
package com.evmerel.android.app.stock.market.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.util.SoftInputUtils

class HideSoftLinearLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : LinearLayout(context, attr) {

    private var targetViewId: Int = -1
    private var targetView: View? = null
    private var dismissListener: OnInputDismissListener? = null

    init {
        attr?.let {
            // Reads the HideSoftConstraintLayout styleable, so XML for this layout sets the target
            // with that attribute set, at index 0.
            val array = context.obtainStyledAttributes(it, R.styleable.HideSoftConstraintLayout)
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
            // Border pixels count as outside because the comparisons are strict; a null event or
            // missing target yields false.
            return ev != null && !(ev.rawX > left && ev.rawX < right
                    && ev.rawY > top && ev.rawY < bottom)
        } ?: return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.actionMasked == MotionEvent.ACTION_DOWN && isOutsideTarget(ev)) {
            dismissListener?.onDismiss()
            SoftInputUtils.hideSoftInput(targetView)
        }
        // The event always reaches the children, whether or not the keyboard was dismissed.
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
            // Only after inflation can the child be found; a missing id leaves targetView null and
            // turns the feature off.
            targetView = findViewById(targetViewId)
        }
    }

    interface OnInputDismissListener {
        fun onDismiss()
    }
}
