// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

/** Holds the runtime's native core; there is none here, so stored contents are kept as they are (no SM4). */
class SdkCoreHolder private constructor() {
    class SdkCore {
        fun encodeContentBySM(content: String): String = content

        fun decodeContentBySM(content: String): String = content
    }

    private val sdkCore = SdkCore()

    fun getSdkCore(): SdkCore = sdkCore

    companion object {
        @JvmStatic
        val instance = SdkCoreHolder()
    }
}
