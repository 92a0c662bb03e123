/*
 * Manages one player window overlay in an activity's content view and moves video players between
 * their in-page containers, a fullscreen view and a picture-in-picture view. Fullscreen state is
 * held in pendingFullscreenInfo. startFullscreenMode sets it before it asks PlayerServiceManager
 * for the player context through a callback. stopFullscreenMode clears it, restores the saved
 * orientation and reattaches the player to the container found through the VideoContext registered
 * for its page. Picture-in-picture state is held in iPlayerInPipMode, which startPipMode sets and
 * stopPipMode or closePipMode clears. Registered callbacks hear of each fullscreen change, and the
 * PiP view is told of the screen change afterwards.
 */
package com.syvonix.lib.applet.media.video.server

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Build
import android.util.SparseArray
import android.view.WindowManager
import android.widget.FrameLayout
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.media.video.PlayerContainer
import com.syvonix.lib.applet.media.video.PlayerContextUtils
import com.syvonix.lib.applet.media.video.PlayerWindowView
import com.syvonix.lib.applet.media.video.VideoContext
import com.syvonix.lib.applet.media.video.player.PlayerContext
import com.syvonix.lib.applet.modules.ext.copyForEach
import com.syvonix.lib.applet.modules.ext.getCurrentAppId
import com.syvonix.lib.applet.modules.ext.getRelativePositionTo
import org.json.JSONObject
import java.util.LinkedList

object PlayerWindowManager {

    /**
     * Volatile makes writes visible across threads; the other fields here have no such marking.
     */
    @Volatile
    var iPlayerInPipMode: PlayerContext? = null

    /**
     * registerOnFullscreenStateCallback skips a callback already present, so each callback is
     * stored and notified at most once.
     */
    private val fullscreenStateCallbacks = LinkedList<OnFullscreenStateCallback>()
    /**
     * Keyed by pageCoreId, so registering a second VideoContext with the same id replaces the
     * first. stopFullscreenMode needs an entry for the fullscreen page, or the !! there throws.
     */
    private val vpcMap = SparseArray<VideoContext>()
    private const val TAG = "PlayerWindowManager"

    private var pendingFullscreenInfo: PendingFullscreenInfo? = null
    /**
     * Orientation to return to when fullscreen ends. It stays portrait until startFullscreenMode
     * first saves the activity's own value.
     */
    private var notFullscreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    fun registerOnFullscreenStateCallback(callback: OnFullscreenStateCallback) {
        if (fullscreenStateCallbacks.contains(callback))
            return

        fullscreenStateCallbacks.add(callback)
    }

    fun unregisterOnFullscreenStateCallback(callback: OnFullscreenStateCallback) {
        if (!fullscreenStateCallbacks.contains(callback))
            return

        fullscreenStateCallbacks.remove(callback)
    }

    fun registerVideoPlayerContainer(vpc: VideoContext) {
        vpcMap.put(vpc.pageCoreId, vpc)
    }

    fun unregisterVideoPlayerContainer(vpc: VideoContext) {
        vpcMap.remove(vpc.pageCoreId)
    }


    fun takeControl(activity: Activity): PlayerWindowView {
        return obtainPlayerWindow(activity)
    }

    /**
     * True from the moment startFullscreenMode records its info, even before the player context
     * callback has run.
     */
    fun isInFullscreenMode(): Boolean {
        return pendingFullscreenInfo != null
    }

    fun isInFullscreenMode(pageId: Int, playerId: String): Boolean {
        return isInFullscreenMode() && pendingFullscreenInfo?.pageId == pageId && pendingFullscreenInfo?.playerId == playerId
    }

