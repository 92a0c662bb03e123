// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

import android.view.View

/** A WebRTC video of a page: where it stands (in dp) and the surface it is drawn on. */
class WebRTCVideo(val params: Params, val surfaceView: View) {
    class Params(val position: Position?)

    class Position(val width: Float, val height: Float, val left: Float, val top: Float)
}
