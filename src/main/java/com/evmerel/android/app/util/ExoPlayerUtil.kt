package com.evmerel.android.app.util

import android.app.Activity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * One ExoPlayer per media url: getInstance(url) hands back the same player holder for the same url,
 * so a screen can start it in onCreate and pause or resume it from its lifecycle callbacks.
 */
class ExoPlayerUtil private constructor(private val url: String) {

    private var player: SimpleExoPlayer? = null

    /** Builds the player on first start, shows it in playerView and plays url. */
    fun start(activity: Activity, playerView: PlayerView) {
        val p = player ?: SimpleExoPlayer.Builder(activity).build().also {
            it.setMediaItem(MediaItem.fromUri(url))
            it.prepare()
            player = it
        }
        playerView.player = p
        p.playWhenReady = true
    }

    fun onPause() {
        player?.playWhenReady = false
    }

    fun onResume() {
        player?.playWhenReady = true
    }

    companion object {
        private val instances = HashMap<String, ExoPlayerUtil>()

        @JvmStatic
        fun getInstance(url: String): ExoPlayerUtil = instances.getOrPut(url) { ExoPlayerUtil(url) }
    }
}
