// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.base

import android.graphics.Color

/** The runtime's own screens (scope settings, feedback): light, with a white status bar. */
open class AppletBaseActivity : BaseActivity() {
    fun initStatusBar() {
        window.statusBarColor = Color.WHITE
    }
}
