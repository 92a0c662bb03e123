// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.main.FinAppEnv
import java.util.Locale

/** The language the host set for applets (Chinese when unset), as the store's requests name it. */
object LanguageUtil {
    @JvmStatic
    fun getLang(): String = (FinAppEnv.finAppConfig.locale ?: Locale.CHINESE).language
}
