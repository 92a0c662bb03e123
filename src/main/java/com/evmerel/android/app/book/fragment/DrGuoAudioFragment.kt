/*
 * Runs the audio player page for the book held in DrGuoDataManager.instance, binding cover, title,
 * play count, a dotted seek bar, a trial mask and the play, previous, next, speed and playlist
 * controls, and turning taps into calls on BookPlayManager and BackgroundAudioManager. onInitData
 * attaches six observeForever observers and a section-change listener, and release detaches them;
 * onDestroy and a "drguo_back" ActionEvent both call release. Progress reaches the page by two
 * routes: the position and progress LiveData observers update the bar only while tabLiveData is
 * false, while the AudioListener's onProgressChange updates it while tabLiveData is true and the
 * playing course is this page's book. A section change, from the LiveData or the manager's
 * listener, goes through onChangeSection and rebinds the whole player view. The seekingFromUser
 * flag keeps the observers from moving the bar while the user drags it.
 */
package com.evmerel.android.app.book.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.evmerel.android.app.AppLevelViewUtil
import com.evmerel.android.app.R
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.book.DrCallback
import com.evmerel.android.app.book.adapter.SectionAdapter
import com.evmerel.android.app.book.audioservice.AudioType
import com.evmerel.android.app.book.audioservice.EntitiesTable
import com.evmerel.android.app.book.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.BookSection
import com.evmerel.android.app.book.bean.Timeline
import com.evmerel.android.app.book.fragment.playlist.BookPlayingListDialogFragment
import com.evmerel.android.app.book.manager.BookPlayManager
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.book.pay.DrGuoPayUtil
import com.evmerel.android.app.book.widget.BtSpeedPopupWindow
import com.evmerel.android.app.book.widget.DotSeekBar
import com.evmerel.android.app.databinding.FragmentDrGuoAudioBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.EventBusUtil
import com.evmerel.android.app.util.NumberUtil
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TLog
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.util.WeakReferenceHandler
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment
import com.evmerel.android.app.widget.popwindow.base.BasePopupWindow
import com.evmerel.android.app.zhuge.ZhugeUtil
import org.greenrobot.eventbus.Subscribe

/**
 *@描述：专栏 音频详情
 */
