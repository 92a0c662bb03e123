/*
 * Keeps live-player instances keyed by id: createLivePlayer builds one by reflection from the
 * class name that the host activity's container maps to "live-player", getLivePlayer looks it up,
 * and releaseLivePlayer drops it and calls its onDestroyLivePlayer.
 */
package com.syvonix.lib.applet.media.video.callbacks

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.interfaces.ILivePlayer
import com.syvonix.lib.applet.main.FinAppHomeActivity

object LivePlayerRegistry {

    private val livePlayers = LinkedHashMap<String, ILivePlayer>()

    fun createLivePlayer(context: Context, livePlayerId: String): ILivePlayer? {
        var livePlayer: ILivePlayer? = null
        try {
            // The cast and the reflective no-arg instantiation can both throw; the exception is
            // printed and null is returned, just as when no class name is mapped.
            val clsName = (context as FinAppHomeActivity).finAppletContainer.getComponentClassNames()?.get("live-player")
            if (clsName != null) {
                livePlayer = Class.forName(clsName).newInstance() as ILivePlayer
                livePlayers[livePlayerId] = livePlayer
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return livePlayer
    }

    fun getLivePlayer(livePlayerId: String): ILivePlayer? {
        return livePlayers[livePlayerId]
    }

    fun releaseLivePlayer(context: Context, livePlayerId: String, livePlayerView: View) {
        livePlayers.remove(livePlayerId)?.onDestroyLivePlayer(context, livePlayerId, livePlayerView)
    }


}
