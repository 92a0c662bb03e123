package com.syvonix.lib.applet.api.image

import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.interfaces.ICallback

/**
 * Reports the event as disabled by the applet. Nothing happens when callback is null.
 */
internal class DisabledCallback(private val callback: ICallback?, private val event: String) : () -> Unit {
    override fun invoke() {
        callback?.let { disableAuthorized(it, event) }
    }

}
