/*
 * Wraps one underlying media player behind the VideoPlayer interface, identified by page id and
 * player id, and tracks its own integer state so that calls arriving in the wrong state are
 * dropped rather than forwarded. Every state change passes through setState, which moves audio
 * focus and the noisy-audio receiver, notifies state listeners, drives the background notification
 * through AppPlayerManager, and starts or stops a main-thread position ticker. Player events come
 * back through PlayerListenerImpl and are rebroadcast to listener lists that hold the proxy only
 * weakly. Caller settings such as looping, mute and speed are cached and reapplied when the player
 * reaches a suitable state, and stop or completion drops the player so the next start or
 * prepareAsync builds a fresh one from the saved source.
 */
package com.syvonix.lib.applet.media.video.server

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.RemoteCallbackList
import android.view.Surface

import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.media.video.VideoPlayer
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
import com.syvonix.lib.applet.media.video.PlayerConfig
import com.syvonix.lib.applet.modules.common.broadcastPermission
import com.syvonix.lib.applet.modules.ext.getCurrentAppId
import com.syvonix.lib.applet.modules.ext.registerReceiverCompat
import com.syvonix.lib.applet.modules.ext.hasText
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.StreamLoadUtil
import com.tencent.smtt.sdk.URLUtil

import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.min

/**
 * Two proxies are equal when pageId and playerId match, and hashCode uses the same two fields, so
 * either can serve as a collection key.
 */
class MediaPlayerProxy(private val pageId: Int, private val playerId: String, private val apm: AppPlayerManager) : VideoPlayer.AbsPlayer() {

    companion object {
        private const val TAG = "MediaPlayerProxy"
        private const val POSITION_UPDATE_PERIOD = 250L
    }

    /**
     * Set by stop and by completion. While it is true, start and prepareAsyncWithCallback first
     * build a new player and reload the saved source before doing anything else.
     */
    private var hasStopped = false

    /**
     * A caller-supplied cap used by getDuration. Zero or negative means no cap, and release sets
     * it to -1.
     */
    private var userSetDuration: Int = 0
    private var source: String? = null
    private var title: String? = null
    private var coverUrl: String? = null
    private var coverBitmap: Bitmap? = null

    /**
     * Null before the first setDataSource or setSurface, and again after stop, completion, error
     * or release. Most getters fall back to 0 or false while it is null.
     */
    private var mediaPlayer: AbsFinMediaPlayer? = null

    // States: -1 error, 0 idle, 1 initialized, 2 preparing, 3 prepared, 4 playing,
    // 5 paused, 6 stopped, 7 completed, 8 released
    private var state = 0

    @Volatile
    private var isInBackgroundPlayback = false

    /**
     * One-shot callback for the current asynchronous prepare. PlayerListenerImpl.onPrepared runs
     * it once and then clears it.
     */
    private var onPrepared: OnPreparedCallback? = null

    /**
     * Cached caller settings. setLooping and setMuted are replayed when the state becomes
     * initialized, and the speed is replayed when it becomes playing, because a freshly built
     * player does not keep them.
     */
    private var isLooping = false
    private var isMuted = false
    private var playbackSpeed = 1f

    private val stateCallback = MyRemoteCallbackList<OnStateChangeListener>(this)
    private val backgroundPlaybackListener =
        MyRemoteCallbackList<OnBackgroundPlaybackListener>(this)
    /**
     * Created once per proxy, but the six outer listener lists inside it only exist between
     * setDataSource (which calls reset) and release (which calls clear).
     */
    private val mediaListeners = PlayerListenerImpl(this)
    /**
     * Registered only while the state is playing, through setActive called from setState.
     */
    private val noisyReceiver = object : BroadcastReceiver() {

        private var isActive = false

        override fun onReceive(context: Context?, intent: Intent?) = Unit

        // Returns early when nothing changes, so the receiver is never registered twice or
        // unregistered while it is not registered. Unregistering a receiver that is not registered
        // makes the platform throw IllegalArgumentException.
        fun setActive(isActive: Boolean) {
            synchronized(this) {
                if (this.isActive == isActive) {
                    return
                }
                val context = apm.context
                if (isActive) {
                    context.registerReceiverCompat(
                        this,
                        IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
                        context.broadcastPermission(),
                        null
                    )
                } else {
                    context.unregisterReceiver(this)
                }
                this.isActive = isActive
            }
        }
    }

