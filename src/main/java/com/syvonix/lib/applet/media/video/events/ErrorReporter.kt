/*
 * Reports player errors to the page as onVideoError events carrying the player id and the error
 * message.
 */
package com.syvonix.lib.applet.media.video.events

import com.syvonix.lib.applet.media.video.player.VideoPlayer
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

internal class ErrorReporter(private val pageCore: PageCore) : VideoPlayer.PlayerErrorListener {

    override fun onError(player: VideoPlayer, what: Int, extra: Int, message: String?) {
        // The what and extra codes are not sent, and a null message makes JSONObject.put drop
        // errMsg instead of storing null.
        pageCore.fireSubscribeEventCompat(
            "custom_event_onVideoEvent",
            JSONObject()
                .put("eventName", "onVideoError")
                .put("videoPlayerId", player.playerId)
                .put("errMsg", message)
                .toString()
        )
    }
}
