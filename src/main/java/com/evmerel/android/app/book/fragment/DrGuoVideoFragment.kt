/*
 * Shows a section's video for the book held by DrGuoDataManager, keeps that manager's per-section
 * progress in step with playback, and hands playback to BackgroundAudioManager when the page is
 * left. State is shared through the manager's LiveData values. observeLiveData attaches
 * forever-observers that redraw the seek bar, the speed icon and the layout, and release must
 * later remove them. Section changes, list and timeline taps and auto-completion all end in
 * onChangeSection or startPlay, which rebuild the GSY player through setupVideoPlayer and seek to
 * a stored position. Stored progress is in seconds while the player and the background audio are
 * driven in milliseconds, so values are multiplied or divided by 1000 at each boundary. Locked
 * sections, meaning not a trial on a book that is not available, are covered by the try mask,
 * which pauses playback and disables the seek bar.
 */
package com.evmerel.android.app.book.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.book.DrCallback
import com.evmerel.android.app.book.adapter.SectionAdapter
import com.evmerel.android.app.book.audioservice.EntitiesTable
import com.evmerel.android.app.book.audioservice.AudioPlayConfig
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.manager.BookPlayManager
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.book.pay.BookPayUtil
import com.evmerel.android.app.book.widget.BtSpeedHorizontalPopupWindow
import com.evmerel.android.app.book.widget.BtSpeedPopupWindow
import com.evmerel.android.app.book.widget.DotSeekBar
import com.evmerel.android.app.book.widget.DrGuoVideoPlayer
import com.evmerel.android.app.AppLevelViewUtil
import com.evmerel.android.app.databinding.FragmentDrGuoVideoBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.ListUtils
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.StatusBarUtil
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.video.widget.OrientationHelper
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

import kotlin.math.abs
import kotlin.math.min

import org.greenrobot.eventbus.Subscribe

/**
 * Player state changes reach this class through onStateChanged, because setupVideoPlayer registers
 * the fragment as the GSY state listener.
 */
class DrGuoVideoFragment : BaseFragment(), GSYStateUiListener,DrCallback {
    /**
     * Activity-level host used for fullscreen playback. It is looked up on each progress tick, so
     * it stays null until the player has reported progress once, and until then enterFullScreen
     * and exitFullScreen do nothing.
     */
    private var videoContainer: FrameLayout?=null
    /**
     * Rebuilt on every progress tick. Throughout this class an orientation state of 1 is treated
     * as landscape, meaning the player sits in videoContainer.
     */
    private  var orientationHelper:OrientationHelper?=null
    /**
     * Last player position in milliseconds. It is taken from progress ticks only while the video
     * tab is active. recordProgressByLocal may reset it to 0, and exitPlayback stores it divided
     * by 1000.
     */
    private var lastProgress:Long=0L

    var binding: FragmentDrGuoVideoBinding? = null
    /**
     * Created in onChildCreateView and moved between the fragment's container and videoContainer
     * when fullscreen changes.
     */
    var videoPlayer: DrGuoVideoPlayer?=null
    /**
     * The player's bottom seek bar, found in setupSeekBar. It is disabled while the try mask shows
     * and enabled again when the mask is hidden.
     */
    var progressBar: DotSeekBar?=null

    /**
     * Bound to tabLiveData in observeLiveData. A true value there means the audio side is active.
     */
    private val isPlayingAudioObserver: Observer<Boolean> = Observer { isPlayingAudio ->
        onPlayingAudioChanged(
            isPlayingAudio
        )
    }

    private var hasPendingStart = false
    /**
     * Left empty, so this fragment sets no status bar style at this point. enterFullScreen applies
     * one when the player goes to landscape.
     */
    override fun setStatusBar() {

    }

    /**
     * shouldRecordProgress is cleared before pausing, so the pause below does not write
     * lastProgress into the section's stored progress. A false or null value changes nothing.
     */
    private fun onPlayingAudioChanged(isPlayingAudio: Boolean?) {
        Logger.logDebug("drguo","event:视频isPlayingAudioObserver变化：" + isPlayingAudio)
        if (isPlayingAudio == true) {
            // 切换了页面，关闭进度记录
            shouldRecordProgress = false
            pausePlayback()
        }
    }

    /**
     * The index is only logged. The layout and labels are rebuilt from whatever section the
     * manager reports as selected. updateVideoPlayerLayout already reaches updateSectionViews
     * through setupVideoPlayer, so the second call repeats the same labels and bar position. The
     * list and timeline listeners are attached to commonLayout again on every call.
     */
    fun onChangeSection(i: Int) {

        Logger.logDebug("drguo", "onChangeSection(:" + i + ")")
        Logger.logDebug(
            "drguoauto",
            "currentSectionPositionObserver:recordProgressByLocal()" + DrGuoDataManager.getInstance().progressMap
        )
        updateVideoPlayerLayout()
        updateSectionViews()

        binding?.commonLayout?.setSectionItemSelectedListener(sectionItemListener)
        binding?.commonLayout?.setTimeLineItemSelectedListener(timelineListener)
    }

    /**
     * Undoes observeLiveData and the listener wiring from onChildCreateView and setupVideoPlayer.
     * The observers were added with observeForever, which LiveData never detaches on its own, so
     * without this they would keep calling into the fragment after it is gone. Removing an
     * observer that is not attached does nothing, so running this a second time, from onDestroy
     * after a drguo_back event, has no effect.
     */
    fun release() {
        Logger.logDebug("drguo","livedata:视频release()")
        DrGuoDataManager.getInstance().bookLiveData
            .removeObserver(bookObserver)
        DrGuoDataManager.getInstance().sectionIndexLiveData
            .removeObserver(sectionIndexObserver)
        DrGuoDataManager.getInstance().playIndexLiveData.removeObserver(speedPositionObserver)
        DrGuoDataManager.getInstance().progressLiveData
            .removeObserver(progressObserver)
        DrGuoDataManager.getInstance().maxProgressLiveData.removeObserver(progressObserverTwo)
        DrGuoDataManager.getInstance().tabLiveData.removeObserver(isPlayingAudioObserver)
        DrGuoDataManager.getInstance().videoEnabledLiveData.removeObserver(loginStatusObserver)
        DrGuoDataManager.getInstance().removeOnChangeSectionListener(sectionChangeListener)
        DrGuoDataManager.getInstance().onBackListener = null
        this.videoPlayer?.setGSYStateUiListener(null)
        videoPlayer?.setGSYVideoProgressListener(null)


    }
    /**
     * Registered with the manager in observeLiveData, at most once, because that method checks
     * changeListeners first.
     */
    private val sectionChangeListener = object : DrGuoDataManager.OnSectionChangeListener {
        override fun changeSection(sectionPosition:Int) {
            Logger.logDebug("drguo","event:onChangeSection："+sectionPosition.toString())
            onChangeSection(sectionPosition)

        }

    }
    private fun logBookChanged(book: Book?) {
        Logger.logDebug("drguo","视频bookObserver变化")

    }
    /**
     * Only logs; a book change causes no redraw here.
     */
    private val bookObserver: Observer<Book?> = Observer { book -> logBookChanged(book) }
    /**
     * The passed value is ignored and the LiveData is read again; a null index skips the redraw.
     * observeForever delivers the current value on registration, so this runs as soon as
     * observeLiveData attaches it if an index is already set.
     */
    private fun onSectionIndexChanged(integer: Int?) {
        Logger.logDebug("drguoauto","视频sectionObserver变化")
        val index = DrGuoDataManager.getInstance().sectionIndexLiveData.getValue()
        if (index != null) {
            this.onChangeSection(index)
        }
    }
    private val sectionIndexObserver: Observer<Int?> = Observer { integer -> onSectionIndexChanged(integer) }
    private val sectionItemListener: SectionAdapter.OnSectionItemSelectedListener =
        object : SectionAdapter.OnSectionItemSelectedListener {
            // Handles a tap in the section list. tabLiveData is posted, so its observers see false
            // only on a later main-thread pass, after this method returns. positionLiveData gets
            // the stored progress of the section the manager reports as selected at this moment,
            // which may be null. A purchased book or a trial section restarts playback from stored
            // progress. Otherwise progress is zeroed and the try mask covers the player.
            override fun onItemSelected(sectionPosition: Int) {
                Logger.logDebug("drguo","startPlay:onSectionItemSelected:" + sectionPosition)
                DrGuoDataManager.getInstance().tabLiveData.postValue(false)
                DrGuoDataManager.getInstance().positionLiveData
                    .setValue(
                        DrGuoDataManager.getInstance().progressMap.get(
                            DrGuoDataManager.getInstance().getSelectedSection()?.id
                        )
                    )
                val book = DrGuoDataManager.getInstance().currentBook
                if (book == null) {
                    return
                }
                Logger.logDebug("drguo","isPlayingAudio.postValue:false")
                // sectionPosition indexes the manager's sections list directly. The entitlement
                // check below uses this section, not getSelectedSection.
                val section =
                    DrGuoDataManager.getInstance().sections
                        .get(sectionPosition)
                Logger.logDebug("drguo","book.available:" + book.available + " section.is_try:" + section.is_try+"section:try_duration:"+section.try_the_duration)
                // 已购买或本小节可以试看
                if (book.available || section.is_try) {
                    val p =
                        DrGuoDataManager.getInstance().progressMap
                            .get(section.id)
                    if (p != null) {
                        // Progress and duration are both in seconds here. The reset fires within
                        // one second of the end, or when the stored value exceeds the
                        // duration. With duration 300: 299 gives offset -1 and resets, 700 gives
                        // 400 and resets, 400 gives 100 and resets.
                        val offset = p - section.duration
                        // 记录的进度在结尾附近或超出时长，从头开始
                        if (abs(offset) <= 1 || offset > 0) {
                            Logger.logDebug("drguo","setGSYVideoProgressListener()2: getInstance().currentVideoProgress.value = 0")
                            // Both the LiveData and the map are cleared, so startPlay, which reads
                            // the map, begins at 0 s.
                            DrGuoDataManager.getInstance().progressLiveData.value = 0L
                            DrGuoDataManager.getInstance().progressMap[section.id] = 0L
                        }
                    }
                    // Saves the position reached in the section being left before startPlay
                    // restarts the player.
                    recordProgressByLocal()
                    startPlay()
                } else {
                    Logger.logDebug("drguo","setGSYVideoProgressListener()1: getInstance().currentVideoProgress.value = 0")
                    DrGuoDataManager.getInstance().progressLiveData.value = 0L
                    showTryMask()
                }
            }
        }
    /**
     * Runs only while the try mask is hidden, so a timeline tap on a locked section does nothing.
     * The section is restarted first. The chosen position, in seconds, is then stored for the
     * selected section and published. The sectionPosition argument is not used.
     */
    private fun onTimelineItemSelected(sectionPosition:Int, position:Long) {
        val isShowFree =
            binding?.tryLayout?.rootLayout?.visibility == View.VISIBLE
        if (!isShowFree) {
            recordProgressByLocal()
            startPlay()
            val section = DrGuoDataManager.getInstance().getSelectedSection()
            if (section != null) {
                Logger.logDebug("drguo","上传updateSectionProgress1:" + position)
                DrGuoDataManager.getInstance().updateSectionProgress(section, position)
            }
            Logger.logDebug("drguo","setGSYVideoProgressListener()3: getInstance().currentVideoProgress.value = 0")
            DrGuoDataManager.getInstance().progressLiveData.setValue(position)
            Logger.logDebug("drguo","视频：timeline：seekto:" + position)
        }
    }

