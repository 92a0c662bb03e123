// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.load.report

import com.syvonix.lib.applet.main.FinAppletContainer

/** Reports a load step of the applet (a package downloaded or unzipped, with its size) to its loader. */
fun FinAppletContainer.reportLoadEvent(
    eventName: String,
    packageName: String? = null,
    isSubpackage: Boolean = false,
    extra: Map<String, Any?>? = null
) {
    getLoadManager().reportPerformanceEvent(eventName, path = packageName, params = extra)
}
