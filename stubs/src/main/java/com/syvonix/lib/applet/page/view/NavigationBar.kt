// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The runtime's screens' title bar: a back button on the left and the title. The back button closes the screen until told otherwise. */
class NavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val leftButton = TextView(context).apply {
        text = "‹ 返回"
        textSize = 16f
        gravity = Gravity.CENTER
        setPadding(24, 0, 24, 0)
        setTextColor(Color.BLACK)
        setOnClickListener { (context as? Activity)?.finish() }
    }
    private val titleView = TextView(context).apply {
        textSize = 17f
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(Color.BLACK)
        isSingleLine = true
    }
    private var capsuleView: CapsuleView? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        addView(leftButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /** The title centred on the bar, or at its start. */
    fun setCenterText(title: String?, center: Boolean) {
        titleView.text = title
        titleView.gravity = if (center) Gravity.CENTER else Gravity.CENTER_VERTICAL
    }

    fun setTitleTextColor(color: Int) {
        titleView.setTextColor(color)
        leftButton.setTextColor(color)
    }

    fun setLeftButtonVisible(visible: Boolean) {
        leftButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setLeftButtonIcon(resId: Int) {
        leftButton.text = ""
        leftButton.setBackgroundResource(resId)
    }

    fun setOnLeftButtonClickListener(listener: () -> Unit) {
        leftButton.setOnClickListener { listener() }
    }

    /** Leaves room at the end of the bar for the applet's capsule. */
    fun setAdaptToCapsule(adapt: Boolean) {
        setPadding(paddingLeft, paddingTop, if (adapt) (96 * resources.displayMetrics.density).toInt() else 0, paddingBottom)
    }

    /** The capsule that sits on this bar (its position is the screen layout's). */
    fun bindCapsuleView(capsuleView: CapsuleView, style: String?) {
        this.capsuleView = capsuleView
        style?.let { capsuleView.setButtonStyle(it) }
    }
}
