/*
 * Turns player state codes into page events: each handled code builds a JSON object with its own
 * eventName, the player id is added, and the result goes out on custom_event_onVideoEvent.
 */
package com.syvonix.lib.applet.media.video.events

import com.syvonix.lib.applet.media.video.player.VideoPlayer
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

internal class PlaybackStateReporter(
    private val pageCore: PageCore
) : VideoPlayer.PlayerStateListener {
    override fun onStateChanged(player: VideoPlayer, state: Int) {
        // Codes outside 2 to 7 give null, so the safe calls skip both adding the id and sending;
        // codes 5 and 6 share one pause event.
        when (state) {
            2 -> JSONObject()
                .put("eventName", "onVideoPreloadedMetaData")
            3 -> JSONObject()
                .put("eventName", "onVideoLoadedMetaData")
                .put("width", player.videoWidth)
                .put("height", player.videoHeight)
                .put("duration", player.duration / 1000f)
            4 -> JSONObject()
                .put("eventName", "onVideoPlay")
            5, 6 -> JSONObject()
                .put("eventName", "onVideoPause")
            7 -> JSONObject()
                .put("eventName", "onVideoEnded")
            else -> null
        }?.put("videoPlayerId", player.playerId)?.also {
            pageCore.fireSubscribeEventCompat(
                "custom_event_onVideoEvent",
                it.toString()
            )
        }
    }
}
