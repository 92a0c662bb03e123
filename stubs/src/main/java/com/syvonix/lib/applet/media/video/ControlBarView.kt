// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video

import android.content.Context
import android.widget.FrameLayout
import com.syvonix.lib.applet.media.video.player.PlayerContext
import com.syvonix.lib.applet.media.video.player.VideoPlayer
import com.syvonix.lib.applet.model.PlayerOptions

/** The control bar over a video: no controls are drawn here, so its bars stay hidden. */
class ControlBarView(context: Context) : FrameLayout(context), VideoPlayer.PlayerStateListener {
    /** Told when the control bars show or hide. */
    interface ControlsListener {
        fun onControlsToggle(player: PlayerContext, show: Boolean)
    }

    private var toggleListener: ControlsListener? = null

    val controlBarsAlpha: Float = 0f

    fun isControlBarsHidden(): Boolean = true

    fun setOnControlBarsToggleListener(listener: ControlsListener?) {
        toggleListener = listener
    }

    fun setObjectFitMode(fitMode: String) {}

    fun updateControls() {}

    fun updateOptions(options: PlayerOptions) {}

    override fun onStateChanged(player: VideoPlayer, state: Int) {}
}
