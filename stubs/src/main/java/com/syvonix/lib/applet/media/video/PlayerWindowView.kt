// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video

import android.content.Context
import android.widget.FrameLayout

/** The frame the applet's video players are put in; no player goes full screen here. */
class PlayerWindowView(context: Context) : FrameLayout(context) {
    fun isFullScreen(): Boolean = false

    /** Whether the window shows a player (full screen or picture in picture): never here. */
    fun isShowing(): Boolean = false

    private var fullscreenPlayer: PlayerContainer? = null
    private var pipPlayer: com.syvonix.lib.applet.media.video.player.PlayerContext? = null

    /** Puts a full-size player into the window and returns it. */
    fun enterFullscreen(): PlayerContainer {
        val player = fullscreenPlayer ?: PlayerContainer(context).also {
            it.tag = "FullscreenPlayer"
            addView(it, LayoutParams(-1, -1))
        }
        fullscreenPlayer = player
        return player
    }

    /** Takes the full-size player out of the window and returns it. */
    fun exitFullscreen(): PlayerContainer {
        val player = fullscreenPlayer ?: PlayerContainer(context)
        removeView(player)
        fullscreenPlayer = null
        return player
    }

    fun getFullscreenPlayer(): PlayerContainer? = fullscreenPlayer

    /** Remembers the player shown small over the screen (no floating view is drawn here). */
    fun showPip(playerContext: com.syvonix.lib.applet.media.video.player.PlayerContext, rect: android.graphics.Rect) {
        pipPlayer = playerContext
    }

    fun hasPipPlayer(): Boolean = pipPlayer != null

    fun hidePip() {
        pipPlayer = null
    }

    fun closePip() {
        pipPlayer?.stop()
        pipPlayer = null
    }

    fun onScreenChanged() {}
}