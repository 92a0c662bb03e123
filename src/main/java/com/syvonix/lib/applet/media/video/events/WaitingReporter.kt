/*
 * Reports the start of buffering to the page as an onVideoWaiting event tagged with the player id.
 */
package com.syvonix.lib.applet.media.video.events

import android.media.MediaPlayer
import com.syvonix.lib.applet.media.video.player.VideoPlayer
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

internal class WaitingReporter(
    private val pageCore: PageCore
) : VideoPlayer.PlayerWaitingListener {
    override fun onWaiting(player: VideoPlayer, what: Int, extra: Int) {
        // Only MEDIA_INFO_BUFFERING_START is mapped; every other info code, buffering end
        // included, gives null and sends nothing, and extra is never used.
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> JSONObject()
                .put("eventName", "onVideoWaiting")
            else -> null
        }?.put("videoPlayerId", player.playerId)?.also {
            pageCore.fireSubscribeEventCompat(
                "custom_event_onVideoEvent",
                it.toString()
            )
        }
    }
}
