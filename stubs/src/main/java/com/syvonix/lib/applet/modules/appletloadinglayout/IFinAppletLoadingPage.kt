// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.appletloadinglayout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syvonix.lib.applet.R

/**
 * The page an applet screen shows while the applet loads (a spinner), and when loading fails (the applet's
 * name, the failure's title and message).
 */
abstract class IFinAppletLoadingPage(context: Context) : FrameLayout(context) {

    val loadingLayout: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(ProgressBar(context))
    }

    private val titleView = TextView(context)
    private val messageView = TextView(context)

    val failureLayout: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        visibility = View.GONE
        addView(TextView(context).apply { id = R.id.tvAppName })
        addView(titleView)
        addView(messageView)
    }

    init {
        addView(loadingLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(failureLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** The applet's service is loading (the service or, for games, the page manager). */
    open fun onServiceLoading(service: Any?) {
        loadingLayout.visibility = View.VISIBLE
    }

    open fun onLoadingFailure(title: String, message: String) {
        loadingLayout.visibility = View.GONE
        titleView.text = title
        messageView.text = message
        failureLayout.visibility = View.VISIBLE
    }
}
