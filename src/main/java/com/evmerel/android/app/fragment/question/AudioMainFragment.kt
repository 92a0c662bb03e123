/*
 * Full-screen player screen that mirrors and controls the shared BackgroundAudioManager instance.
 * onCreate reads the arguments into currentAudio and currentPosition and sets single mode;
 * onChildCreateView inflates the binding, falls back to the manager's current audio, registers for
 * EventBus and runs initView. initView fills the views and calls bindPlayerListeners, which
 * registers one AudioListener whose callbacks keep the buttons, seek bar and times in sync and
 * rebind the screen when the track changes. Prev/next and auto-advance look up neighbours in
 * EntitiesTable by the manager's current audio id, and onDestroy removes the listener.
 */
package com.evmerel.android.app.fragment.question

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.activities.OperatorView
import com.evmerel.android.app.audioservice.AudioInterface
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.course.EntitiesTable
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.book.widget.BtSpeedPopupWindow
import com.evmerel.android.app.databinding.AudioPlayerMainViewBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.fm.FmPageJumpUtil
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.UserSettings
import com.google.android.material.appbar.AppBarLayout

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AudioMainFragment : BaseFragment(), OperatorView {

    companion object {

        /**
         * Optional values are stored only when non-null, so onCreate's defaults apply otherwise:
         * position 0 and isSingle true.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(audio: AudioInterface?, currentPosition: Long? = null, isSingle: Boolean? = null): AudioMainFragment {
            val fragment = AudioMainFragment()
            val args = Bundle()
            args.putSerializable("audio", audio)
            if (currentPosition != null) {
                args.putLong("currentPosition", currentPosition)
            }
            if (isSingle != null) {
                args.putBoolean("isSingle", isSingle)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Audio shown on screen; set from arguments, from the manager in onChildCreateView, by
     * bindAudio or by onSuccess, and read by openAlbum and openSourceDetail.
     */
    var currentAudio: AudioInterface? = null
    var currentPosition: Long = 0
    var currentIndex: Int = 0
        private set
    lateinit var binding: AudioPlayerMainViewBinding
    private var audioListener: BackgroundAudioManager.AudioListener? = null
    /**
     * True while the user drags the seek bar, so playback progress callbacks do not move the thumb
     * under the finger.
     */
    private var seeking = false
    var audioList: List<AudioInterface> = ArrayList()
    /**
     * The seek bar runs from 0 to this value, so progress and duration convert through it in both
     * directions.
     */
    val maxProgress = 1000
    /**
     * Mirrors the app bar state reported by onOffsetChanged; onArrowClick reads it to decide
     * whether to collapse or expand.
     */
    var arrowExpanded = true

    // 倍速图标资源数组
    private val speedIcons = arrayOf(
        R.drawable.speed_0_75,  // 0.75x
        R.drawable.speed_1,     // 1x
        R.drawable.speed_1_5,   // 1.5x
        R.drawable.speed_2      // 2x
    )

    /**
     * A negative offset means the app bar has scrolled up by any amount, so partly scrolled counts
     * as collapsed; only offset 0 counts as expanded.
     */
    private fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset < 0) {
            // 收起状态
            arrowExpanded = false
            binding.recyclerview.arrowImage?.setImageResource(R.drawable.arrow_down)
        } else {
            // 展开状态
            arrowExpanded = true
            binding.recyclerview.arrowImage?.setImageResource(R.drawable.arrow_up)
        }
    }

    /**
     * Wires the on-screen controls and the manager listener; called from initView after the
     * binding exists.
     */
    private fun bindPlayerListeners() {
        // 初始化总时长
        binding.exoDuration.text = DateUtils.formatDurationColon(BackgroundAudioManager.getInstance(context).getCurrentState().duration / 1000)

        binding.exoProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // 根据进度计算出应该跳转到的音频位置（毫秒）
                val seekPosition = (seekBar.progress * BackgroundAudioManager.getInstance(context).getCurrentState().duration) / maxProgress
                // 跳转到指定位置
                BackgroundAudioManager.getInstance(context).seekTo(seekPosition)
            }
        })

        binding.play.setOnClickListener {
            onPlayClick(it)
        }

        binding.pause.setOnClickListener {
            onPauseClick(it)
        }
        binding.pre.setOnClickListener {
            onPreviousClick(it)
        }
        binding.next.setOnClickListener {
            onNextClick(it)
        }

        // Dropping the earlier listener first keeps repeated calls from leaving several listeners
        // updating the same views.
        if (audioListener != null) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
        }
        audioListener = object : BackgroundAudioManager.AudioListener {
            override fun onAudioStateChange(state: BackgroundAudioManager.AudioState) {
                when (state) {
                    BackgroundAudioManager.AudioState.PLAYING -> {
                        binding.pause.visibility = View.VISIBLE
                        binding.play.visibility = View.GONE
                        updatePrevNextIcons()
                    }
                    // While buffering, the play button is shown only when nothing is buffered past
                    // the playhead; otherwise the current button stays.
                    BackgroundAudioManager.AudioState.BUFFERING -> {
                        if (BackgroundAudioManager.getInstance(context).getCurrentState().bufferedPosition <= BackgroundAudioManager.getInstance(context).getCurrentState().position) {
                            binding.pause.visibility = View.GONE
                            binding.play.visibility = View.VISIBLE
                        }
                    }
                    BackgroundAudioManager.AudioState.STOPPED, BackgroundAudioManager.AudioState.PAUSED -> {
                        binding.pause.visibility = View.GONE
                        binding.play.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }

            override fun onGetAudioDuration(duration: Long) {
                binding.exoDuration.setText(DateUtils.formatDurationColon(duration / 1000))
            }

            // The name itself is not used; the current audio is looked up by the manager's id and
            // the whole screen is rebound.
            override fun onGetAudioName(name: String) {
                var ai = EntitiesTable.findAudioById(BackgroundAudioManager.getInstance(context).getCurrentAudioId())
                bindAudio(ai)
            }

            override fun onProgressChange(progress: Float) {
                if (!seeking) {
                    binding.exoProgress?.let {
                        // The callback value is treated as a fraction, e.g. 0.25 times max 1000
                        // gives thumb position 250.
                        it.progress = (progress * it.max).toInt()
                    }

                    binding.exoPosition?.let {
                        // Rounds the position up to whole seconds, e.g. 1500 ms shows as 2
                        // seconds.
                        val p: Long = Math.ceil(BackgroundAudioManager.getInstance(context).getCurrentState().position / 1000.0).toLong()
                        it.setText(DateUtils.formatDurationColon(p))
                    }
                }
                // On this value, playback moves to the next entry in EntitiesTable, if one exists.
                if (progress == 1000.0f) {
                    val currentAudio = BackgroundAudioManager.getInstance(context).getCurrentAudioId()
                    if (EntitiesTable.hasNext(currentAudio)) {
                        val nextAudio = EntitiesTable.getNext<AudioInterface>(currentAudio)
                        BackgroundAudioManager.getInstance(context).playAudio(nextAudio)
                    }
                }
            }
        }

        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
    }

    private fun onPlayClick(view: View) {
        // Equal duration and position texts mean playback sat at the end, so it restarts from 0
        // before resuming.
        if (binding.exoDuration.text == binding.exoPosition.text) {
            BackgroundAudioManager.getInstance(context).seekTo(0)
        }
        BackgroundAudioManager.getInstance(context).resume()
        binding.play.visibility = View.GONE
        binding.pause.visibility = View.VISIBLE
    }

    /**
     * Swaps the buttons directly instead of waiting for a state callback.
     */
    private fun onPauseClick(view: View) {
        BackgroundAudioManager.getInstance(context).play()
        binding.play.visibility = View.VISIBLE
        binding.pause.visibility = View.GONE
    }

    /**
     * Does nothing at the first entry; otherwise plays the previous item and rebinds at once
     * rather than waiting for onGetAudioName.
     */
    private fun onPreviousClick(view: View) {
        if (EntitiesTable.hasPre(BackgroundAudioManager.getInstance(context).getCurrentAudioId())) {
            val audio = EntitiesTable.getPre<AudioInterface>(BackgroundAudioManager.getInstance(context).getCurrentAudioId())
            BackgroundAudioManager.getInstance(context).playAudio(audio)
            bindAudio(audio)
        }
    }

    private fun onNextClick(view: View) {
        if (EntitiesTable.hasNext(BackgroundAudioManager.getInstance(context).getCurrentAudioId())) {
            val audio = EntitiesTable.getNext<AudioInterface>(BackgroundAudioManager.getInstance(context).getCurrentAudioId())
            BackgroundAudioManager.getInstance(context).playAudio(audio)
            bindAudio(audio)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onAlbumClick(view: View) {
                openAlbum()

    }
    private fun onMoreClick(view: View) {
        openSourceDetail()

    }

    private fun onSpeedClick(view: View) {
        showSpeedPopup()
    }

    /**
     * The arrow click and the app bar offset listener together keep arrowExpanded and the arrow
     * icon consistent.
     */
    private fun setupArrowListeners() {
        binding.recyclerview.arrowImage?.setOnClickListener {
            onArrowClick(it)
        }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            onOffsetChanged(layout, verticalOffset)
        })
    }

    /**
     * Expanding also scrolls the list to the playing item so it is visible once the bar opens.
     */
    private fun onArrowClick(view: View) {
        if (arrowExpanded) {
            binding.appBarLayout.setExpanded(false, true)
        } else {
            binding.appBarLayout.setExpanded(true, true)
            // 展开后滚动到当前播放的位置
            binding.recyclerview.scrollToPlayingPosition()
        }
    }

    /**
     * Grey icons mark the ends of the list; recomputed on play, on rebind and when the order
     * changes.
     */
    fun updatePrevNextIcons() {
        if (!EntitiesTable.hasPre(BackgroundAudioManager.getInstance(context).getCurrentAudioId()))
            binding.pre.setImageResource(R.drawable.audio_main_pre_gray)
        else
            binding.pre.setImageResource(R.drawable.audio_main_pre)
        if (!EntitiesTable.hasNext(BackgroundAudioManager.getInstance(context).getCurrentAudioId()))
            binding.next.setImageResource(R.drawable.audio_main_next_gray)
        else
            binding.next.setImageResource(R.drawable.audio_main_next)
    }

    /**
     * Expects a speed index from 0 to 3 matching speedIcons; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    fun updateSpeedIcon() {
        binding.speed.setImageResource(speedIcons[UserSettings.getInstance().getAudioSpeedIndex()])
    }

    /**
     * 绑定音频数据
     */
    fun bindAudio(audio: AudioInterface?) {
        // A null audio leaves the screen as it was.
        if (audio == null) return
        currentAudio = audio
        val manager = BackgroundAudioManager.getInstance(context)
        binding.exoProgress.max = maxProgress
        binding.exoProgress.progress = 0
        binding.title.text = audio.audioName

        val imageUrl = audio.getAudioImageUrl()
        GlideUtil.loadPic(this, imageUrl, binding.image)

        // 初始化时长显示
        binding.exoDuration.text = DateUtils.formatDurationColon(BackgroundAudioManager.getInstance(context).getCurrentState().duration / 1000)

        // For the newest-articles type the source line lists article authors; other types show the
        // manager's course title.
        if ("articleNewest" == AudioSettings.getCurrentType()) {
            if(audio is Article){
                val article = audio as Article
                if (article.authors.size > 1) {
                    var author = article.authors[0]
                    var author2 = article.authors[1]
                    var authorName = author.username
                    var authorName2 = author2.username
                    // Names longer than five characters keep their first four plus an ellipsis,
                    // e.g. six characters become four plus the ellipsis, while a five-character
                    // name stays whole.
                    if (authorName != null && authorName.length > 5) {
                        authorName = authorName.substring(0, 4) + "…"
                    }
                    if (authorName2 != null && authorName2.length > 5) {
                        authorName2 = authorName2.substring(0, 4) + "…"
                    }
                    binding.idCourseTitle.visibility = View.VISIBLE
                    binding.idCourseTitle.text = "来源：" + authorName + "、" + authorName2
                }else if(article.authors.size == 1) {
                    binding.idCourseTitle.visibility = View.VISIBLE
                    binding.idCourseTitle.text = "来源：" + article.authors[0].username
                }else{
                    // With no authors the view stays in layout but is hidden.
                    binding.idCourseTitle.visibility = View.INVISIBLE
                }
            }
        }else {
            binding.idCourseTitle.text = "来源：" + manager.getCurrentState().getCourseTitle()
        }

        // 根据播放状态更新播放/暂停按钮
        if (manager.getCurrentState().state == BackgroundAudioManager.AudioState.PLAYING) {
            binding.play.visibility = View.GONE
            binding.pause.visibility = View.VISIBLE
        } else {
            binding.play.visibility = View.VISIBLE
            binding.pause.visibility = View.GONE
        }

        updatePrevNextIcons()
    }

    @Subscribe
    fun changeOrder(event: ActionEvent) {
        if ("change_order" == event.action) {
            updatePrevNextIcons()
        }
    }

    /**
     * Expects binding to be inflated; fills static views, then registers listeners, so state
     * callbacks arriving afterwards find populated views.
     */
    override fun initView() {
        val itemState = BackgroundAudioManager.getInstance(context).getCurrentState()

        binding.share.visibility = View.INVISIBLE

        binding.exoProgress.progress = 0
        binding.exoProgress.max = maxProgress
        // The title comes from the manager's state, while image and source come from currentAudio,
        // which may be the argument audio.
        binding.title.text = BackgroundAudioManager.getInstance(context).getCurrentState().audioName

        // 加载音频图片
        if (currentAudio != null) {
            val imageUrl = currentAudio!!.getAudioImageUrl()
            GlideUtil.loadPic(this, imageUrl, binding.image)

            // 设置课程/专栏标题
            if ("articleNewest" == AudioSettings.getCurrentType()) {
                if(currentAudio is Article){
                    val article = currentAudio as Article
                    if (article.authors.size > 1) {
                        var author = article.authors[0]
                        var author2 = article.authors[1]
                        var authorName = author.username
                        var authorName2 = author2.username
                        if (authorName != null && authorName.length > 5) {
                            authorName = authorName.substring(0, 4) + "…"
                        }
                        if (authorName2 != null && authorName2.length > 5) {
                            authorName2 = authorName2.substring(0, 4) + "…"
                        }
                        binding.idCourseTitle.visibility = View.VISIBLE
                        binding.idCourseTitle.text = "来源：" + authorName + "、" + authorName2
                    }else if(article.authors.size == 1) {
                        binding.idCourseTitle.visibility = View.VISIBLE
                        binding.idCourseTitle.text = "来源：" + article.authors[0].username
                    }else{
                        binding.idCourseTitle.visibility = View.INVISIBLE
                    }
                }
            }else {
                // Outside the article type, the source line uses the audio's parent title and is
                // hidden when it is empty or null.
                if (TextUtils.isEmpty(currentAudio!!.getAudioParentTitle())) {
                    binding.idCourseTitle.visibility = View.INVISIBLE
                } else {
                    binding.idCourseTitle.visibility = View.VISIBLE
                    binding.idCourseTitle.text = "来源：" + currentAudio!!.getAudioParentTitle()
                }
            }
        }

        // 根据播放状态更新播放/暂停按钮
        if (itemState.state == BackgroundAudioManager.AudioState.PLAYING) {
            binding.play.visibility = View.GONE
            binding.pause.visibility = View.VISIBLE
        } else {
            binding.play.visibility = View.VISIBLE
            binding.pause.visibility = View.GONE
        }

        // 根据 AudioSettings 类型隐藏 mOrder
        if ("articleNewest" == AudioSettings.getCurrentType()) {
            binding.recyclerview.mOrder?.visibility = View.INVISIBLE
        } else {
            binding.recyclerview.mOrder?.visibility = View.VISIBLE
        }

        // 绑定事件
        bindPlayerListeners()

        // 更新倍速 UI
        updateSpeedIcon()

        // 更新上一集/下一集按钮状态
        updatePrevNextIcons()

        // 初始化音频列表
        audioList = EntitiesTable.getAudioList() as MutableList<AudioInterface>

        // 初始化箭头图标和监听
        setupArrowListeners()

        // 绑定点击事件
        binding.back.setOnClickListener { onCloseClick(it) }
        // Tapping the source title opens an album only for FmAudio items; other types do nothing.
        binding.idCourseTitle.setOnClickListener { onAlbumClick(it) }
        binding.goToDetail.setOnClickListener { onMoreClick(it) }
        binding.speed.setOnClickListener { onSpeedClick(it) }
    }

    /**
     * The popup is placed at the root's top-left corner via NO_GRAVITY with zero offsets.
     */
    fun showSpeedPopup() {
        val popup = BtSpeedPopupWindow(requireContext(), "音频")
        popup.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
    }

    /**
     * Inflates without attaching to the container; currentAudio from the arguments wins over the
     * manager's state.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AudioPlayerMainViewBinding.inflate(LayoutInflater.from(context))
        if (currentAudio == null) {
            currentAudio = BackgroundAudioManager.getInstance(context).getCurrentState().audio
        }
        // Registration must precede initView so order and speed events reach changeOrder and
        // updateSpeed.
        EventBusHelper.registerSafely(this)
        initView()
        return binding.root
    }

    /**
     * Runs before onChildCreateView, so the argument audio is set before the fallback check there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            currentAudio = it.getSerializable("audio") as AudioInterface?
            Logger.logDebug("AudioMainActivity", "audio:" + currentAudio)
            // The default of 0 makes the non-null assertion hold whenever arguments exist.
            currentPosition = arguments?.getLong("currentPosition", 0)!!
            // A missing isSingle flag switches single mode on.
            com.evmerel.android.app.book.audioservice.EntitiesTable.setSingleMode(it.getBoolean("isSingle", true))
        }
    }

    /**
     * Unregisters the manager listener so callbacks stop touching the binding once the fragment is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (audioListener != null) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
        }
    }

    /**
     * Accepts the result as the current audio; a non-AudioInterface value throws
     * ClassCastException.
     */
    override fun onSuccess(params: Any) {
        currentAudio = params as AudioInterface
    }

    @Subscribe
    fun updateSpeed(event: ActionEvent) {
        if ("audio_speed" == event.action) {
            updateSpeedIcon()
        }
    }

    /**
     * Jumps only when the current audio is an FmAudio; a null album or guid is passed through
     * unchanged.
     */
    fun openAlbum() {
        if (currentAudio is FmAudio) {
            val audio = currentAudio as? FmAudio
            val albumId = audio?.getFmAlbum()?.guid
            FmPageJumpUtil.gotoAlbumDetailFragment(albumId, context)
        }

    }

    /**
     * The target depends on the audio type and always uses the manager's current id, not
     * currentAudio's.
     */
    fun openSourceDetail() {
        if (currentAudio == null) {
            return
        }
        if ("articleNewest" == AudioSettings.getCurrentType()) {
            // For articles the host activity finishes first, then an open_article event carrying
            // the id is posted for subscribers elsewhere.
            val activity = activity
            activity?.finish()

            EventBus.getDefault().post(ActionEvent("open_article", BackgroundAudioManager.getInstance(context).getCurrentAudioId().toString()))

        } else {
            val type = currentAudio?.getAudioType()
            val audioId = BackgroundAudioManager.getInstance(context).getCurrentAudioId().toString()
            // Topic audio opens a section detail, column audio opens its manuscript, and any other
            // type opens the generic audio detail page.
            if ("topic" == type) {
                val t = SectionDetailFragment.newInstance(audioId, BackgroundAudioManager.getInstance(context).getCurrentState().courseId.toString())
                (context as BaseActivity).startFragment(t, "SectionDetailFragment")
            } else if ("audio_column" == type) {
                val itemState = BackgroundAudioManager.getInstance(context).getCurrentState()
                // The manuscript screen receives the loaded flag from the manager state along with
                // the audio and course ids.
                val fragment = ColumnAudioManuscriptFragment.newInstance(itemState.isLoaded, audioId, itemState.courseId.toString())
                (context as BaseActivity).startFragment(fragment, "ColumnAudioManuscriptFragment")
            } else {
                FmPageJumpUtil.gotoAudioDetailFragment(audioId, context, "播放列表")
            }
        }
    }
}
