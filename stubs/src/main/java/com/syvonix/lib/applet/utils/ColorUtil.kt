// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.graphics.Color

object ColorUtil {
    /** A CSS colour (#rgb, #rrggbb, #rrggbbaa or a name) as an Android colour; black when unreadable. */
    @JvmStatic
    fun parseColor(color: String?): Int {
        val c = color?.trim().orEmpty()
        return runCatching {
            when {
                c.startsWith("#") && c.length == 4 -> Color.parseColor("#" + c.substring(1).map { "$it$it" }.joinToString(""))
                c.startsWith("#") && c.length == 9 -> Color.parseColor("#" + c.substring(7) + c.substring(1, 7))
                else -> Color.parseColor(c)
            }
        }.getOrDefault(Color.BLACK)
    }

    @JvmStatic
    fun isLightColor(color: String?): Boolean = isLightColor(parseColor(color))

    /** Whether dark text reads on [color]: its perceived brightness is over half. */
    @JvmStatic
    fun isLightColor(color: Int): Boolean =
        Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 > 127.5
}
