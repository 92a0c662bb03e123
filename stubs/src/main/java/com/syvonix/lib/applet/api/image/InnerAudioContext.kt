// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api.image

import android.media.MediaPlayer
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog

/**
 * One audio of an applet (an innerAudioContext or a played voice), played by the system's MediaPlayer
 * from a local path or an address; times are in seconds.
 */
internal class InnerAudioContext(
    private val module: InnerAudioContextModule?,
    private val activity: FinAppHomeActivity,
    val id: String,
    private var src: String,
    private var startTime: Double,
    play: Boolean,
    autoplay: Boolean,
    private var loop: Boolean,
    private var volume: Float,
    private var playbackRate: Float,
    private var duration: Long?,
    private val listener: Listener?
) {

    /** Hears the audio's end. */
    interface Listener {
        fun onEnded()
    }

    private var player: MediaPlayer? = null

    init {
        if (play || autoplay) start()
    }

    private fun start() {
        release()
        if (src.isEmpty()) return
        player = MediaPlayer().apply {
            try {
                setDataSource(src)
                isLooping = loop
                setVolume(volume, volume)
                setOnCompletionListener { if (!loop) listener?.onEnded() }
                setOnPreparedListener {
                    it.seekTo((startTime * 1000).toInt())
                    it.start()
                }
                prepareAsync()
            } catch (e: Exception) {
                FLog.e(TAG, "play $src failed", e)
            }
        }
    }

    fun play(src: String, play: Boolean, autoplay: Boolean, startTime: Double, loop: Boolean, volume: Float,
             playbackRate: Float, duration: Long?) = updateSource(src, play, autoplay, startTime, loop, volume, playbackRate, duration)

    /**
     * playbackRate and duration are stored but never reach the player, so audio plays at normal
     * speed, unlike the mini-program innerAudioContext, whose playbackRate sets the speed.
     */
    fun updateSource(src: String, play: Boolean, autoplay: Boolean, startTime: Double, loop: Boolean, volume: Float,
                     playbackRate: Float, duration: Long?) {
        val current = player
        val sameSource = src == this.src && current != null
        this.src = src
        this.startTime = startTime
        this.loop = loop
        this.volume = volume
        this.playbackRate = playbackRate
        this.duration = duration
        if (sameSource && (play || autoplay)) {
            runCatching { current!!.start() }
        } else if (play || autoplay) {
            start()
        }
    }

    fun seek(play: Boolean, position: Double, notify: Boolean) {
        runCatching { player?.seekTo((position * 1000).toInt()) }
    }

    fun pause(byUser: Boolean) {
        runCatching { if (player?.isPlaying == true) player?.pause() }
    }

    fun stop() {
        runCatching { player?.stop() }
        release()
    }

    fun destroy() = stop()

    private fun release() {
        player?.release()
        player = null
    }

    private companion object {
        const val TAG = "InnerAudioContext"
    }
}
