// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video.server

import com.syvonix.lib.applet.media.video.OnPreparedCallback
import com.syvonix.lib.applet.utils.getMainHandler

/** A prepared callback that runs its work on the main thread. */
abstract class OnPreparedImpl : OnPreparedCallback.OnPreparedCallbackAdapter() {
    abstract fun onPreparedAtMainThread()

    override fun onPrepared() {
        getMainHandler().post { onPreparedAtMainThread() }
    }
}
