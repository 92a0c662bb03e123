/*
 * Shows one video with its player and an interaction overlay. initPlayer builds the GSY player and
 * its callbacks. initView wires the author, counts, like, bookmark, follow and link views.
 * Progress callbacks keep the seek bars, time labels and scale type in step. The bottom area
 * switches between a floating info layout and the player's own seek controls, chosen by
 * bottomHidden and by orientation. onPause saves the position into the Video and releases the
 * player. onResume rebuilds and re-attaches it, and starts playback only when the activity's last
 * fragment is VideoFlipFragment or AuthorFragment.
 */
package com.evmerel.android.app.video.fragment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import butterknife.OnClick
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.base.BaseNoStatusBarFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.comment.CommentListDialogFragment
import com.evmerel.android.app.comment.util.CommentUtil
import com.evmerel.android.app.databinding.FragmentVideoBinding
import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.event.CommentEvent
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.network.service.MineService
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.EventBusHelper
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.util.span.ImageSpanUtil
import com.evmerel.android.app.video.TIjkExo2MediaPlayer
import com.evmerel.android.app.video.entity.ClearPositionEvent
import com.evmerel.android.app.video.entity.ToolbarStateEvent
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.video.widget.MyVideoPlayer
import com.evmerel.android.app.video.widget.OrientationHelper
import com.evmerel.android.app.widget.player.HorizontalSpeedPopWindow
import com.evmerel.android.app.widget.player.VerticalSpeedPopWindow
import com.evmerel.android.app.widget.popwindow.BtReportPopWindow
import com.evmerel.android.app.widget.popwindow.share.BtShareVideoPopupWindow
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.evmerel.android.app.zhuge.trackFollowAuthor
import com.github.like.LikeButton
import com.github.like.OnLikeListener
import com.rxjava.rxlife.RxLife
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import kotlin.jvm.internal.Ref
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.json.JSONObject
import app.router.UrlRouter

class VideoFragment : BaseNoStatusBarFragment(), GSYStateUiListener {

    /**
     * When true, the player's bottom seek controls are shown in portrait; when false, the floating
     * info layout is shown. It is flipped by the show button.
     */
    private var bottomHidden = false
    /**
     * Checked in onResume and onVideoContinue: above 0 resumes the player in place, otherwise
     * playback starts from scratch after 200 ms. A ClearPositionEvent resets it to 0.
     */
    private var playPosition: Long = 0
    /**
     * Holds the orientation state read before toggling. 0 is treated as portrait when entering
     * fullscreen, and 1 restores the landscape layout in onResume.
     */
    private var controlHelper: OrientationHelper? = null
    /**
     * Set when a play is recorded at progress 1 to 94, and cleared at 95 or more, so each loop of
     * the looping video records once.
     */
    private var startReported = false
    /**
     * Public because ProgressSeekListener reads its duration and seeks it. It is null after
     * release() until onResume calls initPlayer again.
     */
    var videoPlayer: MyVideoPlayer? = null
    /**
     * Reset in onPrepared; play durations are measured from this moment.
     */
    var startTime = 0L
    /**
     * Makes reportPlayStats send only its first call.
     */
    var reported = false
    /**
     * Set by ProgressSeekListener once progress reaches 98.
     */
    var finished = false

    /**
     * Inflated in onChildCreateView before initPlayer and initView, which both reach into it.
     */
    lateinit var binding: FragmentVideoBinding
    /**
     * Read from the "video" argument in onCreate; newInstance stores it.
     */
    private var video: Video? = null


    /**
     * Builds a new player that fills its parent and configures it through GSYVideoOptionBuilder.
     * It wires the error, prepare, progress, seek-bar, seek-layout, speed and state callbacks. It
     * is called from onChildCreateView and again from onResume after release() has nulled the
     * player. The caller must add the player to videoPlayerContainer.
     */
    private fun initPlayer() {
        videoPlayer = MyVideoPlayer(activity).also { it.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) };

        videoPlayer?.backButton?.visibility = View.GONE
        videoPlayer?.titleTextView?.visibility = View.GONE

        val gsyVideoOption = GSYVideoOptionBuilder()

        // The thumbnail gets the thumbImage id so the player can find it by that id.
        val imageView = ImageView(context).also { it.id = R.id.thumbImage }

        video?.first_frame_image?.let {
            context?.let { it1 ->
                GlideUtil.loadPic(
                    GlideOptions()
                        .context(it1)
                        .url(it)
                        .imageView(imageView)
                        .width(DensityUtil.SCREEN_WIDTH))
            }
        }

        // The size JSON carries width and height. Passing immediate = true applies the scale type
        // to the thumbnail without comparing orientations.
        video?.first_frame_image_with_size?.let {
            with(JsonUtil.toJsonObject(it)) {
                adjustScaleType(getDouble("width").toInt(), getDouble("height").toInt(), true, imageView)
            }
        }

