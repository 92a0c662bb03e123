/*
 * Forwards periodic time updates to the page as onVideoTimeUpdate events, converting both current
 * time and duration from milliseconds to float seconds.
 */
package com.syvonix.lib.applet.media.video.events

import com.syvonix.lib.applet.media.video.player.VideoPlayer
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

internal class TimeUpdateReporter(
    private val pageCore: PageCore
) : VideoPlayer.PlayerTimeListener {

    companion object {}

    override fun onTimeUpdate(player: VideoPlayer, currentTime: Int, duration: Int) {
        // For example, currentTime 1500 and duration 60000 are sent as 1.5 and 60.0.
        pageCore.fireSubscribeEventCompat(
            "custom_event_onVideoEvent",
            JSONObject()
                .put("eventName", "onVideoTimeUpdate")
                .put("duration", duration / 1000f)
                .put("currentTime", currentTime / 1000f)
                .put("videoPlayerId", player.playerId)
                .toString()
        )
    }
}
