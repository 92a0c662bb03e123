/*
 * Binds one live-stream card in a recommendation list, showing a static cover, the live stream or
 * the replay video, a status badge, a view count, a reservation button and a share panel. bindLive
 * picks the media mode from the item's state and then calls bindInfo for the text and badge. It
 * stores the bound Live as the itemView tag under R.id.root last of all. The click handler,
 * shareEntity and the async live-info callback all read that tag, so it acts as the card's shared
 * state. For a playing stream, a network lookup decides later whether the card switches from the
 * cover image to the player.
 */
package com.evmerel.android.app.read.viewholder

import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.BaseVideoPlayerViewHolder
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.LiveInfo
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.isPlaying
import com.evmerel.android.app.bean.live.isReplay
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemRecommendLiveBinding
import com.evmerel.android.app.live.network.LiveService
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.evmerel.android.livedatabridge.LiveDataManager
import com.easefun.polyv.liveecommerce.modules.player.floating.LiveRoomManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlin.jvm.JvmStatic

class RecommendLiveViewHolder(private val binding: ItemRecommendLiveBinding) : BaseVideoPlayerViewHolder<Live>(binding.root) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): RecommendLiveViewHolder {
            // Inflates with attachToRoot false, because the list adds the row itself; the binding
            // is then built from that inflated root.
            return RecommendLiveViewHolder(ItemRecommendLiveBinding.bind(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recommend_live, parent, false)))
        }
    }

    /**
     * Sets numberOfReads visibility before calling updateStatus, because updateStatus picks the
     * badge background from that visibility; swapping the two steps would pick the background from
     * the previous item's state.
     */
    private fun bindInfo(live: Live) {
        binding.userLayout.setUserDetail(live.user, null, false, false)
        // The view count shows only for these four statuses; coming_soon, live_teaser, cancel and
        // any other value hide it.
        if (live.live_status == "living" || live.live_status == "live_replay" ||
                live.live_status == "end" || live.live_status == "generate_replay") {
            binding.numberOfReads.visibility = View.VISIBLE
            binding.numberOfReads.text = String.format("%s观看", NumberFormatUtil.formatWanCount(live.number_of_reads))
        } else {
            binding.numberOfReads.visibility = View.GONE
        }
        // A null live_status skips updateStatus entirely.
        live.live_status?.let { updateStatus(it) }

        bindReserveButton(live)
        // 预告时间以秒为单位，转为毫秒
        binding.time.text = DateUtils.formatTimeRange(
            live.teaser_time_start * 1000,
            live.teaser_time_end * 1000
        )
        // item_title replaces title only for recommend-type items with a non-empty item_title; an
        // empty item_title falls back to title.
        if (live.is_recommend_type && !TextUtils.isEmpty(live.item_title)) {
            binding.liveTitle.text = live.item_title
        } else {
            binding.liveTitle.text = live.title
        }
    }

    /**
     * The badge hides for "cancel" and for any status not matched below; the animated icon shows
     * only for "living".
     */
    private fun updateStatus(status: String) {
        if (status == "cancel") {
            binding.liveStatus.visibility = View.GONE
        } else {
            binding.liveStatus.visibility = View.VISIBLE
        }
        if (status == "living") {
            binding.liveStatusImg.visibility = View.VISIBLE
        } else {
            binding.liveStatusImg.visibility = View.GONE
        }
        when (status) {
            "coming_soon" -> {
                binding.liveStatus.setBackground(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.live_coming_soon_bg
                    )
                )
                binding.liveStatusText.setText(context.resources.getString(R.string.coming_soon))
            }

            "live_teaser" -> {
                binding.liveStatus.setBackground(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.live_teaser_bg
                    )
                )
                binding.liveStatusText.setText(context.resources.getString(R.string.live_teaser))
            }

            "living" -> {
                // The background is picked from whether the view count next to the badge is
                // visible, and the "_with_corner" drawable is used when the count is hidden.
                binding.liveStatus.setBackground(
                    ContextCompat.getDrawable(
                        context,
                        if (binding.numberOfReads.visibility == View.VISIBLE)
                            R.drawable.living_bg
                        else
                            R.drawable.living_bg_with_corner
                    )
                )
                ImageLoadUtil.loadImage(binding.liveStatusImg, R.drawable.living, true, context)
                binding.liveStatusText.setText(context.resources.getString(R.string.living))
            }

            "live_replay" -> {
                binding.liveStatus.setBackground(
                    ContextCompat.getDrawable(
                        context,
                        if (binding.numberOfReads.visibility == View.VISIBLE)
                            R.drawable.live_replay_bg
                        else
                            R.drawable.live_replay_bg_with_corner
                    )
                )
                binding.liveStatusText.setText(context.resources.getString(R.string.live_reply))
            }

            "end", "generate_replay" -> {
                binding.liveStatus.setBackground(
                    ContextCompat.getDrawable(
                        context,
                        if (binding.numberOfReads.visibility == View.VISIBLE)
                            R.drawable.live_end_bg
                        else
                            R.drawable.live_end_bg_with_corner
                    )
                )
                binding.liveStatusText.setText(context.resources.getString(R.string.live_end))
            }

            else -> binding.liveStatus.visibility = View.GONE
        }
    }

    init {
        // The tag is the Live stored by bindLive, so a click before the first bind matches neither
        // branch and does nothing.
        itemView.setOnClickListener {
            val tag = it.getTag(R.id.root)
            if (tag is PersonalLive) {
                // For a replay already playing inline, the current position is stored in
                // LiveDataManager.startTime before the room opens.
                if (tag.isReplay() && binding.player.isInPlayingState) {
                    // 记录当前播放位置
                    LiveDataManager.startTime = binding.player.currentPositionWhenPlaying
                }

                PersonalLive.getDetailAndStartPersonalLive(tag.guid, context)

                // Records an analytics event carrying the item's live status string.
                ZhugeUtil.getInstance().trackWithAttrs(
                    "【首页】进入直播间", "直播状态", tag.liveStatusStr
                )
            } else if (tag is OfficialLive) {
                if (tag.isReplay() && binding.player.isInPlayingState) {
                    // 记录当前播放位置
                    LiveDataManager.startTime = binding.player.currentPositionWhenPlaying
                }
                OfficialLive.getDetailAndOpenOfficialByGuid(tag.guid, context)

                ZhugeUtil.getInstance().trackWithAttrs(
                    "【首页】进入直播间", "直播状态", tag.liveStatusStr
                )
            }
        }

        // All four share buttons use the same inherited clickListener, which reads shareEntity.
        binding.shareLayout.wechat.setOnClickListener(clickListener)
        binding.shareLayout.wechatFriends.setOnClickListener(clickListener)
        binding.shareLayout.weibo.setOnClickListener(clickListener)
        binding.shareLayout.link.setOnClickListener(clickListener)

        bindTopicPlayer(binding.player)
    }

    /**
     * Returns the bound item only when it implements ShareEntity; otherwise it returns null,
     * including before the first bind.
     */
    override val shareEntity: ShareEntity? get() {
        val tag = itemView.getTag(R.id.root)
        return if (tag is ShareEntity) {
            tag
        } else {
            null
        }
    }

    /**
     * The base class handling runs first, then playback restarts on this card's player.
     */
    override fun replay() {
        super.replay()
        binding.player.startPlayLogic()
    }

    /**
     * Hides the cover and the share panel but leaves the player's visibility as it is.
     */
    override fun resetPlayback() {
        binding.image.visibility = View.INVISIBLE
        binding.shareLayout.root.visibility = View.GONE
    }

    /**
     * Picks one of three modes: playing (cover first, player once the stream is confirmed), replay
     * (player with the replay URL) or other (static cover only). It ends by resetting the share
     * panel and tagging the item.
     */
    fun bindLive(live: Live) {

        // Stays "" when the item is neither PersonalLive nor OfficialLive, so the cover loads with
        // an empty URL.
        var coverString: String? = ""

        if (live.isPlaying()) {
            if (live is PersonalLive) {
                coverString = live.bigCoverImgString
            } else if (live is OfficialLive) {
                coverString = live.videoImageBigImage
            }
            binding.image.visibility = View.VISIBLE
            binding.player.visibility = View.INVISIBLE
            GlideUtil.loadPic(
                GlideOptions().context(binding.root.context).imageView(binding.image)
                    .url(coverString).radius(6)
            )
            // The cover is shown and the player is bound right away; the network result below may
            // then swap them.
            bindPlayer(binding.player)

            if (live.guid != null) {
                // Snapshots the cover URL for the callback, which runs after this method returns.
                val coverString2 = coverString
                Api.createRX(LiveService::class.java).getLiveInfo(live.guid).subscribe(object :
                    BaseSubscriber<TResult<LiveInfo>>() {
                    override fun onNext(t: TResult<LiveInfo>?) {
                        super.onNext(t)
                        // The tag is set to live at the end of bindLive, so a response for an item
                        // whose row has since been rebound to another Live fails this identity
                        // check and is dropped.
                        if (itemView.getTag(R.id.root) !== live) return
                        t?.run {
                            // is_push_stream decides between the player on pull_url and the static
                            // cover.
                            if (resultData.is_push_stream) {
                                binding.image.visibility = View.INVISIBLE
                                binding.player.visibility = View.VISIBLE
                                binding.player.loadCover(coverString2)
                                // showFullScreenForLiving is true for streams and false for
                                // replays.
                                binding.player.showFullScreenForLiving = true
                                binding.player.setUpLazy(
                                    resultData.pull_url, false, null, null, ""
                                )

                                // 播放器完全可见且没有其他播放时才自动开始播放
                                val clipRect = Rect()
                                binding.player.getLocalVisibleRect(clipRect)
                                val visibleHeight = binding.player.height
                                // Top 0 and bottom equal to the height mean the whole player is on
                                // screen vertically. Autoplay also needs the player to be in state
                                // 0 or 7 and nothing else playing: no video, no floating window
                                // and no background audio.
                                if (clipRect.top == 0 && clipRect.bottom == visibleHeight
                                    && !GSYVideoManager.instance().isPlaying
                                    && (binding.player.currentPlayer.currentState == 0 || binding.player.currentPlayer.currentState == 7)
                                    && !LiveRoomManager.getInstance().isFloatingWindowShow
                                    && !BackgroundAudioManager.getInstance(context).isPlaying
                                ) {
                                    binding.player.startPlayLogic()
                                    // Background audio that is only paused is closed once this
                                    // stream starts.
                                    if (BackgroundAudioManager.getInstance(context).isPaused) {
                                        BackgroundAudioManager.getInstance(context).close()
                                    }
                                }
                            } else {
                                binding.image.visibility = View.VISIBLE
                                binding.player.visibility = View.INVISIBLE
                                GlideUtil.loadPic(
                                    GlideOptions().context(binding.root.context)
                                        .imageView(binding.image).url(coverString2).radius(6)
                                )
                            }
                        }
                    }

                    // On failure the card falls back to the cover, again only if the row still
                    // holds this item.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        if (itemView.getTag(R.id.root) !== live) return
                        binding.image.visibility = View.VISIBLE
                        binding.player.visibility = View.INVISIBLE
                    }

                    override fun onLoadError(error: String?): Boolean {
                        return true
                    }
                })
            }
        } else if (live.isReplay()) {
            // Replays go straight to the player with no network lookup; the cover is drawn on the
            // player itself through loadCover.
            binding.image.visibility = View.INVISIBLE
            binding.player.visibility = View.VISIBLE
            if (live is PersonalLive) {
                coverString = live.bigCoverImgString
            } else if (live is OfficialLive) {
                coverString = live.videoImageBigImage
            }
            binding.player.loadCover(coverString)
            binding.player.showFullScreenForLiving = false
            binding.player.setUpLazy(live.video_replay_url, false, null, null, "")

            bindPlayer(binding.player)
        } else {
            // Teaser, cancelled and ended items never show the player; a Live of any other
            // subclass gets neither player nor cover.
            binding.player.visibility = View.INVISIBLE
            if (live is OfficialLive) {
                binding.image.visibility = View.VISIBLE
                GlideUtil.loadPic(
                    GlideOptions().context(binding.root.context).imageView(binding.image)
                        .url(live.videoImageBigImage).radius(6)
                )
            } else if (live is PersonalLive) {
                binding.image.visibility = View.VISIBLE
                GlideUtil.loadPic(
                    GlideOptions().context(context).url(live.bigCoverImgString)
                        .imageView(binding.image).radius(6)
                )
            } else {
                binding.image.visibility = View.INVISIBLE
            }
        }

        bindInfo(live)

        // Hidden on every bind; onAutoComplete shows it again when playback finishes.
        binding.shareLayout.root.visibility = View.GONE
        // Set last, after bindInfo and the async request start, so the click handler, shareEntity
        // and the callback check all see this item.
        itemView.setTag(R.id.root, live)
    }

    /**
     * Shows the share panel once playback finishes, so sharing is offered after the video ends.
     */
    override fun onAutoComplete() {
        binding.shareLayout.root.visibility = View.VISIBLE
    }

    /**
     * Casting context to BaseActivity requires the card to be hosted in one. updateSkinItem
     * registers each resource so a skin change reapplies it.
     */
    private fun showReserveNow() {
        binding.subscribe.setText("立即预约")
        binding.subscribe.setBackgroundResource(R.drawable.button_round_red)
        (context as BaseActivity).updateSkinItem(
            binding.subscribe,
            "background",
            R.drawable.button_round_red
        )
        binding.subscribe.setTextColor(Color.parseColor("#ffffff"))
        (context as BaseActivity).updateSkinItem(
            binding.subscribe,
            "textColor",
            R.color.white_always
        )
    }

    /**
     * The gray "reserved" look, registered with the skin system in the same way as showReserveNow.
     */
    private fun showReserved() {
        binding.subscribe.setText("已预约")
        binding.subscribe.setBackgroundResource(R.drawable.button_round_gray)
        (context as BaseActivity).updateSkinItem(
            binding.subscribe,
            "background",
            R.drawable.button_round_gray
        )
        binding.subscribe.setTextColor(Color.parseColor("#999999"))
        (context as BaseActivity).updateSkinItem(
            binding.subscribe,
            "textColor",
            R.color.text_gray
        )
    }

    /**
     * The button appears only for coming_soon and live_teaser. For every other status it is hidden
     * and no click listener is set.
     */
    private fun bindReserveButton(live: Live) {

        if (live.live_status == "coming_soon" || live.live_status == "live_teaser") {
            binding.subscribe.visibility = View.VISIBLE
        } else {
            binding.subscribe.visibility = View.GONE
            return
        }

        // Logged-out users always see "reserve now", whatever is_current_user_following says.
        if (AppCommonUtils.isLoggedIn()) {
            if (live.is_current_user_following) {
                showReserved()
            } else {
                showReserveNow()
            }
        } else {
            showReserveNow()
        }

        // Logged out opens login. Logged in and not following subscribes. Already following does
        // nothing.
        binding.subscribe.setOnClickListener {
            if (!AppCommonUtils.isLoggedIn()) {
                VerifyLoginUtil.loginWithSourceAndListener(context, "")
            } else if (!live.is_current_user_following) {
                UsuallyServiceUtil.subscribe3(
                    live.guid,
                    0,
                    object : UsuallyServiceUtil.Callback {
                        override fun callback(followNum: Long, isSubscribe: Boolean) {
                            // Marks the shared Live object as followed, so later binds of the same
                            // object show "reserved" without a refetch.
                            live.is_current_user_following = true

                            ToastUtils2.showShortText2("直播开始时将提醒你")

                            showReserved()
                        }
                    })
            }
        }

    }
}
