/*
 * Handler whose sync call always returns null, left open so subclasses can add behaviour.
 */
package com.syvonix.lib.applet.interfaces.api

open class NoopApi: ApiHandler {
    override fun invokeSync(event: String, params: String): String? {
        return null
    }
}
