/*
 * Shows a video player rendered into a same-layer embedded surface. Construction reads player
 * options from params["data"] and asks the page, on the UI thread, to insert the player with
 * sameLayer set. It then polls PlayerServiceManager until that player exists, binds the controller
 * callback and attaches the surface. Player and surface arrive independently, and applySurface
 * runs after each one, so whichever comes last performs the attach. A fullscreen listener swaps in
 * the container reported for this player id and relays out the page, and onDestroy stops polling,
 * detaches, removes the player and unregisters.
 */
package com.syvonix.lib.applet.page.video.embedded

import android.view.Surface
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.media.video.PlayerContainer
import com.syvonix.lib.applet.media.video.player.VideoPlayer
import com.syvonix.lib.applet.media.video.server.PlayerServiceManager
import com.syvonix.lib.applet.media.video.server.PlayerWindowManager
import com.syvonix.lib.applet.model.PlayerOptions
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.embedded.AbsEmbeddedWidgetClient
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidget

internal class VideoPlayerEmbeddedWidget(
    pageCore: PageCore,
    params: Map<String, String>,
    widget: IEmbeddedWidget,
    private val videoEmbeddedClients: HotLoader
) : AbsEmbeddedWidgetClient(pageCore, params, widget) {

    /**
     * Null until attachPlayer or the fullscreen callback has set videoPlayer.
     */
    override val viewId: String?
        get() = if (::videoPlayer.isInitialized) videoPlayer.playerId else null

    private lateinit var videoPlayer: PlayerContainer
    private lateinit var surface: Surface
    /**
     * Set by onSurfaceCreated and cleared by onSurfaceDestroyed; applySurface attaches only while
     * it is true.
     */
    private var surfaceAvailable = false
    /**
     * Checked by attachPlayer before each poll, so setting it in onDestroy ends the repost loop.
     */
    private var destroyed = false

    private lateinit var onFullscreenStateCallback: PlayerWindowManager.OnFullscreenStateCallback

    private fun setVideoPlayerCallback(callback: VideoPlayer.Callback?) {
        val videoPlayer = getVideoPlayer()
        FLog.d(TAG, "setVideoPlayerCallback videoPlayer: $videoPlayer, $callback")
        videoPlayer?.setCallback(callback)
    }

    /**
     * A no-op until both the player and a live surface exist, so calling it early from any path is
     * harmless.
     */
    private fun applySurface() {
        if (!::videoPlayer.isInitialized) return
        if (!::surface.isInitialized || !surfaceAvailable) return
        videoPlayer.getSurfaceController().attachSurface(surface)
    }


    private fun getHostActivity(): FinAppHomeActivity {
        return pageCore.activity
    }

    private fun initPlayer() {
        // Missing or blank options, or options that fail to parse, return before anything is
        // registered, leaving the widget with no player.
        val playerOptionsStr = params[PARAMS_KEY_DATA]
        if (playerOptionsStr.isNullOrBlank()) {
            return
        }

        val playerOptions = try {
            gSon.fromJson(playerOptionsStr, PlayerOptions::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: return

        val videoPlayerId = playerOptions.videoPlayerId
        val appId = pageCore.appConfig.appId

        getHostActivity().runOnUiThread(object : Runnable {
            override fun run() {
                // sameLayer marks the insert request so the player is drawn through this embedded
                // widget's surface.
                playerOptions.sameLayer = true
                pageCore.handleJsBridgeEvent(
                    pageCore.getPageWebView(), "insertVideoPlayer",
                    gSon.toJson(playerOptions), null
                )
            }
        })

        // The callback is registered globally and hears every player, so it ignores events whose
        // playerId differs from the one in these options.
        onFullscreenStateCallback = object : PlayerWindowManager.OnFullscreenStateCallback {
            override fun onFullscreenStateChanged(
                state: Int,
                videoPlayer: PlayerContainer,
                playerId: String,
                fullscreen: Boolean,
                direction: Int
            ) {
                FLog.d(TAG, "onFullscreenStateChanged $state, $playerId, $fullscreen, $direction")
                if (playerId != videoPlayerId) {
                    FLog.d(TAG, "onFullscreenStateChanged playerId dose not matched!")
                    return
                }
                // The reference is replaced by the container passed in, so the applySurface below
                // attaches to that container.
                this@VideoPlayerEmbeddedWidget.videoPlayer = videoPlayer
                FLog.d(
                    TAG,
                    "onFullscreenStateChanged ${videoPlayer == PlayerWindowManager.obtainPlayerWindow(getHostActivity()).getFullscreenPlayer()}"
                )

                pageCore.setVideoEmbeddedFullScreen(fullscreen)
                getHostActivity().currentPage?.let {
                    it.updateLayout()
                    it.updateWebView()
                }
                applySurface()
            }
        }

        PlayerWindowManager.registerOnFullscreenStateCallback(onFullscreenStateCallback)

        // Polls every 20 ms until a player context exists for this app, page and player id. There
        // is no retry limit, so this keeps re-posting until the player is created or the widget is destroyed.
        fun attachPlayer() {
            if (destroyed) return
            val playerContext = PlayerServiceManager.getPlayerContext(appId, pageCore.getPageCoreId(), videoPlayerId)
            val videoPlayer = playerContext?.getVideoPlayer()
            FLog.d(TAG, "getVideoPlayer videoPlayer: $videoPlayer")
            if (videoPlayer == null) {
                // The player is not created yet, try again shortly.
                pageCore.postDelayed({ attachPlayer() }, 20)
                return
            }
            this@VideoPlayerEmbeddedWidget.videoPlayer = videoPlayer
            bindVideoControllerClient()
            applySurface()
        }
        attachPlayer()
    }


    private fun bindVideoControllerClient() {
        val videoControllerEmbeddedClient = videoEmbeddedClients.getVideoControllerClient()
        FLog.d(TAG, "setVideoPlayerCallback videoControllerEmbeddedClient: $videoControllerEmbeddedClient")
        if (videoControllerEmbeddedClient == null) {
            videoEmbeddedClients.setClientListener(object : HotLoader.AuthorVideoLoader {
                override fun onClientAvailable(videoControllerEmbeddedClient: RecentLoader) {
                    FLog.d(
                        TAG,
                        "setVideoPlayerCallback onVideoControllerEmbeddedClientAvailable: $videoControllerEmbeddedClient"
                    )
                    // The listener is cleared on its first notification, so a later available
                    // client cannot reset the callback.
                    videoEmbeddedClients.setClientListener(null)
                    // RecentLoader is passed where a VideoPlayer.Callback is expected, so the
                    // controller client itself receives the player's events.
                    setVideoPlayerCallback(videoControllerEmbeddedClient)
                }
            })
        } else {
            setVideoPlayerCallback(videoControllerEmbeddedClient)
        }
    }

    fun getVideoPlayer(): PlayerContainer? {
        if (::videoPlayer.isInitialized) {
            return videoPlayer
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true

        getVideoPlayer()?.getSurfaceController()?.detachSurface()
        getVideoPlayer()?.let { pageCore.getEmbeddedManager().videoEmbeddedClientsManager.removePlayer(it.playerId) }
        // The check is needed because initPlayer can return before assigning this callback.
        if (::onFullscreenStateCallback.isInitialized) {
            PlayerWindowManager.unregisterOnFullscreenStateCallback(onFullscreenStateCallback)
        }

        // Clears the player's callback so the controller client stops receiving events from it.
        setVideoPlayerCallback(null)
    }

    /**
     * Placed after the property declarations so destroyed and surfaceAvailable are initialized
     * before initPlayer reads them.
     */
    init {
        initPlayer()
    }

    override fun onSurfaceCreated(surface: Surface?) {
        super.onSurfaceCreated(surface)
        surface ?: return
        this.surface = surface
        surfaceAvailable = true
        // The attach runs 1000 ms later and applySurface rechecks surfaceAvailable then, so a
        // surface destroyed in the meantime is not attached.
        pageCore.postDelayed({ applySurface() }, 1000)
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
        super.onSurfaceDestroyed(surface)
        // The surface is marked unavailable here, so a later applySurface does nothing until a
        // new one is created.
        surfaceAvailable = false
        getVideoPlayer()?.getSurfaceController()?.detachSurface()
    }

    companion object {
        private const val TAG = "VideoPlayerEmbeddedWC"
        private const val PARAMS_KEY_DATA = "data"
    }

}
