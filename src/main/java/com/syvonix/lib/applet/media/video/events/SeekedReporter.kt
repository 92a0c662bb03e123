package com.syvonix.lib.applet.media.video.events

import com.syvonix.lib.applet.media.video.player.VideoPlayer
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

internal class SeekedReporter(
    private val pageCore: PageCore
) : VideoPlayer.PlayerSeekListener {

    override fun onSeeked(player: VideoPlayer) {
        // position uses integer division and is truncated, so 2999 gives 2, unlike the float times
        // elsewhere.
        pageCore.fireSubscribeEventCompat(
            "custom_event_onVideoEvent",
            JSONObject()
                .put("eventName", "onVideoSeeked")
                .put("videoPlayerId", player.playerId)
                .put("position", player.currentPosition / 1000)
                .toString()
        )
    }
}
