// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.client.FinAppInfo

/** What the applet's network calls say of the applet. */
object AppInfoUtils {
    /** The Referer the applet's requests carry: none, as no host serves the applet's pages here. */
    @JvmStatic
    fun getReferer(finAppInfo: FinAppInfo?): String = ""

    @JvmStatic
    fun getAppletReferUrl(finAppInfo: FinAppInfo?): String = getReferer(finAppInfo)
}
