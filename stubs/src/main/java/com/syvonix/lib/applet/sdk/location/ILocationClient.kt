// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.location

/** A location client of an optional location module (none is in this app). */
interface ILocationClient {
    val allowBackground: Boolean

    val isStarted: Boolean

    fun startLocation()

    fun pause()

    /** True when the client started again. */
    fun resume(): Boolean

    fun destroy()
}
