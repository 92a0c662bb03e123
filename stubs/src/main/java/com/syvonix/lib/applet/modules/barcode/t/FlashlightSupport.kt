// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.barcode.t

import android.content.Context
import android.content.pm.PackageManager

/** Whether the device has a camera flash that the scan screen can light. */
object FlashlightSupport {
    fun isSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
}
