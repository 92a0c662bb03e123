/*
 * Binder behind the player service that hands out video players per applet: getPlayer obtains or
 * creates the AppPlayerManager for an app id and asks it for the player of a page and player id.
 * Managers stay in a map until they remove themselves through releaseAppPlayerManager.
 */
package com.syvonix.lib.applet.media.video.server

import android.os.IBinder
import com.syvonix.lib.applet.media.video.IPlayerService
import com.syvonix.lib.applet.media.video.VideoPlayer
import java.util.HashMap

class PlayerBinder(
    val service: PlayerService
) : IPlayerService.Stub() {

    companion object {
        private const val TAG = "PlayerBinder"
        const val AGE_CHANGE_PERIOD = 15000L
    }

    private val appPlayerManagerMap = HashMap<String, AppPlayerManager>()

    private val deathRecipient: IBinder.DeathRecipient = IBinder.DeathRecipient { }

    init {
        linkToDeath(deathRecipient, 0)
    }

    @Synchronized
    private fun ageIncrease() {
        // Copies the map because a manager reaching its age limit calls releaseAppPlayerManager,
        // which removes entries while the loop runs.
        HashMap(appPlayerManagerMap).entries.forEach {
            it.value.ageIncrease()
        }
    }

    @Synchronized
    private fun obtainAppPlayerManager(appId: String): AppPlayerManager {
        var manager = appPlayerManagerMap[appId]
        if (manager == null) {
            manager = AppPlayerManager(this, appId)
            appPlayerManagerMap[appId] = manager
        }
        return manager
    }

    override fun getPlayer(appId: String, pageId: Int, playerId: String): VideoPlayer {
        return obtainAppPlayerManager(appId).getIPlayer(pageId, playerId)
    }

    fun releaseAppPlayerManager(appId: String) {
        appPlayerManagerMap.remove(appId)
    }
}
