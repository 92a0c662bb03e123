/*
 * Shows a floating playback bar for the current book audio, built from an inflated layout and kept
 * in step with the shared BackgroundAudioManager singleton. initView, run by every constructor,
 * binds the child views, fills in the title, time, cover and play/pause state, and registers
 * service and audio listeners. Those listeners push state, name, duration and progress changes
 * back into the views, and the service listener hides the bar when the service stops. Click
 * handlers pause, resume, open the detail screen or the playlist, or close the player, and the
 * bound listeners, skin callback and home key receiver are removed on detach.
 */
package com.evmerel.android.app.book.audioservice

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.evmerel.android.app.AppLevelViewUtil
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment
import com.evmerel.android.app.book.fragment.playlist.BookPlayingListDialogFragment
import com.evmerel.android.app.book.manager.BookPlayManager
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.widget.MyMKLoader
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.luck.picture.lib.thread.PictureThreadUtils
import com.solrito.cardview.CardView
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

import kotlin.jvm.JvmField

/**
 * A [LinearLayout] that displays a control to control audio playback.
 */
class AudioPlayerDrGuo : LinearLayout, SkinCallback {

    @BindView(R.id.cardview)
    @JvmField
    var cardView: CardView? = null
    @BindView(R.id.bottom_audio_player)
    @JvmField
    var bottomAudioPlayer: FrameLayout? = null
    @BindView(R.id.audio_image)
    @JvmField
    var audioImage: ImageView? = null
    @BindView(R.id.audio_time)
    @JvmField
    var audioTime: TextView? = null
    @BindView(R.id.audio_close)
    @JvmField
    var audioClose: ImageView? = null
    @BindView(R.id.audio_pause)
    @JvmField
    var audioPause: ImageView? = null
    @BindView(R.id.audio_title)
    @JvmField
    var audioTitle: TextView? = null
    @BindView(R.id.audio_play)
    @JvmField
    var audioPlay: ImageView? = null
    @BindView(R.id.play_list)
    @JvmField
    var playList: ImageView? = null
    @BindView(R.id.progress_bar)
    @JvmField
    var progressBar: ProgressBar? = null
    @BindView(R.id.loading)
    @JvmField
    var mkLoader: MyMKLoader? = null

    /**
     * Constructors store these but nothing else in the class reads them.
     */
    var view: View? = null
    var view2: View? = null
    var mBackgroundAudioManager: BackgroundAudioManager? = null
    var layout: FrameLayout? = null
    /**
     * The current listeners are kept so they can be removed before re-registering and again in
     * onDetachedFromWindow.
     */
    var mServiceListener: BackgroundAudioManager.ServiceListener? = null
    var mAudioListener: BackgroundAudioManager.AudioListener? = null
    /**
     * Cached formatted total length, written by onGetAudioDuration. Until that callback runs it is
     * empty, so time text built from it ends in a bare "/".
     */
    var durationText = ""

    /**
     * Forwards each position to updateTimeText. It is removed from positionLiveData on detach and
     * in close().
     */
    val currentProgressObserver = Observer<Long> { position ->
        updateTimeText(this, position)
    }

    @JvmOverloads
    constructor(
        context: Context?,
    ) : super(context) {
        // Each constructor ends in initView, so the bar is fully built and its listeners are
        // registered as soon as it is constructed.
        initView(context)
    }


    @JvmOverloads
    constructor(
        context: Context?,
        view: View?,
    ) : super(context) {
        this.view = view
        initView(context)
    }

