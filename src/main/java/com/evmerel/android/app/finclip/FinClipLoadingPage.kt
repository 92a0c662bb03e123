/*
 * Uses the host's default applet loading page, but returns true from hideTechSupport to hide its
 * tech-support notice.
 */
package com.evmerel.android.app.finclip

import android.content.Context
import com.syvonix.lib.applet.modules.appletloadinglayout.FinAppletDefaultLoadingPage

class FinClipLoadingPage(context: Context) : FinAppletDefaultLoadingPage(context) {
    override fun hideTechSupport(): Boolean {
        return true
    }
}
