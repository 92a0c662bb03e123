// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** The global tip of an applet screen: its title, shown until hidden. */
class ToastView(context: Context) : FrameLayout(context) {
    private val title = TextView(context)

    init {
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = View.GONE
    }

    fun showForever(text: String, icon: String?) {
        title.text = text
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