    private val audioManager =
        apm.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Mutes on a transient focus loss and unmutes on regain, but only if this listener did the
     * muting. mutedTemporary keeps a mute the user set from being undone when focus returns.
     */
    private val audioListener = object : AudioManager.OnAudioFocusChangeListener {
        private var mutedTemporary = false

        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    muteIfLossAudioFocus()
                }
                AudioManager.AUDIOFOCUS_GAIN,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                    recoveryIfTemporyMuted()
                }
            }
        }

        // setMuted also updates isMuted, so while focus is lost the proxy reports itself as muted.
        fun muteIfLossAudioFocus() {
            if (mutedTemporary) {
                return
            }
            setMuted(true)
            mutedTemporary = true
        }

        fun recoveryIfTemporyMuted() {
            if (!mutedTemporary) {
                return
            }
            setMuted(false)
            mutedTemporary = false
        }
    }
    /**
     * Outlives player rebuilds and is only killed by release. The ticker, seekTo and completion
     * all push positions through it.
     */
    internal var positionCallback =
        MyRemoteCallbackList<OnPositionChangeListener>(this)
    internal val positionUpdateHandler =
        Handler(Looper.getMainLooper())

    /**
     * Runs on the main looper. It reports the position and then schedules itself again, so the
     * position is sent about every 250 ms, four times a second, until stopUpdatePosition removes
     * it.
     */
    private val positionUpdateRun = object : Runnable {
        override fun run() {
            positionCallback.execute("positionCallback") {
                it.onPositionChanged(this@MediaPlayerProxy, currentPosition, duration)
            }
            positionUpdateHandler.postDelayed(this, POSITION_UPDATE_PERIOD)
        }
    }

    /**
     * Receives events from the underlying player, updates the proxy state where an event implies
     * one, and fans the event out to the matching outer listener list. Each list is null until
     * reset runs, so those events reach no one before setDataSource.
     */
    private class PlayerListenerImpl(private val mediaPlayerProxy: MediaPlayerProxy) :
        AbsFinMediaPlayer.PlayerListener {

        var outerOnPreparedListener: MyRemoteCallbackList<OnPreparedListener>? = null
        var outerOnInfoListener: MyRemoteCallbackList<OnInfoListener>? = null
        var outerOnBufferingUpdateListener:
            MyRemoteCallbackList<OnBufferingUpdateListener>? = null
        var outerOnSeekCompleteListener:
            MyRemoteCallbackList<OnSeekCompleteListener>? = null
        var outerOnCompletionListener: MyRemoteCallbackList<OnCompletionListener>? =
            null
        var outerOnErrorListener:
            MyRemoteCallbackList<OnErrorListener>? = null

        private var bufferedPercent = 0

        /**
         * Each call builds new, empty lists, so listeners registered before an earlier
         * setDataSource are dropped. Listeners have to be registered after setDataSource has run.
         */
        fun reset() {
            outerOnPreparedListener = MyRemoteCallbackList(mediaPlayerProxy)
            outerOnInfoListener = MyRemoteCallbackList(mediaPlayerProxy)
            outerOnBufferingUpdateListener = MyRemoteCallbackList(mediaPlayerProxy)
            outerOnSeekCompleteListener = MyRemoteCallbackList(mediaPlayerProxy)
            outerOnCompletionListener = MyRemoteCallbackList(mediaPlayerProxy)
            outerOnErrorListener = MyRemoteCallbackList(mediaPlayerProxy)
        }

        /**
         * kill on each list calls die, which calls release on the proxy. During release the state
         * is already 8 by then, so that nested release returns at once.
         */
        fun clear() {
            outerOnPreparedListener?.kill()
            outerOnPreparedListener = null
            outerOnInfoListener?.kill()
            outerOnInfoListener = null
            outerOnBufferingUpdateListener?.kill()
            outerOnBufferingUpdateListener = null
            outerOnSeekCompleteListener?.kill()
            outerOnSeekCompleteListener = null
            outerOnCompletionListener?.kill()
            outerOnCompletionListener = null
            outerOnErrorListener?.kill()
            outerOnErrorListener = null
        }

        /**
         * For example, reports of 40, 40 and 55 lead to two dispatches, 40 and 55. The last value
         * survives reset.
         */
        override fun onBufferingUpdate(mp: AbsFinMediaPlayer, percent: Int) {
            // Skip repeated callbacks with an unchanged percentage
            if (bufferedPercent == percent) {
                return
            }
            bufferedPercent = percent
            outerOnBufferingUpdateListener?.run {
                execute("outerOnBufferingUpdateListener") { it.onBufferingUpdate(mediaPlayerProxy, percent) }
            }
        }

        override fun onCompletion(mp: AbsFinMediaPlayer) {
            mediaPlayerProxy.setState(7)
            outerOnCompletionListener?.run {
                execute("outerOnCompletionListener") { it.onCompletion(mediaPlayerProxy) }
            }
        }

        /**
         * The player is released before the state becomes -1. setState(-1) stops the position
         * ticker, and because mediaPlayer is null the getters return 0.
         */
        override fun onError(mp: AbsFinMediaPlayer, what: Int, extra: Int, errorLog: String?): Boolean {
            FLog.e(TAG, "onError $what, $extra, $errorLog")
            mediaPlayerProxy.internalRelease()
            mediaPlayerProxy.setState(-1)
            outerOnErrorListener?.run {
                execute("outerOnErrorListener") { it.onError(mediaPlayerProxy, what, extra) }
            }
            return true
        }

        override fun onInfo(mp: AbsFinMediaPlayer, what: Int, extra: Int): Boolean {
            outerOnInfoListener?.run {
                execute("outerOnInfoListener") { it.onInfo(mediaPlayerProxy, what, extra) }
            }
            return true
        }

        /**
         * The state becomes prepared before the one-shot callback runs. restart's callback calls
         * restart again and takes the state-3 branch to start playback, which only works in that
         * order.
         */
        override fun onPrepared(mp: AbsFinMediaPlayer) {
            mediaPlayerProxy.setState(3)
            mediaPlayerProxy.onPrepared?.run { this.onPrepared() }
            mediaPlayerProxy.onPrepared = null
            outerOnPreparedListener?.run {
                execute("outerOnPreparedListener") { it.onPrepared(mediaPlayerProxy) }
            }
        }

        override fun onSeekComplete(mp: AbsFinMediaPlayer) {
            outerOnSeekCompleteListener?.run {
                execute("outerOnSeekCompleteListener") { it.onSeekComplete(mediaPlayerProxy) }
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {

        }

    }

    /**
     * True once setup has stored a config. playerEnv has no default value.
     */
    private val isSetup get() = this::playerEnv.isInitialized

    private lateinit var playerEnv: PlayerConfig

    /**
     * The first non-null config wins. Later calls and null configs are ignored.
     */
    override fun setup(playerConfig: PlayerConfig?) {
        if (isSetup) return
        playerConfig ?: return
        playerEnv = playerConfig
    }

    /**
     * Playing, paused and stopped refresh the background notification, released hides it, and
     * other states leave it unchanged.
     */
    private fun dispatchStateChangeForBackgroundPlayback(state: Int) {
        if (!isInBackgroundPlayback) {
            return
        }
        when (state) {
            4, 5, 6 -> {
                apm.updateNotify(this)
            }
            8 -> {
                apm.hideNotify(this)
            }
        }
    }

    /**
     * Moves to the completed state without waiting for the player. setState(7) then releases the
     * player and marks it stopped.
     */
    private fun forceComplete() {
        val player = mediaPlayer ?: return
        player.pause()
        stopUpdatePosition()
        setState(7)
    }

    /**
     * Stops the ticker before releasing, so no pending tick reads the position of a released
     * player.
     */
    private fun internalRelease() {
        stopUpdatePosition()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Setting the same state again does nothing, so listeners, audio focus and the receiver only
     * react to real transitions.
     */
    private fun setState(state: Int) {
        if (this.state == state) {
            return
        }
        // Focus is requested on entering playing and given up on any other transition, so it is
        // held only while playing.
        noisyReceiver.setActive(state == 4)
        if (state == 4) {
            audioManager.requestAudioFocus(
                audioListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        } else {
            audioManager.abandonAudioFocus(audioListener)
        }

        // The field is assigned before listeners run, so getState inside a state listener returns
        // the new value. setPlaybackSpeed below depends on this, because it only applies a speed
        // while the state is 4.
        this.state = state
        stateCallback.execute("stateCallback") {
            it.onStateChanged(
                this,
                state
            )
        }
        if (isInBackgroundPlayback) {
            dispatchStateChangeForBackgroundPlayback(this.state)
        }
        when (state) {
            1 -> {
                setLooping(isLooping)
                setMuted(isMuted)
            }
            4 -> {
                setPlaybackSpeed(playbackSpeed)
                audioListener.recoveryIfTemporyMuted()
                startUpdatePosition()
            }
            // On completion without looping, a final report sends position equal to duration
            // before the ticker stops. For example, a 60000 ms clip reports 60000 of 60000.
            // hasStopped makes the next start rebuild the player.
            7 -> {
                hasStopped = true
                if (!isLooping) {
                    positionCallback.execute("positionCallback") {
                        it.onPositionChanged(this, duration, duration)
                    }
                    stopUpdatePosition()
                }
                mediaPlayer?.release()
                mediaPlayer = null
            }
            -1, 5, 6, 8 -> {
                stopUpdatePosition()

            }
        }
    }

    /**
     * The flag keeps a second start from queuing a second copy of the runnable, which would double
     * the tick rate.
     */
    private fun startUpdatePosition() {
        if (isPositionUpdating) return
        isPositionUpdating = true
        positionUpdateHandler.postDelayed(positionUpdateRun, POSITION_UPDATE_PERIOD)
    }

    internal var isPositionUpdating = false

    private fun stopUpdatePosition() {
        if (!isPositionUpdating) return
        isPositionUpdating = false
        positionUpdateHandler.removeCallbacks(positionUpdateRun)
    }

    /**
     * Builds and configures a player lazily on first use. setState(0) runs before the player is
     * stored, so a rebuilt player always begins idle. The attributes mark the audio as media or
     * movie on the music stream.
     */
    private fun thePlayer(): AbsFinMediaPlayer {
        if (mediaPlayer == null) {
            val newPlayer = FinMediaPlayerClient.mediaPlayer
            setState(0)
            val attributes = AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            newPlayer.setAudioAttributes(attributes)
            mediaPlayer = newPlayer
        }
        return mediaPlayer!!
    }

    //<editor-fold desc="Implement Method">
    override fun equals(other: Any?): Boolean {
        // Other proxies compare by page id and player id. Any other type falls back to reference
        // equality through super.
        if (other == null) {
            return false
        }
        if (other is MediaPlayerProxy) {
            return pageId == other.pageId && playerId == other.playerId
        }
        return super.equals(other)
    }

    /**
     * Returns 0 in the error state, with no player, or when the player throws.
     */
    override fun getCurrentPosition(): Int {
        if (state == -1) {
            return 0
        }
        return try {
            mediaPlayer?.currentPosition ?: 0
        } catch (t: Throwable) {
            t.printStackTrace()
            0
        }
    }

    /**
     * Returns 0 until the player is at least prepared. With a user cap the smaller value wins: cap
     * 30000 and media 45000 give 30000. If the player is gone, media is 0 and the result is 0 even
     * when a cap is set.
     */
    override fun getDuration(): Int {
        if (state in arrayOf(0, 1, 2, -1)) {
            return 0
        }
        val duration = try {
            mediaPlayer?.duration ?: 0
        } catch (t: Throwable) {
            t.printStackTrace()
            0
        }
        // 如果当前 duration 已经被用户设置，则取一个较小值
        return if (userSetDuration > 0) min(userSetDuration, duration) else duration
    }

    override fun getPageId(): Int {
        return pageId
    }

    /**
     * Reads the player's live speed, not the cached playbackSpeed, and reports 1 when no player
     * exists.
     */
    override fun getPlaybackSpeed() = mediaPlayer?.speed ?: 1f

    override fun getPlayerId(): String {
        return playerId
    }

    override fun getState(): Int {
        FLog.d(TAG, "getState state=$state")
        return state
    }

    override fun getTag(): String {
        return mediaPlayer?.tag ?: "No player"
    }

    override fun getVideoHeight(): Int {
        if (state == -1) {
            return 0
        }
        return mediaPlayer?.videoHeight ?: 0
    }

    override fun getVideoWidth(): Int {
        if (state == -1) {
            return 0
        }
        return mediaPlayer?.videoWidth ?: 0
    }

    /**
     * For example, pageId 2 gives 62 plus the hash of playerId.
     */
    override fun hashCode(): Int {
        var result = pageId
        result = 31 * result + playerId.hashCode()
        return result
    }

    override fun isInBackgroundPlayback() = isInBackgroundPlayback

    /**
     * Reads the live player and returns false when there is none, even if setLooping cached true.
     */
    override fun isLooping(): Boolean {
        return mediaPlayer?.isLooping ?: false
    }

    override fun isMuted(): Boolean {
        return isMuted
    }

    override fun isPaused(): Boolean {
        return state == 5
    }

    /**
     * Terminal states return false without asking the player. Otherwise the answer comes from the
     * player, and is false when there is none.
     */
    override fun isPlaying(): Boolean {
        if (state in arrayOf(-1, 6, 8, 7)) {
            return false
        }
        return mediaPlayer?.isPlaying ?: false
    }

    /**
     * When the video view goes away during background playback, a notification with the title and
     * cover is shown. The cover is null if its asynchronous load has not finished.
     */
    override fun onVideoViewPause() {
        if (isInBackgroundPlayback()) {
            apm.showNotify(this, title, coverBitmap)
        }
    }

    /**
     * Coming back to the view resumes a paused background player and removes its notification.
     */
    override fun onVideoViewResume() {
        if (isInBackgroundPlayback()) {
            if (isPaused()) {
                start()
            }
            apm.hideNotify(this)
        }
    }

    /**
     * Only states outside this list reach the player. Completion and release also null the player,
     * so in practice only playing or paused get through.
     */
    override fun pause() {
        val player = mediaPlayer ?: return
        if (state in arrayOf(0, 1, 2, 3, 6, -1)) {
            return
        }
        player.pause()
        setState(5)
    }

    /**
     * Synchronous prepare from initialized or stopped. It needs an existing player and returns
     * silently without one.
     */
    override fun prepare() {
        if (state == 2) {
            return
        }
        val player = mediaPlayer ?: return
        if (state in arrayOf(1, 6)) {
            player.prepare()
            setState(3)
        }
    }

    override fun prepareAsync() {
        prepareAsyncWithCallback(null)
    }

    /**
     * If a prepare is already running, the new callback replaces the waiting one, which then never
     * runs. Otherwise it prepares only from initialized or stopped, and the state moves to
     * preparing right after the asynchronous call starts.
     */
    override fun prepareAsyncWithCallback(onPrepared: OnPreparedCallback?) {
        if (hasStopped) {
            thePlayer()
            setDataSource(source)
            hasStopped = false
        }
        if (state == 2) {
            this.onPrepared = onPrepared
            return
        }
        val player = mediaPlayer ?: return
        if (state in arrayOf(1, 6)) {
            this.onPrepared = onPrepared
            player.prepareAsync()
            setState(2)
        }
    }

    /**
     * Order matters here: setState(8) runs before the listener lists are killed, so the release
     * that each kill triggers through die finds state 8 and returns at once.
     */
    override fun release() {
        // This does nothing once the proxy is already released, so calling it again is a no-op.
        if (state != 8) {
            internalRelease()
            setState(8)
            title = null
            coverUrl = null
            userSetDuration = -1
            coverBitmap = null
            source = null
            mediaListeners.clear()
            stateCallback.kill()
            positionCallback.kill()
            if (isInBackgroundPlayback) {
                apm.hideNotify(this)
                apm.removeIPlayer(this)
            }
        }
    }

    /**
     * Back to idle, so a following setDataSource loads a source again instead of only re-attaching
     * listeners.
     */
    override fun reset() {
        mediaPlayer?.reset()
        setState(0)
    }

    /**
     * Walks the state machine step by step toward playback using the saved source. From idle it
     * sets the source and recurses into initialized, prepares with a callback that recurses into
     * prepared, and then starts. Stopped resets to idle first. Other states and a null source do
     * nothing.
     */
    fun restart() {
        source?.run {
            when (state) {
                0 -> {
                    setDataSource(this)
                    restart()
                }
                1 -> {
                    prepareAsyncWithCallback(object : OnPreparedCallback.OnPreparedCallbackAdapter() {
                        override fun onPrepared() {
                            restart()
                        }
                    })
                }
                3 -> {
                    start()
                }
                6 -> {
                    reset()
                    restart()
                }
            }
        }
    }

    /**
     * After seeking, a position update is sent right away instead of waiting up to 250 ms for the
     * next tick.
     */
    override fun seekTo(position: Int) {
        if (state in arrayOf(0, 1, 2, 6, -1)) {
            return
        }
        mediaPlayer?.seekTo(position.toLong())
        positionCallback.execute("positionCallback") {
            it.onPositionChanged(this, currentPosition, duration)
        }
    }

    /**
     * A source is loaded only in the idle state. In any other state the call just reinstalls fresh
     * listener lists and forces the state to initialized.
     */
    override fun setDataSource(source: String?) {
        val player = thePlayer()
        val needReset = state == 0
        if (needReset) {
            var dataSource = source
            val activity = FinAppEnv.getAppletActivity()
            // A non-network source is swapped for the path of a local stream file when an applet
            // activity exists and stream loading is enabled for its app id. The activity is then
            // treated as FinAppHomeActivity to read its config.
            if (activity != null
                && AppIdChecker.isStreamLoadEnabled(activity.getCurrentAppId())
                && !URLUtil.isNetworkUrl(dataSource)
            ) {
                val file =
                    StreamLoadUtil.getStreamFile(
                        activity,
                        dataSource,
                        (activity as FinAppHomeActivity).mAppConfig
                    )
                dataSource = file.absolutePath
            }
            player.setDataSource(apm.context, dataSource)
            // The resolved path is stored, so rebuilding after stop reuses it.
            this.source = dataSource
        }
        mediaListeners.reset()
        player.setPlayerListener(mediaListeners)
        setState(1)
    }

    /**
     * Caches the value even with no player, so it is replayed on the next initialized state.
     * Ignored in the error state.
     */
    override fun setLooping(looping: Boolean) {
        if (state == -1) {
            return
        }
        isLooping = looping
        mediaPlayer?.isLooping = looping
    }

    /**
     * isMuted changes even when setVolume ignores the call in the error state.
     */
    override fun setMuted(muted: Boolean) {
        val volume = if (muted) {
            0f
        } else {
            1f
        }
        setVolume(volume, volume)
        isMuted = muted
    }

    /**
     * These lists live for the whole proxy. The six lists used by the setters below are recreated
     * by setDataSource and are null before it, in which case registering does nothing.
     */
    override fun setOnBackgroundPlaybackListener(listener: OnBackgroundPlaybackListener?) {
        backgroundPlaybackListener.register(listener)
    }

    override fun setOnBufferingUpdateListener(listener: OnBufferingUpdateListener?) {
        mediaListeners.outerOnBufferingUpdateListener?.register(listener)
    }

    override fun setOnCompletionListener(listener: OnCompletionListener?) {
        mediaListeners.outerOnCompletionListener?.register(listener)
    }

    override fun setOnErrorListener(listener: OnErrorListener?) {
        mediaListeners.outerOnErrorListener?.register(listener)
    }

    override fun setOnInfoListener(listener: OnInfoListener?) {
        mediaListeners.outerOnInfoListener?.register(listener)
    }

    override fun setOnPositionChangeCallback(listener: OnPositionChangeListener?) {
        positionCallback.register(listener)
    }

    override fun setOnPreparedListener(listener: OnPreparedListener?) {
        mediaListeners.outerOnPreparedListener?.register(listener)
    }

    override fun setOnSeekCompleteListener(listener: OnSeekCompleteListener?) {
        mediaListeners.outerOnSeekCompleteListener?.register(listener)
    }

    override fun setOnStateChangeCallback(listener: OnStateChangeListener?) {
        stateCallback.register(listener)
    }

    /**
     * The cover loads asynchronously into coverBitmap for the background notification. A duration
     * of 0 or less means no cap in getDuration.
     */
    override fun setPlaybackInfo(title: String?, coverUrl: String?, duration: Int) {
        this.title = title
        this.coverUrl = coverUrl
        userSetDuration = duration
        if (hasText(coverUrl)) {
            ImageLoader.get(apm.context).load(this.coverUrl, false, object : BitmapCallback {
                override fun onLoadSuccess(bitmap: Bitmap) {
                    coverBitmap = bitmap
                }

                override fun onLoadFailure() {
                    FLog.e(TAG, "load cover failed")
                }
            })
        }
    }

    /**
     * The speed is always cached, but reaches the player only while playing. Entering playing
     * calls this again to apply the cached value.
     */
    override fun setPlaybackSpeed(speed: Float) {
        playbackSpeed = speed
        if (state != 4) {
            return
        }
        val player = mediaPlayer ?: return
        if (player.speed == speed) {
            return
        }
        player.speed = speed

    }

    /**
     * Ignored during background playback, which keeps the surface detached. Otherwise it creates
     * the player if needed, which also moves the state to idle.
     */
    override fun setSurface(surface: Surface?) {
        if (!isInBackgroundPlayback) {
            thePlayer().setSurface(surface)
        }
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        if (state == -1) {
            return
        }
        mediaPlayer?.setVolume(leftVolume, rightVolume)
    }

    /**
     * After stop or completion this only rebuilds the player and reloads the source, ending in
     * initialized. A further prepare and start are needed before playback begins.
     */
    override fun start() {
        if (hasStopped) {
            thePlayer()
            setDataSource(source)
            hasStopped = false
        } else {
            val player = mediaPlayer ?: return
            // From completed, the player is rewound to 0 before it starts.
            if (state == 7) {
                player.seekTo(0)
            }
            if (state !in arrayOf(0, 1, 2, 6, -1)) {
                player.start()
                setState(4)
            }
        }
    }

    /**
     * The surface is detached before the flag is set. From then on setState drives the
     * notification and setSurface is ignored.
     */
    override fun startBackgroundPlayback() {
        if (isInBackgroundPlayback) {
            return
        }
        val player = mediaPlayer ?: return
        player.setSurface(null)
        isInBackgroundPlayback = true
        backgroundPlaybackListener.execute("backgroundPlaybackListener") {
            it.onBackgroundPlaybackChanged(
                this,
                isInBackgroundPlayback
            )
        }
    }

    override fun stop() {
        val player = mediaPlayer
        // stop() is only forwarded to a player that is past preparing. The state still becomes
        // stopped and the player is released and dropped in every case.
        if (player != null && state !in arrayOf(0, 1, 2, -1)) {
            player.stop()
        }
        player?.release()
        setState(6)
        mediaPlayer = null
        hasStopped = true
    }

    /**
     * Seeks to the current position, which also pushes a position update, then clears the flag and
     * attaches the new surface before telling listeners.
     */
    override fun stopBackgroundPlayback(videoSurface: Surface?) {
        if (!isInBackgroundPlayback) {
            return
        }
        val player = mediaPlayer ?: return
        seekTo(currentPosition)
        isInBackgroundPlayback = false
        player.setSurface(videoSurface)
        backgroundPlaybackListener.execute("backgroundPlaybackListener") {
            it.onBackgroundPlaybackChanged(
                this,
                isInBackgroundPlayback
            )
        }
    }

    /**
     * RemoteCallbackList keyed to the proxy through a weak reference, so the lists do not keep the
     * proxy alive. Once that reference is cleared or collected, the list counts as killed and
     * broadcasts become no-ops.
     */
    internal class MyRemoteCallbackList<E : IInterface>(player: VideoPlayer) :
        RemoteCallbackList<E>() {

        private var playerRef: WeakReference<VideoPlayer>? = WeakReference(player)

        private val lock = ReentrantLock()

        /**
         * When the list dies, the whole proxy is released and the reference is dropped, so
         * isKilled is true from then on.
         */
        private fun die() {
            playerRef?.get()?.release()
            playerRef?.clear()
            playerRef = null
        }

        /**
         * The lock serializes broadcasts, because RemoteCallbackList does not allow nested
         * beginBroadcast calls. Each listener call has its own try block, so one throwing listener
         * does not stop the rest. The from argument is not used here.
         */
        fun execute(from: String, item: (E) -> Unit) {
            if (isKilled()) return
            lock.run {
                lock()
                try {
                    val count = beginBroadcast()
                    for (i in 0 until count) {
                        try {
                            item(getBroadcastItem(i))
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                    finishBroadcast()
                } catch (t: Throwable) {
                    t.printStackTrace()
                } finally {
                    unlock()
                }
            }
        }

        fun isKilled() = playerRef?.get() == null

        /**
         * Kills at most once. After die clears the reference, later calls return Unit.
         */
        override fun kill() = if (isKilled()) Unit else {
            super.kill()
            die()
        }

        /**
         * If any registered remote callback's process dies, this releases the whole proxy, not
         * just that callback.
         */
        override fun onCallbackDied(callback: E) {
            super.onCallbackDied(callback)
            die()
        }
    }
    //</editor-fold>
}
