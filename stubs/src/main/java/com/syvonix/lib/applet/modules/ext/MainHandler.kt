// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.ext

import android.os.Handler
import android.os.Looper

/** The main thread's handler. */
object MainHandler {
    val handler = Handler(Looper.getMainLooper())
}
