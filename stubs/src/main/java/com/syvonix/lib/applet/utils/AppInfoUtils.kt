// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.client.FinAppInfo

/** What the runtime derives from an applet's info. */
object AppInfoUtils {
    /** The Referer an applet's downloads carry; the host's applet server that names it can't be had, so none. */
    fun getReferer(appInfo: FinAppInfo): String = ""
}
