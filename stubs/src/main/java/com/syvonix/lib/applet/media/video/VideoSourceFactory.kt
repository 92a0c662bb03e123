// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video

import android.content.Context
import android.net.Uri
import com.syvonix.lib.applet.codec.video.CompressConfig

/** The source of a video compression: a picked video and the path to write it to. */
object VideoSourceFactory {
    @JvmStatic
    fun create(context: Context, uri: Uri, outputPath: String): CompressConfig = CompressConfig.fromUri(context, uri, outputPath)
}