    private val timelineListener =
        object : SectionAdapter.OnTimeLineItemSelectedListener {

            override fun onItemSelected(sectionPosition:Int, position:Long) {
                this@DrGuoVideoFragment.onTimelineItemSelected(sectionPosition,position)

            }
        }
    /**
     * Hands section playback to the background audio manager from a handler message. A msg.what
     * other than 0 means audio is playing, and in that case the current book and the sections list
     * are first registered in EntitiesTable under the book guid. msg.obj must be an Int section
     * index or the cast fails. In this class only exitPlayback sends to this handler, and it
     * always uses what 0.
     */
    @SuppressLint("HandlerLeak")
    var progressHandler: WeakReferenceHandler<Fragment> =
        object : WeakReferenceHandler<Fragment>(this) {
            override fun dealWithMessage(msg: Message?) {
                if (null != msg) {
                    val isAudioPlaying = msg.what != 0
                    if (isAudioPlaying) {
                        val currentBook =
                            DrGuoDataManager.getInstance().currentBook
                        if (currentBook != null) {
                            EntitiesTable.setEntities(
                                currentBook.guid.toString(),
                                currentBook,
                                DrGuoDataManager.getInstance().sectionsLiveData.value
                            )
                        }
                    }
                    doPlay(msg.obj as Int, isAudioPlaying)
                }
            }
        }

    // 假播结束后暂停后台音频
    @SuppressLint("HandlerLeak")
    var pauseHandler: WeakReferenceHandler<Fragment> =
        object : WeakReferenceHandler<Fragment>(this) {
            // Acts only on what 0, and only while isFakePlaying is set; startPlay and exitPlayback
            // turn that flag on. Pausing also clears the flag, so a repeated message does nothing.
            // doPlay sends this message 500 ms after seeking the background audio.
            override fun dealWithMessage(msg: Message?) {
                if (null != msg) {
                    val fragmentContext = this@DrGuoVideoFragment.context
                    if (msg.what == 0 && BackgroundAudioManager.getInstance(fragmentContext).isFakePlaying) {
                        BackgroundAudioManager.getInstance(fragmentContext).pause()
                        BackgroundAudioManager.getInstance(fragmentContext).isFakePlaying = false
                    }
                }
            }
        }

