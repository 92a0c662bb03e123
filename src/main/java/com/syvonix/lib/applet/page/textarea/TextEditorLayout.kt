/*
 * A FrameLayout built on the PageCore's context that hosts editor views; setEmbedded(true) makes
 * it fully transparent, while false leaves its alpha unchanged.
 */
package com.syvonix.lib.applet.page.textarea

import android.annotation.SuppressLint
import android.widget.FrameLayout
import com.syvonix.lib.applet.page.PageCore

@SuppressLint("ViewConstructor")
internal class TextEditorLayout(val pageCore: PageCore) : FrameLayout(pageCore.context) {

    fun setEmbedded(isEmbedded: Boolean) {
        if (isEmbedded) {
            alpha = 0.0F
        }
    }

}
