/*
 * Forwards buffer progress from a video player to the page as an onVideoProgress event on the
 * shared custom_event_onVideoEvent channel, tagged with the player id.
 */
package com.syvonix.lib.applet.media.video.events

import com.syvonix.lib.applet.media.video.player.VideoPlayer
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

internal class BufferProgressReporter(
    private val pageCore: PageCore
) : VideoPlayer.PlayerProgressListener {

    companion object {}

    override fun onBufferProgress(player: VideoPlayer, buffered: Int) {
        // The buffered value is passed through unchanged, with no scaling or range check.
        pageCore.fireSubscribeEventCompat(
            "custom_event_onVideoEvent",
            JSONObject()
                .put("eventName", "onVideoProgress")
                .put("videoPlayerId", player.playerId)
                .put("buffered", buffered)
                .toString()
        )
    }
}
