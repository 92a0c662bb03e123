/*
 * Shows a video ad card in a list. The player is sized once to the screen width minus 30dp at
 * 16:9, and its callbacks are registered in init. Each bind loads the cover, title and video
 * lazily and stores the Ad in the item view's tag, which the detail click reads. Starting or
 * resuming playback closes a floating live-room window or else background audio, so two sources do
 * not play at once. Whether the video starts muted when prepared follows the auto-play setting.
 */
package com.evmerel.android.app.adapter.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evmerel.android.app.R
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.databinding.ItemVideoAdBinding
import com.evmerel.android.app.util.ScreenUtils2
import com.evmerel.android.app.video.util.VideoAutoPlayScrollHelper
import com.evmerel.android.app.widget.player.VideoAdPlayer
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.easefun.polyv.liveecommerce.modules.player.floating.LiveRoomManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import kotlin.jvm.JvmStatic

class VideoAdViewHolder(val binding: ItemVideoAdBinding) :
    BaseVideoPlayerViewHolder<Ad>(binding.root) {

    /**
     * Width and height are computed once per holder and applied to the player's layout params, so
     * every bound ad uses the same 16:9 box.
     */
    private val videoWidth: Int
    private val videoHeight: Int

    init {
        videoWidth = ScreenUtils2.SCREEN_WIDTH - ScreenUtils2.dpToPxInt(30)
        // Integer math: with a 1080 px screen and 30dp equal to 90 px, the width is 990 and the
        // height is 990 * 9 / 16 = 556, with the fraction dropped.
        videoHeight = videoWidth * 9 / 16
        val layoutParams = binding.player.layoutParams
        layoutParams.width = videoWidth
        layoutParams.height = videoHeight
        binding.player.layoutParams = layoutParams

        binding.player.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String?, vararg objects: Any) {
                super.onPrepared(url, *objects)
                GSYVideoManager.instance().isNeedMute = true
                binding.player.updateMuteIcon()
            }
        })

        binding.player.setClickListener(object : VideoAdPlayer.ClickListener {
            override fun clickLookVideoDetail() {
                // The click listener is set once in init, so it reads the current Ad from the tag
                // written in bind and ignores any other tag value.
                itemView.getTag(R.id.root)?.let {
                    if (it is Ad) {
                        // The Ad's own extraCanJumpApp flag decides whether the detail step may
                        // open another app.
                        AdToDetail.toAdDetail(context, it, it.extraCanJumpApp)
                    }
                }
            }

            // Visibility changes of the player controls need no handling here.
            override fun clickUiToggleListener(visibility: Int) {
            }
        })


        binding.player.setVideoAllCallBack(object : GSYSampleCallBack() {
            // Only one competing source is stopped: the floating live window if it is showing,
            // otherwise background audio if it is playing or paused.
            override fun onClickResume(url: String?, vararg objects: Any) {
                super.onClickResume(url, *objects)
                if (LiveRoomManager.getInstance().isFloatingWindowShow) {
                    LiveRoomManager.getInstance().hideFloatingWindowVideoView()
                    LiveRoomManager.getInstance().release()
                } else if (BackgroundAudioManager.getInstance(context).isPlaying || BackgroundAudioManager.getInstance(
                        context
                    ).isPaused
                ) {
                    BackgroundAudioManager.getInstance(context).close()
                }
            }

            override fun onClickStartIcon(url: String?, vararg objects: Any) {
                super.onClickStartIcon(url, *objects)
                resetPlayback()
                if (LiveRoomManager.getInstance().isFloatingWindowShow) {
                    LiveRoomManager.getInstance().hideFloatingWindowVideoView()
                    LiveRoomManager.getInstance().release()
                } else if (BackgroundAudioManager.getInstance(context).isPlaying || BackgroundAudioManager.getInstance(
                        context
                    ).isPaused
                ) {
                    BackgroundAudioManager.getInstance(context).close()
                }
            }

            override fun onPrepared(url: String?, vararg objects: Any) {
                super.onPrepared(url, *objects)
                // Videos start muted when auto-play is enabled and with sound otherwise, and the
                // mute icon is redrawn to match.
                GSYVideoManager.instance().isNeedMute = VideoAutoPlayScrollHelper.isAutoPlayEnabled()
                binding.player.updateMuteIcon()
            }
        })
    }

    override fun bind(data: Ad, playPosition: Int, actionId: String) {
        binding.player.setCoverImage(data.adImageUrl)
        binding.player.setAdTagVisible(data.isDisplayAdTags())
        // The title is null when the ad has none; recommend-type ads use item_title when it is
        // non-empty, and all other ads use title.
        val title = if (data.haveTitle())
            if (data.is_recommend_type && !TextUtils.isEmpty(data.item_title)) data.item_title else data.title
        else null

        // setUpLazy only records the URL and title; the video is not loaded until playback starts.
        binding.player.setUpLazy(data.getVideoUrl(), false, null, null, title)
        bindPlayer(binding.player)
        // Looping keeps the ad replaying in place instead of ending at its last frame.
        binding.player.isLooping = true
        // Position and action tag label which list item this player belongs to among the players
        // in the list.
        binding.player.setPlayPosition(playPosition)
        binding.player.setPlayTag(actionId)
        // Written last so the tag always holds the Ad shown by the latest bind.
        itemView.setTag(R.id.root, data)
    }

    /**
     * These playback hooks from the base class have no extra work to do for ad cards.
     */
    override fun resetPlayback() {
    }

    override fun replay() {
    }

    override fun onAutoComplete() {
    }

    companion object {

        @JvmStatic
        fun create(parent: ViewGroup): VideoAdViewHolder {
            // The layout is inflated with attachToRoot false because the RecyclerView attaches
            // item views itself.
            val binding = ItemVideoAdBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_video_ad, parent, false)
            )
            return VideoAdViewHolder(binding)
        }
    }

    /**
     * Ad cards offer nothing to share, so the share entity is always null.
     */
    override val shareEntity: ShareEntity? get() {
        return null
    }
}
