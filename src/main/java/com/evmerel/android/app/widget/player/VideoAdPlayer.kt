/*
 * Customizes GSY's StandardGSYVideoPlayer for an ad video card with its own layout, cover image,
 * title with mask, ad tag, mute button and detail button. init finds these extra views and wires
 * mute, detail and fullscreen clicks; setUpLazy applies the title before delegating to GSY. Each
 * changeUiTo override lets the base class set its widgets first: the clear states and error show
 * the ad tag and start button and hide title and mask, while the show states and normal hide the
 * tag and show title and mask when a title exists. The thumbnail layout can be hidden only by the
 * surface callbacks, because setViewShowState ignores hide requests for it.
 */
package com.evmerel.android.app.widget.player

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import java.io.File

class VideoAdPlayer : StandardGSYVideoPlayer {
    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var maskView: ImageView? = null
    private var titleView: TextView? = null
    private var lookDetailView: ImageView? = null
    private var tagView: ImageView? = null
    private var muteView: ImageView? = null
    private var thumbImage: ImageView? = null
    /**
     * Last url passed to setCoverImage.
     */
    private var coverUrl: String? = null
    /**
     * Title from the last setUpLazy; when it is null or empty, the show states never make
     * titleView or maskView visible.
     */
    private var title:String?=null

    private var clickListener: ClickListener? = null


    /**
     * clickLookVideoDetail fires when the detail button is tapped; the listener is set through
     * setClickListener.
     */
    interface ClickListener {
        fun clickUiToggleListener(toState: Int)
        fun clickLookVideoDetail()
    }

    override fun init(context: Context?) {
        super.init(context)
        thumbImage = findViewById(R.id.thumb_image)
        lookDetailView = findViewById(R.id.video_look_detail)
        muteView = findViewById(R.id.exo_mute)
        tagView = findViewById(R.id.tag)
        titleView = findViewById(R.id.title)
        maskView = findViewById(R.id.mask)
        // Makes the thumbnail visible when the state is -1, normal or error.
        mThumbImageViewLayout?.apply {
            //默认状态下不显示问题
            if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
                visibility = View.VISIBLE
            }
        }

        // Replaces whatever progress listener the field held; this one only moves the bottom
        // progress bar, with progress cast to Int.
        mGSYVideoProgressListener = object : GSYVideoProgressListener {
            override fun onProgress(
                progress: Long,
                secProgress: Long,
                currentPosition: Long,
                duration: Long
            ) {
                mBottomProgressBar.progress = progress.toInt()
            }
        }

