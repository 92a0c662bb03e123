// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video

import android.media.MediaMetadataRetriever
import com.syvonix.lib.applet.ext.io.releaseSafely

/** Video metadata helpers: frees a metadata retriever. */
object AuthorVideoLoader {
    @JvmStatic
    fun release(retriever: MediaMetadataRetriever?) {
        retriever?.releaseSafely()
    }
}