        gsyVideoOption.setThumbImageView(imageView)
                .setSpeed(UserSettings.getInstance().videoTopicVideoSpeed)
                .setIsTouchWiget(true)
                .setIsTouchWigetFull(true)
                .setSoundTouch(true)
                .setDialogVolumeProgressBar(context?.let { ContextCompat.getDrawable(it, R.drawable.my_video_volume_progress_bg) })
                .setRotateViewAuto(false)
                .setRotateWithSystem(false)
                .setShowFullAnimation(true)
                .setUrl(videoLink)
                .setCacheWithPlay(false)
                .setLooping(true)
                .setDismissControlTime(5000)
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPlayError(url: String?, vararg objects: Any?) {
                        super.onPlayError(url, *objects)
                        UsuallyServiceUtil.stackTrace("" + video?.title +
                                "\nvideo_guid:" + video?.guid +
                                "\nvideo_link:" + video?.video_link + "}"
                        )
                    }

                    // startTime is set here rather than at creation, so measured durations cover
                    // time since the video became ready.
                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        startTime = System.currentTimeMillis()
                        // continue from the position saved when the player was last paused
                        if (video?.listOrDetailDuration != null && !(video != null && video?.listOrDetailDuration == 0L)) {
                            // Resumes from the position onPause saved into the Video, then zeroes
                            // it so a later prepare does not jump back again.
                            videoPlayer?.seekTo(video?.listOrDetailDuration!!)
                            video?.listOrDetailDuration = 0L
                        }

