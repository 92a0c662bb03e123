/*
 * Owns one TextAreaConfirmBar, adds it at full width to the bottom of the given container, and
 * shows or hides it by toggling the container's visibility. The bar's callback passes confirm taps
 * to PageCore and reports how much tab bar height to subtract from the keyboard offset. Height
 * queries read the bar only while the container is visible, and otherwise fall back to a fixed
 * default.
 */
package com.syvonix.lib.applet.page.textarea

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.page.PageCore

internal class TextAreaConfirmController(pageCore: PageCore, private val textAreaConfirmBarLayout: FrameLayout) : TextAreaConfirm {

    private val context by lazy { textAreaConfirmBarLayout.context }
    @get:JvmName("barLazy")
    private val bar by lazy { TextAreaConfirmBar(context) }

    init {
        bar.callback = object : TextAreaConfirmBar.Callback {
            override fun onConfirmClicked() {
                pageCore.onTextAreaConfirm()
            }

            // Only a bottom tab bar shares the space under the bar, so a top tab bar or a height
            // of 0 yields 0.
            override fun getBarHeight(): Int {
                val page = pageCore.page
                val realTabBarHeight = page.realTabBarHeight
                if (realTabBarHeight > 0 && !page.appConfig.isTopTabBar) {
                    return realTabBarHeight
                }
                return 0
            }
        }
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.BOTTOM
        textAreaConfirmBarLayout.addView(bar, layoutParams)
    }

    override fun show(keyboardHeight: Int) {
        textAreaConfirmBarLayout.visibility = View.VISIBLE
        bar.adjustForKeyboard(keyboardHeight)
    }

    override fun hide() {
        textAreaConfirmBarLayout.visibility = View.GONE
        bar.reset()
    }

    override fun getBar(): TextAreaConfirmBar {
        return bar
    }

    override fun getVisibleHeight(): Int {
        // bar.height is 0 until the bar has been laid out, and getHeightOrDefault treats 0 the
        // same as hidden.
        return if (textAreaConfirmBarLayout.visibility == View.VISIBLE) bar.height else 0
    }

    override fun getHeightOrDefault(): Int {
        val visibleHeight = getVisibleHeight()
        if (visibleHeight > 0) {
            return visibleHeight
        }
        // 未显示时按 49dp 计算
        return context.dipToPx(49)
    }

    internal companion object CONSTANT

}
