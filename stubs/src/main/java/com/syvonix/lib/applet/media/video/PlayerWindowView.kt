// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video

import android.content.Context
import android.widget.FrameLayout

/** The frame the applet's video players are put in; no player goes full screen here. */
class PlayerWindowView(context: Context) : FrameLayout(context) {
    fun isFullScreen(): Boolean = false

    /** Whether the window shows a player (full screen or picture in picture): never here. */
    fun isShowing(): Boolean = false
}