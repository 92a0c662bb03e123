// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.barcode

import com.syvonix.lib.applet.modules.barcode.u.a.a.ScanCallback

/** The callback told when the scan screen decoded a picked image: nothing registers one here. */
val CaptureManager.callback: ScanCallback?
    get() = null
