package com.syvonix.lib.applet.api.image

import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.interfaces.ICallback

/**
 * Reports event s as disabled by the applet. Nothing happens when callback is null.
 */
internal class DisabledCallback(private val callback: ICallback?, private val s: String) : () -> Unit {
    override fun invoke() {
        callback?.let { disableAuthorized(it, s) }
    }

}
