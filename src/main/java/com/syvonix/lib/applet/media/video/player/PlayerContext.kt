/*
 * Wraps a player handle behind the VideoPlayer interface and ties it to one page and one player
 * view. Every call that reaches the player first checks PlayerServiceManager.isReady(). When the
 * service is not ready, actions do nothing and getters return fixed defaults. Nine callback
 * objects are registered with the player on the first setDataSource, and each one re-posts its
 * event to the main thread for its own list of local listeners. bind() must run before
 * attachVideoPlayer, play and autoplay, since those read options or pageCore with non-null
 * assertions. release() clears that page-bound state again.
 */
package com.syvonix.lib.applet.media.video.player

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Patterns
import android.view.Surface
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import com.syvonix.lib.applet.ext.io.releaseSafely
import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter
import com.syvonix.lib.applet.lifecycle.AppletLifecycle
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.media.video.IPlayer
import com.syvonix.lib.applet.media.video.OnBackgroundPlaybackListener
import com.syvonix.lib.applet.media.video.OnBufferingUpdateListener
import com.syvonix.lib.applet.media.video.OnCompletionListener
import com.syvonix.lib.applet.media.video.OnErrorListener
import com.syvonix.lib.applet.media.video.OnInfoListener
import com.syvonix.lib.applet.media.video.OnPositionChangeListener
import com.syvonix.lib.applet.media.video.OnPreparedCallback
import com.syvonix.lib.applet.media.video.OnPreparedListener
import com.syvonix.lib.applet.media.video.OnSeekCompleteListener
import com.syvonix.lib.applet.media.video.OnStateChangeListener
import com.syvonix.lib.applet.media.video.PlayerContainer
import com.syvonix.lib.applet.media.video.events.ControlsToggleReporter
import com.syvonix.lib.applet.media.video.events.ErrorReporter
import com.syvonix.lib.applet.media.video.events.PlaybackStateReporter
import com.syvonix.lib.applet.media.video.events.BufferProgressReporter
import com.syvonix.lib.applet.media.video.events.SeekedReporter
import com.syvonix.lib.applet.media.video.events.TimeUpdateReporter
import com.syvonix.lib.applet.media.video.events.WaitingReporter
import com.syvonix.lib.applet.media.video.server.FinMediaPlayerClient
import com.syvonix.lib.applet.media.video.server.OnPreparedImpl
import com.syvonix.lib.applet.media.video.server.PlayerServiceManager
import com.syvonix.lib.applet.media.video.server.PlayerWindowManager
import com.syvonix.lib.applet.model.PlayerOptions
import com.syvonix.lib.applet.model.autoPauseIfOpenNative
import com.syvonix.lib.applet.modules.base.BaseActivity
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.ext.copyForEach
import com.syvonix.lib.applet.modules.ext.toPixels
import com.syvonix.lib.applet.modules.ext.getActivity
import com.syvonix.lib.applet.modules.ext.isNotFalse
import com.syvonix.lib.applet.modules.ext.isTrue
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.PageCore
import com.syvonix.lib.applet.page.components.coverview.model.Position
import com.syvonix.lib.applet.page.cover.CoverView
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.getMainHandler
import com.syvonix.lib.applet.utils.runAsync
import java.io.File
import java.lang.reflect.Modifier
import java.util.LinkedList
import org.json.JSONObject

/**
 * Several methods cast the context to Activity, BaseActivity or FinAppHomeActivity, so it must be
 * an activity that passes whichever cast the called method makes.
 */
