// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.ext.io

import android.media.MediaMetadataRetriever

/** Releases the retriever, ignoring a failure to. */
fun MediaMetadataRetriever.releaseSafely() {
    runCatching { release() }
}
