// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.widget

import android.content.Context
import android.widget.FrameLayout

/** The layer over the applet's page that holds its native components (camera, map, canvas). */
open class OverlayContainer(context: Context) : FrameLayout(context)
