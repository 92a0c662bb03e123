package com.syvonix.lib.applet.api.image

import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.interfaces.ICallback

/**
 * Reports the denied runtime permissions for the event through unauthorized. Nothing happens when
 * callback is null.
 */
internal class DeniedCallback(private val callback: ICallback?, private val event: String) : (Array<String>) -> Unit {
    override fun invoke(it: Array<String>) {
        callback?.let { cb -> unauthorized(cb, event, it) }
    }

}