    @JvmOverloads
    constructor(
        context: Context?,
        view: View?,
        view2: View?,
    ) : super(context) {
        this.view = view
        this.view2 = view2
        initView(context)
    }


    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        initView(context)
    }

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    fun initView(context: Context?) {
        // The layout is inflated with a null parent, which ignores its root layout params, so
        // full-width, wrap-height params are set by hand before it is added to this view.
        layout = LayoutInflater.from(context)
            .inflate(R.layout.custom_playback_audio_control_view_drguo, null) as FrameLayout
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layout!!.layoutParams = layoutParams
        // Binding must come before the !! field accesses below, or they throw.
        ButterKnife.bind(this, layout!!)

        tag = "AudioPlayer"

        // Set up background audio managers.
        mBackgroundAudioManager = BackgroundAudioManager.getInstance(context)

        // Toggles the playlist button on the UI thread, based on the current audio type.
        updatePlaylistButton()

        // Set up displayed audio playback information.
        audioTitle!!.text = mBackgroundAudioManager!!.currentState.audioName
        // The duration is divided by 1000 before formatting. For example, 125000 is passed on as
        // 125.
        audioTime!!.text =
            DateUtils.formatDurationColon(mBackgroundAudioManager!!.currentState.duration / 1000)

        Log.e(
            TAG,
            "mBackgroundAudioManager!!.getCurrentAudioPiece().imageRes :" + mBackgroundAudioManager!!.currentState.imageRes
        )
        GlideUtil.loadPic(
            context,
            mBackgroundAudioManager!!.currentState.imageUrl,
            audioImage!!
        )

        // Only PLAYING shows the pause button. Every other state, buffering included, shows play.
        if (mBackgroundAudioManager!!.currentState.state == BackgroundAudioManager.AudioState.PLAYING) {
            audioPause!!.visibility = View.VISIBLE
            audioPlay!!.visibility = View.GONE
        } else {
            audioPause!!.visibility = View.GONE
            audioPlay!!.visibility = View.VISIBLE
        }

        // Register service listener to hide view if service stops.
        registerServiceListener()

        // Register audio listener to update view.
        registerAudioListener()

        // Tapping anywhere on the bar that a child does not handle opens the detail screen through
        // onBannerClick.
        layout?.setOnClickListener { v ->
            onBannerClick(
                context, this,
                v
            )
        }
        // The inflated layout only becomes visible once it is added as this view's child.
        addView(layout)
    }

    fun updatePlaylistButton() {
        // Posts the change so that callers on any thread, such as the audio listener, can use it.
        PictureThreadUtils.runOnUiThread {
            applyPlaylistButtonVisibility(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with removeCallback in onDetachedFromWindow so the skin manager never calls a
        // detached bar.
        SkinManager.getInstance().addCallback(this)
        DrGuoDataManager.instance.registerHomeKeyReceiver(context)
    }

    override fun onChangeSkin() {
        // Reapplies the skin's white color to the card background whenever the skin changes.
        cardView?.setCardBackgroundColor(SkinManager.getInstance().getColor(R.color.white))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.getInstance().removeCallback(this)
        // Removes both manager listeners and the progress observer so the singleton holds no
        // reference to this view after detach.
        BackgroundAudioManager.getInstance(context).removeServiceListener(mServiceListener)
        BackgroundAudioManager.getInstance(context).removeAudioListener(mAudioListener)
        DrGuoDataManager.instance.positionLiveData.removeObserver(currentProgressObserver)
        DrGuoDataManager.instance.unregisterHomeKeyReceiver(context)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // Each time the bar becomes visible it refreshes the title and total duration from the
            // manager. The time text shows only the formatted total, with no elapsed part.
            updatePlaylistButton()

            audioTitle!!.text = mBackgroundAudioManager!!.currentState.audioName
            audioTime!!.text =
                DateUtils.formatDurationColon(mBackgroundAudioManager!!.currentState.duration / 1000)
        }
    }

    /**
     * Hides the view if the service stops.
     */
    private fun hideView() {
        // GONE also removes the bar from layout, not just from view.
        visibility = View.GONE
    }

    @OnClick(R.id.audio_pause)
    fun pause() {
        // Records the tap with the current book's title and guid, then pauses. Either value may be
        // null when there is no current book.
        ZhugeUtil.getInstance().trackWithAttrs(
            "播放悬浮条-点击暂停/播放",
            "讲书名称",
            DrGuoDataManager.instance!!.currentBook?.title,
            "讲书ID",
            DrGuoDataManager.instance!!.currentBook?.guid?.toString(),
            "状态",
            "暂停"
        )
        BackgroundAudioManager.getInstance(context).pause()
    }

    @OnClick(R.id.audio_play)
    fun play() {
        // When tabLiveData is true, playback resumes in place. Otherwise the detail screen opens
        // instead of resuming.
        if (DrGuoDataManager.instance.tabLiveData.value == true) {
            BackgroundAudioManager.getInstance(context).resume()
        } else {
            // This branch runs only when tabLiveData is not true, which includes null, so the
            // inner condition evaluates to 1 here.
            DrGuoDetailFragment.newInstance(
                BackgroundAudioManager.getInstance(context).currentCourseId,
                if (DrGuoDataManager.instance.tabLiveData.value == true) {
                    0
                } else {
                    1
                }
            ).start(context)
        }

        ZhugeUtil.getInstance().trackWithAttrs(
            "播放悬浮条-点击暂停/播放",
            "讲书名称",
            DrGuoDataManager.instance!!.currentBook?.title,
            "讲书ID",
            DrGuoDataManager.instance!!.currentBook?.guid?.toString(),
            "状态",
            "播放"
        )
    }

    @OnClick(R.id.audio_close)
    fun close() {
        val drGuoManager = DrGuoDataManager.instance
        // Reading progress is uploaded before reset() runs, while the data manager still holds the
        // current book and section.
        drGuoManager.uploadReadingProgress()
        drGuoManager.positionLiveData.removeObserver(currentProgressObserver)
        val bam = BackgroundAudioManager.getInstance(context)
        // Playback is stopped before the service is released, then the bar is removed from the
        // screen, and the data manager's state is cleared last.
        bam.stop()
        bam.releaseService()
        AppLevelViewUtil.removeBottomPlayerView(context)
        DrGuoDataManager.instance.reset()
    }

    /**
     * Registers a listener to hide the view if the service stops.
     */
    fun registerServiceListener() {
        // Drops any earlier listener first, so repeated calls leave one registration rather than
        // stacking duplicates.
        if (mServiceListener != null) {
            BackgroundAudioManager.getInstance(context).removeServiceListener(mServiceListener)
        }
        mServiceListener = BackgroundAudioManager.ServiceListener { hideView() }
        BackgroundAudioManager.getInstance(context).addServiceListener(mServiceListener)
    }

    @OnClick(R.id.play_list)
    fun showPlaylist() {
        // The context must be a FragmentActivity, or the cast throws ClassCastException. The
        // dialog is shown with an empty tag.
        BookPlayingListDialogFragment().show(
            (context as FragmentActivity).supportFragmentManager,
            ""
        )
        ZhugeUtil.getInstance().trackWithAttrs(
            "播放悬浮条-点击播放列表",
            "讲书名称",
            DrGuoDataManager.instance!!.currentBook?.title,
            "讲书ID",
            DrGuoDataManager.instance!!.currentBook?.guid?.toString()
        )
    }

    /**
     * Registers a listener to update the view when audio updates.
     */
    fun registerAudioListener() {
        // Same replace-then-add pattern as registerServiceListener, to avoid duplicate callbacks.
        if (mAudioListener != null) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(mAudioListener)
        }
        mAudioListener = object : BackgroundAudioManager.AudioListener {
            override fun onAudioStateChange(state: BackgroundAudioManager.AudioState) {

                Logger.logError(TAG, "onAudioStateChange():state:$state")

                // For any state except STOPPED and IDLE, the title and cover are refreshed from
                // the manager's current state.
                if (state != BackgroundAudioManager.AudioState.STOPPED && state != BackgroundAudioManager.AudioState.IDLE) {
                    audioTitle!!.text = mBackgroundAudioManager!!.currentState.audioName

                    // An imageRes of 0 means no local resource, so the cover is loaded from
                    // imageUrl. Any other value loads that resource.
                    if (mBackgroundAudioManager!!.currentState.imageRes.equals(0)) {
                        GlideUtil.loadPic(
                            context,
                            mBackgroundAudioManager!!.currentState.imageUrl,
                            audioImage!!
                        )
                    } else {
                        GlideUtil.loadPic(
                            context,
                            mBackgroundAudioManager!!.currentState.imageRes,
                            audioImage!!
                        )
                    }
                }

                when (state) {
                    BackgroundAudioManager.AudioState.PLAYING -> {
                        Logger.logDebug(TAG, "AudioState.PLAYING")
                        // PLAYING, PAUSED and STOPPED hide the loader and set the play/pause pair.
                        // BUFFERING only logs, so both loader and buttons keep their previous
                        // state.
                        mkLoader!!.visibility = View.GONE
                        audioPlay!!.visibility = View.GONE
                        audioPause!!.visibility = View.VISIBLE
                    }
                    BackgroundAudioManager.AudioState.IDLE -> {
                    }
                    BackgroundAudioManager.AudioState.BUFFERING -> {
                        Logger.logDebug(TAG, "AudioState.BUFFERING")
                    }
                    BackgroundAudioManager.AudioState.PAUSED -> {
                        Logger.logDebug(TAG, "AudioState.PAUSED")
                        mkLoader!!.visibility = View.GONE
                        audioPlay!!.visibility = View.VISIBLE
                        audioPause!!.visibility = View.GONE
                    }
                    BackgroundAudioManager.AudioState.STOPPED -> {
                        Logger.logDebug(TAG, "AudioState.STOPPED")
                        mkLoader!!.visibility = View.GONE
                        audioPlay!!.visibility = View.VISIBLE
                        audioPause!!.visibility = View.GONE

                        // The context must be a BaseActivity. The bar advances to the next section
                        // or book only when the top fragment is not the detail screen.
                        if ((context as BaseActivity).getLastFragment() !is DrGuoDetailFragment) {
                            BookPlayManager.autoPlayNextSectionOrBook(context)
                        }
                        invalidate()
                    }
                    else -> {
                    }
                }
            }

            // 开始播放语音之后  异步更新
            override fun onGetAudioDuration(duration: Long) {
                // Cached for onProgressChange and updateTimeText, which add it after the elapsed
                // time.
                durationText = DateUtils.formatDurationColon(duration / 1000)
            }

            override fun onGetAudioName(name: String) {
                Logger.logError(TAG, "onGetAudioName():name:$name")
                audioTitle!!.text = name
                // A new name can come with a new audio type, so the playlist button visibility is
                // checked again.
                updatePlaylistButton()
            }

            // 进度改变之后更新
            override fun onProgressChange(progress: Float) {
                // The progress bar is scaled from 0 to 100. For example, progress 0.25 sets it to
                // 25, and with a duration of 200000 the elapsed part is 0.25 * 200000 / 1000 = 50
                // before formatting, followed by "/" and durationText.
                progressBar!!.progress = (progress * 100).toInt()
                audioTime!!.text =
                    (DateUtils.formatDurationColon(
                        ((progress * BackgroundAudioManager.getInstance(context).currentState.duration) / 1000).toLong()
                    ) + "/" + durationText)

                val bgm = BackgroundAudioManager.getInstance(context)
                val section = DrGuoDataManager.instance.getCurrentSection()
                // If the current section asks for its mask at this progress while audio is
                // playing, playback is paused from here on each progress tick.
                if (section != null && section.needShowMaskWhenPlaying(progress)
                    && bgm.isPlaying
                ) {
                    bgm.pause()
                    Logger.logError(
                        "drguo", "AudioPlayerDrGuo 超过试听时长，暂停播放"
                    )
                }
            }
        }


        BackgroundAudioManager.getInstance(context).addAudioListener(mAudioListener)
    }

    companion object {
        private val TAG = "AudioPlayerDrGuo"

        private fun updateTimeText(audioPlayer: AudioPlayerDrGuo, time: Long) {
            try {
                // Writes only when tabLiveData is exactly false, so a null value also skips the
                // update. Any exception, such as a null audioTime, is caught and printed rather
                // than thrown.
                if (DrGuoDataManager.instance.tabLiveData.value == false) {
                    // The time is passed to the formatter as given, with no division by 1000.
                    audioPlayer.audioTime!!.text =
                        (DateUtils.formatDurationColon(time) + "/" + audioPlayer.durationText)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        private fun onBannerClick(context: Context?, audioPlayer: AudioPlayerDrGuo, view: View?) {
            val courseId = BackgroundAudioManager.getInstance(context).currentCourseId
            // The tab argument is 0 when tabLiveData is true, and 1 for false or null.
            val tab = if (DrGuoDataManager.instance.tabLiveData.value == true) {
                0
            } else {
                1
            }

            // Opens the detail screen for the current course id, then records the tap with the
            // current book's title and guid.
            DrGuoDetailFragment.newInstance(courseId, tab).start(audioPlayer.context)
            ZhugeUtil.getInstance().trackWithAttrs(
                "播放悬浮条-点击讲书",
                "讲书名称", DrGuoDataManager.instance.currentBook?.title,
                "讲书ID", DrGuoDataManager.instance.currentBook?.guid?.toString()
            )
        }

        private fun applyPlaylistButtonVisibility(audioPlayer: AudioPlayerDrGuo) {
            // The playlist button shows only for audio whose type is "dr_guo", and is GONE for all
            // others.
            if (audioPlayer.mBackgroundAudioManager!!.currentState.type == "dr_guo") {
                audioPlayer.playList?.visibility = View.VISIBLE
            } else {
                audioPlayer.playList?.visibility = View.GONE
            }
        }
    }
}
