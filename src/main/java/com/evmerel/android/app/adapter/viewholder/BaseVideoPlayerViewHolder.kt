/*
 * Base list view holder that plugs a GSY video player into an item, with sharing, saved-progress
 * restore, watch-record reporting and autoplay-duration tracking around it. Subclasses supply
 * shareEntity, resetPlayback and onAutoComplete. bindPlayer only configures a standard player,
 * while bindTopicPlayer also installs callbacks that route into the companion helpers with the
 * holder passed in explicitly. Those callbacks update playPosition and isPlaying. They start the
 * duration track on the playing state and end it through reportPlayDuration on pause or
 * completion. handleAttach and handleDetach must stay paired so that audioListener, which pauses
 * the video when background audio starts, is registered only while the view is attached.
 */
package com.evmerel.android.app.adapter.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.live.isReplay
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.service.UsuallyService
import com.evmerel.android.app.socialcomm.ShareContent
import com.evmerel.android.app.socialcomm.SocialComm
import com.evmerel.android.app.socialcomm.platform.BasePlatform
import com.evmerel.android.app.socialcomm.platform.WeChatPlatform
import com.evmerel.android.app.socialcomm.platform.WeChatTimelinePlatform
import com.evmerel.android.app.socialcomm.platform.WeiboSharePlatform
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.player.VideoTopicVideoPlayer
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.evmerel.android.app.zhuge.trackShareToAny
import com.evmerel.android.livedatabridge.LiveDataManager
import com.easefun.polyv.liveecommerce.modules.player.floating.LiveRoomManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView

/**
 * T is the item data type stored by bind.
 */
abstract class BaseVideoPlayerViewHolder<T> : LifecycleViewHolder {

    /**
     * Captured once from itemView at construction and reused for Glide, BackgroundAudioManager and
     * fullscreen.
     */
    val context: Context = itemView.context

    /**
     * Stays null until bindPlayer or bindTopicPlayer runs, which is why audioListener reaches it
     * only through safe calls.
     */
    var player: GSYBaseVideoPlayer? = null  // 媒体播放器

    /**
     * Written on every progress tick from the listener's progress argument, not from
     * currentPosition.
     */
    var playPosition: Long = 0 // 播放位置
    /**
     * Written only by onStateChanged, and only for players bound through bindTopicPlayer.
     */
    var isPlaying: Boolean = false
    var tag: String? = null

    /**
     * Runs from the player's auto-complete callback before shareEntity is marked complete and its
     * saved progress is cleared.
     */
    abstract fun onAutoComplete()

