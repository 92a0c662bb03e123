// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.thirdparty.camera.capture.result.util

import com.syvonix.lib.applet.modules.ext.getMimeTypeFromExtension

/** What a captured file is, from its name. */
object MediaFileUtil {
    /** "video" for a video file, else "image". */
    @JvmStatic
    fun getMediaType(path: String): String {
        val mime = path.substringAfterLast('.', "").getMimeTypeFromExtension()
        return if (mime?.startsWith("video") == true) "video" else "image"
    }
}