class DrGuoAudioFragment(//为true时，自动播放
    val autoPlay: Boolean = false
) : BaseFragment(), DrCallback {
    /**
     * Set in onChildCreateView. Every later view access goes through a safe call or an early
     * return, so callbacks that arrive before the view exists or after it is gone change nothing.
     */
    var binding: FragmentDrGuoAudioBinding? = null
    /**
     * Copied from the fromUser argument of each seek bar change. Both progress observers skip
     * their UI update while it is true. It stays true until the bar next reports a change the user
     * did not make, such as one set through updateProgress.
     */
    private var seekingFromUser = false
    /**
     * Once set, initObservers does nothing on later calls. release does not clear it, so observers
     * removed by release are not attached again on this instance.
     */
    var isInitObservers: Boolean = false
    var isPlayEnd: Boolean = false


    /**
     * Registered with DrGuoDataManager in initObservers. The 500 ms delayed post on the root view
     * runs onChangeSection on the main thread after the manager has finished its own switch. If
     * binding is null when the callback fires, nothing is scheduled.
     */
    val changeSectionListener: DrGuoDataManager.OnSectionChangeListener =
        object : DrGuoDataManager.OnSectionChangeListener {
            override fun changeSection(newPosition: Int) {
                binding?.root?.postDelayed({ onChangeSection(newPosition) }, 500)
            }

        }

    /**
     * Reacts to audioEnabledLiveData. On true it rebinds the current book and then posts false
     * back, so each true value triggers one rebind. postValue applies the reset later on the main
     * thread, and that false value re-enters this observer, which ignores it.
     */
    private val loginStatusObserver: Observer<Boolean> = Observer { isLoginStatusChanged ->
        if (isLoginStatusChanged) {
            TLog.e("drguo", "showmask:onResume()isLoginStatusChanged")
            DrGuoDataManager.instance.currentBook?.let {
                bindBookInfo(it)
            }

            DrGuoDataManager.instance.audioEnabledLiveData.postValue(false)
        }
    }
    /**
     * Each new section index rebinds the page through onChangeSection. This is the synchronous
     * path; changeSectionListener is the delayed one.
     */
    private val sectionObserver: Observer<Int> = Observer { index ->
        TLog.e("drguo", "event:音频sectionObserver变化:$index")
        onChangeSection(index!!)
    }
    /**
     * Maps a speed index from playIndexLiveData to one of the four speedIcons. Any index of 4 or
     * more is clamped to 3, the last icon, so an index of 5 shows speed_2. A null index leaves the
     * icon unchanged.
     */
    private val speedObserver: Observer<Int> = Observer { index ->
        TLog.e("drguo", "event:音频speedPositionObserver变化")
        var speedPosition: Int? = null
        if (index != null) {
            speedPosition = index!!
            if (index!!.compareTo(speedIcons.size) >= 0) {
                speedPosition = 3
            }
            binding?.audioPlayerLayout?.speed?.setImageResource(speedIcons[speedPosition])
        }
    }

    /**
     * Driven by positionLiveData. It acts only while tabLiveData holds false and the user is not
     * dragging. The percentage here is computed only for the log; updateProgress computes it
     * again. updateTotal runs even when there is no current section, and then it clears the total
     * label.
     */
    private val currentProgressObserver =
        Observer<Long> { currentPositionTime ->
            if (DrGuoDataManager.instance.tabLiveData.value == false) {
                TLog.d("drguo", "event:音频currentProgressObserver变化isSeekingFromUser:$seekingFromUser")
                if (!seekingFromUser) {
                    try {
                        if (DrGuoDataManager.instance.tabLiveData.value == false) {
                            TLog.e("drguo", "currentProgressObserver:$currentPositionTime")
                            val sectionPosition =
                                DrGuoDataManager.instance.getCurrentSection()
                            if (sectionPosition != null) {
                                val duration = sectionPosition.duration
                                val progress = (currentPositionTime * 100f / duration).toInt()
                                TLog.e(
                                    "drguo",
                                    "这里更新:progress:$progress"
                                )
                                TLog.e(
                                    "drguo",
                                    "这里更新:current:$currentPositionTime"
                                )
                                TLog.e(
                                    "drguo",
                                    "这里更新:duration:$duration"
                                )
                                updateProgress(currentPositionTime)
                            }
                            updateTotal()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }


        }

    /**
     * Applies the same steps as currentProgressObserver, but to values from progressLiveData, so
     * either source can move the bar while tabLiveData is false.
     */
    private val videoProgressObserver =
        Observer<Long> { currentPositionTime ->
            if (DrGuoDataManager.instance.tabLiveData.value == false) {
                TLog.d("drguo", "event:音频currentProgressObserver变化isSeekingFromUser:$seekingFromUser")
                if (!seekingFromUser) {
                    try {
                        if (DrGuoDataManager.instance.tabLiveData.value == false) {
                            TLog.e("drguo", "currentProgressObserver:$currentPositionTime")
                            val sectionPosition =
                                DrGuoDataManager.instance.getCurrentSection()
                            if (sectionPosition != null) {
                                val duration = sectionPosition.duration
                                val progress = (currentPositionTime * 100f / duration).toInt()
                                TLog.e(
                                    "drguo",
                                    "这里更新:progress:$progress"
                                )
                                TLog.e(
                                    "drguo",
                                    "这里更新:current:$currentPositionTime"
                                )
                                TLog.e(
                                    "drguo",
                                    "这里更新:duration:$duration"
                                )
                                updateProgress(currentPositionTime)
                            }
                            updateTotal()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }


        }
    /**
     * Watches tabLiveData. When the value turns false and the audio manager has autoLoadEnabled
     * set, it pauses background playback. A true value does nothing here.
     */
    private val isPlayingObserver = Observer<Boolean> { isPlaying ->
        TLog.e("drguo", "event:音频isPlayingAudioObserver变化：$isPlaying")
        if (!isPlaying && BackgroundAudioManager.getInstance(
                context
            ).autoLoadEnabled
        ) {
            BackgroundAudioManager.getInstance(context).pause()
        }

    }
    /**
     * Both listeners are assigned in the init block and handed to commonLayout by initData and
     * onChangeSection.
     */
    private val sectionItemSelectedListener: SectionAdapter.OnSectionItemSelectedListener

    private val timeLineItemSelectedListener: SectionAdapter.OnTimeLineItemSelectedListener
    /**
     * Any new Book on bookLiveData reruns initData. This observer is attached in onInitData and
     * removed in onDestroy, not in release.
     */
    private val bookObserver = Observer<Book> { book -> onBookChanged(book) }


    /**
     * Builds the two list-click listeners once per fragment instance, so the same objects can be
     * passed to commonLayout each time it is rebound.
     */
    init {
        this.sectionItemSelectedListener = object : SectionAdapter.OnSectionItemSelectedListener {
            override fun onItemSelected(position: Int) {
                TLog.e("drguo", "doPlay onItemSelected():$position")
                // Negative positions are ignored entirely, so no tab change and no playback happen
                // for them.
                if (position >= 0) {
                    TLog.e("drguo", "isPlayingAudio.postValue:true")
                    TLog.e(
                        "drguo", "doplay onItemSelected（" + position + "）"
                    )
                    // tabLiveData is set with postValue, so it is applied later. It still holds
                    // its old value when positionLiveData is set synchronously below, so
                    // currentProgressObserver may still update the bar once.
                    DrGuoDataManager.instance.tabLiveData.postValue(true)
                    //设置进度
                    val progress =
                        DrGuoDataManager.instance.progressMap[DrGuoDataManager.instance.getCurrentSection()?.id]
                    TLog.e(
                        "drguo",
                        "更新当前进度:" + progress + "，id：" + DrGuoDataManager.instance.getCurrentSection()?.id
                    )
                    // Restores the saved position from progressMap. The map is keyed by the id of
                    // the section that is current before doPlay switches to the tapped position. A
                    // missing entry sets null.
                    DrGuoDataManager.instance.positionLiveData.value =
                        DrGuoDataManager.instance.progressMap[DrGuoDataManager.instance.getCurrentSection()?.id]

                    // Playback starts only when the manager has a current section. Otherwise only
                    // the tab and position LiveData change.
                    if (DrGuoDataManager.instance.getCurrentSection() != null) {
                        BookPlayManager.doPlay(position, true, false)
                        AppLevelViewUtil.showBottomPlayer(context)
                    }
                }
            }


        }

        this.timeLineItemSelectedListener = object : SectionAdapter.OnTimeLineItemSelectedListener {
            override fun onItemSelected(sectionPosition: Int, time: Long) {
                // A timeline entry carries its own time. The time is published and saved as the
                // current section's progress before doPlay, so the saved value matches the seek
                // that follows.
                DrGuoDataManager.instance.positionLiveData.value = time
                val currentSection: BookSection? = DrGuoDataManager.instance.getCurrentSection()
                if (currentSection != null) {
                    TLog.e("drguo", "上传updateSectionProgress5:$time")
                    DrGuoDataManager.instance.updateSectionProgress(currentSection, time)
                }
                // doPlay switches to the section first, and the seek then jumps inside it. The
                // seek target is the entry time multiplied by 1000; for example, a time of 90
                // seeks to 90000.
                BookPlayManager.doPlay(sectionPosition, true, false)
                AppLevelViewUtil.showBottomPlayer(context)
                val s = time * 1000
                TLog.e("drguo", "音频：timeline：seekto:$s")
                BackgroundAudioManager.getInstance(context).seekTo(s)
            }
        }
    }


    private fun bindBookInfo(book: Book) {

        // Returns before touching any view when the page has no binding, and then skips every
        // setup call below as well.
        val binding = this.binding ?: return
        val mytryLayout = binding.audioPlayerLayout.tryLayout
        // Resets the trial mask to hidden and the bar to enabled. setupTryLayout, called below,
        // may show the mask again, so these two lines must come first.
        mytryLayout.rootLayout.setVisibility(View.GONE)
        binding.audioPlayerLayout.mySeekBar.setEnabled(true)

        // getMileLinCoverImageStr supplies the cover URL. The superscript logo image is shown only
        // when the column provides a non-empty logo URL.
        GlideUtil.loadPic(context, book.getMileLinCoverImageStr(), binding.audioPlayerLayout.coverImage)
        binding.audioPlayerLayout.title.text = book.title
        if (TextUtils.isEmpty(book.classic_reading_column?.getLogoSuperScripUrl())) {
            binding.audioPlayerLayout.isProExclusive.visibility = View.GONE
        } else {
            binding.audioPlayerLayout.isProExclusive.visibility = View.VISIBLE
            GlideUtil.loadPic(
                context,
                book.classic_reading_column?.getLogoSuperScripUrl(),
                binding.audioPlayerLayout.isProExclusive
            )
        }
        binding.audioPlayerLayout.author.text = book.time_published
        binding.audioPlayerLayout.numberOfPlays.text =
            "播放量" + NumberUtil.getNumber(book.number_of_reads.toLong())
        binding.audioPlayerLayout.author.text = book.author_name

        // The order is: seek bar dots, then trial mask and buy buttons, then speed button, then
        // transport buttons, then the audio listener. Each step reads the current section from
        // DrGuoDataManager again rather than taking it from book.
        setupSeekBar(book)
        setupTryLayout()
        initSpeed()
        setupPlayerControls(book)
        registerAudioListener()

    }

    private fun registerAudioListener() {
        // Runs on every bindBookInfo and every updateView, so the same audioListener object is
        // handed to addAudioListener each time the page rebinds. After release sets audioListener
        // to null, this passes null.
        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
    }


    /**
     * Receives callbacks from BackgroundAudioManager. It sets the play/pause icon, hands a STOPPED
     * state to BookPlayManager to continue with the next section or book, and handles progress. A
     * null or unlisted state shows the play icon.
     */
    var audioListener: BackgroundAudioManager.AudioListener? = object : BackgroundAudioManager.AudioListener {
        override fun onGetAudioName(audioName: String?) {
            updateTotal()
        }

        // The duration callback is ignored because durations come from the BookSection.
        override fun onGetAudioDuration(duration: Long) {}

        override fun onAudioStateChange(audioState: BackgroundAudioManager.AudioState?) {
            when (audioState) {
                BackgroundAudioManager.AudioState.PLAYING -> {
                    binding?.audioPlayerLayout?.playButton?.setImageResource(R.drawable.ic_pause)
                }

                BackgroundAudioManager.AudioState.PAUSED -> {
                    binding?.audioPlayerLayout?.playButton?.setImageResource(R.drawable.ic_play)
                }

                BackgroundAudioManager.AudioState.STOPPED -> {
                    TLog.v(
                        "drguo",
                        "doPlay 这里：播放结束BackgroundAudioManager.AudioState.STOPPED"
                    )
                    // Auto-advance runs only while the fragment still has a context. Once
                    // detached, a stop is ignored here.
                    context?.let { BookPlayManager.autoPlayNextSectionOrBook(it) }
                }

                else -> binding?.audioPlayerLayout?.playButton?.setImageResource(R.drawable.ic_play)
            }
        }

        override fun onProgressChange(progress: Float) {
            // The first branch applies when tabLiveData is true and BackgroundAudioManager's
            // currentCourseId equals the guid of recentBook. It ends with return, so only other
            // cases reach the section-advance code below.
            if (DrGuoDataManager.instance.tabLiveData.value == true) {
                val currentPlayingBook = DrGuoDataManager.instance.recentBook.value
                if (currentPlayingBook != null && BackgroundAudioManager.getInstance(
                        context
                    ).currentCourseId == currentPlayingBook.guid
                ) {
                    TLog.v(
                        "drguo", "正在播放的是当前页面的书"
                    )
                    val sectionPosition =
                        DrGuoDataManager.instance.getCurrentSection()
                    if (null != sectionPosition) {
                        // progress is a fraction of the section. For example, a duration of 300
                        // with a progress of 0.5 gives 150, which is stored as the max progress
                        // and drawn by updateProgress.
                        val currentPosition = sectionPosition.duration * (progress)
                        TLog.v(
                            "drguo",
                            "这里：更新进度条" + currentPosition
                        )
                        DrGuoDataManager.instance.maxProgressLiveData.value =
                            currentPosition.toLong()
                        updateProgress(currentPosition.toLong())
                        // Sets the play button icon from the manager's isPlaying on each tick, in
                        // case a state-change callback was missed.
                        if (BackgroundAudioManager.getInstance(context).isPlaying) {
                            binding?.audioPlayerLayout?.playButton?.setImageResource(R.drawable.ic_pause)
                        } else {
                            binding?.audioPlayerLayout?.playButton?.setImageResource(R.drawable.ic_play)
                        }
                    }

                    val sectionPosition1 =
                        DrGuoDataManager.instance.getCurrentSection() ?: return
                    if (sectionPosition1.duration > 0) {
                        // When the section's trial limit is passed at this fraction, the mask is
                        // shown, the bar is disabled and playback is paused. onReplayClick undoes
                        // all three.
                        if (sectionPosition1.needShowMaskWhenPlaying(
                                progress
                            )
                        ) {
                            binding?.audioPlayerLayout?.tryLayout?.rootLayout?.visibility = View.VISIBLE
                            binding?.audioPlayerLayout?.mySeekBar?.isEnabled = false
                            BackgroundAudioManager.getInstance(context).pause()
                            TLog.d("drguo", "event:超过试听时间了，显示试听mask，暂停播放")
                        } else {
                            TLog.d("drguo", "event:没超过试听")
                        }
                    }
                    return
                }
            }
            //音频播完才切换
            if (DrGuoDataManager.instance.getCurrentSection() != null) {
                val currentAudioIndex: Int =
                    EntitiesTable.findAudioIndexById(
                        BackgroundAudioManager.getInstance(
                            context
                        ).currentAudioId!!
                    )
                // The switch happens only when a progress value of at least 1 arrives, after the
                // current progress is recorded. With 5 sections, index 4 wraps to changeSection(0)
                // and index 2 moves to 3.
                if (progress >= 1) {
                    TLog.e("drguo", "recordProgrexssByLocal()7")
                    BookPlayManager.recordCurrentProgress()
                    if (currentAudioIndex == DrGuoDataManager.instance.sections.size - 1) {
                        //最后一节，切换到第一节
                        DrGuoDataManager.instance.changeSection(0)
                    } else {
                        //更新UI  不切歌
                        DrGuoDataManager.instance.changeSection(
                            EntitiesTable.findAudioIndexById(
                                BackgroundAudioManager.getInstance(
                                    context
                                ).currentAudioId!!
                            ) + 1
                        )
                        // Only the non-wrapping branch resets the stored position to 0 for the new
                        // section.
                        DrGuoDataManager.instance.positionLiveData.value = 0L
                    }


                }
            }
        }
    }


    /**
     * The handler holds the fragment weakly, and the lint warning about handler leaks is
     * suppressed. It receives messages with a section index in obj and starts it through
     * BookPlayManager.playSection.
     */
    @SuppressLint("HandlerLeak")
    var playHandler: WeakReferenceHandler<Fragment> =
        object : WeakReferenceHandler<Fragment>(this) {
            override fun dealWithMessage(msg: Message?) {
                msg?.let {
                    //准备音频list  然后触发audioplaymanager
                    val loadMore = msg!!.what != 0
                    if (loadMore) {
                        val bookDetail = DrGuoDataManager.instance.currentBook
                        if (bookDetail != null) {
                            EntitiesTable.setEntities(
                                bookDetail.guid.toString(),
                                bookDetail,
                                DrGuoDataManager.instance.sectionsLiveData.value
                            )
                        }

                    }

                    // obj must be a boxed Int; any other type makes this cast throw.
                    // onVideoPlayerExit sends the index from sectionIndexLiveData.
                    val position = msg!!.obj as Int
                    BookPlayManager.playSection(position, loadMore)
                    AppLevelViewUtil.showBottomPlayer(context)
                }

            }

        }


    /**
     * book信息
     */
    private fun onBookChanged(book: Book) {
        // The new book argument itself is not used; initData reads the current book from
        // DrGuoDataManager.
        initData()
    }

    fun onChangeSection(newPosition: Int) {
        val bookDetail = DrGuoDataManager.instance.currentBook
        // A section change rebinds the book info, which also rebuilds the seek bar dots and the
        // trial mask for the new section, and then registers the audio listener through
        // updateView.
        bookDetail?.let { bindBookInfo(it) }

        updateView()


        // Hands both list listeners to commonLayout again on every section change, the same way
        // initData does.
        binding?.commonLayout?.setSectionItemSelectedListener(sectionItemSelectedListener)
        //timeline item click callback
        //note: 音频时间轴
        binding?.commonLayout?.setTimeLineItemSelectedListener(this.timeLineItemSelectedListener)

        val currentSection: BookSection? = DrGuoDataManager.instance.getCurrentSection()
        if (currentSection != null) {
            // A section that was listened to the end restarts at 0. For example, a
            // reading_progress of 300 with a duration of 300 shows 0, while 120 shows the saved
            // position from getReadingProgress.
            if (currentSection.reading_progress < currentSection.duration) {
                updateProgress(currentSection.getReadingProgress())
            } else {
                updateProgress(0)
            }

            updateTotal()
        }


    }

    fun initData() {
        TLog.e("drguo", "livedata:音频initData()")
        // Binds the detail view first. It then copies bookLiveData into recentBook with setValue,
        // which handlePlayClick later compares against.
        val bookDetail = DrGuoDataManager.instance.currentBook
        bookDetail?.let { bindBookInfo(it) }


        //初始化当前播放book
        val book = DrGuoDataManager.instance.bookLiveData.value
        DrGuoDataManager.instance.recentBook.value = book

        // Marks commonLayout as the audio page before giving it the listeners. initContent runs
        // last, once the listeners are already set.
        binding?.commonLayout?.setAudioPage(true)

        //section item click callback
        TLog.e("drguo", "音频setSectionItemSelectedListener:")
        binding?.commonLayout?.setSectionItemSelectedListener(this.sectionItemSelectedListener)
        //timeline item click callback
        //note: 音频时间轴
        binding?.commonLayout?.setTimeLineItemSelectedListener(this.timeLineItemSelectedListener)


        binding?.commonLayout?.initContent(context)
    }


    private fun initObservers() {
        // All six observers use observeForever, so they are not tied to the view lifecycle and
        // must be removed in release. The flag stops them from being attached twice.
        if (!isInitObservers) {
            isInitObservers = true
            TLog.e("drguo", "livedata:音频initObservers()")
            // The section-change listener is added only if the manager's list does not already
            // contain it.
            if (!DrGuoDataManager.instance.changeListeners.contains(changeSectionListener)) {
                DrGuoDataManager.instance.addOnChangeSectionListener(changeSectionListener)
            }


            // Without an attached activity, the LiveData observers are skipped, but the flag is
            // still set, so a later call will not attach them.
            if (activity != null) {
                DrGuoDataManager.instance.sectionIndexLiveData.observeForever(
                    sectionObserver
                )
                DrGuoDataManager.instance.playIndexLiveData.observeForever(
                    speedObserver
                )
                DrGuoDataManager.instance.positionLiveData.observeForever(
                    currentProgressObserver
                )
                DrGuoDataManager.instance.progressLiveData.observeForever(
                    videoProgressObserver
                )
                DrGuoDataManager.instance.tabLiveData.observeForever(
                    isPlayingObserver
                )
                DrGuoDataManager.instance.audioEnabledLiveData.observeForever(
                    loginStatusObserver
                )
            }

        }

    }

    /**
     * setup seekbar
     *
     * @param book
     */
    private fun setupSeekBar(book: Book) {
        // Styles the dotted bar with fixed colours and a dot radius of 4 dp converted to pixels.
        binding?.audioPlayerLayout?.mySeekBar?.setDotColor(Color.parseColor("#FFDEB57C"))
        binding?.audioPlayerLayout?.mySeekBar?.setDotRadius(ScreenSizeUtil.Dp2Px(4).toFloat())
        binding?.audioPlayerLayout?.mySeekBar?.setShadowColor(Color.parseColor("#7FDEB57C"))
        // Timeline titles and fractional positions are collected here. They start empty, so a
        // section without timelines leaves the dot arrays untouched.
        var titles = arrayOfNulls<String>(0)
        var positions = FloatArray(0)
        val position: Int? = DrGuoDataManager.instance.sectionIndexLiveData.value
        if (position != null) {
            // A negative section index returns here, before the seek listener below is attached.
            if (position < 0) {
                return
            }
            val timelineList: List<Timeline>? =
                DrGuoDataManager.instance.getCurrentTimelines()
            if (timelineList != null) {
                for (timeLine in timelineList) {
                    // Each dot sits at timeline time divided by section duration. For example, a
                    // time of 60 in a 240 section gives 0.25. Titles are added even when there is
                    // no current section, but positions are not.
                    titles = titles + timeLine.title
                    DrGuoDataManager.instance.getCurrentSection()?.let {
                        positions = positions + timeLine.time!! * 1f / it.duration
                    }
                }
                binding?.audioPlayerLayout?.mySeekBar?.setPositions(positions)
                binding?.audioPlayerLayout?.mySeekBar?.setTitles(titles)
            }
        }


        // The listener shows a bubble with the dot title while the user hovers on a dot, hides it
        // on leave, and turns user drags into seeks.
        binding?.audioPlayerLayout?.mySeekBar?.setOnSeekToPositionListener(object : DotSeekBar.OnSeekToPositionListener {
            override fun onLeave() {
                binding?.audioPlayerLayout?.isbProgress?.setVisibility(View.INVISIBLE)

            }

            override fun onSeekToPosition(position: Int) {
                binding?.let {

                    it.audioPlayerLayout.isbProgress.setVisibility(View.VISIBLE)
                    // The bubble text is read back from the bar's own title array at the given dot
                    // index.
                    it.audioPlayerLayout.isbProgress.setText(it.audioPlayerLayout.mySeekBar.getTitles()[position])
                }

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                TLog.d("drguo", "seekbar:onProgressChanged:fromUser:$fromUser,progress:$progress")
                if (fromUser) {
                    // The seek target is the manager's current duration times the percentage over
                    // 100. For example, a duration of 200000 at 40 seeks to 80000. Changes made by
                    // code do not seek.
                    val progressL = progress.toLong()
                    TLog.i(
                        "drguo", "音频：手动拖动进度条：seekto:" + BackgroundAudioManager.getInstance(
                            context
                        ).currentState.duration * progressL / 100
                    )
                    BackgroundAudioManager.getInstance(context)
                        .seekTo(BackgroundAudioManager.getInstance(context).currentState.duration * progressL / 100)
                }
                // The flag is updated after every change, whether made by the user or by code, so
                // it tracks the most recent source.
                seekingFromUser = fromUser
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }


    private fun onSpeedClick(view: View) {
        changeSpeed()
    }


    /**
     * setup试听相关view
     */
    private fun setupTryLayout() {
        val binding = this.binding ?: return
        val tryLayout = binding.audioPlayerLayout.tryLayout
        //获取本书是否可以单独购买
        val book = DrGuoDataManager.instance.currentBook
        // The single-purchase button is visible only when the book is sold on its own. The
        // membership button is visible in both cases.
        if (book != null && book.is_single_buy) {
            tryLayout.buy.visibility = View.VISIBLE
            tryLayout.buyPro.visibility = View.VISIBLE
        } else {
            tryLayout.buy.visibility = View.GONE
            tryLayout.buyPro.visibility = View.VISIBLE
        }
        tryLayout.buy.setOnClickListener { view -> onBuyClick(view) }
        tryLayout.buyPro.setOnClickListener { view -> onBuyMemberClick(view) }

        val i = DrGuoDataManager.instance.getCurrentSection()
        if (i != null) {
            // The replay button is visible only for trial sections.
            if (!i.is_try) {
                //不是试听，隐藏重播按钮
                binding.audioPlayerLayout.tryLayout.replay.visibility = View.INVISIBLE
            } else {
                //是试听，显示重播按钮
                binding.audioPlayerLayout.tryLayout.replay.visibility = View.VISIBLE
            }
        }
        tryLayout.replay.setOnClickListener { view -> onReplayClick(view) }
        //显示试听
        if (DrGuoDataManager.instance.getCurrentSection() != null && DrGuoDataManager.instance.currentBook != null) {
            // The mask starts visible when the section asks for it at start; otherwise it is set
            // to INVISIBLE. Nothing changes when either the section or the book is missing.
            if (DrGuoDataManager.instance.getCurrentSection()!!.needShowMaskAtStart()) {
                binding.audioPlayerLayout.tryLayout.rootLayout.visibility = View.VISIBLE
            } else {
                binding.audioPlayerLayout.tryLayout.rootLayout.visibility = View.INVISIBLE
            }
        }
    }


    private fun onBuyClick(view: View?) {
        val bookDetail = DrGuoDataManager.instance.currentBook
        if (bookDetail != null) {
            val fm = childFragmentManager
            // Opens the purchase flow in the child fragment manager, passing this class name, and
            // then records a named tracking event. Nothing happens without a current book.
            DrGuoPayUtil.buyBook(
                bookDetail,
                fm,
                DrGuoAudioFragment::class.java.getName(),
                context
            )

            // Event parameters are alternating key and value strings: book title, book guid,
            // section title and page type.
            ZhugeUtil.getInstance().elementsObject(
                "【讲书详情页】点击顶部遮罩立即购买按钮",
                "讲书名称",
                bookDetail.title,
                "讲书ID",
                bookDetail.guid.toString(),
                "小节名称",
                DrGuoDataManager.instance.getCurrentSection()?.title.toString(),
                "页面类型",
                "音频"
            )
        }
    }

    private fun onBuyMemberClick(view: View?) {
        // Opens the column page with the column's pay URL, which may be null. The tracking event
        // is sent only when a current book exists.
        DrGuoPayUtil.openDrGuoRightPageNeedPrivacy(
            context,
            DrGuoDataManager.instance.currentBook?.classic_reading_column?.column_pay_url
        )


        val bookDetail = DrGuoDataManager.instance.currentBook
        if (bookDetail != null) {
            ZhugeUtil.getInstance().elementsObject(
                "【讲书详情页】点击顶部遮罩成为会员按钮",
                "讲书名称",
                bookDetail.title,
                "讲书ID",
                bookDetail.guid.toString(),
                "小节名称",
                DrGuoDataManager.instance.getCurrentSection()?.title.toString(),
                "页面类型",
                "音频",
                "专栏名称",
                DrGuoDataManager.instance.currentBook?.classic_reading_column?.title
            )

        }

    }

    private fun onReplayClick(view: View) {
        // Replay restarts the section from 0 and resumes. It then hides the trial mask and
        // re-enables the bar that onProgressChange disabled.
        BackgroundAudioManager.getInstance(context).seekTo(0)
        BackgroundAudioManager.getInstance(context).resume()
        binding?.audioPlayerLayout?.tryLayout?.rootLayout?.visibility = View.GONE
        binding?.audioPlayerLayout?.mySeekBar?.setEnabled(true)
    }

    private fun updateTryMask() {
        val sectionPosition =
            DrGuoDataManager.instance.getCurrentSection() ?: return
        // The mask is shown and playback paused only when the section is not a trial and the
        // book's available flag is false. A null book compares unequal to false, so the mask is
        // hidden in that case.
        if (!sectionPosition.is_try && DrGuoDataManager.instance.currentBook?.available == false) {
            binding?.audioPlayerLayout?.tryLayout?.rootLayout?.visibility = View.VISIBLE
            BackgroundAudioManager.getInstance(context).pause()
        } else {
            binding?.audioPlayerLayout?.tryLayout?.rootLayout?.visibility = View.GONE
        }
    }

    /**
     * 视频播放退出后，由悬浮条继续播放当前小节
     */
    private fun onVideoPlayerExit() {
        TLog.e("drguo", "event:视频播放退出，打开悬浮条假播")
        // Load-more is turned off and auto-load turned on before the section is queued.
        AudioType.setEnableLoadMore(false)
        val audioManager = BackgroundAudioManager.getInstance(context)
        if (audioManager != null) {
            audioManager.autoLoadEnabled = true
            if (DrGuoDataManager.instance.getCurrentSection() != null) {
                val position = DrGuoDataManager.instance.sectionIndexLiveData.value
                if (position != null) {
                    val message = Message()
                    message.obj = position
                    // A what of 0 makes playHandler skip the EntitiesTable setup and call
                    // playSection with loadMore set to false.
                    message.what = 0
                    playHandler.sendMessage(message)
                }
            }
        }
    }


    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The view is inflated and then bound, so binding is non-null from here until the fragment
        // is gone.
        val rootView: View = inflater.inflate(R.layout.fragment_dr_guo_audio, container, false)
        this.binding = FragmentDrGuoAudioBinding.bind(rootView)

        // Registering here is what lets onEvent receive ActionEvent.
        EventBusUtil.register(this)

        // The playlist button takes space but stays INVISIBLE unless the current book reports
        // isDrGuoType.
        if (DrGuoDataManager.instance.currentBook?.isDrGuoType() == true) {
            binding?.audioPlayerLayout?.playList?.visibility = View.VISIBLE
        } else {
            binding?.audioPlayerLayout?.playList?.visibility = View.INVISIBLE
        }
        binding?.audioPlayerLayout?.playList?.setOnClickListener { view -> onPlayListClick(view) }
        return rootView
    }

    private fun onPlayListClick(view: View) {

        ZhugeUtil.getInstance().elementsObject(
            "【讲书详情页】音频-点击播放列表",
            "讲书名称",
            DrGuoDataManager.instance.currentBook?.title,
            "讲书ID",
            DrGuoDataManager.instance.currentBook?.guid?.toString()
        )
        val fm: FragmentManager = this.childFragmentManager
        val fragment: BaseFullScreenDialogFragment = BookPlayingListDialogFragment()
        // The playlist dialog is shown in the child fragment manager with an empty tag.
        val tag = ""
        fragment.show(fm, tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        TLog.e("drguo", "recordProgressByLocal()4")
        // Progress is recorded before the observers go away. The book observer is removed here
        // because release leaves it attached.
        BookPlayManager.recordCurrentProgress()

        DrGuoDataManager.instance.bookLiveData.removeObserver(bookObserver)
        release()
        // Clearing the seek listener drops the object that holds a reference to this fragment's
        // binding.
        binding?.audioPlayerLayout?.mySeekBar?.setOnSeekToPositionListener(null)
    }

    fun release() {
        TLog.e("drguo", "livedata:音频release()")
        DrGuoDataManager.instance.sectionIndexLiveData.removeObserver(
            sectionObserver
        )
        DrGuoDataManager.instance.playIndexLiveData.removeObserver(
            speedObserver
        )
        DrGuoDataManager.instance.positionLiveData.removeObserver(
            currentProgressObserver
        )
        DrGuoDataManager.instance.progressLiveData.removeObserver(
            videoProgressObserver
        )
        DrGuoDataManager.instance.tabLiveData.removeObserver(
            isPlayingObserver
        )
        DrGuoDataManager.instance.audioEnabledLiveData.removeObserver(
            loginStatusObserver
        )
        DrGuoDataManager.instance.removeOnChangeSectionListener(changeSectionListener)

        // The manager's listener is removed first, and then the field is cleared, so later rebinds
        // pass null to addAudioListener.
        BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
        audioListener = null;
        TLog.e(
            "drguo",
            "livedata:是否还有observer：" + DrGuoDataManager.instance.positionLiveData.hasObservers()
        )
    }

    override fun setStatusBar() {}

    fun updateProgress(currentPosition: Long) {
        TLog.v(
            "drguo", "updateProgress：currentPosition:" + currentPosition
        )
        val sectionPosition: BookSection =
            DrGuoDataManager.instance.getCurrentSection() ?: return
        // Returns without changing anything when there is no current section.
        val duration = sectionPosition.duration
        // The percentage is truncated toward zero. For example, 90 of 360 gives 25. A zero
        // duration makes the float division infinite, or NaN for a zero position, and toInt turns
        // these into Int.MAX_VALUE or 0.
        val progress = (currentPosition * 100f / duration).toInt()
        TLog.v("drguo", "updateProgress：progress:$progress")
        TLog.v("drguo", "updateProgress：it.duration:$duration")
        binding?.audioPlayerLayout?.mySeekBar?.progress = progress
        binding?.audioPlayerLayout?.timeCurrent?.text =
            TimeUtil.LongToMMSS(1000 * currentPosition)
        TLog.v(
            "drguo", "updateProgress：timeCurrent:" + TimeUtil.LongToMMSS(1000 * currentPosition)
        )
        TLog.v(
            "drguo", "event:音频更新progressUI：" + TimeUtil.LongToMMSS(1000 * currentPosition)
        )
    }

    fun updateTotal() {
        // With no current section, let yields null and the total label is cleared.
        binding?.audioPlayerLayout?.timeTotal?.text =
            DrGuoDataManager.instance.getCurrentSection()?.let {
                TLog.d("drguo", "updateTotal:" + it.title)
                TLog.d("drguo", "updateTotal:" + 1000 * it.duration)
                TLog.d(
                    "drguo",
                    "updateTotal:" + TimeUtil.LongToMMSS(1000 * it.duration)
                )
                TLog.e(
                    "drguo",
                    "event:音频更新total：" + TimeUtil.LongToMMSS(1000 * it.duration)
                )
                TimeUtil.LongToMMSS(1000 * it.duration)
            }
    }

    private fun setupPlayerControls(book: Book) {

        // The click listeners are set before the section check, so they exist even when the early
        // return below skips the enabling logic.
        binding?.audioPlayerLayout?.playButton?.setOnClickListener { view -> onPlayButtonClick(view) }
        binding?.audioPlayerLayout?.playPreButton?.setOnClickListener { view -> onPrevButtonClick(view) }
        binding?.audioPlayerLayout?.playNextButton?.setOnClickListener { view -> onNextButtonClick(view) }

        binding?.audioPlayerLayout?.let {
            // This return leaves setupPlayerControls itself, not only the let block.
            val sectionPosition =
                DrGuoDataManager.instance.getCurrentSection() ?: return
            TLog.i("drguo_play_button", "                                               ")
            TLog.i(
                "drguo_play_button",
                "---------初始化audioPlayerLayout---------------------------"
            )
            TLog.i(
                "drguo_play_button", "当前book guid:" + sectionPosition.classic_reading
                    .guid
                    .toString() + ",标题：" + sectionPosition.audioParentTitle
            )
            TLog.i(
                "drguo_play_button",
                "BackgroundAudioManager.getInstance(context).parentId：" + BackgroundAudioManager.getInstance(
                    context
                ).currentCourseId
            )


            // When the course playing in the background is this section's book, previous and next
            // follow the manager's neighbours of the section audioId.
            if (sectionPosition.classic_reading
                    .guid == BackgroundAudioManager.getInstance(context).currentCourseId
            ) {
                //正在播放的是当前详情书，显示上一节，下一节
                TLog.e("drguo_play_button", "正在播当前课程")
                if (DrGuoDataManager.instance.hasNextAudio(sectionPosition.audioId)) {
                    TLog.e("drguo_play_button", "有下一曲")
                    binding?.audioPlayerLayout?.playNextButton?.setImageResource(R.drawable.ic_next)
                    binding?.audioPlayerLayout?.playNextButton?.setEnabled(true)
                } else {
                    TLog.e("drguo_play_button", "没有下一曲")
                    binding?.audioPlayerLayout?.playNextButton?.setImageResource(R.drawable.ic_next_disable)
                    binding?.audioPlayerLayout?.playNextButton?.setEnabled(false)
                }
                if (DrGuoDataManager.instance.hasPreviousAudio(sectionPosition.audioId)) {
                    TLog.e("drguo_play_button", "有上一曲")
                    binding?.audioPlayerLayout?.playPreButton?.setImageResource(R.drawable.ic_pre)
                    binding?.audioPlayerLayout?.playPreButton?.setEnabled(true)
                } else {
                    TLog.e("drguo_play_button", "没有上一曲")
                    binding?.audioPlayerLayout?.playPreButton?.setImageResource(R.drawable.ic_pre_disable)
                    binding?.audioPlayerLayout?.playPreButton?.setEnabled(false)
                }
            } else {
                //正在播放的是其他书籍，不论当前界面的可点击情况
                TLog.e("drguo_play_button", "正在播其他课程")

                // For any other course, a single-section book disables both buttons. More than one
                // section disables previous and enables next. An empty section list leaves both
                // unchanged.
                if (DrGuoDataManager.instance.sections.size == 1) {
                    //选集 单本
                    TLog.i("drguo_play_button", "当前课程只有一节")
                    binding?.audioPlayerLayout?.playPreButton?.setImageResource(R.drawable.ic_pre_disable)
                    binding?.audioPlayerLayout?.playPreButton?.setEnabled(false)
                    binding?.audioPlayerLayout?.playNextButton?.setImageResource(R.drawable.ic_next_disable)
                    binding?.audioPlayerLayout?.playNextButton?.setEnabled(false)
                } else if (DrGuoDataManager.instance.sections.size > 1) {
                    TLog.i(
                        "drguo_play_button",
                        "当前课程有" + DrGuoDataManager.instance.sections.size + "节"
                    )
                    binding?.audioPlayerLayout?.playPreButton?.setImageResource(R.drawable.ic_pre_disable)
                    binding?.audioPlayerLayout?.playPreButton?.setEnabled(false)
                    binding?.audioPlayerLayout?.playNextButton?.setImageResource(R.drawable.ic_next)
                    binding?.audioPlayerLayout?.playNextButton?.setEnabled(true)
                }
            }
            TLog.i(
                "drguo_play_button",
                "---------------------------------------------------------"
            )
        }

    }

    private fun onPlayButtonClick(view: View) {
        handlePlayClick()
    }

    private fun handlePlayClick() {

        // recentBook is updated first, so BookPlayManager sees this page's book before it decides
        // whether it is playing.
        if (DrGuoDataManager.instance.recentBook.value?.guid != DrGuoDataManager.instance.bookLiveData.value?.guid) {
            DrGuoDataManager.instance.recentBook.value = DrGuoDataManager.instance.bookLiveData.value
        }
        TLog.e("drguo", "event:点击播放按钮")
        TLog.e("drguo", "isPlayingAudio:true")

        TLog.e(
            "drguo", "BackgroundAudioManager.getInstance(context).currentAudioId :" + BackgroundAudioManager.getInstance(
                context
            ).currentAudioId
        )
        TLog.e(
            "drguo", "getInstance().getCurrentSection()?.audioId :" + DrGuoDataManager.instance.getCurrentSection()?.audioId
                .toString()
        )
        TLog.e(
            "drguo", "changeSection clickPlayButton:" + DrGuoDataManager.instance.sectionIndexLiveData.value.toString()
        )

        // There are three cases when this book is playing: playing means pause, paused means
        // resume, and neither means start the current section. In every case tabLiveData is then
        // posted as true.
        if (BookPlayManager.isCurrentBookPlaying()) {
            if (BackgroundAudioManager.getInstance(context).isPlaying) {
                //行为：点击暂停播放按钮
                TLog.e("drguo", "event:pause()")
                BackgroundAudioManager.getInstance(context).pause()

                var book = DrGuoDataManager.instance.currentBook
                if (book != null) {
                    ZhugeUtil.getInstance().elementsObject(
                        "【讲书详情页】点击暂停按钮", "讲书名称", book.title,
                        "讲书ID", book.guid.toString(), "页面类型", "音频"
                    )
                }
            } else if (BackgroundAudioManager.getInstance(context).isPaused
            ) {
                //行为：点击恢复播放按钮

                TLog.e("drguo", "event:resume()")
                BackgroundAudioManager.getInstance(context).resume()

                // After a resume while the tab is false, the manager seeks to progressLiveData
                // times 1000. For example, a stored 45 seeks to 45000.
                if (DrGuoDataManager.instance.tabLiveData.value == false) {
                    var currentPosition = DrGuoDataManager.instance.progressLiveData.value
                    if (currentPosition != null) {
                        BackgroundAudioManager.getInstance(context)
                            .seekTo(currentPosition as Long * 1000)
                    }
                }


                var book = DrGuoDataManager.instance.currentBook
                if (book != null) {
                    ZhugeUtil.getInstance().elementsObject(
                        "【讲书详情页】点击播放按钮", "讲书名称", book.title,
                        "讲书ID", book.guid.toString(), "页面类型", "音频"
                    )
                }
            } else {
                //还没开始播放
                AudioType.setEnableLoadMore(false)
                // Starting needs both a current section and a section index. load-more was turned
                // off just before.
                if (DrGuoDataManager.instance.getCurrentSection() != null) {
                    if (DrGuoDataManager.instance.sectionIndexLiveData.value != null) {
                        BookPlayManager.playSection(
                            DrGuoDataManager.instance.sectionIndexLiveData.value!!,
                            true
                        )
                        AppLevelViewUtil.showBottomPlayer(context)
                        TLog.e(
                            "drguo",
                            "event:clickPlayButton() doPlay():position:" + DrGuoDataManager.instance.sectionIndexLiveData.value!!
                        )
                    }
                }
                var book = DrGuoDataManager.instance.currentBook
                if (book != null) {
                    ZhugeUtil.getInstance().elementsObject(
                        "【讲书详情页】点击播放按钮", "讲书名称", book.title,
                        "讲书ID", book.guid.toString(), "页面类型", "音频"
                    )
                }
            }
            DrGuoDataManager.instance.tabLiveData.postValue(true);
        } else {
            TLog.e("drguo", "recordProgressByLocal()6")
            // When another book is playing, its progress is saved first. Then this book's sections
            // are loaded into EntitiesTable under its guid, and the stored section index is
            // played.
            BookPlayManager.recordCurrentProgress()

            AudioType.setEnableLoadMore(false)
            val book = DrGuoDataManager.instance.currentBook
            if (book != null) {
                TLog.d("drguo", "doPlay EntitiesTable.setEntityList:" + book!!.title)
                EntitiesTable.setEntities(
                    book.guid.toString(),
                    book,
                    DrGuoDataManager.instance.sectionsLiveData.getValue()
                )
                TLog.d(
                    "drguoauto",
                    "doPlay EntitiesTable.setEntityList:标题" + book.guid + ",小节列表：" + (DrGuoDataManager.instance.sectionsLiveData.value?.size
                        ?: null)
                )
            }

            if (DrGuoDataManager.instance.getCurrentSection() != null) {
                TLog.e("drguo", "event:doPlay()2")

                if (DrGuoDataManager.instance.sectionIndexLiveData.value != null) {
                    TLog.e(
                        "drguo",
                        "changeSection 恢复播放当前位置：" + DrGuoDataManager.instance.sectionIndexLiveData.value!!
                    )

                    BookPlayManager.playSection(DrGuoDataManager.instance.sectionIndexLiveData.value!!, true)
                    AppLevelViewUtil.showBottomPlayer(context)
                }
            }
        }
    }

    private fun onPrevButtonClick(view: View) {
        val currentPosition = DrGuoDataManager.instance.sectionIndexLiveData.value
        if (currentPosition != null) {
            // The previous section is chosen without a lower bound here. setupPlayerControls
            // disables the button when the manager reports no previous audio, or when another
            // course is playing.
            DrGuoDataManager.instance.changeSection(currentPosition - 1)

            // The section is changed in the manager first, and then played, so the UI and playback
            // point at the same index.
            BookPlayManager.doPlay(currentPosition - 1, true, false)
            AppLevelViewUtil.showBottomPlayer(context)

        }


        ZhugeUtil.getInstance().elementsObject(
            "【讲书详情页】音频左右切换按钮", "页面类型", "音频",
            "讲书名称", DrGuoDataManager.instance.currentBook?.title,
            "讲书ID", DrGuoDataManager.instance.currentBook?.guid?.toString()
        )

    }

    private fun onNextButtonClick(view: View) {
        ZhugeUtil.getInstance().elementsObject(
            "【讲书详情页】音频左右切换按钮", "页面类型", "音频",
            "讲书名称", DrGuoDataManager.instance.currentBook?.title,
            "讲书ID", DrGuoDataManager.instance.currentBook?.guid?.toString()
        );

        val currentPosition = DrGuoDataManager.instance.sectionIndexLiveData.value

        if (currentPosition != null) {
            // Next wraps around the section list. For example, with 4 sections, index 3 becomes 0.
            var index: Int =
                (currentPosition as Int + 1) % DrGuoDataManager.instance.sections.size
            TLog.e("drguo", "doPlay 播放下一首1111 index：$index")
            DrGuoDataManager.instance.changeSection(
                index
            )
            BookPlayManager.doPlay(index, true, false)
            AppLevelViewUtil.showBottomPlayer(context)


        }
    }


    /**
     * The four icons are in index order for speedObserver, which reads this array only after
     * construction has finished.
     */
    private val speedIcons = arrayOf<Int>(
        R.drawable.speed_0_75, R.drawable.speed_1, R.drawable.speed_1_5, R.drawable.speed_2
    )

    /**
     * 点击改变速度
     */
    private fun changeSpeed() {
        // requireContext throws if the fragment is not attached. The popup is anchored to the root
        // view at 0,0 with no gravity.
        val mPopupWindow: BasePopupWindow = BtSpeedPopupWindow(requireContext(), "音频")
        mPopupWindow.showAtLocation(binding?.root, Gravity.NO_GRAVITY, 0, 0)
    }

    /**
     * 初始化倍速
     */
    private fun initSpeed() {
        binding?.audioPlayerLayout?.speed?.let {
            // The speed button only opens the popup. The icon itself changes later through
            // speedObserver.
            it.setOnClickListener { view -> onSpeedClick(view) }
        }
    }


    @Subscribe
    fun onEvent(event: ActionEvent) {
        // "drguo_initdata" is ignored, "drguo_back" detaches every observer through release, and
        // any other action is ignored.
        if ("drguo_initdata" != event.action) {
            if ("drguo_back" == event.action) {
                this.release()
            }

        }
    }

    override fun onInitData() {
        TLog.e("drguo", "livedata:音频onInitData()")
        // The order matters: observers are attached before initData, so LiveData values set during
        // init reach this page.
        initObservers()
        initData()
        DrGuoDataManager.instance.bookLiveData.observeForever(bookObserver)

        if (this.autoPlay) {
            //指定播放：book相关
            TLog.e(
                "drguo",
                "changeSection onInitData lastReadSectionIndex.value=" + DrGuoDataManager.instance.currentSectionIndex
            )
            TLog.e(
                "drguo", "changeSection onInitData 更新currentSectionPosition.value=" + DrGuoDataManager.instance.currentSectionIndex
            )
            // setValue on the main thread delivers to the forever-attached sectionObserver at
            // once, so onChangeSection runs before playSection starts the same index.
            DrGuoDataManager.instance.sectionIndexLiveData.value =
                DrGuoDataManager.instance.currentSectionIndex
            if (DrGuoDataManager.instance.sectionIndexLiveData.value != null) {
                BookPlayManager.playSection(DrGuoDataManager.instance.sectionIndexLiveData.value!!, true)
                AppLevelViewUtil.showBottomPlayer(context)
            }
        }


    }

    fun updateView() {
        // The only thing needed to refresh the view here is to attach the audio listener again.
        registerAudioListener()
    }

}
