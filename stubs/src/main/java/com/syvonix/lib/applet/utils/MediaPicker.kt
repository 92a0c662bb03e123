// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

/** Opens the system's picker for images (or [mimeType]); the pick comes back to the activity's onActivityResult. */
object MediaPicker {
    fun launch(activity: Activity, multiple: Boolean, requestCode: Int, mimeType: String?, onIntentError: () -> Unit) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(mimeType ?: "image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            onIntentError()
        }
    }
}
