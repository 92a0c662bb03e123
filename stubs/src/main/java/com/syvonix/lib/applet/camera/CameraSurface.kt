// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.camera

import android.view.Surface
import com.syvonix.lib.applet.utils.ScreenSize

/** Where a camera shows its preview. */
interface CameraSurface {
    val surface: Surface

    val size: ScreenSize
}