    companion object {
        var guid: String? = null

        // Opens the window fullscreen in the holder's context, passing false and true as the
        // action bar and status bar flags.
        private fun startFullscreen(player: VideoTopicVideoPlayer, holder: BaseVideoPlayerViewHolder<*>, view: View) {
            player.startWindowFullscreen(holder.context, false, true)
        }

        // Makes a tap on the thumbnail behave like a tap on the list item.
        private fun onThumbClick(holder: BaseVideoPlayerViewHolder<*>, v: View) {
            holder.performItemClick()
        }

        // CURRENT_STATE_PLAYING starts the autoplay duration track and CURRENT_STATE_PAUSE ends it
        // through reportPlayDuration. Any other state only clears isPlaying and leaves the track open.
        private fun onStateChanged(holder: BaseVideoPlayerViewHolder<*>, state: Int) {
            Logger.logDebug("BaseVideoPlayerViewHolder", "onStateChanged:${state},,mPlayer:${holder.player}")
            when (state) {
                GSYVideoView.CURRENT_STATE_PLAYING -> {
                    holder.isPlaying = true
                    // 此模块是在列表自动播放的时长统计
                    ZhugeUtil.getInstance().startTrack("视频自动播放时长")
                }
                GSYVideoView.CURRENT_STATE_PAUSE -> {
                    holder.isPlaying = false
                    // 结束本次自动播放时长统计
                    holder.reportPlayDuration()
                }
                else -> {
                    holder.isPlaying = false
                }
            }

        }

        // Handles the three share buttons and replay; any other id, or a null view, falls into the
        // empty branch. Three parallel whens map the button id to a platform class, a reporting
        // name and a tracking label, so a new platform must be added to all three. The report and
        // the tracking event run at once, before the asynchronous image load and share finish, and
        // whether or not the share succeeds.
        private fun onShareClick(holder: BaseVideoPlayerViewHolder<*>, v: View?) {
            when (v?.id) {
                R.id.wechat, R.id.wechat_friends, R.id.weibo -> {
                    val shareEntity = holder.shareEntity
                    // The title, description and link must be non-empty; the image URL may be
                    // missing.
                    if (null == shareEntity || TextUtils.isEmpty(shareEntity.share_title) || TextUtils.isEmpty(shareEntity.share_description) || TextUtils.isEmpty(shareEntity.share_link)) {
                        ToastUtils2.showShortText2("分享参数出错了")
                        return
                    }
                    // The else branch can only be weibo, because the outer when admits just three
                    // ids.
                    val platformClass = when (v.id) {
                        R.id.wechat -> WeChatPlatform::class.java
                        R.id.wechat_friends -> WeChatTimelinePlatform::class.java
                        else -> WeiboSharePlatform::class.java
                    }
                    // The share goes out after the bitmap loads, and that bitmap is used as
                    // both the big image and the thumbnail. If the image fails to load, the share
                    // goes out with the launcher icon.
                    if (null != holder.context) Glide
                        .with(holder.context)
                        .asBitmap()
                        .load(shareEntity.shareImgUrl)
                        .apply(RequestOptions().skipMemoryCache(true))
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // A null image URL is passed as an empty string; the loaded bitmap
                                // is still attached below.
                                val shareContent = ShareContent(
                                        shareEntity.share_title,
                                        shareEntity.share_description,
                                        shareEntity.shareImgUrl ?: "",
                                        shareEntity.share_link,
                                        shareEntity)
                                shareContent.setBigImage(resource)
                                shareContent.setThumb_image(resource)
                                shareContent.setType(ShareContent.WEB_PAGE)
                                shareContent.setAddition(holder.context)
                                // If no platform is returned for the class, nothing is shared and
                                // no message is shown.
                                val platform = SocialComm.getPlatform(holder.context, platformClass) as BasePlatform?
                                platform?.share(shareContent, ShareCallback2(platformClass, shareContent.shareable))
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                // Re-enters onResourceReady with the decoded launcher bitmap and a
                                // null transition, so the share still goes out.
                                onResourceReady(BitmapFactory.decodeResource(holder.context.resources, R.drawable.ic_launcher_2), null)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })
                    val shareName = when (v.id) {
                        R.id.wechat -> "wechat"
                        R.id.wechat_friends -> "wechat_friend_circle"
                        else -> "sina_weibo"
                    }
                    // Reads the abstract property again and casts it explicitly; a ShareEntity
                    // that is neither Video nor Live yields a null guid, which is still reported.
                    val guid = if(holder.shareEntity is Video) {
                        (holder.shareEntity as Video).guid
                    } else if(holder.shareEntity is Live) {
                        (holder.shareEntity as Live).guid
                    } else {
                        null
                    }
                    UsuallyServiceUtil.share(guid, shareName)
                    val tName = when (v.id) {
                        R.id.wechat -> "微信"
                        R.id.wechat_friends -> "朋友圈"
                        else -> "微博"
                    }
                    trackShareToAny(shareEntity, "列表自动播放弹出分享", tName)
                }
                R.id.replay -> {
                    holder.replay()
                }
                else -> {
                }
            }
        }
    }

    constructor(itemView: View) : super(itemView)

    /**
     * Drives sharing, progress restore, watch records and the duration track; as an abstract
     * property it can't be smart-cast, so callers copy it to a local or cast it.
     */
    abstract val shareEntity: ShareEntity?

    fun bindPlayer(player: StandardGSYVideoPlayer) {
        this.player = player
        player.titleTextView?.visibility = View.GONE
        player.backButton?.visibility = View.GONE
        player.setLockLand(true)

        player.setReleaseWhenLossAudio(false)

        // 关闭全屏切换动画
        player.setShowFullAnimation(false)

        player.setAutoFullWithSize(false)
    }

    /**
     * Called by replay and by the start-icon click before playback begins.
     */
    abstract fun resetPlayback()

    var itemPosition = -1

    /**
     * Stores only data, so subclass overrides must call super for data to be set.
     */
    open fun bind(data: T, itemPosition: Int, tag: String) {
        this.data = data
    }

    /**
     * Resets playback first, then clears the completion flag on a Video or Live.
     */
    open fun replay() {
        resetPlayback()
        if (shareEntity is Video && (shareEntity as Video).isPlayComplete) {
            (shareEntity as Video).isPlayComplete = false
        }
        if (shareEntity is Live && (shareEntity as Live).isPlayComplete) {
            (shareEntity as Live).isPlayComplete = false
        }
    }

    /**
     * Each call replaces the click listeners, the video callback, the state listener and the
     * progress listener on the given player. The callbacks capture both this holder and that
     * player.
     */
    fun bindTopicPlayer(player: VideoTopicVideoPlayer) {
        this.player = player
        val holder = this
        player.fullScreenForLiving.setOnClickListener({ v -> BaseVideoPlayerViewHolder.startFullscreen(player, holder, v) })
        player.getThumbImageViewLayout().setOnClickListener({ v -> BaseVideoPlayerViewHolder.onThumbClick(holder, v) })
        player.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onClickBlank(url: String?, vararg objects: Any?) {
                super.onClickBlank(url, *objects)
                // A tap on a blank area of the player is forwarded as an item click.
                holder.performItemClick()
            }

            override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                super.onClickStartIcon(url, *objects)
                // Resets playback first. If the floating live window is showing, it is hidden and
                // released; otherwise play() is called on background audio only when that audio is
                // playing or paused.
                holder.resetPlayback()
                if (LiveRoomManager.getInstance().isFloatingWindowShow) {
                    // 悬浮视频
                    LiveRoomManager.getInstance().hideFloatingWindowVideoView()
                    LiveRoomManager.getInstance().release()
                } else {
                    if (BackgroundAudioManager.getInstance(holder.context).isPlaying || BackgroundAudioManager.getInstance(holder.context).isPaused) {
                        BackgroundAudioManager.getInstance(holder.context).play()
                    }
                }
            }

            override fun onClickResume(url: String?, vararg objects: Any?) {
                // Does the same floating-window and background-audio handling as the start icon,
                // without resetting playback.
                super.onClickResume(url, *objects)
                if (LiveRoomManager.getInstance().isFloatingWindowShow) {
                    // 悬浮视频
                    LiveRoomManager.getInstance().hideFloatingWindowVideoView()
                    LiveRoomManager.getInstance().release()
                } else {
                    if (BackgroundAudioManager.getInstance(holder.context).isPlaying || BackgroundAudioManager.getInstance(holder.context).isPaused) {
                        BackgroundAudioManager.getInstance(holder.context).play()
                    }
                }
            }

            override fun onPrepared(url: String?, vararg objects: Any) {
                super.onPrepared(url, *objects)
                // 设置播放速度
                player.setSpeed(UserSettings.getInstance().videoTopicVideoSpeed)
                GSYVideoManager.instance().isNeedMute = VideoAutoPlayScrollHelper.isAutoPlayEnabled()
                player.updateMuteIcon()
                // A local copy so that the is-checks below smart-cast.
                val temp = shareEntity
                if (null != temp) {
                    // 恢复保存的视频播放进度
                    if (temp is Video && temp.listOrDetailDuration != 0L) {
                        // The saved position is applied once and then zeroed: a
                        // listOrDetailDuration of 15000 seeks to 15000 and becomes 0, so the next
                        // prepare starts from the beginning.
                        player.seekTo(temp.listOrDetailDuration)
                        temp.listOrDetailDuration = 0
                    }
                    // 直播回放：恢复保存的播放进度
                    if (temp is Live && temp.isReplay() && LiveDataManager.listOrDetailPlayingPosition != null && LiveDataManager.listOrDetailPlayingPosition != 0L) {
                        // For Live replays the position comes from the shared LiveDataManager and
                        // is zeroed the same way; null or 0 skips the seek.
                        player.seekTo(LiveDataManager.listOrDetailPlayingPosition)
                        LiveDataManager.listOrDetailPlayingPosition = 0L
                    }
                }
            }

            override fun onComplete(url: String?, vararg objects: Any) {
                super.onComplete(url, *objects)
                // A manual completion ends the duration track just as an auto-completion does.
                holder.reportPlayDuration()
            }

            // The subclass hook runs first. The entity is then marked complete and its saved
            // progress cleared, so a later prepare does not seek into a finished video, and the
            // duration track is ended last.
            override fun onAutoComplete(url: String?, vararg objects: Any) {
                super.onAutoComplete(url, *objects)
                holder.onAutoComplete()
                val temp = shareEntity

                if (null != temp) {
                    // 标记播放完成并清除保存的播放进度
                    if (temp is Video) {
                        temp.isPlayComplete = true
                        if (temp.listOrDetailDuration != 0L) {
                            temp.listOrDetailDuration = 0
                        }
                    } else if (temp is Live) {
                        temp.isPlayComplete = true
                        if (temp.isReplay()) {
                            if (LiveDataManager.listOrDetailPlayingPosition != null && LiveDataManager.listOrDetailPlayingPosition != 0L) {
                                LiveDataManager.listOrDetailPlayingPosition = 0L
                            }
                        }
                    }
                }

                holder.reportPlayDuration()
            }
        })
        // UI state changes go to onStateChanged, which sets isPlaying and starts or ends the
        // duration track.
        player.setGSYStateUiListener({ state -> BaseVideoPlayerViewHolder.onStateChanged(holder, state) })
        player.setGSYVideoProgressListener(object : GSYVideoProgressListener {
            override fun onProgress(progress: Long, secProgress: Long, currentPosition: Long, duration: Long) {
                holder.playPosition = progress
                // 播放到第 2 秒时上报观看记录
                if ((currentPosition / 1000).toInt() == 2) {
                    val temp = holder.shareEntity
                    if (temp is Video) {
                        VideoActions.recordVideo(temp.guid)
                    } else {
                        val param = HashMap<String, String>()
                        var guid: String? = null
                        var subType: String? = null
                        when (temp) {
                            is PersonalLive -> {
                                guid = temp.guid
                                subType = "personal_live_stream"
                            }
                            is OfficialLive -> {
                                guid = temp.guid
                                subType = "live_stream"
                            }
                        }

                        // TextUtils.isEmpty returns true for null, so passing this check
                        // guarantees both non-null assertions below hold.
                        if (!TextUtils.isEmpty(subType) && !TextUtils.isEmpty(guid)) {
                            param["guid"] = guid!!
                            param["subtype"] = subType!!

                            // The response goes to ViewLogSubscriber, which returns true from
                            // onLoadError for every error.
                            Api.createRX(UsuallyService::class.java).postUtilitiesViewLogs(param)
                                .subscribe(ViewLogSubscriber())

                        }
                    }
                }

                // Logs every progress tick at error level with the time of day.
                Logger.logError("BaseVideoPlayerViewHolder", "progress:${progress},time:${DateUtils.formatTimeOfDay(System.currentTimeMillis())}")
            }
        })
    }

    override fun handleAttach() {
        super.handleAttach()
        // Registers the same listener instance that handleDetach removes, so audio callbacks
        // arrive only while the holder is attached.
        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
    }

    override fun handleDetach() {
        super.handleDetach()
        BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
    }

    /**
     * Only the PLAYING state acts on the video; the other callbacks are empty.
     */
    val audioListener = object : BackgroundAudioManager.AudioListener {

        override fun onGetAudioDuration(audioDuration: Long) {

        }

        override fun onAudioStateChange(state: BackgroundAudioManager.AudioState?) {
            Logger.logDebug("BaseVideoPlayerViewHolder", "音频onAudioStateChange:${BackgroundAudioManager.stateName(state)},mPlayer:${player}")
            if (state == BackgroundAudioManager.AudioState.PLAYING) { //音频启动播放
                // The pause is posted onto the player view, and player is read again inside the
                // runnable because it may have changed or become null by then.
                player?.post {
                    player?.onVideoPause()
                }
            }
        }

        override fun onProgressChange(progress: Float) {

        }

        override fun onGetAudioName(audioName: String?) {

        }
    }

    /**
     * One listener shared by the share buttons and replay, always passing this holder to
     * onShareClick.
     */
    val clickListener: View.OnClickListener = View.OnClickListener { v -> onShareClick(this, v) }
    /**
     * Set by bind; stays null until the first bind.
     */
    var data: T? = null

    /**
     * Open so subclasses can change what the player's thumbnail and blank-area taps do.
     */
    open fun performItemClick() {
        itemView.performClick()
    }

    /**
     * 上传当前视频播放时长
     */
    private fun reportPlayDuration() {
        // Ends the track started in onStateChanged, with title and guid for a Video or Live; for
        // any other entity type the track is not ended here.
        val temp = shareEntity
        when (temp) {
            is Video -> {
                ZhugeUtil.getInstance().endTrackWithAttrs("视频自动播放时长", "视频标题", temp.title, "视频ID", temp.guid)
            }
            is Live -> {
                ZhugeUtil.getInstance().endTrackWithAttrs("视频自动播放时长", "视频标题", temp.title, "视频ID", temp.guid)
            }
        }
    }
}
