// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

/** MD5 of a text, for file and directory names. */
object MD5Utils {
    @JvmStatic
    fun getMD5String(text: String?): String = text.orEmpty().md5()
}
