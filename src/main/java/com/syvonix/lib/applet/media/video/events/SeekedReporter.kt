/*
 * Reports a finished seek to the page as an onVideoSeeked event with the player id and the
 * position read from the player at the moment this callback runs.
 */
package com.syvonix.lib.applet.media.video.events

import com.syvonix.lib.applet.media.video.player.VideoPlayer
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

internal class SeekedReporter(
    private val pageCore: PageCore
) : VideoPlayer.PlayerSeekListener {

    override fun onSeeked(player: VideoPlayer) {
        // position is given in fractional seconds, so 2999 gives 2.999, like the float times
        // elsewhere.
        pageCore.fireSubscribeEventCompat(
            "custom_event_onVideoEvent",
            JSONObject()
                .put("eventName", "onVideoSeeked")
                .put("videoPlayerId", player.playerId)
                .put("position", player.currentPosition / 1000.0)
                .toString()
        )
    }
}
