// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.components.canvas._2d.step

import org.json.JSONArray

/** Makes the draw step of one canvas call from its method name and arguments. */
internal interface OnDrawActionFactory {
    fun create(method: String, data: JSONArray): DrawStep?
}
