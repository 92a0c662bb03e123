/*
 * Keeps live-pusher instances by id: creation reflectively instantiates the class registered under
 * "live-pusher" in the host activity's container and stores it, lookup reads the map, and release
 * removes the entry and lets the pusher destroy itself with its view.
 */
package com.syvonix.lib.applet.media.video.callbacks

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.interfaces.ILivePusher
import com.syvonix.lib.applet.main.FinAppHomeActivity

object LivePusherRegistry {

    private val livePushers = LinkedHashMap<String, ILivePusher>()

    fun createLivePusher(context: Context, livePusherId: String): ILivePusher? {
        var livePusher: ILivePusher? = null
        try {
            val clsName = (context as FinAppHomeActivity).finAppletContainer.getComponentClassNames()?.get("live-pusher")
            if (clsName != null) {
                livePusher = Class.forName(clsName).newInstance() as ILivePusher
                // Creating again with an existing id replaces the stored pusher without calling
                // onDestroyLivePusher on the earlier one.
                livePushers[livePusherId] = livePusher
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return livePusher
    }

    fun getLivePusher(livePusherId: String): ILivePusher? {
        return livePushers[livePusherId]
    }

    fun releaseLivePusher(context: Context, livePusherId: String, livePusherView: View) {
        livePushers.remove(livePusherId)?.onDestroyLivePusher(context, livePusherId, livePusherView)
    }
}
