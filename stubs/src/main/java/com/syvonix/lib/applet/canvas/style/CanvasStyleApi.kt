// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas.style

/** A canvas element's style as scripts set it: its CSS width and height. */
interface CanvasStyleApi {
    var width: String
    var height: String
}
