// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.components.map

/** Which native map parts the host offers: no map SDK is built in here, so neither. */
object NativeMapSupport {
    fun isMapSupported(): Boolean = false

    fun isMapControllerSupported(): Boolean = false
}