        lookDetailView?.setOnClickListener {
            clickListener?.clickLookVideoDetail()
        }
        muteView?.setOnClickListener {
            // Mute follows the shared VideoAutoPlayScrollHelper.isAutoPlayEnabled flag, so toggling here
            // flips it for every user of that flag.
            VideoAutoPlayScrollHelper.setAutoPlayEnabled(!VideoAutoPlayScrollHelper.isAutoPlayEnabled())
            // Mute is set to the new flag value, so enabling auto play mutes the manager; the icon
            // is then redrawn from the manager's state.
            GSYVideoManager.instance().setNeedMute(VideoAutoPlayScrollHelper.isAutoPlayEnabled())
            updateMuteIcon()
        }
        mFullscreenButton?.setOnClickListener { v: View ->
            startWindowFullscreen(
                v.context,
                false,
                true
            )
        }
    }


    /**
     * Reads the GSYVideoManager mute flag, so the icon shows the manager's state rather than
     * anything stored in this view.
     */
    fun updateMuteIcon() {
        if (GSYVideoManager.instance().isNeedMute) muteView?.setImageResource(R.drawable.exo_mute_small_icon) else muteView?.setImageResource(
            R.drawable.exo_sound_small_icon
        )
    }

    fun setClickListener(clickListener: ClickListener){
        this.clickListener = clickListener;
    }

    override fun getLayoutId(): Int {
        return R.layout.player_video_ad
    }

    /**
     * Stores the url, then loads it into thumbImage through GlideUtil; if the layout has no
     * thumb_image view, only the url is kept.
     */
    fun setCoverImage(url: String?) {
        coverUrl = url
        thumbImage?.apply {
            GlideUtil.loadPic(this@VideoAdPlayer.context, coverUrl, this)
        }
    }

    /**
     * The changeUiTo overrides also set the tag, so the next UI state change can undo what this
     * sets.
     */
    fun setAdTagVisible(visible:Boolean){
        if(visible){
            setViewShowState(tagView,View.VISIBLE)
            tagView?.setImageResource(R.drawable.tag_ad);
        }else{
            setViewShowState(tagView,View.GONE)
        }
    }

    /**
     * Swaps in list-style fullscreen icons and sets up the title before delegating; a null or
     * empty title hides titleView, any other title is shown as its text.
     */
    override fun setUpLazy(
        url: String?,
        cacheWithPlay: Boolean,
        cachePath: File?,
        mapHeadData: MutableMap<String, String>?,
        title: String?
    ): Boolean {
        setShrinkImageRes(R.drawable.ic_list_exit_full_screen)
        setEnlargeImageRes(R.drawable.ic_list_full_screen)
        this.title = title
        if(TextUtils.isEmpty(title)){
            titleView?.visibility = View.GONE
        }else{
            titleView?.visibility = View.VISIBLE
            titleView?.text = title
        }
        return super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title)
    }

    /**
     * Two icons only: pause while playing, play for every other state. mStartButton must be an
     * ImageView in this layout or the cast throws.
     */
    override fun updateStartImage() {
        val startButton = mStartButton as ImageView
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startButton.setImageResource(R.drawable.video_pause_icon)
        } else {
            startButton.setImageResource(R.drawable.video_play_icon)
        }
    }

    /**
     * Any request to set the thumbnail layout to something other than VISIBLE is dropped here, so
     * base-class state changes cannot hide it.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }



    /**
     * Hides the thumbnail once the surface updates, setting visibility directly to get past the
     * guard in setViewShowState.
     */
    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        mThumbImageViewLayout?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.INVISIBLE
            }
        }
    }
    override fun onSurfaceAvailable(surface: Surface?) {
        super.onSurfaceAvailable(surface)
        // With TEXTURE rendering the thumbnail stays until onSurfaceUpdated; with any other render
        // type it is hidden as soon as the surface exists.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            mThumbImageViewLayout?.apply {
                if (visibility == View.VISIBLE) {
                    visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Clear states share one pattern: ad tag and start button shown, title and mask hidden.
     */
    override fun changeUiToClear() {
        super.changeUiToClear()
        setViewShowState(tagView, VISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(titleView, GONE)
        setViewShowState(maskView, GONE)
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(tagView, VISIBLE)
        setViewShowState(titleView, GONE)
        setViewShowState(maskView, GONE)
    }

    /**
     * Show states hide the tag; title and mask are shown only with a non-empty title, otherwise
     * they keep whatever visibility they had.
     */
    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        setViewShowState(tagView, GONE)
        setViewShowState(mStartButton, GONE)
        if(!TextUtils.isEmpty(title)){
            setViewShowState(titleView, VISIBLE)
            setViewShowState(maskView, VISIBLE)
        }
    }

    /**
     * Error uses the same pattern as the clear states.
     */
    override fun changeUiToError() {
        super.changeUiToError()
        setViewShowState(tagView, VISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(titleView, GONE)
        setViewShowState(maskView, GONE)
    }

    /**
     * Like the show states, but the start button stays visible so playback can begin.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        setViewShowState(tagView, GONE)
        setViewShowState(mStartButton, VISIBLE)
        if(!TextUtils.isEmpty(title)){
            setViewShowState(titleView, VISIBLE)
            setViewShowState(maskView, VISIBLE)
        }
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        setViewShowState(tagView, VISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(titleView, GONE)
        setViewShowState(maskView, GONE)
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        setViewShowState(tagView, GONE)
        setViewShowState(mStartButton, VISIBLE)
        if(!TextUtils.isEmpty(title)){
            setViewShowState(titleView, VISIBLE)
            setViewShowState(maskView, VISIBLE)
        }

    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        setViewShowState(tagView, VISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(titleView, GONE)
        setViewShowState(maskView, GONE)
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        setViewShowState(tagView, GONE)
        setViewShowState(mStartButton, GONE)
        if(!TextUtils.isEmpty(title)){
            setViewShowState(titleView, VISIBLE)
            setViewShowState(maskView, VISIBLE)
        }
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
        setViewShowState(tagView, VISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(titleView, GONE)
        setViewShowState(maskView, GONE)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        setViewShowState(tagView, GONE)
        setViewShowState(mStartButton, GONE)
        if(!TextUtils.isEmpty(title)){
            setViewShowState(titleView, VISIBLE)
            setViewShowState(maskView, VISIBLE)
        }
    }

    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        setViewShowState(tagView, VISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(titleView, GONE)
        setViewShowState(maskView, GONE)
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        setViewShowState(tagView, GONE)
        setViewShowState(mStartButton, VISIBLE)
        if(!TextUtils.isEmpty(title)){
            setViewShowState(titleView, VISIBLE)
            setViewShowState(maskView, VISIBLE)
        }
    }
    /**
     * Keeps the ad tag visible even after the base hides all widgets, while title and mask are
     * hidden.
     */
    override fun hideAllWidget() {
        super.hideAllWidget()
        setViewShowState(tagView, VISIBLE)
        setViewShowState(titleView, GONE)
        setViewShowState(maskView, GONE)
    }

    /**
     * Both players must be VideoAdPlayer or the casts throw; mShowFullAnimation is copied on top
     * of the base parameters.
     */
    override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
        super.cloneParams(from, to)
        val sf = from as VideoAdPlayer
        val st = to as VideoAdPlayer
        st.mShowFullAnimation = sf.mShowFullAnimation
    }

    /**
     * Runs the base logic first, then clears all three flags so a drag neither seeks nor changes
     * volume or brightness.
     */
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        //不给触摸显示触摸快进功能
        mChangePosition = false
        mChangeVolume = false
        mBrightness = false
    }
}
