/*
 * A list video player built on StandardGSYVideoPlayer that adds a mute button and a live-mode
 * fullscreen button to each UI state change, and ties audio focus to a shared mute switch.
 * showFullScreenForLiving picks one of two visibility schemes in every changeUiTo* method and in
 * resolveUIState. Mute is global: VideoAutoPlayScrollHelper's auto-play flag also means "muted".
 * startPrepare, onVideoResume and mute clicks request transient focus only while that flag is off,
 * and pause, completion and full focus loss release it. The focus listener routes changes through
 * the companion object back into pause and resume on this player.
 */
package com.evmerel.android.app.widget.player

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.evmerel.android.app.R
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.io.File
import java.util.HashMap
import moe.codeest.enviews.ENDownloadView

class VideoTopicVideoPlayer : StandardGSYVideoPlayer {
    /**
     * 封面ImageView控件。
     */
    private lateinit var thumbImageView: ImageView

    /**
     * Assigned in init; the mute button is made visible only by hideAllWidget and by
     * resolveUIState entering the playing state, and every changeUiTo* method hides it.
     */
    lateinit var muteButton: ImageView
        private set
    lateinit var fullScreenForLiving: ImageView
        private set

    private var coverUrl: String? = null

    /**
     * When true, each UI transition skips the superclass handling and uses a reduced scheme; the
     * fullscreen_for_living button then shows during playing, pause, buffering and completion.
     */
    var showFullScreenForLiving = false
    private var flag = false