                        ZhugeUtil.getInstance().startTrack("")
                    }
                })
                .build(videoPlayer)

        // Both setGSYStateUiListener and the seek-layout listener call back into this fragment, so
        // they are detached in release() before the player is freed.
        GSYVideoManager.instance().setListener(videoPlayer)
        videoLink = video?.video_link.toString()
        videoPlayer?.setUp(videoLink, false, null, null, "")
        // These must run after the player exists; release() removes both listeners again.
        bindProgressListener()
        bindSeekBarListener()
        videoPlayer?.setSeekLayoutListener(object : MyVideoPlayer.SeekLayoutListener {
            // When the seek layout closes, the floating info layout comes back only if the user
            // has not pinned the bottom controls with the show button.
            override fun hideSeekLayout() {
                if (bottomHidden) {

                } else {
                    showLoadingState()
                    binding.show.visibility = View.VISIBLE
                }
            }

            // The bottom state is switched on, but the player's own container and progress bar are
            // hidden again while the seek layout is up, and the show button is hidden too.
            override fun showSeekLayout() {
                showBottomControls()
                binding.show.visibility = View.GONE
                videoPlayer?.bottomContainer?.visibility = View.GONE
                videoPlayer?.bottomProgressBar?.visibility = View.GONE
            }
        });
        videoPlayer?.setSpeedClickListener { view -> HorizontalSpeedPopWindow.Builder(view.context).build().showAtLocation(view, Gravity.RIGHT, 0, 0) }
        videoPlayer?.setGSYStateUiListener(this)
    }

    /**
     * The opposite of showLoadingState: it swaps the floating and like layouts for the player's
     * bottom container and seek bar, and hides the small progress_bar. The two must stay mirror
     * images, because every toggle calls one or the other.
     */
    private fun showBottomControls() {
        videoPlayer?.let {
            it.showBottomControls = true
            binding.floatingLayout.visibility = View.GONE
            it.bottomContainer.visibility = View.VISIBLE
            it.bottomProgressBar.visibility = View.VISIBLE
            it.findViewById<SeekBar>(R.id.bottom_progressbar)?.visibility = View.VISIBLE
            it.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            binding.likeLayout?.visibility = View.GONE
        }
    }

    private fun openLink(view: View) {
        video?.link_url?.let {
            UrlRouter.openUrl(context, it)
        }
    }

    private fun openComments(view: View) {

        CommentUtil.openCreateCommentDialog(context, video?.guid, "video")


    }

    /**
     * The orientation state is read before toggleOrientation flips it. A non-zero state means the
     * view is leaving fullscreen, so the portrait layout is restored. State 0 means it is entering
     * fullscreen, so the seek mode, speed button and bottom controls are shown and the layout's
     * bottom margin drops to 0. updateBottomMargin runs last, after the layout has changed.
     */
    private fun onFullscreenClick(view: View) {
        if (controlHelper?.getOrientationState() != 0) {
            resetBottomLayout()
        } else {
            videoPlayer?.horizontalSeekMode = true
            videoPlayer?.speedButton?.visibility = View.VISIBLE
            showBottomControls()
            binding.show.visibility = View.GONE
            val layoutParams = binding.startFullScreenLayout.layoutParams
            (layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin = 0
            // The params are assigned back because changing bottomMargin on the object alone does
            // not make the view lay itself out again.
            binding.startFullScreenLayout.layoutParams = layoutParams
        }
        controlHelper?.toggleOrientation()
        videoPlayer?.updateBottomMargin()
    }

    /**
     * Flips bottomHidden and shows the matching bottom state. The icon shows ic_hide while the
     * bottom controls are visible and ic_show while the floating layout is visible.
     */
    private fun onBottomToggleClick(view: View) {
        if (bottomHidden) {
            bottomHidden = false
            showLoadingState()
            binding.show.setImageResource(R.drawable.ic_show)
        } else {
            bottomHidden = true
            showBottomControls()
            binding.show.setImageResource(R.drawable.ic_hide)
        }
    }

    /**
     * Only player state 2 pauses; every other state resumes.
     */
    private fun onPlayPauseClick(view: View) {
        if (videoPlayer?.currentState == 2) {
            videoPlayer?.onVideoPause()
        } else {
            videoPlayer?.onVideoResume()
        }
    }

    private fun showReportMenu(view: View?) {
        video?.let {
            context?.let { it1 ->
                BtReportPopWindow(it1, it).showAsDropDown(binding.more)
            }
        }
    }

    private var videoLink = ""

    private fun startPlayback() {
        videoPlayer?.startPlayLogic()
    }

    /**
     * Picks the show type and thumbnail scale from the video size. If the height scaled to screen
     * width, plus 70dp, exceeds the screen less the status bar and 44dp, it uses show type 4 and
     * CENTER_CROP; otherwise it uses show type 0 and CENTER_INSIDE. For example, on a 1080x2340
     * screen at 3x density with an 80 px status bar, a 1080x1920 video gives 1920 + 210 = 2130 >
     * 2340 - 80 - 132 = 2128, so it crops. A 1920x1080 video gives about 818 and is shown whole.
     */
    private fun adjustScaleType(width: Int, height: Int, immediate: Boolean, imageView: ImageView? = null) {
        // From progress updates (immediate = false), the type is changed only when the playing
        // video's orientation differs from the first frame's, since the thumbnail call already
        // applied it.
        if (!immediate) {
            // only re-apply when the orientation differs from the first frame's
            video?.first_frame_image_with_size?.let {
                with(JsonUtil.toJsonObject(it)) {
                    if (width > height == (getDouble("width").toInt() > getDouble("height").toInt())) {
                        return
                    }
                }
            }
        }

        // A width of 0 makes this float division infinite, so the crop branch is taken unless the
        // height is also 0, which yields NaN and the other branch.
        if (DensityUtil.SCREEN_WIDTH.toFloat() / width * height + DensityUtil.dpToPx(70f) >
                (DensityUtil.SCREEN_HEIGHT - DensityUtil.statusBarHeight(context) - DensityUtil.dpToPx(44f))) {
            // The show type is set on the GSYVideoType class rather than on this player; it is
            // compared first so it is only written when it changes.
            if (GSYVideoType.getShowType() != 4) {
                GSYVideoType.setShowType(4)
            }

            imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            if (GSYVideoType.getShowType() != 0) {
                GSYVideoType.setShowType(0)
            }
            imageView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    private fun bindProgressListener() {
        videoPlayer?.setGSYVideoProgressListener { progress, secProgress_b, currentPosition_b, duration_b ->
            onProgressUpdate(progress, secProgress_b, currentPosition_b, duration_b)
        }
    }

    /**
     * Progress runs as a percentage, and positions are in milliseconds. The same percentage feeds
     * both the player's bottom seek bar and the outside progress bar. Time labels are shown in
     * seconds, with the current time capped at the duration. For example, a 125400 ms position on
     * a 120000 ms video shows 120 s.
     */
    private fun onProgressUpdate(progress: Long, secProgress_b: Long, currentPosition_b: Long, duration_b: Long) {
        videoPlayer?.findViewById<SeekBar>(R.id.bottom_progressbar)?.progress = progress.toInt()
        // The full-screen button is decided only while it is not visible: it appears for videos
        // wider than tall. The scale type is re-checked for the real video size.
        if (binding.fullScreen.visibility != View.VISIBLE && videoPlayer?.let {
                    if (it.gsyVideoManager.currentVideoWidth > it.gsyVideoManager.currentVideoHeight) {
                        binding.fullScreen.visibility = View.VISIBLE
                    } else {
                        binding.fullScreen.visibility = View.GONE
                    }

                    adjustScaleType(it.gsyVideoManager.currentVideoWidth, it.gsyVideoManager.currentVideoHeight, false)
                } != null) {

        }
        binding.outsideProgressbar.progress = progress.toInt()
        videoPlayer?.findViewById<TextView>(R.id.total)?.text = DateUtils.formatDurationColon(duration_b / 1000)
        videoPlayer?.findViewById<TextView>(R.id.current)?.text = DateUtils.formatDurationColon(min(currentPosition_b, duration_b) / 1000)


        // record a play once per loop of the video
        if (progress in 1..94 && !startReported) {
            // Progress 0 is excluded so nothing is recorded before playback has moved. The gap up
            // to 95 means one loop cannot both record and re-arm at the same value.
            VideoActions.recordVideo(video?.guid)
            startReported = true
        }
        if (progress >= 95 && startReported) {
            // With looping on, progress falls back to 1 after 95 or more, so the next loop records
            // again.
            startReported = false
        }
    }

    private fun bindSeekBarListener() {
        // The IntRef is shared with ProgressSeekListener, which writes the dragged percentage into
        // it and reads it back on release to seek.
        val secondaryPos = Ref.IntRef()
        videoPlayer?.findViewById<SeekBar>(R.id.bottom_progressbar)?.setOnSeekBarChangeListener(ProgressSeekListener(secondaryPos, this))
    }

    /**
     * Restores the portrait layout: horizontal seek mode and the speed button go off, and
     * whichever bottom state bottomHidden selects comes back. The show button reappears, and the
     * full-screen layout gets its 70dp bottom margin back instead of the 0 used in fullscreen.
     */
    private fun resetBottomLayout() {
        videoPlayer?.horizontalSeekMode = false
        videoPlayer?.speedButton?.visibility = View.GONE
        if (bottomHidden) {
            showBottomControls()
            binding.show.setImageResource(R.drawable.ic_hide)
        } else {
            showLoadingState()
            binding.show.setImageResource(R.drawable.ic_show)
        }
        binding.show.visibility = View.VISIBLE
        val layoutParams = binding.startFullScreenLayout.layoutParams
        (layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin = DensityUtil.dpToPx(70f)
        binding.startFullScreenLayout.layoutParams = layoutParams
    }

    /**
     * Opens the vertical speed menu at the bottom of the root view, but only when both a context
     * and a player are present.
     */
    private fun showVerticalSpeedMenu() {
        context?.let {
            videoPlayer?.run {
                VerticalSpeedPopWindow.Builder(it).build().showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
            }
        }
    }

    /**
     * Shows the floating info layout and like layout, and leaves only the player's small
     * progress_bar in place of the bottom container and seek bar.
     */
    private fun showLoadingState() {
        videoPlayer?.let {
            binding.floatingLayout.visibility = View.VISIBLE
            it.showBottomControls = false
            it.bottomContainer.visibility = View.GONE
            it.bottomProgressBar.visibility = View.GONE
            it.findViewById<SeekBar>(R.id.bottom_progressbar)?.visibility = View.GONE
            it.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
            binding.likeLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Handled only while registered on EventBus, which is between onResume and onPause.
     * "video_back" restores the portrait layout after leaving fullscreen.
     */
    @Subscribe
    fun backFromFullScreen(actionEvent: ActionEvent) {
        if ("video_back" == actionEvent.action) {
            resetBottomLayout()
            videoPlayer?.updateBottomMargin()
        }
    }

    /**
     * The start button is visible only in player state 5.
     */
    override fun onStateChanged(state: Int) {
        if (state == 5) {
            binding.start?.visibility = View.VISIBLE
        } else {
            binding.start?.visibility = View.GONE
        }
    }

    /**
     * Follows or unfollows the author depending on the author's current following flag. Both
     * branches need a non-null author.
     */
    @OnClick(R.id.focus)
    fun clickFocus() {
        if (video?.author?.is_current_user_following!!) {
            cancelFocus(video?.author!!)
        } else {
            focusAuthor(video?.author!!)
        }
    }

    @Subscribe
    fun commentUpdate(commentEvent: CommentEvent) {
        // Only eventId 0 is handled; it shows the stored comment count plus one, and
        // number_of_comments itself is not changed.
        if (commentEvent.eventId == 0) {
            binding.numberOfComment.text = NumberFormatUtil.formatThousands((video!!.number_of_comments + 1).toLong())
        }
    }

    companion object {
        /**
         * A single semicolon-separated list of video field names, built by concatenating
         * constants.
         */
        const val fieldList = ("user"
                + ";address"
                + ";first_frame_image"
                + ";first_frame_image_with_size"
                + ";number_of_upvotes"
                + ";number_of_plays"
                + ";number_of_reads"
                + ";number_of_comments"
                + ";number_of_bookmarks"
                + ";if_current_user_voted"
                + ";if_current_user_bookmarked"
                + ";banner"
                + ";duration"
                + ";share_title"
                + ";share_description"
                + ";share_image"
                + ";share_link"
                + ";reject_msg"
                + ";time_created"
                + ";video_link"
                + ";status"
                + ";timing_publish_time"
                + ";authors"
                + ";main"
                + ";title"
                + ";link_url"
                + ";link_title")

        @JvmStatic
        fun newInstance(video: Video?): VideoFragment {
            val videoFragment = VideoFragment()
            val bundle = Bundle()
            bundle.putSerializable("video", video)
            videoFragment.arguments = bundle
            return videoFragment
        }
    }

    @OnClick(R.id.avatar_image, R.id.author)
    fun gotoAuthor() {
        // Opens the author's page only when the video has an author, and sends a tracking event.
        video?.author?.let {
            AuthorFragment.newInstance(it.user_guid, null, "").start(context)
            ZhugeUtil.getInstance().sendEvent("视频播放-点击头像", JSONObject())
        }
    }

    @OnClick(R.id.comments_icon)
    fun gotoCommentList() {
        // Opens the comment list dialog for this video's guid, and does nothing without a guid.
        video?.guid?.let {
            val baseActivity: BaseActivity = context as BaseActivity
            CommentListDialogFragment.show(context, CommentListDialogFragment.Builder().withType("video").withEntityGuidString(it))
            ZhugeUtil.getInstance().sendEvent("", JSONObject())
        }
    }

    /**
     * Binds the video's data and listeners to the views. It runs from onChildCreateView and again
     * from onViewCreated; each run replaces the click listeners. It also creates a new
     * OrientationHelper bound to the current player, so that player must already exist.
     */
    fun initView() {
        video?.apply {
            // The related-article link is shown only when both link_url and link_title are
            // non-empty.
            if (TextUtils.isEmpty(link_url) || TextUtils.isEmpty(link_title)) {
                binding.relateArticle.visibility = View.GONE
            } else {
                binding.relateArticle.text = video?.link_title
                binding.relateArticle.visibility = View.VISIBLE
                binding.relateArticle.setOnClickListener { view -> openLink(view) }
            }

            binding.commentBar.setOnClickListener { view -> openComments(view) }

            videoLink = video?.video_link.toString()

            showLoadingState()

            controlHelper = OrientationHelper(activity, videoPlayer)

            binding.fullScreen.setOnClickListener { view -> onFullscreenClick(view) }

            binding.show.setOnClickListener { view -> onBottomToggleClick(view) }

            // This path only ever likes: a trigger on an already liked button does nothing, so
            // repeated triggers never undo a like.
            binding.likeLayout.onLikeListener = {
                if (!binding.like.isLiked) {
                    binding.like.performClick()
                }
            }

            // speed to restore after a long press plays at double speed
            var speed = 1f
            // A long press saves the current speed and plays at 2.0x until the touch lifts, when
            // the saved speed is restored. The speed is read from TIjkExo2MediaPlayer when that is
            // the active player, otherwise 1.0. The speed variable is shared with the likeLayout
            // long press below.
            videoPlayer?.setTouchListener(object : MyVideoPlayer.TouchListener {
                override fun touchLongPress(event: MotionEvent?) {
                    binding.speedToast.visibility = View.VISIBLE
                    speed = (GSYVideoManager.instance().curPlayerManager.mediaPlayer as? TIjkExo2MediaPlayer)?.speed ?: 1.0f
                    GSYVideoManager.instance().setSpeed(2.0f, true)
                }

                override fun touchSurfaceUp() {
                    binding.speedToast.visibility = View.GONE
                    GSYVideoManager.instance().setSpeed(speed, true)
                }
            })

            binding.likeLayout.onLongClickListener = {
                binding.speedToast.visibility = View.VISIBLE
                speed = (GSYVideoManager.instance().curPlayerManager.mediaPlayer as? TIjkExo2MediaPlayer)?.speed ?: 1f
                GSYVideoManager.instance().setSpeed(2.0f, true)
            }
            binding.likeLayout.afterLongPressListener = {
                binding.speedToast.visibility = View.GONE
                GSYVideoManager.instance().setSpeed(speed, true)
            }
            // Same rule as onPlayPauseClick: state 2 pauses, any other state resumes.
            binding.likeLayout.onPauseListener = {
                if (videoPlayer?.currentState == 2) {
                    videoPlayer?.onVideoPause()
                } else {
                    videoPlayer?.onVideoResume()
                }
            }

            binding.start?.setOnClickListener { view -> onPlayPauseClick(view) }

            // The author's name is built as HTML with a verified badge, prefixed with "@ ", then
            // turned into a Spanned for display.
            binding.author.text = author?.let {
                ImageSpanUtil.htmlToSpanned(this@VideoFragment.context, VerifiedBadgeUtil.buildUsernameWithBadge(binding.author, it).insert(0, "@ ").toString())
            }

            binding.videoTitle.setVideoInfo(video?.title, video?.duration)

            binding.description.text = video?.main

            binding.timeIp.text = video?.timeAndIp

            // Loads a 44dp circular avatar from the author's avatar string; when that is empty, it
            // falls back to a local resource chosen by the author's user_guid.
            val authorAvatar = video!!.author?.getAvatarStr()
            if (!TextUtils.isEmpty(authorAvatar)) {
                GlideUtil.loadCirclePic(this@VideoFragment.context,
                        authorAvatar,
                        binding.avatarImage,
                        DensityUtil.dpToPxInt(44),
                        DensityUtil.dpToPxInt(44))
            } else {
                binding.avatarImage.setImageResource(AppCommonUtils.getAvatarResId(video!!.author?.user_guid))
            }

            // Logged-in users get the server flag. Otherwise the like state comes from the local
            // DB, by whether this guid is stored under "upvote".
            if (AppCommonUtils.isLoggedIn()) {
                binding.like?.setLiked(video!!.if_current_user_voted)
            } else {
                binding.like?.setLiked(DBManager.getInstance(this@VideoFragment.context).existsGuid("upvote", video!!.guid))
            }

            // Each count label is left blank at zero and formatted in thousands otherwise.
            binding.numberOfLike.text = if (video!!.number_of_upvotes == 0) "" else NumberFormatUtil.formatThousands(video!!.number_of_upvotes.toLong())

            binding.collect?.setLiked(video!!.if_current_user_bookmarked)
            binding.numberOfCollect.text = if (video!!.number_of_bookmarks == 0) "" else NumberFormatUtil.formatThousands(
                    video!!.number_of_bookmarks.toLong()
            )

            binding.numberOfComment.text = if (video!!.number_of_comments == 0) "" else NumberFormatUtil.formatThousands(video!!.number_of_comments.toLong())

            video?.author?.let {
                binding.focus.imageResource =
                        if (it.is_current_user_following) R.drawable.ic_video_focused else R.drawable.ic_video_upload
            }

            // Each change of the like button sends an upvote or cancel request with the current
            // count and the video. The matching callback then writes the returned count and the
            // state.
            binding.like.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton?) {
                    video?.let {
                        this@VideoFragment.context?.let { it1 ->
                            UsuallyServiceUtil.upvoteById(it.guid.toString(), it.number_of_upvotes, it, it1, UpvoteAddCallback(this@VideoFragment, it))
                            ZhugeUtil.getInstance().sendEvent("", JSONObject())
                        }
                    }
                }

                override fun unLiked(likeButton: LikeButton?) {
                    video?.let {
                        this@VideoFragment.context?.let { it1 ->
                            UsuallyServiceUtil.cancelUpvoteById(it.guid.toString(), it.number_of_upvotes, it, it1, UpvoteRemoveCallback(this@VideoFragment, it)
                            )
                            ZhugeUtil.getInstance().sendEvent("", JSONObject())
                        }
                    }
                }
            })

            // Bookmarking needs a login. Without one, it opens quick login and forces the button
            // back to not-liked, in both directions, so the button never shows a bookmark that was
            // not sent.
            binding.collect.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton?) {
                    video?.let {
                        this@VideoFragment.context?.let { ctx ->
                            if (AppCommonUtils.isLoggedIn()) {
                                UsuallyServiceUtil.addBookmarkById(
                                    it.guid.toString(), it.number_of_bookmarks, it, CollectAddCallback(this@VideoFragment, it)
                                )
                            } else {
                                VerifyLoginUtil.quickLogin(this@VideoFragment.context, "")
                                binding.collect.setLiked(false)
                            }
                        }
                    }
                }

                override fun unLiked(likeButton: LikeButton?) {
                    video?.let {
                        this@VideoFragment.context?.let { ctx ->
                            if (AppCommonUtils.isLoggedIn()) {
                                UsuallyServiceUtil.cancelBookmarkById(
                                    it.guid.toString(), it.number_of_bookmarks, it, CollectRemoveCallback(it, this@VideoFragment)
                                )
                            } else {
                                VerifyLoginUtil.quickLogin(this@VideoFragment.context, "")
                                binding.collect?.setLiked(false)
                            }
                        }
                    }
                }
            })


            // The follow button is hidden for the current user's own videos and for authors whose
            // user_group_id is "340".
            if (video!!.author?.user_guid == UserSettings.getInstance().lastUserGuid || "340" == video?.author?.user_group_id) {
                binding.focus.visibility = View.GONE

            }
        }
    }

    /**
     * The binding is inflated first, because initPlayer's and initView's listeners write to it.
     * initPlayer must come before initView, which attaches the touch listener and
     * OrientationHelper to the player. The player is then added to its container.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        playPosition = 0
        binding = FragmentVideoBinding.inflate(LayoutInflater.from(context), container, false)
        initPlayer()
        initView()
        binding.videoPlayerContainer.addView(videoPlayer)
        binding.more.setOnClickListener { v: View? -> showReportMenu(v) }
        return binding.root
    }

    /**
     * Only a return to portrait is handled; it restores the portrait bottom layout and margins.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resetBottomLayout()
            videoPlayer?.updateBottomMargin()
        }
    }

    /**
     * Registers for EventBus here so events can arrive before the first onResume, and reads the
     * video passed by newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        video = arguments?.getSerializable("video") as Video?
    }

    override fun onDestroy() {
        super.onDestroy()
        controlHelper = null
        // If the activity was left in another orientation, it is forced back to portrait as the
        // fragment goes.
        if (!(context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sends play stats with the time since the last prepare. reportPlayStats ignores this call
        // if ProgressSeekListener already reported.
        reportPlayStats(System.currentTimeMillis() - startTime, if (finished) "" else "")
    }

    /**
     * Runs on the main thread; a clear event makes the next resume start playback from scratch
     * instead of resuming.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventClearPosition(clearPositionEvent: ClearPositionEvent) {
        if (clearPositionEvent.isClear) {
            playPosition = 0
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (!(context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT)) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            onPause()
        } else {
            onResume()
        }
    }

    /**
     * Detaches the player, stops EventBus delivery and pauses playback. The current position is
     * saved into the Video so onPrepared can seek back to it after the rebuild. Audio focus is
     * given up only when this video is VideoHomeFragment's current one. release() then frees the
     * player and nulls it, so onResume must build a new one.
     */
    override fun onPause() {
        super.onPause()
        binding.videoPlayerContainer.removeView(videoPlayer)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        if (VideoHomeFragment.getCurrentVideo()?.guid == video?.guid) {
            videoPlayer?.releaseAudioFocus()
        }

        // Drops any tap the like layout is still waiting on, so it cannot fire after the player is
        // released.
        binding.likeLayout.cancelPendingTap()
        videoPlayer?.run {
            onVideoPause()
            gsyVideoManager?.let { video?.listOrDetailDuration = it.currentPosition }
        }
        release()
        playPosition = videoPlayer?.gsyVideoManager?.currentPosition ?: 0
    }

    /**
     * Re-registers for EventBus and rebuilds the player if release() nulled it. The player is
     * re-added only when it has no parent, so a second resume does not add it twice. The bottom
     * layout follows the orientation state and bottomHidden.
     */
    override fun onResume() {
        super.onResume()

        EventBusHelper.registerSafely(this)

        if (videoPlayer == null) {
            initPlayer()
        }

        if (videoPlayer?.parent == null) {
            binding.videoPlayerContainer.addView(videoPlayer)
        }

        if (controlHelper?.getOrientationState() == 1) {
            videoPlayer?.horizontalSeekMode = true
            videoPlayer?.speedButton?.visibility = View.VISIBLE
            showBottomControls()
            binding.show.visibility = View.GONE
            val layoutParams = binding.startFullScreenLayout.layoutParams
            (layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin = 0
            binding.startFullScreenLayout.layoutParams = layoutParams
            videoPlayer?.updateBottomMargin()
        } else {
            if (bottomHidden) {
                showBottomControls()
            } else {
                showLoadingState()
            }
        }
        // Audio focus is taken only when this fragment's video is VideoHomeFragment's current one.
        if (VideoHomeFragment.getCurrentVideo()?.guid == video?.guid) {
            videoPlayer?.acquireAudioFocus()
        }

        // The context must be a BaseActivity or this cast throws. Playback starts only when the
        // last fragment is VideoFlipFragment or AuthorFragment; otherwise the player is left ready
        // but idle. A fresh start is posted 200 ms later on the player.
        if ((context as BaseActivity).lastFragment is VideoFlipFragment || (context as BaseActivity).lastFragment is AuthorFragment) {
            EventBus.getDefault().post(ToolbarStateEvent(true))
            if (playPosition > 0) {
                videoPlayer?.onVideoResume(false)
            } else {
                videoPlayer?.postDelayed({
                    startPlayback()
                }, 200)
            }
        } else {
            return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ButterKnife connects the @OnClick methods. initView runs again here, after the view is
        // attached.
        ButterKnife.bind(this, view)
        EventBusHelper.registerSafely(this)
        initView()
    }

    /**
     * The state, seek-bar and progress listeners are detached before the player is freed, so no
     * callback reaches this fragment afterwards. The player is removed from its container and set
     * to null, which makes onResume rebuild it.
     */
    fun release() {
        LogUtils.e("gsyVideo", "${video?.guid}${video?.title}:onDestroyView()")
        videoPlayer?.setGSYStateUiListener(null)
        videoPlayer?.findViewById<SeekBar>(R.id.bottom_progressbar)?.setOnSeekBarChangeListener(null)
        videoPlayer?.setGSYVideoProgressListener(null)
        binding.videoPlayerContainer.removeView(videoPlayer)
        LogUtils.e("gsyVideo", "videoPlayerContainer.removeView(videoPlayer)")
        videoPlayer?.release()
        LogUtils.e("gsyVideo", "videoPlayer?.release()")
        videoPlayer = null
    }

    @OnClick(R.id.share)
    fun share() {
        // The share popup's speed option opens the vertical speed menu.
        BtShareVideoPopupWindow(context, video, "videoDetail").also {
            it.setClickSpeedListener(
                    object :BtShareVideoPopupWindow.ClickSpeedListener{
                        override fun clickSpeed() {
                            showVerticalSpeedMenu()
                        }
                    }
            )
        }.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
    }

    /**
     * Only the first call sends. It records the played duration and the video's duration, title
     * and guid, with the given text as the completion value. Later calls are ignored while
     * reported stays true.
     */
    fun reportPlayStats(duration: Long, text: String) {
        if (!reported) {
            reported = true
            ZhugeUtil.getInstance().endTrackWithAttrs("", "", duration.toString(), "", video?.duration?.toString(), "", video?.title, "", video?.guid, "是否播放完成", text)
        }
    }

    fun focusAuthor(author: User) {
        // The request is tied to this fragment's lifecycle through RxLife. On success it sets the
        // followed icon and flag, adds one to the stored follow count, and posts "update_focus"
        // and "refresh_interested". The follow tracking call after it runs at once, without
        // waiting for the result.
        Api.createRX(MineService::class.java).focusUser(author.user_guid).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResult<Any?>?>() {
            override fun onNext(result: TResult<Any?>?) {
                super.onNext(result)
                binding.focus.imageResource = R.drawable.ic_video_focused
                author.is_current_user_following = true
                UserSettings.getInstance().setFollowings(UserSettings.getInstance().followings + 1)
                EventBus.getDefault().post(ActionEvent("update_focus"))
                EventBus.getDefault().post(ActionEvent("refresh_interested"))
            }
        })
        trackFollowAuthor(author.username, "文章详情顶部")
    }

    /**
     * Undoes focusAuthor on success. The stored follow count is lowered by one but never goes
     * below 0: 3 becomes 2, while 1 or 0 both become 0.
     */
    private fun cancelFocus(author: User) {
        Api.createRX(MineService::class.java).unfocusUser(author.user_guid).to(RxLife.to(this)).subscribe(object : BaseSubscriber<TResult<Any?>?>() {
            override fun onNext(result: TResult<Any?>?) {
                super.onNext(result)
                binding.focus.imageResource = R.drawable.ic_video_upload
                author.is_current_user_following = false
                if (UserSettings.getInstance().followings > 1) {
                    UserSettings.getInstance().setFollowings(UserSettings.getInstance().followings - 1)
                } else {
                    UserSettings.getInstance().setFollowings(0)
                }
                EventBus.getDefault().post(ActionEvent("update_focus"))
                EventBus.getDefault().post(ActionEvent("refresh_interested"))
            }
        })
    }

    @Subscribe
    fun videoResume(actionEvent: ActionEvent) {
        if ("video_resume" == actionEvent.action) {
            onResume()
        } else if ("video_continue" == actionEvent.action) {
            onVideoContinue()
        }
    }

    /**
     * Uses the same start rule as the end of onResume: it requires a BaseActivity context and a
     * last fragment of VideoFlipFragment or AuthorFragment. It resumes in place when playPosition
     * is above 0, otherwise it starts after 200 ms.
     */
    private fun onVideoContinue() {
        EventBusHelper.registerSafely(this)
        if ((context as BaseActivity).lastFragment is VideoFlipFragment || (context as BaseActivity).lastFragment is AuthorFragment) {
            EventBus.getDefault().post(ToolbarStateEvent(true))
            if (playPosition > 0) {
                videoPlayer?.onVideoResume(false)
            } else {
                videoPlayer?.postDelayed({
                    startPlaybackDelayed()
                }, 200)
            }
        } else {
            return
        }
    }

    private fun startPlaybackDelayed() {
        videoPlayer?.startPlayLogic()
    }

}