    /**
     * forceVerticalOrHorizontal picks the orientation. -1 lets PlayerContextUtils decide from the
     * player, -90 gives reverse landscape, 90 gives landscape, and any other value, such as 0,
     * gives portrait.
     */
    fun startFullscreenMode(activity: Activity, pageId: Int, playerId: String, forceVerticalOrHorizontal: Int = -1) {
        // A repeated call, for this or another player, keeps the orientation saved when fullscreen
        // first began.
        val modeChange = !isInFullscreenMode()
        if (modeChange) {
            notFullscreenOrientation = activity.requestedOrientation
        }
        // Unlike notFullscreenOrientation, this is read on every call, so a second call records
        // the fullscreen orientation already set.
        val oldOrientation = activity.requestedOrientation
        val oldSystemUiVisibility = activity.window.decorView.systemUiVisibility
        val oldCutoutMode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) activity.window.attributes.layoutInDisplayCutoutMode
            else WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
        pendingFullscreenInfo =
            PendingFullscreenInfo(pageId, playerId, true, oldOrientation, oldSystemUiVisibility, oldCutoutMode)

        PlayerServiceManager.obtainPlayerContext(
            activity.getCurrentAppId(),
            pageId,
            playerId
        ) { playerContext ->
            val fw = obtainPlayerWindow(activity)
            val targetOrientation = when (forceVerticalOrHorizontal) {
                -1 -> {
                    PlayerContextUtils.getFullscreenOrientation(playerContext)
                }
                -90 -> {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
                90 -> {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                else -> {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            activity.requestedOrientation = targetOrientation
            val player = fw.enterFullscreen()
            // The fullscreen player copies the same-layer setting of the player now attached, and
            // is only changed when the two differ.
            val sameLayer = playerContext.getVideoPlayer()?.isSameLayer() == true
            if (player.isSameLayer() != sameLayer) {
                player.setSameLayer(sameLayer)
                player.applySameLayer(sameLayer)
            }
            playerContext.attachVideoPlayer(player)
            (activity as FinAppHomeActivity).finAppletContainer.getCurrentPage()?.let { page ->
                page.post { page.requestLayout() }
            }
            fullscreenStateCallbacks.copyForEach {
                it.onFullscreenStateChanged(pageId, player, playerId, true, activity.requestedOrientation)
            }
            // Uses the player context's own context as the activity, which is not necessarily the
            // activity passed in.
            pipViewScreenChange(playerContext.getContext() as Activity)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun stopFullscreenMode(activity: Activity) {
        // Clearing the info first makes a repeated call return here as a no-op.
        val pfi = pendingFullscreenInfo ?: return
        pendingFullscreenInfo = null
        pfi.pendingFullscreen = false

        val fw = obtainPlayerWindow(activity)
        val currentPlayer = fw.exitFullscreen()

        // Restores the orientation saved when fullscreen first began, not the one recorded by the
        // latest start call.
        val targetOrientation = notFullscreenOrientation
        activity.requestedOrientation = targetOrientation

        // The context is found from the ids the fullscreen player reports, while the in-page
        // container comes from the ids in the saved info.
        val currentPlayerContext =
            PlayerServiceManager.getPlayerContext(activity.getCurrentAppId(), currentPlayer.pageId, currentPlayer.playerId)
        val container = vpcMap[pfi.pageId]!!.findPlayer(pfi.playerId)
        currentPlayerContext?.attachVideoPlayer(container)
        currentPlayerContext?.setLocking(false)
        (activity as FinAppHomeActivity).finAppletContainer.getCurrentPage()?.let { page ->
            page.post { page.requestLayout() }
        }
        fullscreenStateCallbacks.copyForEach {
            // On exit, callbacks get 0 as the orientation.
            it.onFullscreenStateChanged(pfi.pageId, container, pfi.playerId, false, 0)
        }
        pipViewScreenChange(activity)
    }

    fun startPipMode(activity: Activity, pageId: Int, playerId: String, needNextAutoplay: Boolean) {
        // Only one player can be in picture-in-picture per window.
        if (hasPipPlayer(activity)) return
        val fw = obtainPlayerWindow(activity)
        val playerContext =
            PlayerServiceManager.getPlayerContext(activity.getCurrentAppId(), pageId, playerId) ?: return
        // Returns without entering PiP unless PlayerContextUtils.checkState accepts code 3 for
        // this player.
        if (!PlayerContextUtils.checkState(playerContext, 3)) return
        val v = playerContext.getVideoPlayer()
        if (v != null) {
            // The PiP start rect is in content view coordinates. For example, a 1080x608 player at
            // (0, 200) gives Rect(0, 200, 1080, 808).
            val containerLocation = v.getRelativePositionTo(android.R.id.content)
            val rect = Rect(
                containerLocation.x, containerLocation.y, containerLocation.x + v.width,
                containerLocation.y + v.height
            )
            if (needNextAutoplay) {
                playerContext.setPendingAutoplay(true)
                playerContext.updateSourceHash()
            }
            notifyEnterOrLeave(playerContext, true)
            fw.showPip(playerContext, rect)
            // Playback is started only after the PiP view has been shown with this context.
            playerContext.start(true)
            iPlayerInPipMode = playerContext
        }
    }

    /**
     * Sends an event named pictureInPictureStatus_<player id>_enter or _leave, whose JSON body has
     * type set to the same word.
     */
    fun notifyEnterOrLeave(pContext: PlayerContext, enter: Boolean) {
        val activity = (pContext.getContext() as FinAppHomeActivity)
        val info = JSONObject()
        val s = if (enter) "enter" else "leave"
        info.put("type", s)
        activity.subscribeHandler("pictureInPictureStatus_${pContext.getPlayerIdOrCustom()}_${s}", info.toString(), 0, null)
    }

    fun stopPipMode(activity: Activity) {
        // Returns without clearing iPlayerInPipMode when the stored player reports no PiP player.
        val pipPlayer = iPlayerInPipMode ?: return
        if (!pipPlayer.hasPipPlayer()) return

        val fw = obtainPlayerWindow(activity)
        fw.hidePip()

        notifyEnterOrLeave(pipPlayer, false)
        // Unless autoplay is pending, the in-page player's surface is handed back to the player
        // context.
        if (!pipPlayer.isPendingAutoplay()) {
            pipPlayer.getVideoPlayer()?.obtainSurface { pipPlayer.setSurface(it) }
        }
        pipPlayer.setPendingAutoplay(false)
        iPlayerInPipMode = null
    }

    /**
     * Unlike stopPipMode, this sends no leave event and restores no surface, and it clears
     * iPlayerInPipMode even when nothing was shown.
     */
    fun closePipMode(activity: Activity) {
        if (iPlayerInPipMode != null) {
            val fw = obtainPlayerWindow(activity)
            fw.closePip()
        }
        iPlayerInPipMode = null
    }

    fun pipViewScreenChange(activity: Activity) {
        if (iPlayerInPipMode != null) {
            val fw = obtainPlayerWindow(activity)
            fw.onScreenChanged()
        }
    }

    /**
     * Created lazily, looked up by its fixed id in the content view so each activity gets one
     * window, and added over the full content area. takeControl and hasPipPlayer go through here
     * too.
     */
    fun obtainPlayerWindow(activity: Activity): PlayerWindowView {
        val parent = activity.findViewById<FrameLayout>(android.R.id.content)
        var playerWindow = parent.findViewById<PlayerWindowView>(R.id.fin_applet_player_window)
        if (playerWindow == null) {
            playerWindow = PlayerWindowView(activity)
            playerWindow.id = R.id.fin_applet_player_window
            parent.addView(playerWindow, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        return playerWindow
    }

    fun hasPipPlayer(activity: Activity): Boolean {
        return obtainPlayerWindow(activity).hasPipPlayer()
    }

    /**
     * stopFullscreenMode reads pageId and playerId back to find the in-page container and to
     * report to callbacks.
     */
    private data class PendingFullscreenInfo(
        val pageId: Int,
        val playerId: String,
        var pendingFullscreen: Boolean,
        var oldOrientationIfNeedRotate: Int,
        val oldSystemUiVisibility: Int,
        val cutoutMode: Int
    )

    interface OnFullscreenStateCallback {
        /**
         * oldOrientation carries the activity's requested orientation after entering fullscreen,
         * and 0 on leaving.
         */
        fun onFullscreenStateChanged(
            pageId: Int,
            player: PlayerContainer,
            playerId: String,
            fullscreen: Boolean,
            oldOrientation: Int
        )
    }

}
