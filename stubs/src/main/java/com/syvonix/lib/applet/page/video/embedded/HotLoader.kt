// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.video.embedded

/** The clients of one same-layer video: its controller client, and the one waiting for it. */
internal class HotLoader {
    private var clientListener: AuthorVideoLoader? = null

    /** The video's controller client: none is made here (no controller widget is built). */
    fun getVideoControllerClient(): RecentLoader? = null

    fun setClientListener(listener: AuthorVideoLoader?) {
        clientListener = listener
    }

    interface AuthorVideoLoader {
        fun onClientAvailable(videoControllerEmbeddedClient: RecentLoader)
    }
}
