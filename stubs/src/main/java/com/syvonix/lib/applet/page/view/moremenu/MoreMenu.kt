// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.view.moremenu

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.syvonix.lib.applet.main.FinAppHomeActivity

/** The applet's more menu: a panel over the page with the applet's title and its feedback entry; a tap beside it closes it. */
class MoreMenu(context: Context) : FrameLayout(context) {
    /** What the menu shows, from its page. */
    interface Listener {
        fun getTitle(): String
        fun getSubtitle(): String
        fun getStyle(): Int
        fun setUseNativeDarkMode(useNativeDarkMode: Boolean)
    }

    private var listener: Listener? = null
    private val title = TextView(context).apply {
        setTextColor(Color.BLACK)
        textSize = 16f
        gravity = Gravity.CENTER
        minHeight = (100 * resources.displayMetrics.density).toInt()
    }
    private val panel = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(title)
        addView(TextView(context).apply {
            setText(com.syvonix.lib.applet.R.string.fin_applet_more_menu_feedback_and_complaint)
            setTextColor(Color.BLACK)
            textSize = 16f
            gravity = Gravity.CENTER
            minHeight = (60 * resources.displayMetrics.density).toInt()
            setOnClickListener {
                this@MoreMenu.visibility = View.GONE
                (context as? FinAppHomeActivity)?.let { MoreMenuHelper.goToFeedbackPage(it) }
            }
        })
    }

    init {
        setBackgroundColor(0x66000000)
        addView(panel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        visibility = View.GONE
        setOnClickListener { visibility = View.GONE }
    }

    fun setMoreMenuListener(listener: Listener) {
        this.listener = listener
    }

    fun show() {
        title.text = listener?.let { listOf(it.getTitle(), it.getSubtitle()).filter(String::isNotEmpty).joinToString("\n") }
        visibility = View.VISIBLE
    }

    /** In landscape the panel sits at the end of the screen, in portrait at its bottom. */
    fun updateOrientation(orientation: Int) {
        (panel.layoutParams as LayoutParams).gravity =
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.END else Gravity.BOTTOM
        panel.requestLayout()
    }

    companion object {
        fun create(activity: FinAppHomeActivity): MoreMenu = MoreMenu(activity)
    }
}
