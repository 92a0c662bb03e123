// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.event

/** Takes the applet's timed launch events (an event of a sub-package with its package's name). */
interface EventReporter {
    fun reportEvent(appId: String, eventName: String, timestamp: Long)

    fun reportEventWithPack(appId: String, packName: String, eventName: String, timestamp: Long)
}
