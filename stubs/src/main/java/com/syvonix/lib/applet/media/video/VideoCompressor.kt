// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video

import android.content.Context
import com.syvonix.lib.applet.codec.video.CompressConfig
import com.syvonix.lib.applet.codec.video.CompressResult

/** Compresses a picked video on the calling thread; the work is the codec's ([com.syvonix.lib.applet.codec.video.VideoCompressor]). */
object VideoCompressor {
    @JvmStatic
    fun compress(context: Context, source: CompressConfig): CompressResult =
        com.syvonix.lib.applet.codec.video.VideoCompressor.compress(context, source).execute()
}
