/*
 * Shows a keyboard accessory bar as a full-width FrameLayout that sits above the keyboard by way
 * of its bottom margin. Its params must be set, normally by the secondary constructor, before the
 * view is attached, because attaching sizes its height from params.style. updateParams stores new
 * params only when the style or the hide flag changes.
 */
package com.syvonix.lib.applet.page.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.syvonix.lib.applet.model.KeyboardAccessoryParams
import com.syvonix.lib.applet.model.KeyboardAccessoryStyle
import com.syvonix.lib.applet.modules.ext.dipToPx
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.keyboard.KeyboardAccessory

class KeyboardAccessoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), KeyboardAccessory {

    constructor(context: Context, params: KeyboardAccessoryParams) : this(context) {
        this.params = params
        tag = params.id
    }

    lateinit var params: KeyboardAccessoryParams

    override fun hide() {
        visibility = View.GONE
    }

    override fun updateBottomMargin(bottomMargin: Int) {
        // The hide flag becomes visibility only here, so a hide change stored by updateParams
        // shows on the next call to this method.
        visibility = if (params.hide) View.GONE else View.VISIBLE
        (this.layoutParams as LayoutParams).bottomMargin = bottomMargin
        requestLayout()
    }

    fun updateParams(keyboardAccessoryParams: KeyboardAccessoryParams) {
        FLog.d(TAG, "update\r\n" +
                "keyboardAccessoryParams : $keyboardAccessoryParams\r\n" +
                "params: $keyboardAccessoryParams")
        if (keyboardAccessoryParams == params) return
        val style = params.style
        // Returns early when neither style nor hide changes. For example, an incoming null style
        // with the same hide value is ignored even if other fields differ.
        if (keyboardAccessoryParams.style == null || keyboardAccessoryParams.style == style) {
            if (params.hide == keyboardAccessoryParams.hide) return
        }
        // A null incoming style keeps the current style.
        params = keyboardAccessoryParams.copy(style = keyboardAccessoryParams.style ?: style)
        updateHeight(params.style)
    }

    private fun updateHeight(style: KeyboardAccessoryStyle?) {
        (this.layoutParams as LayoutParams).apply {
            width = LayoutParams.MATCH_PARENT
            // The height is style.height in dp, with 0 when absent, capped at 200; a height of 250
            // becomes 200 dp in pixels.
            height = dipToPx(context, style?.height.orZero().coerceAtMost(200F))
        }
        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateHeight(params.style)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consumes every touch, so touches on the bar are not passed to the parent or to views
        // beneath it.
        return true
    }

    companion object {
        private const val TAG = "KeyboardAccessory"
    }

}
