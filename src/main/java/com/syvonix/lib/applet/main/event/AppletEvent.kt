/*
 * Holds one applet event: applet id, event name and timestamp.
 */
package com.syvonix.lib.applet.main.event

/**
 * Event instance
 */
data class AppletEvent(
        val appId: String,
        val name: String,
        val timestamp: Long
) {
    companion object
}
