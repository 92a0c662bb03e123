// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

/**
 * Opens the system's picker for images, videos or both (the system picker needs no storage permission);
 * the pick comes back to the activity's onActivityResult. [onOpened] runs once the picker is open,
 * [onError] when none can be opened.
 */
object MediaPermissionHelper {
    fun requestImage(activity: Activity, multiple: Boolean, requestCode: Int, onOpened: (() -> Unit)?, onError: () -> Unit) =
        open(activity, multiple, requestCode, onOpened, onError, "image/*")

    fun requestVideo(activity: Activity, multiple: Boolean, requestCode: Int, onOpened: (() -> Unit)?, onError: () -> Unit) =
        open(activity, multiple, requestCode, onOpened, onError, "video/*")

    fun requestMixed(activity: Activity, multiple: Boolean, requestCode: Int, onOpened: (() -> Unit)?, onError: () -> Unit) =
        open(activity, multiple, requestCode, onOpened, onError, "image/*", "video/*")

    private fun open(activity: Activity, multiple: Boolean, requestCode: Int, onOpened: (() -> Unit)?, onError: () -> Unit, vararg mimeTypes: String) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(if (mimeTypes.size == 1) mimeTypes[0] else "*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        if (mimeTypes.size > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            onError()
            return
        }
        onOpened?.invoke()
    }
}
