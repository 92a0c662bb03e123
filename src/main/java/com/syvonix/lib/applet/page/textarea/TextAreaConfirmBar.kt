/*
 * Shows a bar with a completion button that sits above the soft keyboard for a text area. A tap
 * notifies the Callback and then hides the keyboard. adjustForKeyboard picks a light or dark
 * background and moves the bar by setting its bottom margin, so the bar must already be in a
 * FrameLayout with FrameLayout.LayoutParams, as TextAreaConfirmController arranges.
 */
package com.syvonix.lib.applet.page.textarea

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.page.components.keyboard.KeyboardAdjustable
import com.syvonix.lib.applet.utils.KeyboardUtils2
import com.syvonix.lib.applet.utils.ThemeModeUtil
import java.util.HashMap

internal class TextAreaConfirmBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), KeyboardAdjustable {

    /**
     * Created on first lookup; maps view ids to the views found under this bar, so each id is
     * searched only once.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.fin_applet_text_area_confirm_bar, this)
        findViewCached<TextView>(R.id.tvComplete).setOnClickListener {
            callback?.onConfirmClicked()
            KeyboardUtils2.hideSoftInput(context)
        }
    }

    private fun <T : View> findViewCached(id: Int): T {
        val viewCache = viewCache
            ?: HashMap<Int, View?>().also { viewCache = it }
        return viewCache.getOrPut(id) { findViewById(id) } as T
    }

    var callback: Callback? = null

    interface Callback {
        fun onConfirmClicked()
        fun getBarHeight(): Int
    }

    override fun reset() {

    }

    override fun adjustForKeyboard(keyboardHeight: Int) {
        val uiConfig = FinAppEnv.finAppConfig.uiConfig
        val darkMode = TextUtils.equals(ThemeModeUtil.getCurrentThemeMode(context), "dark")
        // The dark background needs both the auto dark mode option in the app config and a current
        // theme mode of "dark"; a null uiConfig falls back to light.
        if (uiConfig != null && uiConfig.isAutoAdaptDarkMode && darkMode) {
            findViewCached<FrameLayout>(R.id.flRoot).setBackgroundResource(R.drawable.fin_applet_selector_text_area_confirm_bar_dark)
        } else {
            findViewCached<FrameLayout>(R.id.flRoot).setBackgroundResource(R.drawable.fin_applet_selector_text_area_confirm_bar_light)
        }

        // The margin is measured from the container's bottom, so a bottom tab bar's height is
        // subtracted. For example, an 800 px keyboard and a 120 px tab bar give a margin of 680.
        // With no callback, the full keyboard height is used.
        val barHeight = callback?.getBarHeight() ?: 0
        val layoutParams = layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = keyboardHeight - barHeight
        requestLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the callback on detach, so any later tap only hides the keyboard.
        callback = null
    }

}
