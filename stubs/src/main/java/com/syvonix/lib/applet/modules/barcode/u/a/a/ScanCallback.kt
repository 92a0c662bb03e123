// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.barcode.u.a.a

/** Told when the scan screen has decoded a code. */
interface ScanCallback {
    fun onDecoded()
}
