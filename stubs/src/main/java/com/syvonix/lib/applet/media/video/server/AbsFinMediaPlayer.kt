// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.video.server

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.view.Surface

/** A media player under the runtime's player service. */
abstract class AbsFinMediaPlayer {
    interface PlayerListener {
        fun onBufferingUpdate(mp: AbsFinMediaPlayer, percent: Int)
        fun onCompletion(mp: AbsFinMediaPlayer)
        fun onError(mp: AbsFinMediaPlayer, what: Int, extra: Int, errorLog: String?): Boolean
        fun onInfo(mp: AbsFinMediaPlayer, what: Int, extra: Int): Boolean
        fun onPrepared(mp: AbsFinMediaPlayer)
        fun onSeekComplete(mp: AbsFinMediaPlayer)
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    abstract val tag: String
    abstract val duration: Int
    abstract val currentPosition: Int
    abstract val videoWidth: Int
    abstract val videoHeight: Int
    abstract val isPlaying: Boolean
    abstract var isLooping: Boolean
    abstract var speed: Float

    abstract fun setAudioAttributes(attributes: AudioAttributes)
    abstract fun setDataSource(context: Context, source: String?)
    abstract fun setPlayerListener(listener: PlayerListener)
    abstract fun setSurface(surface: Surface?)
    abstract fun setVolume(leftVolume: Float, rightVolume: Float)
    abstract fun prepare()
    abstract fun prepareAsync()
    abstract fun start()
    abstract fun pause()
    abstract fun stop()
    abstract fun reset()
    abstract fun release()
    abstract fun seekTo(position: Long)
}

/** The player the service builds: Android's own MediaPlayer, plainly. */
internal class SystemMediaPlayer : AbsFinMediaPlayer() {
    private val player = MediaPlayer()

    override val tag = "SystemMediaPlayer"
    override val duration get() = player.duration
    override val currentPosition get() = player.currentPosition
    override val videoWidth get() = player.videoWidth
    override val videoHeight get() = player.videoHeight
    override val isPlaying get() = player.isPlaying
    override var isLooping
        get() = player.isLooping
        set(value) { player.isLooping = value }
    override var speed = 1f
        set(value) {
            field = value
            player.playbackParams = PlaybackParams().setSpeed(value)
        }

    override fun setAudioAttributes(attributes: AudioAttributes) = player.setAudioAttributes(attributes)
    /**
     * The context is ignored: MediaPlayer's single-string setDataSource takes a file path or a
     * network URL, so a content URI, which needs the Context and Uri overload, is not opened here.
     */
    override fun setDataSource(context: Context, source: String?) = player.setDataSource(source)
    override fun setSurface(surface: Surface?) = player.setSurface(surface)
    override fun setVolume(leftVolume: Float, rightVolume: Float) = player.setVolume(leftVolume, rightVolume)
    override fun prepare() = player.prepare()
    override fun prepareAsync() = player.prepareAsync()
    override fun start() = player.start()
    override fun pause() = player.pause()
    override fun stop() = player.stop()
    override fun reset() = player.reset()
    override fun release() = player.release()
    override fun seekTo(position: Long) = player.seekTo(position.toInt())

    override fun setPlayerListener(listener: PlayerListener) {
        player.setOnBufferingUpdateListener { _, percent -> listener.onBufferingUpdate(this, percent) }
        player.setOnCompletionListener { listener.onCompletion(this) }
        player.setOnErrorListener { _, what, extra -> listener.onError(this, what, extra, null) }
        player.setOnInfoListener { _, what, extra -> listener.onInfo(this, what, extra) }
        player.setOnPreparedListener { listener.onPrepared(this) }
        player.setOnSeekCompleteListener { listener.onSeekComplete(this) }
        player.setOnVideoSizeChangedListener { _, width, height -> listener.onVideoSizeChanged(width, height) }
    }
}

/** Builds the service's media players: Android's own player (no IJK player here). */
object FinMediaPlayerClient {
    /**
     * Each read builds a new SystemMediaPlayer, with its own Android MediaPlayer, so callers must
     * keep the instance they get.
     */
    val mediaPlayer: AbsFinMediaPlayer
        get() = SystemMediaPlayer()

    fun hasIjkPlayer(): Boolean = false
}
