/*
 * Holds a draggable "vConsole" button and, once created, a full-size web view drawn beneath it,
 * all in one FrameLayout. Touches pass through a ViewDragHelper driven by VConsoleDragCallback,
 * which reads the margins and insets kept here. setInsets stores the insets and, when animate is
 * true, waits for layout. It then pulls the button back inside the free area and shows it if the
 * web view is not visible. vConsoleWebView stays null until createWebView runs.
 */
package com.syvonix.lib.applet.page.view.vconsole

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.customview.widget.ViewDragHelper
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.page.view.webview.FinWebView
import com.syvonix.lib.applet.page.view.webview.FinWebViewClient

class VConsoleLayout(context: Context) : FrameLayout(context) {

    val vConsoleBtn: TextView
    var vConsoleWebView: FinWebView? = null

    private val dragHelper: ViewDragHelper

    /**
     * Pixel values shared with VConsoleDragCallback for clamping and used here for the resting
     * bottom margin.
     */
    internal val defaultMargin = dipToPx(15)
    internal val dragEdgeMargin = dipToPx(10.5f)

    /**
     * Written only by setInsets and read by the drag clamp, updateButtonPosition and the post
     * block in setInsets.
     */
    internal var topInset = 0
    internal var bottomInset = 0

    init {
        vConsoleBtn = TextView(context).apply {
            // The button stays hidden until setInsets runs with animate true and finds the web
            // view not visible.
            visibility = View.INVISIBLE
            setBackgroundResource(R.drawable.fin_applet_btn_console)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            setTextColor(Color.WHITE)
            text = "vConsole"
        }

        dragHelper = ViewDragHelper.create(this, VConsoleDragCallback(this))

        addView(vConsoleBtn, LayoutParams(dipToPx(106), dipToPx(48)).apply {
            gravity = Gravity.BOTTOM or Gravity.END
            bottomMargin = defaultMargin
        })
    }

    /**
     * Each call replaces vConsoleWebView with a new view added at index 0, so it draws beneath the
     * button. A web view client is attached only when the context is a FinAppHomeActivity.
     */
    fun createWebView(): FinWebView {
        val webView = FinWebView(context).apply {
            visibility = View.GONE
            getWebView().setBackgroundColor(0)
        }
        vConsoleWebView = webView

        (context as? FinAppHomeActivity)?.let {
            webView.setWebViewClient(FinWebViewClient(it.mAppConfig, null))
        }
        addView(webView, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return webView
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return false
    }

    fun updateButtonPosition() {
        val params = vConsoleBtn.layoutParams as LayoutParams
        params.gravity = Gravity.BOTTOM or Gravity.END
        // For example, topInset 100 with dragEdgeMargin 30 gives 70, while topInset 20 gives -10,
        // which is raised to defaultMargin.
        params.bottomMargin = (topInset - dragEdgeMargin).coerceAtLeast(defaultMargin)
        vConsoleBtn.layoutParams = params
    }

    fun setInsets(bottom: Int, top: Int, animate: Boolean) {
        bottomInset = bottom
        topInset = top
        if (animate) {
            // Once laid out, pull the button back inside the area left free by the insets.
            post {
                val height = height
                // A height of zero means layout has not happened yet, so no limit can be computed.
                if (height == 0) return@post
                val params = vConsoleBtn.layoutParams as LayoutParams
                // For example, height 2000, bottom 100, a 150 px button and dragEdgeMargin 30 give
                // bottomLimit 1780.
                val bottomLimit = height - bottom - vConsoleBtn.height + dragEdgeMargin
                if (params.bottomMargin > bottomLimit) {
                    params.bottomMargin = bottomLimit.coerceAtLeast(defaultMargin)
                    vConsoleBtn.layoutParams = params
                }
                // Continuing the example, top 200 gives 1580. A button whose bottom edge lies
                // below that point goes back to the resting margin that updateButtonPosition uses.
                val topLimit = bottomLimit - top
                if (vConsoleBtn.bottom > topLimit) {
                    params.bottomMargin = (topInset - dragEdgeMargin).coerceAtLeast(defaultMargin)
                    vConsoleBtn.layoutParams = params
                }

                // The button only appears when the console web view is not already on screen.
                if (vConsoleWebView?.visibility != View.VISIBLE) {
                    vConsoleBtn.visibility = View.VISIBLE
                }
            }
        }
    }

}
