/*
 * Tells the page when the control bar is shown or hidden by sending an onVideoControlsToggle event
 * with the player id and the show flag.
 */
package com.syvonix.lib.applet.media.video.events

import com.syvonix.lib.applet.media.video.ControlBarView
import com.syvonix.lib.applet.media.video.player.PlayerContext
import com.syvonix.lib.applet.page.PageCore
import org.json.JSONObject

internal class ControlsToggleReporter(private val pageCore: PageCore) : ControlBarView.ControlsListener {

    override fun onControlsToggle(player: PlayerContext, show: Boolean) {
        // The id comes from the PlayerContext getter, not from the VideoPlayer property the other
        // reporters read.
        pageCore.fireSubscribeEventCompat(
            "custom_event_onVideoEvent",
            JSONObject()
                .put("eventName", "onVideoControlsToggle")
                .put("videoPlayerId", player.getPlayerId())
                .put("show", show)
                .toString()
        )
    }
}