    /**
     * Hands the section at sectionPosition to BackgroundAudioManager and shows the app's bottom
     * player. When the index differs from the current one, the manager changes section first, and
     * the audio seeks to the stored progress times 1000; that path schedules no pause. When it is
     * the same section, the audio seeks to progressLiveData, that value is also stored for the
     * section, and pauseHandler pauses the audio 500 ms later. Example: progress 95 seeks to 95000
     * ms.
     */
    private fun doPlay(sectionPosition: Int, isPlayingAudio:Boolean) {
        Logger.logDebug("drguo","==============================")
        Logger.logDebug("drguo","当前播放的是否是音频："+isPlayingAudio.toString())
        Logger.logDebug("drguo","doPlay newPosition:" + sectionPosition)

        Logger.logDebug("drguo","doPlay后台播放的id1:"+BackgroundAudioManager.getInstance(context).currentState.audioId)
        Logger.logDebug("drguo","doPlay当前section的id:"+ DrGuoDataManager.getInstance().getSelectedSection()?.id)
        Logger.logDebug("drguo","doPlay后台播放的section的名字:"+BackgroundAudioManager.getInstance(context).currentState.audioName)
        // Posted, so tabLiveData observers see this value only after the current main-thread work
        // finishes.
        DrGuoDataManager.getInstance().tabLiveData.postValue(isPlayingAudio)
        BookPlayManager.nextBookGuid = DrGuoDataManager.getInstance().bookLiveData.value?.guid
        // The !! cannot fail because the null case is handled by the left side of ||. A section
        // change goes through changeSection before the audio manager is driven.
        if (DrGuoDataManager.getInstance().sectionIndexLiveData.value == null || sectionPosition != DrGuoDataManager.getInstance().sectionIndexLiveData.value!!) {
            DrGuoDataManager.getInstance()
                .changeSection(sectionPosition)
            val backgroundAudioManager =
                BackgroundAudioManager.getInstance(context)
            val it =
                DrGuoDataManager.getInstance().getSelectedSection()
            if (it != null) {
                Logger.logDebug("drguo","假播：播了2")

                Logger.logDebug("drguo","假播：newSection：" + it.toString())
                val index = DrGuoDataManager.getInstance().sectionIndexLiveData.getValue()
                if (index != null) {
                    // Uses the index read back from the LiveData after changeSection, not the
                    // sectionPosition argument.
                    backgroundAudioManager.playIndex(index)
                }
                val offset1 =
                    DrGuoDataManager.getInstance().progressMap.get(it.id)
                if (offset1 != null) {
                    backgroundAudioManager.seekTo(offset1 * 1000)
                }
            }
        } else {
            val backgroundAudioManager =
                BackgroundAudioManager.getInstance(context)
            if (DrGuoDataManager.getInstance().getSelectedSection() != null) {
                Logger.logDebug("drguo","假播：播了")

                backgroundAudioManager.playIndex(sectionPosition)
                Logger.logDebug("drguo","假播：seekto ProgressMap:" + DrGuoDataManager.getInstance().progressMap)
                Logger.logDebug("drguo","假播：seekto currentSectionPostion:" + DrGuoDataManager.getInstance().sectionIndexLiveData.value.toString())
                Logger.logDebug("drguo","假播：seekto:" + DrGuoDataManager.getInstance()
                        .progressMap[DrGuoDataManager.getInstance()
                        .getSelectedSection()?.id])
                val progress =
                    DrGuoDataManager.getInstance().progressLiveData.value
                if (progress != null) {
                    DrGuoDataManager.getInstance().getSelectedSection()?.let { section ->
                        DrGuoDataManager.getInstance().updateSectionProgress(section, progress)
                    }
                    backgroundAudioManager.seekTo(progress * 1000)
                    Logger.logDebug("drguo","假播：seekto2:" + (progress * 1000))
                }
                // Gives the audio manager 500 ms after playIndex and seekTo before pauseHandler
                // pauses it.
                this.pauseHandler.sendEmptyMessageDelayed(0, 500)
            }
        }
        AppLevelViewUtil.showBottomPlayer(context)
    }
    /**
     * Holds only the landscape popup, so exitFullScreenIfNeeded can dismiss it. The portrait popup
     * is not kept.
     */
    var speedPopup: BtSpeedHorizontalPopupWindow? = null
    /**
     * Gates recordProgressByLocal in pausePlayback. Only onPlayingAudioChanged changes it,
     * clearing it when the audio tab becomes active.
     */
    var shouldRecordProgress=true
    /**
     * Writes lastProgress, converted from milliseconds to whole seconds, into the current
     * section's progress. A position within one second of the end, or past the end, resets
     * lastProgress to 0, and a zero lastProgress stores nothing, so the section keeps its earlier
     * value. Example with duration 300: 150400 ms stores 150; 299800 ms gives 299, check -1, so it
     * resets and stores nothing; 305000 ms gives check 5, is past the end, and resets. A value
     * between 1 and 999 ms stores 0.
     */
    private fun recordProgressByLocal() {
        Logger.logDebug("drguo","event:本地更新进度recordProgressByLocal()")
        Logger.logDebug("drguo","beforeStartPlay:recordProgressByLocal()当前sectionid："+DrGuoDataManager.getInstance().getSelectedSection()?.id)
        Logger.logDebug("drguo","beforeStartPlay:recordProgressByLocal()currentSectionPosition："+ DrGuoDataManager.getInstance().sectionIndexLiveData.value.toString())
        Logger.logDebug("drguo","beforeStartPlay:recordProgressByLocal()当前sectionDataid："+ DrGuoDataManager.getInstance().sectionIndexLiveData.value.toString())
        DrGuoDataManager.getInstance().getCurrentSection()?.apply {
            //当前进度减去文件时长
            val check = lastProgress / 1000-duration
            // 距结尾一秒以内视为播放完毕，进度归零
            if (abs(check) > 1) {
                if (lastProgress / 1000 > duration) {
                    lastProgress = 0
                }
            } else {
                lastProgress = 0
            }
            if (lastProgress!=0L){
                Logger.logDebug("drguo","上传updateSectionProgress3:" + lastProgress/ 1000)

                DrGuoDataManager.getInstance().updateSectionProgress(this, lastProgress/ 1000)
                Logger.logDebug("drguo","beforeStartPlay:recordProgressByLocal()updateSectionProgress()：sectionid:"+this.id+"progress:"+ lastProgress/ 1000)
                Logger.logDebug("drguo","beforeStartPlay:recordProgressByLocal()progressMap:"+DrGuoDataManager.getInstance().progressMap)

            }
        }
        Logger.logDebug("drguo","video:记录recordProgressByLocal():"+this.lastProgress)
    }
    /**
     * Applies the same end-of-section rules as recordProgressByLocal, but the parameter is in
     * milliseconds, the result is always stored even when it is 0, and lastProgress is untouched.
     * playNextSection passes 1L: 1/1000 is 0, check is -duration, and 0 is stored, so the finished
     * section starts from the beginning next time.
     */
    private fun saveSectionProgress(progress:Long) {
        var progress = progress
        DrGuoDataManager.getInstance().getCurrentSection()?.apply {
            progress /= 1000
            val check = progress - duration
            // 距结尾一秒以内视为播放完毕，进度归零
            if (abs(check) > 1) {
                if (progress > duration) {
                    progress = 0
                }
            } else {
                progress = 0
            }
            DrGuoDataManager.getInstance().updateSectionProgress(this, progress)
        }
    }
    /**
     * Installs the per-tick progress callback. Besides updating progress, each tick also rebuilds
     * orientationHelper, looks up videoContainer and binds the back, fullscreen and key handlers
     * again. Those controls therefore respond only after playback has reported progress at least
     * once.
     */
    private fun setVideoProgressListener() {
        this.videoPlayer?.let {
            it.setGSYVideoProgressListener(object : GSYVideoProgressListener{
                // progress and secProgress are percentages for the seek bar; currentPosition and
                // duration are milliseconds. Ticks are ignored while tabLiveData is true, so the
                // video does not overwrite progress while the audio side is active.
                override fun onProgress(progress: Long, secProgress: Long, currentPosition:Long, duration:Long) {
                        if( DrGuoDataManager.getInstance().tabLiveData.value==true){return}
                    lastProgress = currentPosition
                    Logger.logDebug("drguo","setGSYVideoProgressListener(): getInstance().currentVideoProgress.value = ${lastProgress/1000L}")
                    // Published in seconds. progressObserver turns it into the seek bar percentage
                    // and the labels.
                    DrGuoDataManager.getInstance().progressLiveData.setValue(lastProgress/1000L)
                    // This label is overwritten later in the same callback by the text built from
                    // min(currentPosition, duration).
                    val elementText=DateUtils.formatDateTimeIso(videoPlayer!!.duration*progress/100L)
                    videoPlayer?.findViewById<TextView>(R.id.current)?.text = elementText
                    videoPlayer?.findViewById<SeekBar>(R.id.bottom_progressbar)?.progress = progress.toInt()
                    videoPlayer?.findViewById<SeekBar>(R.id.bottom_progressbar)?.secondaryProgress = secProgress.toInt()
                    val fullscreenButton = videoPlayer?.findViewById<ImageView>(R.id.full_screen)
                    orientationHelper = OrientationHelper(activity, videoPlayer)
                    videoContainer = activity?.window?.decorView?.findViewById(R.id.parentVideoPlayerContainer)

                    // The back arrow in the player's top bar acts only in landscape. It moves the
                    // player from videoContainer back into the fragment's container, hides the top
                    // bar and flips the orientation.
                    videoPlayer?.findViewById<ImageView>(R.id.back)?.setOnClickListener { v: View? ->
                        // 切换回竖屏
                        if (orientationHelper!!.getOrientationState() == 1) {
                            videoContainer?.let {
                                it.visibility = View.GONE
                                // 获取父容器，并添加视频播放器
                                it.removeView(videoPlayer)
                                binding?.videoPlayerContainer?.addView(videoPlayer)
                                videoPlayer?.findViewById<ViewGroup>(R.id.layout_top)?.visibility = View.GONE
                            }
                            orientationHelper?.toggleOrientation()
                        }
                    }
                    videoPlayer?.findViewById<TextView>(R.id.title)?.text = DrGuoDataManager.getInstance().getSelectedSection()?.title
                    videoPlayer?.findViewById<ViewGroup>(R.id.layout_top)?.visibility = View.GONE
                    fullscreenButton?.setOnClickListener { v: View? ->
                        // 横屏时退出全屏，否则进入全屏
                        if (orientationHelper!!.getOrientationState() == 1) {
                            exitFullScreen()
                        } else {
                            enterFullScreen()
                        }
                        // The orientation is toggled after the view move in both branches, so each
                        // press flips the helper's state.
                        orientationHelper?.toggleOrientation()
                    }
                    // A back key-down is consumed by calling enterFullScreen. Other keys and
                    // key-up events are not consumed.
                    view?.setOnKeyListener(View.OnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                enterFullScreen() // 切换回横屏
                                return@OnKeyListener true
                            }
                        }
                        false
                    })
                    videoPlayer?.findViewById<TextView>(R.id.total)?.text = DateUtils.formatDateTimeIso(duration)

                    // Clamped so the label never shows more than the total, even if the reported
                    // position runs past the duration.
                    videoPlayer?.findViewById<TextView>(R.id.current)?.text = DateUtils.formatDurationColon(min(currentPosition, duration)/1000L)

                    // Runs on every tick. A section that is neither available nor a trial zeroes
                    // progress, raises the try mask and pauses. The replay button is shown only
                    // for trial sections.
                    DrGuoDataManager.getInstance().currentBook?.apply {
                        DrGuoDataManager.getInstance().getSelectedSection()?.apply {
                            if (!available &&  !is_try) {
                                Logger.logDebug("drguo","setGSYVideoProgressListener()5: getInstance().currentVideoProgress.value = 0")
                                DrGuoDataManager.getInstance().progressLiveData
                                    .setValue(java.lang.Long.valueOf(0))
                                showTryMask()
                                pausePlayback()
                            }
                            Logger.logDebug("drguo","event:显示弹层：需不需要replay：" + is_try)

                            if (is_try) {
                                binding?.tryLayout?.replay?.visibility =
                                    View.VISIBLE
                            } else {
                                binding?.tryLayout?.replay?.visibility =
                                    View.INVISIBLE
                            }
                        }
                    }


                }

            })
        }
    }
    /**
     * Shows the icon for the speed index held in playIndexLiveData. A null index leaves the icon
     * unchanged, but the click handler is attached either way. Example: index 2 shows the third
     * drawable, and 7 falls back to the fourth.
     */
    private fun setupSpeedButton() {
        val speedBtn = videoPlayer?.findViewById<ImageView>(R.id.speed)
        val position = DrGuoDataManager.getInstance().playIndexLiveData.value
        position?.let {
            var index = it
            // Indices at or above speedOptions.size fall back to 3, the last of the four drawables.
            if (index >= speedOptions.size) {
                index = 3
            }
            speedBtn?.setImageResource(speedOptions[index])
        }
        speedBtn?.setOnClickListener(View.OnClickListener { this.onSpeedButtonClick(it) })
    }
    /**
     * A null orientationHelper counts as portrait. In landscape the horizontal popup is built and
     * kept in speedPopup; otherwise a portrait popup is used. Both popups anchor on the fragment
     * root at offset 0,0 and apply the chosen speed straight to the player.
     */
    private fun onSpeedButtonClick(view:View?) {
        val orientation = orientationHelper
        val isLandscape = orientation != null && orientation.getOrientationState() == 1
        if (isLandscape) {
            speedPopup = BtSpeedHorizontalPopupWindow(
                requireContext(),
                "视频"
            )
            speedPopup!!.addOnSpeedChangedListener { speed ->
                this@DrGuoVideoFragment.applyPlaybackSpeed(
                    speed
                )
            }
            speedPopup!!.showAtLocation(binding?.root ?: null, 0, 0, 0)
        } else {
            val portraitPopup = BtSpeedPopupWindow(requireContext(), "视频")
            portraitPopup.addOnSpeedChangedListener { speed ->
                this@DrGuoVideoFragment.applyPlaybackSpeedAlt(
                    speed
                )
            }
            portraitPopup.showAtLocation(binding?.root?:null, 0, 0, 0)
        }
    }
    /**
     * Receives speeds from the landscape popup. A null player ignores the value.
     */
    private fun applyPlaybackSpeed(speed:Float) {
        this.videoPlayer?.let {
            it.setSpeed(speed)

        }
    }

    /**
     * Receives speeds from the portrait popup and has the same effect as applyPlaybackSpeed.
     */
    private fun applyPlaybackSpeedAlt(speed:Float) {
        this.videoPlayer?.let {
            it.setSpeed(speed)
        }
    }
    /**
     * The per-book buy button shows only when the book is sold singly; the membership button is
     * always visible. All three click handlers are bound again on each layout pass.
     */
    private fun setupMaskButtons() {
        binding?.tryLayout?.let { mask ->
            val book = DrGuoDataManager.getInstance().currentBook
            val isSingle = (book != null) && book.is_single_buy
            if (isSingle == true) {
                mask.buy.setVisibility(View.VISIBLE)
                mask.buyPro.setVisibility(View.VISIBLE)
            } else {
                mask.buy.setVisibility(View.GONE)
                mask.buyPro.setVisibility(View.VISIBLE)
            }
            mask.buy.setOnClickListener(View.OnClickListener { this.onBuyBookClick(it) })
            mask.buyPro.setOnClickListener(View.OnClickListener { this.onBuyColumnClick(it) })
            mask.replay.setOnClickListener(View.OnClickListener { this.onReplayClick(it) })
        }
    }
    /**
     * Opens the pay dialog in the child fragment manager, passing this class name along. It then
     * records a tracking event with the book title, the guid, the selected section title and the
     * page type.
     */
    private fun onBuyBookClick(view:View?) {
        val book = DrGuoDataManager.getInstance().currentBook
        BookPayUtil.showBookPayDialog(book, this.childFragmentManager, DrGuoVideoFragment::class.java.name, this.context)
        DrGuoDataManager.getInstance().currentBook?.let { bookData ->
                ZhugeUtil.getInstance5().track(
                    "【讲书详情页】点击顶部遮罩立即购买按钮",
                    "讲书名称", bookData.title,
                "讲书ID", bookData.guid.toString(),
                    "小节名称",
                    DrGuoDataManager.getInstance().getSelectedSection()?.title.toString(),
                "页面类型", "视频"

                )
        }
    }
    /**
     * Opens the column payment page taken from the current book's column data; a missing book or
     * column passes null as the address. It then records a tracking event that also names the
     * column.
     */
    private fun onBuyColumnClick(view: View?) {
        BookPayUtil.openWebViewWithPrivacy(
            context,
            DrGuoDataManager.getInstance().currentBook?.classic_reading_column?.column_pay_url
        )

        DrGuoDataManager.getInstance().currentBook?.let { bookData ->
                ZhugeUtil.getInstance5().track(
                    "【讲书详情页】点击顶部遮罩成为会员按钮",
                    "讲书名称", bookData.title,
                    "讲书ID", bookData.guid.toString(),
                    "小节名称",
                    DrGuoDataManager.getInstance().getSelectedSection()?.title.toString(),
                    "页面类型", "视频",
                    "专栏名称",
                    DrGuoDataManager.getInstance().currentBook?.classic_reading_column?.title
                )
        }
    }
    /**
     * Restarts the current section from 0. progressLiveData is set to 1 s, which makes
     * progressObserver redraw the seek bar and labels. A player still at position 0 is started and
     * then sought to 0. Otherwise the seek is queued with setSeekOnStart before starting. The mask
     * is then hidden and the seek bar enabled.
     */
    private fun onReplayClick(view: View?) {
        Logger.logDebug("drguo","setGSYVideoProgressListener()6: getInstance().currentVideoProgress.value = 1")
        DrGuoDataManager.getInstance()
            .progressLiveData
            .setValue(java.lang.Long.valueOf(1))
        if (videoPlayer!=null&&videoPlayer!!.currentPositionWhenPlaying==0L){
            videoPlayer?.startPlayLogic()
            videoPlayer?.seekTo(0)
            Logger.logDebug("seekto","replay seekto 0")

        }else{
            videoPlayer?.setSeekOnStart(0)
            videoPlayer?.startPlayLogic()
            Logger.logDebug("seekto","replay seekOnStart 0")

        }
        binding?.tryLayout?.let { mask ->
            mask.rootLayout.visibility = View.GONE
        }
        progressBar?.isEnabled=true

    }

    /**
     * Rebuilds the GSY player for the given section: cover image, options, callbacks, URL,
     * listeners, speed icon, seek bar, labels and a starting seek. This is the only place the
     * state and progress listeners are attached, and the seek bar is wired only when a current
     * book exists. Nothing happens without a context.
     */
    private fun setupVideoPlayer(section: BookSection?) {
        if (context == null) {
            return
        }

        videoPlayer?.titleTextView?.text = section?.title
        val gsyVideoOption: GSYVideoOptionBuilder =
            GSYVideoOptionBuilder()
        val imageView = ImageView(context)
        imageView.id = R.id.thumbImage
        section?.getMileLinSectionCoverImageStr()?.let {
            context?.let { ctx ->
                GlideUtil.loadPicWithOutPlaceHolder(
                    ctx,it,
                    imageView
                )
            }
        }

        gsyVideoOption.setThumbImageView(imageView) //增加封面
            .setIsTouchWiget(true)
            .setIsTouchWigetFull(true)
            .setSoundTouch(true)
            .setDialogVolumeProgressBar(
                if (context!= null) ContextCompat.getDrawable(
                    context!!,
                    R.drawable.my_video_volume_progress_bg
                ) else null
            )
            .setRotateViewAuto(false)
            .setRotateWithSystem(false)
            .setShowFullAnimation(true)
            .setUrl(section?.video_url)
            .setCacheWithPlay(false)
            .setLooping(false)
            .setDismissControlTime(5000)
            .setNeedShowWifiTip(false)
            .setSpeed(UserSettings.getInstance().getVideoTopicVideoSpeed())
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Once the file is prepared, the player seeks to the section's stored progress in
                // seconds. When the audio tab is active and the audio's max progress is larger,
                // that value wins. Example: stored 120 and audio 150 seek to 150000 ms; stored 120
                // and audio 90 keep 120. With no stored value there is no seek, whatever the audio
                // reached. tabLiveData is then posted false.
                override fun onPrepared(url:String?, vararg objects:Any) {
                    super.onPrepared(url, *objects)
                    val isPlayingAudio = DrGuoDataManager.getInstance().tabLiveData.value
                    Logger.logDebug("drguo","getInstance().isPlayingAudio:" + isPlayingAudio.toString())
                    Logger.logDebug("drguo","getInstance().currentProgress:" + DrGuoDataManager.getInstance().positionLiveData.value.toString())
                    var offset =
                        DrGuoDataManager.getInstance().progressMap.get(
                            DrGuoDataManager.getInstance().getSelectedSection()?.id
                        )
                    Logger.logDebug("drguo","startPlay()getInstance().isPlayingAudio.value(" + DrGuoDataManager.getInstance().tabLiveData.value.toString() + ")")
                    if (DrGuoDataManager.getInstance().tabLiveData.value == true) {
                        val currentAudioProgress =
                            DrGuoDataManager.getInstance().maxProgressLiveData.value
                        if (currentAudioProgress != null) {
                            if (offset != null && currentAudioProgress > offset) {
                                offset = currentAudioProgress
                            }
                        }
                    }
                    Logger.logDebug("drguo","startPlay()videoPlayer?.seekTo(" + offset + ")")
                    if (offset != null) {
                        videoPlayer?.seekTo(offset * 1000)
                        val elementText=DateUtils.formatDateTimeIso(offset * 1000)
                        videoPlayer?.findViewById<TextView>(R.id.current)?.text = elementText
                        Logger.logDebug("seekto","setVideoAllCallBack:"+offset * 1000L)
                        Logger.logDebug("drguo","event:onPrepared：视频更新current:"+elementText)

                    }
                    DrGuoDataManager.getInstance().tabLiveData.postValue(false)


                }

                override fun onStartPrepared(url:String?, vararg objects:Any) {
                    super.onStartPrepared(url, *objects)

                    // The total is taken from the section's duration in seconds, so it shows
                    // before the player knows the file's own length.
                    videoPlayer?.findViewById<TextView>(R.id.total)?.text =
                        DrGuoDataManager.getInstance().getSelectedSection()?.let { DateUtils.formatDateTimeIso(it.duration * 1000) }
                }
            }).build(videoPlayer)
        // Makes this player the GSY manager's current listener, so the manager's playback events
        // go to this instance.
        GSYVideoManager.instance().setListener(videoPlayer)
        // Arguments: the URL, no caching while playing, no cache path, no headers and an empty
        // title.
        videoPlayer?.setUp(
            section?.video_url,
            false,
            null,
            null,
            ""
        )

        setVideoProgressListener()

        setupSpeedButton()
        DrGuoDataManager.getInstance().currentBook?.let {

            setupSeekBar(it)
        }

        updateSectionViews()
        this.videoPlayer?.let {
            it.setGSYStateUiListener(this)
        }
        // A stored progress of exactly 0 falls back to the section's reading progress. Any other
        // value, including null, is used as it is, and null means no seek. Example: LiveData 0
        // with reading progress 42 seeks to 42000 ms; LiveData 75 seeks to 75000 ms.
        val currentVideoProgress = DrGuoDataManager.getInstance().progressLiveData.getValue()
        val progress = if (currentVideoProgress == null || currentVideoProgress != 0L)
            DrGuoDataManager.getInstance().progressLiveData.getValue()
        else
            DrGuoDataManager.getInstance().getSelectedSection()?.getReadingProgress()
        if (progress!=null){
            videoPlayer?.seekTo(progress*1000L)
        }



    }

    /**
     * Fills the total and current labels from the selected section's duration and reading progress
     * in seconds, and sets the seek bar percentage. Example: reading_progress 90 of duration 360
     * gives 25. A duration of 0 or less leaves the bar as it was.
     */
    private fun updateSectionViews() {
        DrGuoDataManager.getInstance().getSelectedSection()?.apply {
            videoPlayer?.findViewById<TextView>(R.id.total)?.text = DateUtils.formatDateTimeIso(duration*1000)
            videoPlayer?.findViewById<TextView>(R.id.current)?.text = DateUtils.formatDateTimeIso(getReadingProgress()*1000)
            if (duration>0) {
                Logger.logDebug("drguo","progress:" + (((reading_progress) * 100f / duration).toInt()))
                Logger.logDebug("drguo","progress:currentVideoProgress:"+reading_progress)

                videoPlayer?.findViewById<DotSeekBar>(R.id.bottom_progressbar)?.progress = (((reading_progress * 100f/duration)).toInt())
                Logger.logDebug("drguo","event:视频更新progress:"+ (((reading_progress * 100f)/duration).toInt()))
            }
            videoPlayer?.findViewById<TextView>(R.id.current)?.text = (DateUtils.formatDateTimeIso(getReadingProgress()*1000)
                    )
            Logger.logDebug("drguo","event:currentSection阅读进度:"+reading_progress)
            Logger.logDebug("drguo","event:视频更新Total:"+DateUtils.formatDateTimeIso(duration*1000))
            Logger.logDebug("drguo","event:视频更新current:"+DateUtils.formatDateTimeIso(getReadingProgress()*1000))
        }
    }

    /**
     * Draws the timeline dots and wires dragging. Each timeline's time becomes a fraction of the
     * selected section's duration, for example 90 s of 360 s gives 0.25. Titles are kept in the
     * same order, so onSeekToPosition can index them by dot. With no timelines, the bar keeps its
     * previous dots.
     */
    private fun setupSeekBar(book:Book) {
        progressBar = videoPlayer?.findViewById(R.id.bottom_progressbar)
        val isbProgress = videoPlayer?.findViewById<TextView>(R.id.isb_progress)
        progressBar?.setDotRadius(8.0f)
        progressBar?.setDotColor(Color.parseColor("#ffffff"))
        progressBar?.setShadowColor(Color.parseColor("#7fffbd0a"))
        var titles = emptyArray<String>()
        var positions = FloatArray(0)
        val currentTimelines = DrGuoDataManager.getInstance().getCurrentTimelines()
        if (currentTimelines != null) {
            for (timelineData in currentTimelines) {
                titles = titles+(timelineData.title)
                val currentSection = DrGuoDataManager.getInstance().getSelectedSection()
                if (currentSection != null) {
                    positions =positions+ ((timelineData.time * 1.0f / currentSection.duration))
                }
            }
            progressBar?.setPositions(positions)
            progressBar?.titles = titles
        }
        // Shared by the callbacks below. It holds the last position a user drag reached, as a 0 to
        // 100 percentage. onStopTrackingTouch seeks to it, so a touch that ends without a user
        // move reuses the previous value, which is 0 at first.
        var seekToPosition = 0
        val centerProgressLayout = videoPlayer?.findViewById<LinearLayout>(R.id.center_progress_layout)
        val centerCurrentText = videoPlayer?.findViewById<TextView>(R.id.center_current_text)
        val centerTotalText = videoPlayer?.findViewById<TextView>(R.id.center_total_text)

        progressBar?.setOnSeekToPositionListener(object : DotSeekBar.OnSeekToPositionListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                this@DrGuoVideoFragment.videoPlayer?.findViewById<FrameLayout>(R.id.center_button_layout)
                    ?.visibility = View.GONE
            }

            // The label is the position as a percentage of the player's duration in milliseconds.
            // A user drag also moves the background audio to that time and shows the centre
            // overlay. The trial limit is then checked for both user and programmatic changes.
            override fun onProgressChanged(
                seekBar: SeekBar?,
                position: Int,
                fromUser: Boolean
            ) {
                val progress = seekBar?.progress
                val elementText= DateUtils.formatDateTimeIso(progress!!.toLong()*videoPlayer!!.duration/100L)
                videoPlayer?.findViewById<TextView>(R.id.current)?.text =elementText
                if (fromUser) {
                    seekToPosition = position
                    Logger.logDebug("drguo","视频：fromUser：seekto:" + position*1000)
                    BackgroundAudioManager.getInstance(context).seekTo(position.toLong()*videoPlayer!!.duration/100L)
                    centerProgressLayout?.visibility = View.VISIBLE
                    centerCurrentText?.text=elementText
                    centerTotalText?.text="/"+DateUtils.formatDateTimeIso(videoPlayer!!.duration)
                } else {
                    centerProgressLayout?.visibility = View.GONE

                }
                DrGuoDataManager.getInstance().getSelectedSection()?.let {
                    if (it.duration > 0) {
                        // The trial limit is a whole percentage. Example: try_the_duration 60 of
                        // duration 600 gives 10. Position 11 on an unpurchased book raises the
                        // mask and pauses. A position of 10 or less hides the mask and enables the
                        // bar, whatever the purchase state.
                        val max = it.try_the_duration * 100 / it.duration
                        Logger.logTrace("drguo","试听：试听时长:" + it.try_the_duration)
                        Logger.logTrace("drguo","试听：总时长:" + it.duration)
                        Logger.logTrace("drguo","试听：试听进度:" + max)
                        Logger.logTrace("drguo","试听：当前进度:" + position)
                        if (position > max) {
                            val currentBook = DrGuoDataManager.getInstance().currentBook
                            if (currentBook != null && !currentBook.available) {
                                showTryMask()
                                pausePlayback()
                                Logger.logDebug("drguo","event:超过试看时间了，显示试听mask")
                            }
                        } else {
                            binding?.tryLayout?.rootLayout?.visibility = View.GONE
                            progressBar?.isEnabled=true

                        }
                    }
                }

            }

            // Seeks the player to the stored percentage. Example: 25 with a duration of 400000 ms
            // seeks to 100000 ms.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                this@DrGuoVideoFragment.videoPlayer?.seekTo(
                    seekToPosition.toLong() * videoPlayer!!.duration / 100L
                )

                Logger.logDebug("seekto","onStopTrackingTouch:"+seekToPosition.toLong()*videoPlayer!!.duration/100L)
                this@DrGuoVideoFragment.videoPlayer?.findViewById<TextView>(R.id.current)?.text =DateUtils.formatDateTimeIso(seekBar?.progress!!.toLong()*videoPlayer!!.duration/100L)

                centerProgressLayout?.visibility = View.GONE

                this@DrGuoVideoFragment.videoPlayer?.findViewById<FrameLayout>(R.id.center_button_layout)
                    ?.visibility = View.VISIBLE
            }

            // position is a dot index into the titles set above.
            override fun onSeekToPosition(position: Int) {
                isbProgress?.visibility = View.VISIBLE
                isbProgress?.text = progressBar?.titles?.get(position)
            }

            override fun onLeave() {
                isbProgress?.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Sizes the fragment's player container and binds the play and pause buttons. The container
     * height is 211/375 of the screen width in portrait, or of the screen height in landscape.
     * Example: a width of 1080 gives 1080*211/375 = 607 px with integer division. The player is
     * added only when it has no parent, because adding a view that already has a parent throws.
     */
    private fun layoutVideoPlayer() {
        if (activity == null) {
            return
        }
        Logger.logDebug("drguo","initVideoPlayerLayout()")
        val isLandscape = orientationHelper != null && orientationHelper!!.getOrientationState() == 1
        val videoHeight = if (isLandscape) DensityUtil.getScreenHeight() * 211 / 375 else DensityUtil.getScreenWidth() * 211 / 375
        videoPlayer?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding?.videoPlayerContainer?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            videoHeight
        )
        if (videoPlayer?.parent == null) {
            binding?.videoPlayerContainer?.addView(videoPlayer)
        }
        videoPlayer?.findViewById<ImageView>(R.id.play)?.visibility = View.VISIBLE
        // Runs setupVideoPlayer, so the player is configured before the buttons are bound and the
        // mask is checked.
        updateVideoPlayerLayout()
        // Besides what pausePlayback records from lastProgress, pause also stores the latest
        // published progress, in seconds, for the selected section.
        videoPlayer?.findViewById<ImageView>(R.id.pause)?.setOnClickListener(View.OnClickListener { v ->
            pausePlayback()
            DrGuoDataManager.getInstance().getSelectedSection()?.let { currentsection ->
                DrGuoDataManager.getInstance().progressLiveData.value?.let { progress ->
                    DrGuoDataManager.getInstance().updateSectionProgress(
                        currentsection,
                        progress
                    )
                    Logger.logDebug("drguo","updateSectionProgress(" + currentsection.id + "," + progress)
                    Logger.logDebug("drguo",DrGuoDataManager.getInstance().progressMap.toString())
                }
            }
        })
        // Play needs a current book and a section index. A negative index falls back to 0, and an
        // index outside the list does nothing. A purchased book or a trial section starts
        // playback; otherwise progress is zeroed and the mask is shown.
        videoPlayer?.findViewById<ImageView>(R.id.play)?.setOnClickListener(View.OnClickListener { v ->
            DrGuoDataManager.getInstance().currentBook?.let { bookData ->
                ZhugeUtil.getInstance5().track(
                    "【讲书详情页】点击播放按钮",
                    "讲书名称", bookData.title,
                    "讲书ID", bookData.guid.toString(),
                    "页面类型", "视频"

                )

                Logger.logDebug("drguoauto","点击视频播放按钮:" + DrGuoDataManager.getInstance().progressMap)
                val index = DrGuoDataManager.getInstance().sectionIndexLiveData.value
                if (index != null) {
                    var p = 0
                    Logger.logDebug("drguo","livedata:currentSectionPosition:" + index)
                    if (index < 0) {
                        Logger.logDebug("drguo","livedata:currentSectionPosition:p:" + 0)
                    } else {
                        p = index
                    }
                    if (p >= 0 && p < DrGuoDataManager.getInstance().sections.size) {
                        val section =
                            DrGuoDataManager.getInstance().sections.get(p)
                        if (bookData.available || section.is_try) {
                            startPlay()
                        } else {
                            Logger.logDebug("drguo","setGSYVideoProgressListener()4: getInstance().currentVideoProgress.value = 0")
                            DrGuoDataManager.getInstance()
                                .progressLiveData.value = 0L
                            showTryMask()
                        }
                    }
                }
            }
        })
        setupMaskButtons()
        showMaskIfNeeded()
    }

    /**
     * True only when a section is selected, it is not a trial, a current book exists and that book
     * is not available; any missing value gives false.
     */
    private fun isSectionLocked(): Boolean {
        val section = DrGuoDataManager.getInstance().getSelectedSection()
        if (section != null && !section.is_try) {
            val book = DrGuoDataManager.getInstance().currentBook
            if (book != null && !book.available) {
                return true
            }
        }
        return false
    }

    /**
     * Saves progress before pausing, unless recording was turned off when the audio tab became
     * active.
     */
    fun pausePlayback() {
        if (shouldRecordProgress) {
            recordProgressByLocal()

        }

        videoPlayer?.onVideoPause()
    }



    /**
     * A true value is taken as a request to lay out the player again. The observer then posts
     * false to consume the request, and when that false value arrives here it is ignored.
     */
    private val loginStatusObserver: Observer<Boolean?> = object : Observer<Boolean?> {
        override fun onChanged(aBoolean: Boolean?) {
            if (aBoolean != null && aBoolean == true) {
                Logger.logDebug("drguo","showmask:onResume()isLoginStatusChanged")

                this@DrGuoVideoFragment.layoutVideoPlayer()
                DrGuoDataManager.getInstance().videoEnabledLiveData.postValue(false)
            }
        }
    }
    /**
     * Icons for speed indexes 0 to 3, in the order that setupSpeedButton and speedPositionObserver
     * index them.
     */
    private val speedOptions =
        arrayOf( R.drawable.speed_0_75_white, R.drawable.speed_1_white, R.drawable.speed_1_5_white, R.drawable.speed_2_white)
    /**
     * Keeps the speed icon in step with playIndexLiveData; a null value leaves the icon unchanged.
     */
    private val speedPositionObserver = Observer { integer: Int? ->
        Logger.logDebug("drguo","视频speedPositionObserver变化")
        if (integer != null) {
            var currentIndex = integer
            // Same fallback as setupSpeedButton: an index at or above the size becomes 3.
            if (currentIndex >= this.speedOptions.size) {
                currentIndex = 3
            }
            videoPlayer?.findViewById<ImageView>(R.id.speed)?.setImageResource(this.speedOptions[currentIndex])
        }
    }

    /**
     * Does the same redraw as progressObserver, driven by maxProgressLiveData. The value is in
     * seconds, and the percentage uses Long division, so 90 of 360 gives 25 and 1 of 360 gives 0.
     * A duration of 0 or less skips the redraw.
     */
    private val progressObserverTwo = Observer { progress:Long? ->
        Logger.logTrace("drguo","---------------------------------")
        Logger.logTrace("drguo","event:视频currentVideoProgressObserver变化1")
        progress?.let {
            DrGuoDataManager.getInstance().getSelectedSection()?.apply {
                if (duration>0){
                    val percent=(it*100/duration).toInt()
                    Logger.logWarning("drguo","progress:"+percent)
                    Logger.logWarning("drguo","progress:currentVideoProgress:"+it)
                    videoPlayer?.findViewById<SeekBar>(R.id.bottom_progressbar)?.progress =percent
                    videoPlayer?.findViewById<TextView>(R.id.current)?.text =DateUtils.formatDateTimeIso(it*1000)
                    videoPlayer?.findViewById<TextView>(R.id.total)?.text =DateUtils.formatDateTimeIso(duration*1000)
                }
            }

        }
        Logger.logTrace("drguo","---------------------------------")
    }
    /**
     * Redraws the seek bar and labels from progressLiveData in seconds. Progress ticks, seeks,
     * replay and resets all publish to that LiveData.
     */
    private val progressObserver = Observer { progress:Long? ->
        Logger.logTrace("drguo","---------------------------------")
        Logger.logTrace("drguo","event:视频currentVideoProgressObserver变化2")
        progress?.let {
            DrGuoDataManager.getInstance().getSelectedSection()?.apply {
                if (duration>0){
                    val percent=(it*100/duration).toInt()
                    Logger.logWarning("drguo","progress:"+percent)
                    Logger.logWarning("drguo","progress:currentVideoProgress:"+it)

                    videoPlayer?.findViewById<SeekBar>(R.id.bottom_progressbar)?.progress =percent
                    videoPlayer?.findViewById<TextView>(R.id.current)?.text =DateUtils.formatDateTimeIso(it*1000)
                    videoPlayer?.findViewById<TextView>(R.id.total)?.text =DateUtils.formatDateTimeIso(duration*1000)
                }
            }

        }
        Logger.logTrace("drguo","---------------------------------")
    }

    /**
     * Attaches the section listener once and seven forever-observers, which are exactly the ones
     * release removes. observeForever hands each observer the current value straight away if one
     * is set, so the section and login observers may redraw the player before initData runs.
     */
    private fun observeLiveData() {
        Logger.logDebug("drguo","livedata:视频initObservers()")
        if (!DrGuoDataManager.getInstance().changeListeners
                .contains(sectionChangeListener)
        ) {
            DrGuoDataManager.getInstance().addOnChangeSectionListener(sectionChangeListener)
        }
        DrGuoDataManager.getInstance().bookLiveData.observeForever(bookObserver)
        DrGuoDataManager.getInstance().sectionIndexLiveData.observeForever(sectionIndexObserver)
        DrGuoDataManager.getInstance().playIndexLiveData.observeForever(speedPositionObserver)
        DrGuoDataManager.getInstance().progressLiveData.observeForever(progressObserver)
        DrGuoDataManager.getInstance().maxProgressLiveData.observeForever(progressObserverTwo)
        DrGuoDataManager.getInstance().tabLiveData.observeForever(isPlayingAudioObserver)
        DrGuoDataManager.getInstance().videoEnabledLiveData
            .observeForever(loginStatusObserver)
    }

    /**
     * Only auto-completion is handled; other player states are just logged.
     */
    override fun onStateChanged(state:Int) {
        Logger.logDebug("drguo","onStateChanged:"+state)
        when (state) {
            //播放结束
            GSYVideoView.CURRENT_STATE_AUTO_COMPLETE -> {
                videoPlayer?.findViewById<ImageView>(R.id.play)?.visibility =
                    View.VISIBLE
                videoPlayer?.findViewById<ImageView>(R.id.pause)?.visibility =
                    View.GONE
                playNextSection()
            }
        }
    }

    /**
     * Moves on after a section finishes. If it was not the last index, the finished section's
     * progress is stored as 0 and the next section is selected; playback then starts, unless that
     * section is locked, in which case the mask is shown and nothing starts. If it was the last
     * index, playback pauses, the first section is selected with progress 0, and fullscreen is
     * left. A null index does nothing.
     */
    private fun playNextSection() {
        Logger.logDebug("drguo","event:自动切换下一首")

        val manager: DrGuoDataManager = DrGuoDataManager.getInstance()

        if (manager.sectionIndexLiveData.value != null) {
            val currentIndex: Int = manager.sectionIndexLiveData.value!!
            val size = manager.sections.size
            if (currentIndex != size - 1) {
                Logger.logDebug("drguo","updateSectionProgress:lastSectionId:" + DrGuoDataManager.getInstance()
                        .getCurrentSection()?.id)
                // currentSectionIndex takes the finished index before its progress is saved below.
                DrGuoDataManager.getInstance()
                    .sectionIndexLiveData.value?.let { DrGuoDataManager.getInstance().currentSectionIndex = it }


                saveSectionProgress(1L)
                manager.sectionIndexLiveData.value?.let {
                    val next = it + 1
                    DrGuoDataManager.getInstance()
                        .changeSection(next)
                    // setValue dispatches synchronously to sectionIndexObserver, which already
                    // calls onChangeSection. The explicit call below runs it again for the same
                    // index.
                    DrGuoDataManager.getInstance()
                        .sectionIndexLiveData
                        .value = next
                    onChangeSection(next)
                    Logger.logDebug("drguoauto","changeSection" + next)
                }
                val dataManager = DrGuoDataManager.getInstance()
                DrGuoDataManager.getInstance().sectionIndexLiveData.value?.let { index ->
                    val section = dataManager.getSectionAt(index)
                    if (section != null) {
                        if (!section.is_try) {
                            val book = DrGuoDataManager.getInstance().currentBook
                            if (book != null && !book.available) {
                                Logger.logDebug("drguo","setGSYVideoProgressListener()8: getInstance().currentVideoProgress.value = 0")
                                DrGuoDataManager.getInstance().progressLiveData
                                    .setValue(java.lang.Long.valueOf(0))
                                showTryMask()
                                return
                            }
                        }
                        val progress =
                            dataManager.progressMap.get(section.id)
                        if ((progress != null)) {
                            // Example with duration 300: a stored 299 or 300 resets to 0, 320
                            // resets, and 298 is kept.
                            val check: Long = progress - section.duration
                            // 距结尾一秒以内视为播放完毕，进度归零
                            if (abs(check) > 1) {
                                if (progress > section.duration) {
                                    dataManager
                                        .progressMap[section.id] = 0L
                                }
                            } else {
                                dataManager
                                    .progressMap[section.id] = 0L
                            }
                        } else {
                            // With no stored value, progress is published as 0, so the redraw and
                            // startPlay begin at the start.
                            Logger.logDebug("drguo","setGSYVideoProgressListener()9: getInstance().currentVideoProgress.value = 0")
                            DrGuoDataManager.getInstance().progressLiveData
                                .setValue(java.lang.Long.valueOf(0))
                        }
                    }
                }
                startPlay()
            } else {
                Logger.logDebug("drguoauto","最后一个")
                // Paused before the change to section 0, so progress is recorded while the last
                // section is still current.
                pausePlayback()
                DrGuoDataManager.getInstance()
                    .changeSection(0)
                if (DrGuoDataManager.getInstance().sections.size > 0) {
                    val section = DrGuoDataManager.getInstance().sections.get(0)
                    if (section != null) {
                        Logger.logDebug("drguo","setGSYVideoProgressListener()10: getInstance().currentVideoProgress.value = 0")
                        DrGuoDataManager.getInstance().progressLiveData.setValue(0L)
                        manager.updateSectionProgress(section, 0L)
                        Logger.logDebug("drguo","上传更新进度")
                    }
                }
                // Leaves landscape the same way exitFullScreenIfNeeded does. Each view move is
                // wrapped, so a failure is printed and the orientation still toggles.
                if (orientationHelper != null && orientationHelper!!.getOrientationState() == 1) {
                    videoContainer?.let {
                        it.visibility = View.GONE
                        try {
                            it.removeView(videoPlayer)
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                        try {
                            binding?.videoPlayerContainer?.addView(videoPlayer)
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                        }
                        videoPlayer?.findViewById<ViewGroup>(R.id.layout_top)?.visibility =
                            View.GONE
                    }
                    orientationHelper?.toggleOrientation()
                }

                Logger.logDebug("drguo","event:已经是最后一节了，停止播放")

            }
        }
    }

    /**
     * Called by the mask, the back handlers and the back_from_fullscreen event. It does nothing
     * unless orientationHelper reports landscape. Then the player returns to the fragment's
     * container, the orientation flips and the landscape speed popup is dismissed.
     */
    fun exitFullScreenIfNeeded() {
        if (orientationHelper != null && orientationHelper!!.getOrientationState() == 1) {
            videoContainer?.let {
                it.visibility = View.GONE
                try {
                    videoContainer?.removeView(videoPlayer)

                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                try {
                    binding?.videoPlayerContainer?.addView(videoPlayer)
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
                videoPlayer?.findViewById<ViewGroup>(R.id.layout_top)?.visibility = View.GONE
            }
            orientationHelper?.toggleOrientation()
            speedPopup?.dismiss()
        }
    }

    /**
     * Moves the player into the activity-level container and shows its top bar with the fullscreen
     * status bar style. It needs videoContainer, which is found only on a progress tick; before
     * that nothing happens. The caller toggles the orientation.
     */
    private fun enterFullScreen() {
        videoContainer?.let {
            it.visibility = View.VISIBLE
            binding?.videoPlayerContainer?.removeView(videoPlayer)
            it.addView(videoPlayer)
            Logger.logDebug("GsyVideoPlayer", "切回横屏isShowTopContainer:true")
            videoPlayer?.isShowTopContainer = false
            videoPlayer?.findViewById<ViewGroup>(R.id.layout_top)?.visibility = View.VISIBLE
            StatusBarUtil.applyFragmentStatusBarStyle(this, true, videoPlayer?.findViewById<LinearLayout>(R.id.layout_top))
        }
    }

    /**
     * Reverses enterFullScreen without touching the orientation, which callers toggle themselves.
     */
    private fun exitFullScreen() {
        videoContainer?.let {
            it.visibility = View.GONE
            it.removeView(videoPlayer)
            binding?.videoPlayerContainer?.addView(videoPlayer)
            Logger.logDebug("GsyVideoPlayer", "切回竖屏isShowTopContainer:false")
            videoPlayer?.isShowTopContainer = false
            videoPlayer?.findViewById<ViewGroup>(R.id.layout_top)?.visibility = View.GONE
        }
    }

    /**
     * Starts the selected section from its stored progress. An out-of-range index is reset to 0
     * first. When progress is stored and the audio tab is active, the audio's max progress
     * replaces it; with no stored progress, playback starts at 0. Example: stored 80 and audio 95
     * seek to 95000 ms. The seek is issued at once and the start 200 ms later on the player's
     * queue. onPrepared seeks again once the file is ready.
     */
    fun startPlay() {
        val companion = DrGuoDataManager.getInstance()
        // Marks that video playback has begun; exitPlayback acts only when this is set.
        companion.audioOnly = true
        Logger.logDebug("drguo","event:视频开始播放")

        Logger.logDebug("drguo","startPlay()")
        Logger.logDebug("drguo","startPlay()getInstance().currentVideoProgress.value:" + companion.progressLiveData.value.toString())
        // Lets pauseHandler pause the background audio after the next hand-over; exitPlayback sets
        // this flag too.
        BackgroundAudioManager.getInstance(context).isFakePlaying = true

        val position = companion.sectionIndexLiveData.value
        if (position != null && !ListUtils.isValidIndex(position, companion.sectionsLiveData.value)) {
            companion.sectionIndexLiveData.setValue(0)
        }
        val currentsection = companion.sectionIndexLiveData.value?.let { sectionIndex ->
            companion.sectionsLiveData.value?.get(sectionIndex)
        }
        Logger.logDebug("drguo","startPlay()getInstance().currentSectionPositionData:" + companion.sectionIndexLiveData.value.toString())
        Logger.logDebug("drguo","startPlay()getInstance().mileLinSectionList:" + currentsection?.title)
        val progress =
            companion.progressMap.get(companion.sectionIndexLiveData.value?.let { sectionIndex ->
                companion.sectionsLiveData.value?.get(sectionIndex)?.id
            })
        var offset: Long
        if (progress != null) {
            offset = progress
            Logger.logDebug("drguo","startPlay()当前sectionId:" + companion.sectionIndexLiveData.value?.let { sectionIndex ->
                companion.sectionsLiveData.value?.get(sectionIndex)?.id
            })
            if (companion.tabLiveData.value == true) {
                //音频播放了，现在切到视频。
                val currentAudioProgress = companion.maxProgressLiveData.value
                if (currentAudioProgress != null) {
                    Logger.logDebug("drguo","startPlay()currentAudioProgress():" + currentAudioProgress)
                    offset = currentAudioProgress
                }
            }
            Logger.logDebug("drguo","startPlay()progressMap:" + companion.progressMap)
        } else {
            offset = 0L
        }
        Logger.logDebug("drguo","startPlay()seekto:" + offset)
        videoPlayer?.postDelayed({
            videoPlayer?.startPlayLogic()
        }, 200)
        videoPlayer?.seekTo(offset * 1000)
    }


    /**
     * Enables the seek bar first. showMaskIfNeeded disables it again through showTryMask when the
     * section is locked, and then the player is rebuilt for the selected section.
     */
    fun updateVideoPlayerLayout() {
        Logger.logDebug("drguo","showmask:updateVideoPlayerLayout")
        progressBar?.isEnabled=true

        showMaskIfNeeded()
        setupVideoPlayer(DrGuoDataManager.getInstance().getSelectedSection())
    }

    /**
     * Returns whether the player was in landscape, and moves it back if so. Unlike
     * exitFullScreenIfNeeded, it leaves the orientation and the speed popup as they are.
     */
    fun exitFullScreenIfShowing(): Boolean {
        val result = orientationHelper != null && orientationHelper!!.getOrientationState() == 1
        if (result) {
            exitFullScreen()
        }
        return result
    }

    /**
     * Runs when the manager's back listener fires. It acts only after startPlay has set audioOnly,
     * and only when tabLiveData is exactly false. Then autoplay is turned off, the video position
     * in seconds is stored, and a what-0 message carrying the section index goes to
     * progressHandler. That index equals the current one, so doPlay takes its same-section path:
     * the audio seeks to progressLiveData and is paused 500 ms later.
     */
    private fun exitPlayback() {
            if ( DrGuoDataManager.getInstance().audioOnly == true){
                Logger.logDebug("drguo","event:视频播放退出，打开悬浮条假播")
                AudioPlayConfig.setAutoPlay(false)
                if ( DrGuoDataManager.getInstance().tabLiveData.value == false) {
                    DrGuoDataManager.getInstance().getSelectedSection()?.let { section ->
                        DrGuoDataManager.getInstance().updateSectionProgress(
                            section,
                            lastProgress/1000
                        )
                    }

                    val backgroundAudioManager =
                        BackgroundAudioManager.getInstance(context)
                    if (backgroundAudioManager != null) {
                        backgroundAudioManager.isFakePlaying = true


                        if ( DrGuoDataManager.getInstance().getSelectedSection() != null) {

                            val intValue = DrGuoDataManager.getInstance().sectionIndexLiveData.value
                            if (intValue!=null){
                                val message = Message()
                                message.obj = intValue
                                message.what = 0
                                progressHandler.sendMessage(message)
                            }
                        }
                    }

                }
            }
    }

    /**
     * A locked selected section zeroes progress, shows the mask and pauses; any other section
     * hides the mask. With no selected section the mask stays as it is.
     */
    private fun showMaskIfNeeded() {
        Logger.logDebug("drguo","showMaskifNeed")

        DrGuoDataManager.getInstance().getSelectedSection()?.let {
            Logger.logDebug("drguo","showMaskifNeed:it.is_try:" + it.is_try)

            Logger.logDebug("drguo","showMaskifNeed:getInstance().bookData?.available:" + DrGuoDataManager.getInstance().currentBook?.available)
            if (!it.is_try&&DrGuoDataManager.getInstance().currentBook!=null && !DrGuoDataManager.getInstance().currentBook!!.available
            ) {
                Logger.logDebug("drguo","setGSYVideoProgressListener()7: getInstance().currentVideoProgress.value = 0")
                DrGuoDataManager.getInstance().progressLiveData
                    .setValue(java.lang.Long.valueOf(0))
                showTryMask()
                pausePlayback()
                Logger.logDebug("drguo","showMaskifNeed：show")
            } else {
                binding?.tryLayout?.rootLayout?.setVisibility(View.GONE)
                Logger.logDebug("drguo","showMaskifNeed：gone")

            }
        }
    }

    /**
     * Leaves fullscreen first, so the player is back beside the mask in the fragment layout. It
     * then pauses, shows the mask and disables the seek bar, so the locked part cannot be reached
     * by dragging. Replay is offered only for trial sections.
     */
    fun showTryMask() {
        Logger.logDebug("drguo","showMask()")
        this.exitFullScreenIfNeeded()
        DrGuoDataManager.getInstance().getSelectedSection()?.let {
            if (!it.is_try) {
                binding?.tryLayout?.replay?.visibility = View.INVISIBLE
            } else {
                binding?.tryLayout?.replay?.visibility = View.VISIBLE
            }
        }

        pausePlayback()
        binding?.tryLayout?.rootLayout?.visibility = View.VISIBLE
        progressBar?.isEnabled=false

    }


    /**
     * Lays out the player, then puts the shared content layout into video mode and binds the list
     * and timeline listeners.
     */
    fun initData() {
        Logger.logDebug("drguo","livedata:视频initData()")
        layoutVideoPlayer()
            binding?.commonLayout?.setAudioPage(false)
            binding?.commonLayout?.initContent(context)

        Logger.logDebug("drguo","视频setSectionItemSelectedListener:" + sectionItemListener)

        binding?.commonLayout?.setSectionItemSelectedListener(sectionItemListener)

        binding?.commonLayout?.setTimeLineItemSelectedListener(timelineListener)
    }

    /**
     * Observers are attached before initData, so values published during the first layout already
     * reach them.
     */
    override fun onInitData() {
        Logger.logDebug("drguo","livedata:视频onInitData()")
        observeLiveData()
        initData()
    }

    /**
     * Builds the view, registers for EventBus events, creates the player and routes the manager's
     * back signal to exitPlayback. On API 33 and above, a back callback tied to the view lifecycle
     * asks onBackPressed first, and passes the press to the activity only when it is not consumed.
     */
    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_dr_guo_video, container, false)
        binding = FragmentDrGuoVideoBinding.bind(view)
        EventBusHelper.registerSafely(this)

        videoPlayer = DrGuoVideoPlayer(context)
        DrGuoDataManager.getInstance().onBackListener = object : DrGuoDataManager.OnBackListener {
            override fun onBack() {
                this@DrGuoVideoFragment.exitPlayback()
            }
        }
        if ( Build.VERSION.SDK_INT >=  33){
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 如果子页面要处理，则不执行父页面的返回操作
                    if (!this@DrGuoVideoFragment.onBackPressed()) {
                        (activity as BaseActivity?)?.onBackPressed()
                        Log.e("DrGuoVideoFragment", "退出页面")

                    } else {
                        Log.e("onBackPressed","PLVBaseActivity")
                    }

                }
            })
        }
        return view
    }

    /**
     * The player is released before the observers are removed; release also clears the player's
     * listeners a second time.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoPlayer?.setGSYStateUiListener(null)
        videoPlayer?.release()
        release()

    }

    /**
     * In landscape a back press leaves fullscreen and is consumed; otherwise the base class
     * decides.
     */
    override fun onBackPressed(): Boolean {

        Log.e("DrGuoVideoFragment",(orientationHelper?.getOrientationState()).toString())
        if(orientationHelper?.getOrientationState() == 1){
            exitFullScreenIfNeeded()
            Log.e("DrGuoVideoFragment","切换竖屏")
            return true
        }else{
            return super.onBackPressed()
        }
    }
    /**
     * drguo_back removes the observers and listeners before onDestroy does; back_from_fullscreen
     * leaves landscape.
     */
    @Subscribe
    fun onEvent(event: ActionEvent) {
        when (event.action) {
            // 这两个事件在此不做处理
            "drguo_initdata", "video_quit" -> {}

            "drguo_back" -> release()

            "back_from_fullscreen" -> exitFullScreenIfNeeded()
        }
    }

}