class PlayerContext(
    private val context: Context,
    private val player: IPlayer
) : VideoPlayer {

    /**
     * The from argument is "poster" when the bitmap came from options.poster and "frame" when it
     * was taken from the first frame of the video.
     */
    interface FrameListener {
        fun onPosterChanged(bitmap: Bitmap?, from: String)
    }

    /**
     * Boolean flags keyed by string: "IS_DANMU_ACTIVE", "IS_LOCKING" and the autoplay keys read
     * and written in autoplay(). A key that was never put reads as false.
     */
    private val extras = Bundle()
    private var pageCore: PageCore? = null
    private var options: PlayerOptions? = null

    private var customPageId: Int = -1
    private var customPlayerId = ""
    private var sourceHash = ""
    /**
     * The view currently showing this player. attachVideoPlayer replaces it, and release or
     * clearVideoPlayer set it to null.
     */
    private var videoPlayer: PlayerContainer? = null
    private var posterBitmap: Bitmap? = null
    private var posterFrom: String = ""
    private var frameListener: FrameListener? = null
    /**
     * The last surface handed out by the current view. It is kept even during background playback
     * so that requestBackgroundSurface can hand it back to the player later.
     */
    private var surface: Surface? = null
    /**
     * A snapshot of the render view, taken when background playback starts. It serves as the cover
     * in attachVideoPlayer and is passed to background listeners. It is cleared whenever
     * background playback is stopped.
     */
    private var backgroundBitmap: Bitmap? = null
    /**
     * A position and frame pair captured while paused in attachVideoPlayer, so that repeated view
     * swaps at the same position reuse one frame.
     */
    private var lastPositionFrame: Pair<Int, Bitmap?>? = null
    private var pendingAutoplay = false
    private var useCustomId = false
    private var pipEnabled: Boolean = false
    private var started: Boolean = false
    /**
     * The latest buffering percentage reported by the player. seekTo uses it to cap seeks while
     * offline.
     */
    private var seekLimitPercent: Int = 0
    /**
     * Recomputed from the outgoing view in attachVideoPlayer.
     */
    private var controlsHidden: Boolean = true

    /**
     * Registered on the activity lifecycle in bind(). It forwards activity pause and resume to the
     * player's video view hooks.
     */
    private val lifecycleObserver = object : ActivityLifecycleAdapter() {

        override fun onPause() {
            pauseVideoView()
        }

        override fun onResume() {
            resumeVideoView()
        }
    }

    /**
     * This callback object is handed to the player in updateListeners. Each event is re-posted
     * through dispatch and delivered with this PlayerContext in place of the IPlayer argument. The
     * other callback objects below follow the same pattern.
     */
    private val stateListeners = object : OnStateChangeListener.Stub() {

        val listeners = LinkedList<VideoPlayer.PlayerStateListener>()

        override fun onStateChanged(iPlayer: IPlayer?, state: Int) {
            dispatch(listeners) { it.onStateChanged(this@PlayerContext, state) }
        }
    }

    private val positionListeners = object : OnPositionChangeListener.Stub() {

        val listeners = LinkedList<VideoPlayer.PlayerPositionListener>()

        override fun onPositionChanged(iPlayer: IPlayer?, position: Int, duration: Int) {
            // The cached frame only stays valid for the position it was taken at.
            val frame = lastPositionFrame
            if (frame != null && frame.first != position) {
                lastPositionFrame = null
            }
            dispatch(listeners) { it.onPositionChanged(this@PlayerContext, position, duration) }
        }
    }

    private val backgroundListeners = object : OnBackgroundPlaybackListener.Stub() {

        val listeners = LinkedList<VideoPlayer.PlayerBackgroundListener>()

        override fun onBackgroundPlaybackChanged(iPlayer: IPlayer?, inBackground: Boolean) {
            dispatch(listeners) {
                it.onBackgroundPlaybackChanged(this@PlayerContext, inBackground, backgroundBitmap)
            }
        }
    }

    private val preparedListeners = object : OnPreparedListener.Stub() {

        val listeners = LinkedList<VideoPlayer.PlayerPreparedListener>()

        override fun onPrepared(iPlayer: IPlayer?) {
            dispatch(listeners) { it.onPrepared(this@PlayerContext) }
        }
    }

    private val infoListeners = object : OnInfoListener.Stub() {

        val listeners = LinkedList<VideoPlayer.PlayerInfoListener>()

        override fun onInfo(iPlayer: IPlayer?, what: Int, extra: Int): Boolean {
            dispatch(listeners) { it.onInfo(this@PlayerContext, what, extra) }
            // Always reports the info event as handled, whatever the listeners do.
            return true
        }
    }

    private val bufferingListeners = object : OnBufferingUpdateListener.Stub() {

        val listeners = LinkedList<VideoPlayer.PlayerBufferingListener>()

        override fun onBufferingUpdate(iPlayer: IPlayer?, percent: Int) {
            // Stored before dispatch, so seekTo sees the new value even when no buffering listener
            // is registered.
            seekLimitPercent = percent
            dispatch(listeners) { it.onBufferingUpdate(this@PlayerContext, percent) }
        }
    }

    private val seekListeners = object : OnSeekCompleteListener.Stub() {

        val listeners = LinkedList<VideoPlayer.PlayerSeekCompleteListener>()

        override fun onSeekComplete(iPlayer: IPlayer?) {
            dispatch(listeners) { it.onSeekComplete(this@PlayerContext) }
        }
    }

    private val completionListeners = object : OnCompletionListener.Stub() {

        val listeners = LinkedList<VideoPlayer.PlayerCompletionListener>()

        override fun onCompletion(iPlayer: IPlayer?) {
            // Completion ends any background playback and hands the remembered surface back to the
            // player. It also clears backgroundBitmap before the listeners are told.
            requestBackgroundSurface(surface)
            dispatch(listeners) { it.onCompletion(this@PlayerContext) }
        }
    }

    private val errorListeners = object : OnErrorListener.Stub() {

        val listeners = LinkedList<VideoPlayer.PlayerErrorListener>()

        override fun onError(iPlayer: IPlayer?, what: Int, extra: Int): Boolean {
            // Like completion, an error ends background playback with the remembered surface. The
            // event is then reported as handled by returning true.
            requestBackgroundSurface(surface)
            dispatch(listeners) {
                it.onError(this@PlayerContext, what, extra, "error(what=$what, extra=$extra)")
            }
            return true
        }
    }

    /**
     * Guards updateListeners so the callback objects are registered only once. release() resets it
     * so a later setDataSource registers them again.
     */
    private var listenersAttached = false

    fun setDanmuActive(active: Boolean) {
        // The flag is stored even when no view is attached, so attachVideoPlayer can apply it to
        // the next view.
        extras.putBoolean("IS_DANMU_ACTIVE", active)
        videoPlayer?.setDanmuEnable(active)
    }

    fun isDanmuActive(): Boolean {
        return extras.getBoolean("IS_DANMU_ACTIVE")
    }

    fun isControlsHidden(): Boolean {
        return controlsHidden
    }

    fun isLocking(): Boolean {
        return extras.getBoolean("IS_LOCKING")
    }

    fun setLocking(locking: Boolean) {
        extras.putBoolean("IS_LOCKING", locking)
    }

    fun isPendingAutoplay(): Boolean {
        return pendingAutoplay
    }

    val playerTag: String
        get() {
            if (!PlayerServiceManager.isReady()) {
                return ""
            }
            return player.tag
        }

    fun getOptions(): PlayerOptions? {
        return options
    }

    override fun isMuted(): Boolean {
        if (!PlayerServiceManager.isReady()) {
            return false
        }
        return player.isMuted
    }

    override fun getVideoWidth(): Int {
        if (!PlayerServiceManager.isReady()) {
            return 0
        }
        return player.videoWidth
    }

    override fun getVideoHeight(): Int {
        if (!PlayerServiceManager.isReady()) {
            return 0
        }
        return player.videoHeight
    }

    override fun getPlayerId(): String {
        if (!PlayerServiceManager.isReady()) {
            return ""
        }
        return player.playerId
    }

    override fun getDuration(): Int {
        if (!PlayerServiceManager.isReady()) {
            return 1
        }
        return player.duration
    }

    override fun getCurrentPosition(): Int {
        if (!PlayerServiceManager.isReady()) {
            return 0
        }
        return player.currentPosition
    }

    /**
     * A not-ready service reports -1 here. play() and seekTo then take the same branches they
     * would for a player that really reports -1.
     */
    override fun getPlayerState(): Int {
        if (!PlayerServiceManager.isReady()) {
            return -1
        }
        return player.state
    }

    override fun isPlaying(): Boolean {
        if (!PlayerServiceManager.isReady()) {
            return false
        }
        return player.isPlaying
    }

    override fun isPaused(): Boolean {
        if (!PlayerServiceManager.isReady()) {
            return false
        }
        return player.isPaused
    }

    override fun isInBackgroundPlayback(): Boolean {
        if (!PlayerServiceManager.isReady()) {
            return false
        }
        return player.isInBackgroundPlayback
    }

    fun hasPipPlayer(): Boolean {
        // Requires the context to be an Activity. The same holds for exitFullscreen, exitPipMode,
        // closePipMode, enterFullscreen and enterPipMode.
        return PlayerWindowManager.hasPipPlayer(context as Activity)
    }

    fun isInFullscreenMode(): Boolean {
        // Looks up fullscreen by the custom ids when setUseCustomId(true) was called, and by the
        // player's own ids otherwise.
        return PlayerWindowManager.isInFullscreenMode(
            getCustomPageIdOrDefault(), getPlayerIdOrCustom()
        )
    }

    fun isStarted(): Boolean {
        return started
    }

    private fun setAutoRotation(autoRotation: Boolean) {
    }

    fun setUseCustomId(useCustomId: Boolean) {
        this.useCustomId = useCustomId
    }

    fun getUseCustomId(): Boolean {
        return useCustomId
    }

    override fun getPosterBitmap(): Bitmap? {
        return posterBitmap
    }

    fun getVideoPlayer(): PlayerContainer? {
        return videoPlayer
    }

    fun getSourceHash(): String {
        return sourceHash
    }

    override fun getPageId(): Int {
        if (!PlayerServiceManager.isReady()) {
            return -1
        }
        return player.pageId
    }

    fun getContext(): Context {
        return context
    }

    fun getPlayer(): IPlayer {
        return player
    }

    fun getPageCore(): PageCore? {
        return pageCore
    }

    /**
     * Takes the last frame while the view is still referenced. It then drops every local listener
     * and all page-bound state before releasing the player. Afterwards, bind() is needed again
     * before play, autoplay or attachVideoPlayer can work.
     */
    override fun release() {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        videoPlayer?.takeLastFrame()
        stateListeners.listeners.clear()
        positionListeners.listeners.clear()
        backgroundListeners.listeners.clear()
        preparedListeners.listeners.clear()
        infoListeners.listeners.clear()
        seekListeners.listeners.clear()
        bufferingListeners.listeners.clear()
        completionListeners.listeners.clear()
        errorListeners.listeners.clear()
        pageCore = null
        options = null
        videoPlayer = null
        posterBitmap = null
        backgroundBitmap = null
        lastPositionFrame = null
        player.release()
        listenersAttached = false
    }

    override fun reset() {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        // After the reset, a surface is supplied again only when
        // FinMediaPlayerClient.hasIjkPlayer() is true.
        player.reset()
        if (FinMediaPlayerClient.hasIjkPlayer()) {
            videoPlayer?.requireSurface {
                setSurface(it)
            }
        }
    }

    /**
     * With keepSurface false, the current view is asked for its surface, which reaches the player
     * through setSurface. The started flag becomes true even when there is no view to ask.
     */
    override fun start(keepSurface: Boolean) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        player.start()
        if (!keepSurface) {
            videoPlayer?.requireSurface {
                setSurface(it)
            }
        }
        started = true
    }

    override fun stop() {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        player.stop()
    }

    override fun pause() {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        player.pause()
    }

    /**
     * Ends background playback by giving the player a surface, and drops the snapshot taken in
     * enterBackgroundPlayback. This runs with the remembered surface on completion, on error and
     * for the exitBackgroundPlayback operation.
     */
    override fun requestBackgroundSurface(surface: Surface?) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        backgroundBitmap = null
        player.stopBackgroundPlayback(surface)
    }

    override fun enterBackgroundPlayback() {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        // Captured before background playback starts, so it holds the last picture the view
        // showed.
        backgroundBitmap = videoPlayer?.renderView?.captureBitmap()
        player.startBackgroundPlayback()
    }

    override fun pauseVideoView() {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        // Remote failures are printed rather than thrown, so the lifecycle callbacks that call
        // this method never throw.
        try {
            player.onVideoViewPause()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun resumeVideoView() {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        try {
            player.onVideoViewResume()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun exitFullscreen() {
        PlayerWindowManager.stopFullscreenMode(context as Activity)
    }

    fun exitPipMode() {
        PlayerWindowManager.stopPipMode(context as Activity)
    }

    fun closePipMode() {
        PlayerWindowManager.closePipMode(context as Activity)
    }

    fun clearVideoPlayer() {
        videoPlayer = null
    }

    fun updateSourceHash() {
        // The page path and source are joined as text, and a null side is written as the word
        // null. With no page and no options, the hashed input is "nullnull".
        sourceHash = MD5Utils.getMD5String(pageCore?.path + options?.src)
    }

    fun getPlayerIdOrCustom(useCustom: Boolean = true): String {
        // Passing useCustom = false always asks the player for its own id, even when custom ids
        // are enabled.
        return if (useCustom && useCustomId) customPlayerId else getPlayerId()
    }

    fun getCustomPageIdOrDefault(useCustom: Boolean = true): Int {
        return if (useCustom && useCustomId) customPageId else getPageId()
    }

    /**
     * -1 is the default orientation argument. handleOperation replaces -1 with 90 or 0 before
     * calling this.
     */
    fun enterFullscreen(screenOrientation: Int = -1) {
        PlayerWindowManager.startFullscreenMode(
            context as Activity,
            getCustomPageIdOrDefault(),
            getPlayerIdOrCustom(),
            screenOrientation
        )
    }

    fun enterPipMode(autoFlag: Boolean = true) {
        // Does nothing unless setPipEnabled(true) was called.
        if (!pipEnabled) {
            return
        }
        PlayerWindowManager.startPipMode(
            context as Activity, getCustomPageIdOrDefault(), getPlayerIdOrCustom(), autoFlag
        )
    }

    @Throws(RemoteException::class)
    override fun setPlaybackSpeed(speed: Float) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        player.setPlaybackSpeed(speed)
    }

    override fun setLooping(looping: Boolean) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        player.setLooping(looping)
    }

    override fun setMuted(muted: Boolean) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        player.isMuted = muted
    }

    override fun setSurface(surface: Surface?) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        FLog.d(TAG, "setSurface surface=$surface")
        player.setSurface(surface)
    }

    fun setVideoPlayer(videoPlayer: PlayerContainer?) {
        this.videoPlayer = videoPlayer
    }

    override fun seekTo(seek: Int) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        // Seeks are dropped in states 0, 1, 2, 6 and -1.
        if (getPlayerState() in arrayOf(0, 1, 2, 6, -1)) {
            return
        }
        // For a network source while offline, the target is capped by the buffered share. With a
        // duration of 200000 and 40 percent buffered, the limit is 200000*40/100 = 80000. So
        // seekTo(90000) returns early while seekTo(70000) goes through. A percent of 0 turns the
        // cap off.
        if (URLUtil.isNetworkUrl(options?.src)) {
            if (!AndroidSystemInfo.isNetworkConnected(context) && seekLimitPercent > 0) {
                if (seek > getDuration() * seekLimitPercent / 100) {
                    FLog.d(TAG, "seekTo $seek returned")
                    return
                }
            }
        }
        player.seekTo(seek)
    }

    private fun seekToOrRestart(position: Int) {
        // Positions at or past the end restart from 0. With a duration of 60000, a position of
        // 60000 seeks to 0 and a position of 59000 seeks to 59000.
        if (position >= getDuration()) {
            seekTo(0)
        } else {
            seekTo(position)
        }
    }

    override fun setDataSource(url: String?) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        // The callback objects are registered on the first source. A poster for this same URL is
        // then loaded asynchronously.
        player.setDataSource(url)
        updateListeners()
        updatePoster(url)
    }

    override fun setPlaybackInfo(title: String?, posterUrl: String?, duration: Int) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        // A poster that does not match WEB_URL is resolved as a local file through the activity's
        // app config, which requires a FinAppHomeActivity context. A null poster is sent as an
        // empty string.
        val poster = posterUrl?.let {
            if (!Patterns.WEB_URL.matcher(it).matches()) {
                val appConfig = (context as FinAppHomeActivity).mAppConfig
                appConfig.getLocalFileAbsolutePath(context, it)
            } else {
                it
            }
        } ?: ""
        player.setPlaybackInfo(title, poster, duration)
    }

    override fun prepareAsync(callback: OnPreparedCallback?) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        player.prepareAsyncWithCallback(callback)
    }

    override fun notifyError(message: String?) {
        // Lets outside code raise an error with what and extra set to -1. Unlike the player's own
        // error callback, this leaves background playback untouched.
        dispatch(errorListeners.listeners) {
            it.onError(this, -1, -1, message ?: "")
        }
    }

    private fun updatePoster(src: String?) {
        loadPoster(src) { bitmap, from ->
            posterBitmap?.recycle()
            posterBitmap = null
            frameListener?.onPosterChanged(bitmap, from)
            posterBitmap = bitmap
            posterFrom = from
        }
    }

    fun reloadPoster() {
        // Resolves the source again from the options, then reloads the poster. pageCore must be
        // set whenever options are.
        val options = this.options ?: return
        options.getSource(pageCore!!) { source ->
            updatePoster(source)
        }
    }

    private fun loadPoster(src: String?, callback: (Bitmap?, String) -> Unit) {
        val options = this.options
        // A configured poster takes precedence, and the video frame is never tried. If the image
        // fails to load, the callback simply never runs and the old poster stays.
        if (options != null && !options.poster.isNullOrEmpty()) {
            getPageCore()?.let {
                val loader = ImageLoader.get(it.context)
                loader.load(options.getPoster(it), true, object : BitmapCallback {
                    override fun onLoadSuccess(r: Bitmap) {
                        // The loader result is posted to the main thread before the callback runs.
                        getMainHandler().post {
                            callback(r, "poster")
                        }
                    }

                    override fun onLoadFailure() {
                    }
                })
            }
            return
        }
        if (src == null) {
            return
        }
        // Without a poster, the first frame of the video is used.
        runAsync {
            val retriever = MediaMetadataRetriever()
            try {
                // Web URLs go through the header-map overload with an empty map. Any other string
                // is treated as a local path.
                if (Patterns.WEB_URL.matcher(src).matches()) {
                    retriever.setDataSource(src, HashMap())
                } else {
                    retriever.setDataSource(src)
                }
                // The frame at time 0 may be null, in which case the callback receives null.
                retriever.getFrameAtTime(0)
            } finally {
                retriever.releaseSafely()
            }
        }.onSuccess {
            callback(it, "frame")
        }.onError {
            it.printStackTrace()
        }.bindLifecycle(context as BaseActivity).execute()
    }

    fun setFrameListener(listener: FrameListener?) {
        frameListener = listener
        // A newly set listener immediately receives the poster that is already loaded. Passing
        // null stops further poster callbacks.
        val bitmap = posterBitmap
        if (bitmap != null) {
            listener?.onPosterChanged(bitmap, posterFrom)
        }
    }

    private fun updateListeners() {
        val iPlayer = player
        iPlayer.let { o ->
            if (!listenersAttached) {
                o.setOnStateChangeCallback(stateListeners)
                o.setOnPositionChangeCallback(positionListeners)
                o.setOnBackgroundPlaybackListener(backgroundListeners)
                o.setOnPreparedListener(preparedListeners)
                o.setOnInfoListener(infoListeners)
                o.setOnBufferingUpdateListener(bufferingListeners)
                o.setOnSeekCompleteListener(seekListeners)
                o.setOnCompletionListener(completionListeners)
                o.setOnErrorListener(errorListeners)
                listenersAttached = true
            }
        }
    }

    /**
     * Delivery happens in a task posted to the main handler. Listeners therefore hear of an event
     * after the calling binder or notifyError call has returned.
     */
    private fun <T> dispatch(list: List<T>, action: (T) -> Unit) {
        getMainHandler().post {
            list.copyForEach(action)
        }
    }

    fun setCurrentRotation(rotation: Int) {
        videoPlayer?.renderView?.setCurrentRotation(rotation)
    }

    fun bind(pageCore: PageCore, videoPlayer: PlayerContainer, options: PlayerOptions) {
        // Rejects options meant for another player. When custom ids are in use, the comparison
        // uses the custom player id.
        if (getPlayerIdOrCustom() != options.videoPlayerId) {
            throw IllegalArgumentException(
                "No my(playerId=" + getPlayerId() + ") PlayerOptions(playerId=" + options.videoPlayerId + ")"
            )
        }
        // pageCore and options must be assigned before applyInitialOptions and attachVideoPlayer,
        // which both read them with non-null assertions.
        this.pageCore = pageCore
        this.options = options
        (context.getActivity() as FinAppHomeActivity).lifecycleRegistry.addObserver(lifecycleObserver)
        // Each bind adds new instances of the six reporters, all writing to this page.
        addListener(PlaybackStateReporter(pageCore))
        addListener(TimeUpdateReporter(pageCore))
        addListener(BufferProgressReporter(pageCore))
        addListener(WaitingReporter(pageCore))
        addListener(SeekedReporter(pageCore))
        addListener(ErrorReporter(pageCore))
        applyInitialOptions()
        attachVideoPlayer(videoPlayer)
    }

    private fun applyInitialOptions() {
        val options = this.options ?: return
        // The initial time is marked only when it is greater than zero. A null value counts as
        // zero.
        if (options.initialTime.orZero() > 0f) {
            options.setInitialTimeWillWork()
        }
        setLooping(options.loop == true)
        setMuted(options.muted == true)
        // A context using custom ids keeps its existing danmu flag instead of taking it from the
        // options.
        if (!useCustomId) {
            setDanmuActive(options.enableDanmu == true)
        }
        setPlaybackInfo(options.title, options.getBackgroundPoster(pageCore!!), options.durationInMillSeconds)
        setAutoRotation(options.enableAutoRotation == true)
        // Autoplay runs before any view is attached. It may already begin loading and preparing
        // the source.
        autoplay()
    }

    fun attachVideoPlayer(newVideoPlayer: PlayerContainer) {
        // Control state is read from the outgoing view. Bars count as hidden if they are hidden or
        // their alpha is below 0.5. For example, visible bars at alpha 0.3 give true, and having
        // no previous view also gives true.
        val hidden = videoPlayer?.controlBar?.isControlBarsHidden() ?: true
        val controlBarsAlpha = videoPlayer?.controlBar?.controlBarsAlpha ?: 0.0f
        controlsHidden = hidden || controlBarsAlpha < 0.5f
        // Must run before videoPlayer is reassigned, because moveCoverViews reads the outgoing
        // view from that field.
        moveCoverViews(newVideoPlayer)
        // Read once, before the swap, because it decides whether a frame is carried over to the
        // new view.
        val paused = isPaused()
        val oldPlayer = videoPlayer
        var frame: Bitmap? = null
        if (oldPlayer != null) {
            frame = oldPlayer.takeLastFrame()
            setFrameListener(null)
            oldPlayer.controlBar.setOnControlBarsToggleListener(null)
            removeListener(oldPlayer.controlBar)
            // While paused, a frame cached at the same position is reused; otherwise the freshly
            // taken frame is cached with the current position. A second swap paused at 30000
            // therefore reuses the frame from the first. While playing, no frame is carried over.
            if (paused) {
                val last = lastPositionFrame
                if (last != null && last.first == getCurrentPosition()) {
                    frame = last.second
                } else {
                    lastPositionFrame = Pair(getCurrentPosition(), frame)
                }
            } else {
                frame = null
            }
        }
        val pageId = getCustomPageIdOrDefault()
        val playerId = getPlayerIdOrCustom()
        // Cover priority is the background snapshot first, then the paused frame, and otherwise
        // none.
        val cover = if (isInBackgroundPlayback()) {
            backgroundBitmap
        } else if (paused) {
            frame
        } else {
            null
        }
        newVideoPlayer.bind(pageId, playerId, cover)
        // During background playback the new surface is only remembered. requestBackgroundSurface
        // passes it to the player later.
        newVideoPlayer.requireSurface {
            if (!isInBackgroundPlayback()) {
                setSurface(it)
            }
            surface = it
        }
        // Requires bind() to have set the options.
        val fitMode = options!!.fitMode
        val controlBar = newVideoPlayer.controlBar
        controlBar.setOnControlBarsToggleListener(ControlsToggleReporter(pageCore!!))
        controlBar.setObjectFitMode(fitMode)
        // The new control bar is added as a listener. The old one was removed in the block above.
        addListener(newVideoPlayer.controlBar)
        val renderView = newVideoPlayer.renderView
        renderView.setVideoSize(getVideoWidth(), getVideoHeight())
        renderView.setObjectFitMode(fitMode)
        newVideoPlayer.setDanmuEnable(isDanmuActive())
        videoPlayer = newVideoPlayer
        // While paused, asks the player to seek to the position it already holds, through the
        // state and offline checks in seekTo.
        if (isPaused()) {
            seekTo(getCurrentPosition())
        }
    }

    // Moves the cover views from the current player view onto the new one.
    private fun moveCoverViews(newVideoPlayer: PlayerContainer) {
        val oldPlayer = videoPlayer ?: return
        val childCount = oldPlayer.childCount
        // Cover views are collected first and moved afterwards, because removing children while
        // walking them by index would shift the remaining ones.
        val coverViews = ArrayList<View>()
        for (i in 0 until childCount) {
            val childAt = oldPlayer.getChildAt(i)
            if (childAt is CoverView) {
                coverViews.add(childAt)
            }
        }
        for (view in coverViews) {
            // The view's own layout params are reused, so it keeps its size and placement in the
            // new parent.
            val layoutParams = view.layoutParams
            oldPlayer.removeView(view)
            newVideoPlayer.addView(view, layoutParams)
        }
    }

    fun updateOptions(options: PlayerOptions, onComplete: () -> Unit) {
        // Each changed field is applied through dispatchOptionsValueChanged as it is merged. The
        // control bar then gets the merged options, and onComplete runs last. If no options are
        // bound, mergeOptions returns early and onComplete is never called.
        mergeOptions(options, { name, value ->
            dispatchOptionsValueChanged(name, value)
        }) { _, optionsAfterMerge ->
            getVideoPlayer()?.controlBar?.updateOptions(optionsAfterMerge)
            onComplete()
        }
    }

    // Copies every non-null changed field of the new options into the current ones.
    private fun mergeOptions(
        options: PlayerOptions,
        onValueChanged: (String, Any) -> Unit,
        onMerged: ((Int, PlayerOptions) -> Unit)?
    ) {
        val current = this.options ?: return
        // Fields are read by reflection, and only non-final ones are considered. A null in the new
        // options never overwrites, so an update cannot clear a field, and equal values are
        // skipped. For example, loop=true over loop=false is set and reported as "loop", while
        // muted=null leaves muted alone.
        val declaredFields = PlayerOptions::class.java.declaredFields
        var changedCount = 0
        for (field in declaredFields) {
            if (!Modifier.isFinal(field.modifiers)) {
                field.isAccessible = true
                val newValue = field.get(options)
                val oldValue = field.get(current)
                if (newValue != null && newValue != oldValue) {
                    field.set(current, newValue)
                    onValueChanged(field.name, newValue)
                    changedCount++
                }
                // Accessibility is turned off again after each field is handled.
                field.isAccessible = false
            }
        }
        // The count of changed fields is passed on; updateOptions ignores it.
        onMerged?.invoke(changedCount, current)
    }

    private fun dispatchOptionsValueChanged(name: String, value: Any) {
        FLog.d(TAG, "dispatchOptionsValueChanged(name=$name, value=$value)")
        // The names match PlayerOptions field names as reported by mergeOptions. Names not listed
        // here are ignored.
        when (name) {
            "duration", "enablePlayGesture" -> {
            }
            "objectFit" -> {
                val fitMode = value as String
                videoPlayer?.renderView?.setObjectFitMode(fitMode)
                videoPlayer?.controlBar?.setObjectFitMode(fitMode)
            }
            "enableDanmu" -> {
                videoPlayer?.setDanmuEnable(value as Boolean)
            }
            "controls", "showCenterPlayBtn" -> {
                videoPlayer?.controlBar?.updateControls()
            }
            "src" -> {
                // A new source stops current playback and then runs autoplay, which acts on
                // whatever state stop leaves behind.
                stop()
                autoplay()
            }
            "loop" -> setLooping(value as Boolean)
            "muted" -> setMuted(value as Boolean)
            "position" -> {
                val position = value as Position
                // Layout changes are skipped for a view tagged "FullscreenPlayer". Missing sizes
                // or offsets become 0.
                if (videoPlayer?.tag != "FullscreenPlayer") {
                    val params = videoPlayer?.layoutParams as? FrameLayout.LayoutParams
                    if (params != null) {
                        params.width = position.width?.toPixels(context).orZero()
                        params.height = position.height?.toPixels(context).orZero()
                        params.leftMargin = position.left?.toPixels(context).orZero()
                        params.topMargin = position.top?.toPixels(context).orZero()
                    }
                    videoPlayer?.requestLayout()
                }
            }
            "initialTime" -> {
                // The initial time is re-armed only in states 0 to 3. In other states the new
                // value is stored by the merge but not marked to apply.
                if (getPlayerState() in arrayOf(0, 1, 2, 3)) {
                    options?.setInitialTimeWillWork()
                }
            }
            "autoplay" -> {
                // Only a true value acts; switching autoplay to false does not pause.
                if (value as Boolean) {
                    play(context)
                }
            }
            "backgroundPoster" -> {
                val poster = value.toString()
                options?.let {
                    setPlaybackInfo(it.title, poster, it.durationInMillSeconds)
                }
            }
            "enableAutoRotation" -> setAutoRotation(value as Boolean)
        }
    }

    fun handleOperation(json: JSONObject) {
        // getString throws JSONException when "type" is absent. Unknown types do nothing.
        when (json.getString("type")) {
            "requestBackgroundPlayback" -> enterBackgroundPlayback()
            "exitFullScreen" -> exitFullscreen()
            "sendDanmu" -> {
                val text = json.getString("text")
                val color = json.getString("color")
                videoPlayer?.sendDanmu(text, color)
            }
            "play" -> play(context)
            "seek" -> {
                // The position is multiplied by 1000 before seeking, so 12 becomes 12000. It
                // applies only in states 3 to 7.
                if (getPlayerState() in 3..7) {
                    seekTo(json.getInt("position") * 1000)
                }
            }
            "stop" -> {
                if (getPlayerState() != -1) {
                    stop()
                }
            }
            "exitBackgroundPlayback" -> requestBackgroundSurface(surface)
            "pause" -> {
                // Pausing only happens in state 4.
                if (getPlayerState() == 4) {
                    pause()
                }
            }
            "requestFullScreen" -> {
                // Without a direction, 90 is used when the video is wider than tall or its size is
                // still 0 by 0, and 0 otherwise. For example, 1920x1080 gives 90 and 720x1280
                // gives 0.
                var direction = json.optInt("direction", -1)
                if (direction == -1) {
                    direction = if (getVideoWidth() == 0 && getVideoHeight() == 0 || getVideoWidth() > getVideoHeight()) {
                        90
                    } else {
                        0
                    }
                }
                enterFullscreen(direction)
            }
            "playbackRate" -> setPlaybackSpeed(json.getDouble("rate").toFloat())
        }
    }

    /**
     * Moves the player toward playing according to its state, and re-enters itself after each
     * asynchronous step. A single call can therefore pass through several branches, each picked
     * from the state reported at that moment. States not listed here do nothing.
     */
    fun play(context: Context) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        val options = this.options ?: return
        when (getPlayerState()) {
            0, -1, 8 -> {
                // The source is resolved from the options before being set. The recursive call
                // then picks its branch from the state that setDataSource leaves.
                options.getSource(pageCore!!) { src ->
                    setDataSource(src)
                    play(context)
                }
            }
            1, 6 -> {
                prepareAsync(object : OnPreparedImpl() {
                    override fun onPreparedAtMainThread() {
                        play(context)
                    }
                })
            }
            3 -> {
                // The initial time, when there is one, is applied before starting. seekToOrRestart
                // turns a time at or past the end into 0.
                options.getInitialTimeInMillSeconds {
                    seekToOrRestart(it)
                    true
                }
                start(false)
            }
            5 -> start(false)
            7 -> {
                // The surface is supplied again before preparing.
                videoPlayer?.requireSurface {
                    setSurface(it)
                }
                prepareAsync(object : OnPreparedImpl() {
                    override fun onPreparedAtMainThread() {
                        play(context)
                    }
                })
            }
        }
    }

    /**
     * Unlike play, this starts playback only when options.autoplay is true, although state 0 still
     * loads and prepares the source either way. State 2 returns at once.
     */
    fun autoplay() {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        if (getPlayerState() == 2) {
            return
        }
        val options = this.options ?: return
        val autoplay = options.autoplay == true
        val startIfAutoplay = {
            if (autoplay) {
                options.getInitialTimeInMillSeconds {
                    seekToOrRestart(it)
                    true
                }
                start(false)
            }
        }
        if (getPlayerState() == 0) {
            options.getSource(pageCore!!) {
                setDataSource(it)
                prepareAsync(object : OnPreparedImpl() {
                    override fun onPreparedAtMainThread() {
                        // Once preparation finishes, three checks can hold playback back. The
                        // first skips starting when the activity is flagged as paused and
                        // autoPauseIfOpenNative allows it.
                        if (getBooleanExtra("isActivityPaused") &&
                            autoPauseIfOpenNative(this@PlayerContext.options)
                        ) {
                            return
                        }
                        // The second applies when a resume is already pending or the page's player
                        // container is paused. Unless autoPauseIfNavigate is false, it records
                        // autoPlayIfResume and returns.
                        if (getBooleanExtra("autoPlayIfResume") ||
                            this@PlayerContext.pageCore?.videoPlayerContainer?.isPaused().isTrue()
                        ) {
                            if (this@PlayerContext.options?.autoPauseIfNavigate.isNotFalse()) {
                                putBooleanExtra("autoPlayIfResume", true)
                                return
                            }
                        }
                        // The third applies during background playback with the activity at least
                        // RESUMED. It records autoPlayIfResumeNative instead of starting.
                        if (isInBackgroundPlayback().isTrue()) {
                            val activity = getContext() as? FinAppHomeActivity
                            val resumed = activity?.lifecycleRegistry?.currentState
                                ?.isAtLeast(AppletLifecycle.State.RESUMED)
                            if (resumed.isTrue()) {
                                putBooleanExtra("autoPlayIfResumeNative", true)
                                return
                            }
                        }
                        startIfAutoplay()
                    }
                })
            }
        } else if (getPlayerState() in arrayOf(5, 7)) {
            if (autoplay) {
                start(false)
            }
        } else if (getPlayerState() == 3) {
            startIfAutoplay()
        } else if (getPlayerState() == 6) {
            // Resets, then retries. This recursion ends only once reset moves the player out of
            // state 6.
            reset()
            autoplay()
        }
    }

    fun putBooleanExtra(key: String?, value: Boolean) {
        extras.putBoolean(key, value)
    }

    /**
     * An unknown key reads as false, because that is the Bundle default.
     */
    fun getBooleanExtra(key: String?): Boolean {
        return extras.getBoolean(key)
    }

    fun takeSnapshot(callback: (Bitmap?, File?, Uri?, Int?, Int?, Boolean?) -> Unit) {
        videoPlayer?.takeSnapshot(callback)
    }

    override fun addListener(listener: VideoPlayer.PlayerInfoListener) {
        // While the service is not ready, adding and removing listeners are silently dropped. A
        // listener added then never hears any event.
        if (!PlayerServiceManager.isReady()) {
            return
        }
        addIfAbsent(listener, infoListeners.listeners)
    }

    override fun addListener(listener: VideoPlayer.PlayerBufferingListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        addIfAbsent(listener, bufferingListeners.listeners)
    }

    override fun addListener(listener: VideoPlayer.PlayerSeekCompleteListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        addIfAbsent(listener, seekListeners.listeners)
    }

    override fun addListener(listener: VideoPlayer.PlayerErrorListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        addIfAbsent(listener, errorListeners.listeners)
    }

    override fun addListener(listener: VideoPlayer.PlayerStateListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        addIfAbsent(listener, stateListeners.listeners)
        // State, position and background listeners get the current value at once, on the calling
        // thread. The other kinds only hear future events.
        listener.onStateChanged(this, getPlayerState())
    }

    override fun addListener(listener: VideoPlayer.PlayerPositionListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        addIfAbsent(listener, positionListeners.listeners)
        listener.onPositionChanged(this, getCurrentPosition(), getDuration())
    }

    override fun addListener(listener: VideoPlayer.PlayerBackgroundListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        addIfAbsent(listener, backgroundListeners.listeners)
        listener.onBackgroundPlaybackChanged(this, isInBackgroundPlayback(), backgroundBitmap)
    }

    override fun removeListener(listener: VideoPlayer.PlayerInfoListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        removeIfPresent(listener, infoListeners.listeners)
    }

    override fun removeListener(listener: VideoPlayer.PlayerBufferingListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        removeIfPresent(listener, bufferingListeners.listeners)
    }

    override fun removeListener(listener: VideoPlayer.PlayerSeekCompleteListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        removeIfPresent(listener, seekListeners.listeners)
    }

    override fun removeListener(listener: VideoPlayer.PlayerErrorListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        removeIfPresent(listener, errorListeners.listeners)
    }

    override fun removeListener(listener: VideoPlayer.PlayerStateListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        removeIfPresent(listener, stateListeners.listeners)
    }

    override fun removeListener(listener: VideoPlayer.PlayerPositionListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        removeIfPresent(listener, positionListeners.listeners)
    }

    override fun removeListener(listener: VideoPlayer.PlayerBackgroundListener) {
        if (!PlayerServiceManager.isReady()) {
            return
        }
        removeIfPresent(listener, backgroundListeners.listeners)
    }

    private fun <T> addIfAbsent(item: T, list: MutableList<T>) {
        // Null items are ignored, and an item already present by equals is not added twice.
        if (item != null) {
            if (list.contains(item)) {
                return
            }
            list.add(item)
        }
    }

    private fun <T> removeIfPresent(item: T, list: MutableList<T>) {
        // Removes at most one entry; addIfAbsent keeps the list free of duplicates.
        if (item != null && list.contains(item)) {
            list.remove(item)
        }
    }

    fun setPendingAutoplay(autoplay: Boolean) {
        pendingAutoplay = autoplay
    }

    fun setCustomPageId(customPageId: Int) {
        this.customPageId = customPageId
    }

    fun setCustomPlayerId(customPlayerId: String) {
        this.customPlayerId = customPlayerId
    }

    fun setPipEnabled(pipEnabled: Boolean) {
        this.pipEnabled = pipEnabled
    }

    companion object {
        private const val TAG = "PlayerContext"
    }
}
