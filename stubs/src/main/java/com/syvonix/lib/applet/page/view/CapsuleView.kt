// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The applet screen's capsule at the top right: the more-menu button and the close button. */
class CapsuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val moreButton = button("···")
    private val closeButton = button("×")

    /** The pill holding the two buttons: the applet's menu button rect. */
    val buttonContainer: View = LinearLayout(context).apply {
        addView(moreButton)
        addView(closeButton)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(buttonContainer)
    }

    private fun button(word: String) = TextView(context).apply {
        text = word
        textSize = 16f
        gravity = Gravity.CENTER
        setPadding(24, 8, 24, 8)
    }

    /** Shows the capsule; the more button only when the applet has a menu. */
    fun init(hideMore: Boolean, visible: Boolean) {
        moreButton.visibility = if (hideMore) View.GONE else View.VISIBLE
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** After a failed load only the close button stays usable. */
    fun updateState(moreEnabled: Boolean, closeEnabled: Boolean) {
        moreButton.isEnabled = moreEnabled
        closeButton.isEnabled = closeEnabled
    }

    fun setButtonsVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnMoreButtonClickListener(listener: () -> Unit) {
        moreButton.setOnClickListener { listener() }
    }

    fun setOnCloseButtonClickListener(listener: () -> Unit) {
        closeButton.setOnClickListener { listener() }
    }

    /** "light" for light buttons on a dark page, anything else for dark buttons. */
    fun setButtonStyle(style: String) {
        val color = if (style == "light") Color.WHITE else Color.BLACK
        moreButton.setTextColor(color)
        closeButton.setTextColor(color)
    }

    /** Shows the more and close buttons one by one. */
    fun setButtonsVisible(moreVisible: Boolean, closeVisible: Boolean) {
        moreButton.visibility = if (moreVisible) View.VISIBLE else View.GONE
        closeButton.visibility = if (closeVisible) View.VISIBLE else View.GONE
    }
}
