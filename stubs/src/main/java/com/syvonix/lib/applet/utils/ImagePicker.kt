// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.app.Activity

/** Opens the system's image picker; the pick comes back to the activity's onActivityResult. */
object ImagePicker {
    fun pick(activity: Activity, multiple: Boolean, requestCode: Int, mimeType: String?, onIntentError: () -> Unit) =
        MediaPicker.launch(activity, multiple, requestCode, mimeType, onIntentError)
}
