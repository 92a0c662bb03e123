// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import java.io.File

class FileUtils {
    /** Copies the file at [path] to [name] in [dir]; null when there is no such file. */
    fun resolve(path: String, dir: String?, name: String): File? {
        val source = File(path.removePrefix("file://"))
        if (!source.isFile) return null
        return source.copyTo(File(dir, name), overwrite = true)
    }

    companion object {
        /** Whether [path] names a file on this device (an absolute path or a file:// address). */
        @JvmStatic
        fun isLocalPath(path: String?): Boolean = path != null && (path.startsWith("/") || path.startsWith("file://"))
    }
}
