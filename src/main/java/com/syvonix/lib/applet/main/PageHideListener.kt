/*
 * Hides the given page whenever its widget reports hiding, then runs onHidden; name and visible
 * are ignored.
 */
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.page.Page
import com.syvonix.lib.applet.widget.WidgetView

internal class PageHideListener(private val page: Page, private val onHidden: () -> Unit) : WidgetView.WidgetVisibilityListener {

    override fun onHide(name: String, visible: Boolean) {
        page.hide()
        onHidden()
    }
}