    constructor(context: Context) : super(context)

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.video_layout_video_topic
    }

    /**
     * 隐藏ui显示控件，静音按钮保持显示。
     */
    override fun hideAllWidget() {
        // Live mode does not call the superclass, so only the fullscreen button is hidden and
        // other widgets keep their current state.
        if (showFullScreenForLiving) {
            setViewShowState(fullScreenForLiving, INVISIBLE)
        } else {
            super.hideAllWidget()
            // Outside fullscreen the thin bottom progress bar stays visible after the controls
            // hide; in fullscreen it is hidden with them.
            if (mIfCurrentIsFullscreen) {
                setViewShowState(mBottomProgressBar, INVISIBLE)
            } else {
                setViewShowState(mBottomProgressBar, VISIBLE)
            }
            setViewShowState(fullScreenForLiving, INVISIBLE)
        }
        setViewShowState(muteButton, VISIBLE)
    }

    override fun init(context: Context?) {
        super.init(context)

        // 以下是自定义的UI。
        thumbImageView = findViewById<View>(R.id.thumb_image) as ImageView
        muteButton = findViewById(R.id.mute)
        fullScreenForLiving = findViewById(R.id.fullscreen_for_living)

        // 重置状态为最初状态。
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.visibility = VISIBLE
            muteButton.visibility = INVISIBLE
        }

        // The listener captures this player, so onMuteClick always acts on the view that owns the
        // button.
        muteButton.setOnClickListener { onMuteClick(this, it) }
    }

    /**
     * 设置正常状态。
     */
    override fun changeUiToNormal() {
        // In live mode only the start button and cover are shown; the loading bar is hidden rather
        // than left to the superclass.
        if (showFullScreenForLiving) {
            setViewShowState(mStartButton, VISIBLE)
            setViewShowState(mThumbImageViewLayout, VISIBLE)
            setViewShowState(mLoadingProgressBar, INVISIBLE)
        } else {
            super.changeUiToNormal()
        }
        setViewShowState(muteButton, INVISIBLE)
        setViewShowState(fullScreenForLiving, INVISIBLE)
    }

    /**
     * 设置准备状态下的播放UI。
     */
    override fun changeUiToPreparingShow() {
        // Both branches show the loading bar and hide the start button; the cover hide calls are
        // dropped by setViewShowState, so the cover is actually hidden by the surface callbacks.
        if (showFullScreenForLiving) {
            setViewShowState(mStartButton, INVISIBLE)
            setViewShowState(mThumbImageViewLayout, INVISIBLE)
            setViewShowState(mLoadingProgressBar, VISIBLE)
        } else {
            setViewShowState(mLoadingProgressBar, VISIBLE)
            setViewShowState(mThumbImageViewLayout, INVISIBLE)
            setViewShowState(mBottomProgressBar, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
        setViewShowState(muteButton, INVISIBLE)
        setViewShowState(fullScreenForLiving, INVISIBLE)
    }

    /**
     * 设置播放状态下的播放UI。
     */
    override fun changeUiToPlayingShow() {
        if (showFullScreenForLiving) {
            setViewShowState(mStartButton, INVISIBLE)
            setViewShowState(fullScreenForLiving, VISIBLE)
            setViewShowState(mThumbImageViewLayout, INVISIBLE)
            setViewShowState(mLoadingProgressBar, INVISIBLE)
        } else {
            super.changeUiToPlayingShow()
            setViewShowState(fullScreenForLiving, INVISIBLE)
        }
        setViewShowState(muteButton, INVISIBLE)
    }

    /**
     * 设置暂停状态下的播放UI。
     */
    override fun changeUiToPauseShow() {
        if (showFullScreenForLiving) {
            setViewShowState(mStartButton, INVISIBLE)
            setViewShowState(fullScreenForLiving, VISIBLE)
            setViewShowState(mThumbImageViewLayout, INVISIBLE)
            setViewShowState(mLoadingProgressBar, INVISIBLE)
        } else {
            super.changeUiToPauseShow()
            setViewShowState(fullScreenForLiving, INVISIBLE)
        }
        setViewShowState(muteButton, INVISIBLE)
    }

    /**
     * 设置错误状态下的播放UI。
     */
    override fun changeUiToError() {
        if (showFullScreenForLiving) {
            setViewShowState(mStartButton, INVISIBLE)
            setViewShowState(fullScreenForLiving, INVISIBLE)
            setViewShowState(mThumbImageViewLayout, INVISIBLE)
            setViewShowState(mLoadingProgressBar, INVISIBLE)
        } else {
            super.changeUiToError()
            setViewShowState(fullScreenForLiving, INVISIBLE)
        }
        setViewShowState(muteButton, INVISIBLE)
    }

    /**
     * 设置播放完成状态下的播放UI。
     */
    override fun changeUiToCompleteShow() {
        // Live mode shows the cover again on completion, along with the fullscreen button.
        if (showFullScreenForLiving) {
            setViewShowState(mStartButton, INVISIBLE)
            setViewShowState(fullScreenForLiving, VISIBLE)
            setViewShowState(mThumbImageViewLayout, VISIBLE)
            setViewShowState(mLoadingProgressBar, INVISIBLE)
        } else {
            super.changeUiToCompleteShow()
            setViewShowState(fullScreenForLiving, INVISIBLE)
        }
        setViewShowState(muteButton, INVISIBLE)
    }

    override fun changeUiToPlayingBufferingShow() {
        if (showFullScreenForLiving) {
            setViewShowState(mStartButton, INVISIBLE)
            setViewShowState(fullScreenForLiving, VISIBLE)
            setViewShowState(mThumbImageViewLayout, INVISIBLE)
            setViewShowState(mLoadingProgressBar, VISIBLE)
        } else {
            super.changeUiToPlayingBufferingShow()
            setViewShowState(fullScreenForLiving, INVISIBLE)
        }
        setViewShowState(muteButton, INVISIBLE)
    }

    /**
     * 设置封面的图片。
     *
     * @param coverUrl 封面的url。
     */
    fun loadCover(coverUrl: String?) {
        // The stored URL is kept alongside the Glide load into the cover view found in init.
        this.coverUrl = coverUrl
        GlideUtil.loadPic(context, coverUrl, thumbImageView)
    }

    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        // With non-texture rendering the cover is hidden as soon as a surface exists; with texture
        // rendering it stays until onSurfaceUpdated.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
                mThumbImageViewLayout.visibility = INVISIBLE
            }
        }
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // Visibility is set directly because setViewShowState ignores hide requests for the cover
        // layout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
            mThumbImageViewLayout.visibility = INVISIBLE
        }
    }

    /**
     * Widened to public so callers outside the player can force a state and its UI.
     */
    public override fun setStateAndUi(state: Int) {
        super.setStateAndUi(state)
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        // Any request to hide the cover layout is dropped here; only VISIBLE passes through, so
        // hiding the cover relies on the direct assignments in the surface callbacks.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The superclass still handles the touch, but returning false marks the event as not
        // consumed so it can reach other listeners.
        super.onTouch(v, event)
        return false
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        // 不要音量、亮度和Seek逻辑。
        mChangeVolume = false
        mBrightness = false
        mChangePosition = false
    }

    override fun onCompletion() {
        super.onCompletion()
        // Must pass the same request object used when requesting focus, so the system matches and
        // releases it.
        mAudioManager.abandonAudioFocusRequest(audioFocusRequest)
    }

    override fun setUpLazy(
        url: String?, cacheWithPlay: Boolean, cachePath: File?, mapHeadData: MutableMap<String, String>?, title: String?
    ): Boolean {
        // Icons are set before the superclass setup so the fullscreen toggle uses this player's
        // images.
        setShrinkImageRes(R.drawable.ic_list_exit_full_screen)
        setEnlargeImageRes(R.drawable.ic_list_full_screen)
        return super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title)
    }

    private fun onMuteClick(player: VideoTopicVideoPlayer, view: View?) {
        // Toggles the global flag; true means muted. Example: sound on (false) becomes true, the
        // manager is told to mute, focus is abandoned and the mute icon shown.
        VideoAutoPlayScrollHelper.setAutoPlayEnabled(!VideoAutoPlayScrollHelper.isAutoPlayEnabled())
        GSYVideoManager.instance().setNeedMute(VideoAutoPlayScrollHelper.isAutoPlayEnabled())
        if (!VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
            player.mAudioManager.requestAudioFocus(player.audioFocusRequest)
        } else {
            player.mAudioManager.abandonAudioFocusRequest(player.audioFocusRequest)
        }
        player.updateMuteIcon()
    }

    fun updateMuteIcon() {
        // Reads the global flag, so the icon follows the shared mute state rather than anything
        // stored on this view.
        if (VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
            muteButton.setImageResource(R.drawable.exo_mute_small_icon)
        } else {
            muteButton.setImageResource(R.drawable.exo_sound_small_icon)
        }
    }

    /**
     * Transient media focus; one instance is reused for every request and abandon call so they
     * refer to the same request.
     */
    val audioFocusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(
                            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build()
                    )
                    .setOnAudioFocusChangeListener {
                        onAudioFocusChanged(this, it)
                    }
                    .build()

    public override fun startPrepare() {
        // Notifies the player currently bound to the shared manager that it has completed before
        // this player takes over the manager listener.
        if (getGSYVideoManager().listener() != null) {
            getGSYVideoManager().listener().onCompletion()
        }
        if (mVideoAllCallBack != null) {
            Debuger.printfLog("onStartPrepared")
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this)
        }
        getGSYVideoManager().setListener(this)
        getGSYVideoManager().playTag = mPlayTag
        getGSYVideoManager().playPosition = mPlayPosition
        // Focus is requested before prepare only when sound is on; a muted list video plays
        // without taking focus.
        if (!VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
            mAudioManager.requestAudioFocus(audioFocusRequest)
        }
        try {
            (mContext as? Activity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mBackUpPlayingBufferState = -1
        // A null header map is replaced by an empty one before being handed to the manager.
        getGSYVideoManager().prepare(mUrl, mMapHeadData ?: HashMap(), mLooping, mSpeed, mCache, mCachePath, mOverrideExtension)
        // The preparing state is set last, after the manager has been asked to prepare.
        setStateAndUi(CURRENT_STATE_PREPAREING)
    }

    override fun onVideoResume() {
        super.onVideoResume()
        // Resume re-requests focus only when sound is on, matching startPrepare.
        if (!VideoAutoPlayScrollHelper.isAutoPlayEnabled()) {
            mAudioManager.requestAudioFocus(audioFocusRequest)
        }
    }

    override fun onVideoPause() {
        super.onVideoPause()
        mAudioManager.abandonAudioFocusRequest(audioFocusRequest)
    }

    private fun pauseKeepingFocus() {
        // Calls the superclass pause directly, skipping the abandon in onVideoPause, so the focus
        // request stays registered and a later gain can resume playback.
        super.onVideoPause()
    }

    /**
     * 更改状态。
     *
     * @param i 目标状态。
     */
    override fun resolveUIState(i: Int) {
        // Preparing and playing are handled here instead of in the superclass, and only the
        // playing branch makes the mute button visible; in live mode it also hides the fullscreen
        // button, unlike changeUiToPlayingShow.
        if (CURRENT_STATE_PREPAREING == i) {
            changeUiToPreparingShow()
        } else if (CURRENT_STATE_PLAYING == i) {
            if (showFullScreenForLiving) {
                setViewShowState(mStartButton, INVISIBLE)
                setViewShowState(fullScreenForLiving, INVISIBLE)
                setViewShowState(mThumbImageViewLayout, INVISIBLE)
                setViewShowState(mLoadingProgressBar, INVISIBLE)
            } else {
                setViewShowState(mStartButton, INVISIBLE)
                setViewShowState(mLoadingProgressBar, INVISIBLE)
                setViewShowState(mThumbImageViewLayout, INVISIBLE)
                setViewShowState(mBottomProgressBar, INVISIBLE)
                // Resets the download-style loading animation so it restarts cleanly on the next
                // load.
                if (mLoadingProgressBar is ENDownloadView) {
                    (mLoadingProgressBar as ENDownloadView).reset()
                }
                updateStartImage()
                setViewShowState(fullScreenForLiving, INVISIBLE)
            }
            setViewShowState(muteButton, VISIBLE)
        } else {
            super.resolveUIState(i)
        }
    }

    override fun updateStartImage() {
        // Assumes the layout's start button is an ImageView; any other view type would throw here.
        val imageView = mStartButton as ImageView
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imageView.setImageResource(R.drawable.video_pause_icon)
        } else {
            imageView.setImageResource(R.drawable.video_play_icon)
        }
    }

    companion object {
        /**
         * AUDIOFOCUS_LOSS pauses and releases focus; other negative values such as transient loss
         * (-2) pause but keep the request; positive gains resume, re-requesting focus only if
         * unmuted; zero matches no branch.
         */
        private fun onAudioFocusChanged(player: VideoTopicVideoPlayer, focusChange: Int) {
            when {
                focusChange == AudioManager.AUDIOFOCUS_LOSS -> {
                    player.onVideoPause()
                }
                focusChange < 0 -> {
                    player.pauseKeepingFocus()
                }
                focusChange > 0 -> {
                    player.onVideoResume()
                }
            }
        }
    }
}
