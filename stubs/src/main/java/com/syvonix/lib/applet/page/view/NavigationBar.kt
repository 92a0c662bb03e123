// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The title bar of the runtime's own screens: a back button on the left and the title. */
open class NavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val backButton = TextView(context).apply {
        text = "返回"
        setTextColor(Color.BLACK)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(12), 0, dp(12), 0)
        setOnClickListener { (context as? Activity)?.finish() }
    }
    private val titleView = TextView(context).apply {
        setTextColor(Color.BLACK)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        gravity = Gravity.CENTER_VERTICAL
    }

    init {
        setBackgroundColor(Color.WHITE)
        minimumHeight = dp(48)
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, dp(48), Gravity.START))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, dp(48), Gravity.CENTER))
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /** The back button's picture in place of its word. */
    fun setLeftButtonIcon(resId: Int) {
        backButton.text = ""
        backButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }

    /** The title, centred or beside the back button. */
    fun setCenterText(title: String?, center: Boolean) {
        titleView.text = title
        (titleView.layoutParams as LayoutParams).apply {
            gravity = if (center) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
            marginStart = if (center) 0 else dp(64)
        }
        titleView.requestLayout()
    }
}
