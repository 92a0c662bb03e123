// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.compress

/** What a video compression reads and where it writes. */
class VideoCompressorParams(val srcPath: String, val dstPath: String) {
    companion object {
        @JvmStatic
        fun createParams(srcPath: String, dstPath: String) = VideoCompressorParams(srcPath, dstPath)
    }
}
