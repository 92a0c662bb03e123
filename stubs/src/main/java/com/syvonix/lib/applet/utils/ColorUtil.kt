// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.graphics.Color

object ColorUtil {
    /** Whether dark text reads on [color]: its perceived brightness is over half. */
    @JvmStatic
    fun isLightColor(color: Int): Boolean =
        Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 > 127.5
}
