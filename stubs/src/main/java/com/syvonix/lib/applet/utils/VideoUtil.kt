// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.app.Activity

object VideoUtil {
    /** Opens the system's video picker (see [MediaPermissionHelper.requestVideo]). */
    fun chooseVideoFromAlbum(activity: Activity, multiple: Boolean, requestCode: Int, onOpened: (() -> Unit)?, onError: () -> Unit) =
        MediaPermissionHelper.requestVideo(activity, multiple, requestCode, onOpened, onError)
}
