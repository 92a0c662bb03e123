// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video

import android.content.pm.ActivityInfo
import com.syvonix.lib.applet.media.video.player.PlayerContext

object PlayerContextUtils {
    /** Landscape for a video wider than tall (or of unknown size), else portrait. */
    fun getFullscreenOrientation(playerContext: PlayerContext): Int =
        if (playerContext.getVideoWidth() >= playerContext.getVideoHeight()) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /** Whether the player has reached [state] (prepared or later, and no error). */
    fun checkState(playerContext: PlayerContext, state: Int): Boolean = playerContext.getPlayerState() >= state
}
