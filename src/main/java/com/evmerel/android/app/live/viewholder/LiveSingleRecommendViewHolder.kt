/*
 * Binds one live-stream card in a list: author row, view count, status badge, reserve button,
 * title, and either a cover image or an inline video player, chosen from the live's status. Each
 * public bind method runs bindLive and then stores the item as the itemView tag under R.id.root.
 * The network callback and the reserve callback compare that tag by identity, so they ignore
 * results for an item the holder no longer shows. Clicks fetch the item again through
 * ClickListener by adapter position. Playback hooks inherited from BaseVideoPlayerViewHolder
 * switch the cover and the share overlay that appears after a video finishes.
 */
package com.evmerel.android.app.live.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.BaseVideoPlayerViewHolder
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.LiveInfo
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.live.isPlaying
import com.evmerel.android.app.bean.live.isReplay
import com.evmerel.android.app.databinding.ItemPersonalLiveSingleBinding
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
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.widget.ToastUtils2
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.evmerel.android.livedatabridge.LiveDataManager
import com.easefun.polyv.liveecommerce.modules.player.floating.LiveRoomManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.solrito.skin.SkinManager

/**
 * The player is registered once in init, but the bind methods run again each time the holder is
 * recycled. Each bind path therefore sets the cover and player visibility itself rather than
 * relying on earlier state.
 */
class LiveSingleRecommendViewHolder(val binding: ItemPersonalLiveSingleBinding, val itemClickListener: ClickListener) : BaseVideoPlayerViewHolder<Live>(binding.root) {

    interface ClickListener {
        /**
         * Returns the item at an adapter position. A null result makes the card click and the
         * avatar click do nothing.
         */
        fun getClickData(position: Int): Live?
    }

    private fun buildRemindText(timeRemind: Long): SpannableStringBuilder {
        val remindText = "距开始仅剩" + DateUtils.formatDurationCn(timeRemind)
        val builder = SpannableStringBuilder(remindText)
        val redColor = SkinManager.getInstance().getColor(R.color._ff4848)

        if (remindText.contains("时")) {
            val index = remindText.indexOf("时")
            builder.setSpan(ForegroundColorSpan(redColor), index - 2, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (remindText.contains("分")) {
            val index = remindText.indexOf("分")
            builder.setSpan(ForegroundColorSpan(redColor), index - 2, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (remindText.contains("秒")) {
            val index = remindText.indexOf("秒")
            builder.setSpan(ForegroundColorSpan(redColor), index - 2, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /**
     * Fills every section of the card from one Live. The media area follows one of three paths:
     * currently playing (cover first, then possibly a stream player), replay (player with the
     * replay URL), or anything else (static cover only).
     */
    private fun bindLive(live: Live) {
        val user = live.user
        if (user != null) {
            bindUser(user)
        } else {
            binding.name.text = ""
            binding.avatar.setImageDrawable(null)
            VerifiedBadgeUtil.setProBadgeVisibilityView(binding.root, View.GONE)
        }
        // bindNumbers must run before bindLiveStatus, because the badge chooses its rounded or
        // square background from numLayout's visibility.
        Companion.bindNumbers(live, binding.numLayout, binding.numOfUpvotes, binding.numDivider, binding.numOfScan)
        Companion.bindLiveStatus(context, live, binding.liveStatus, binding.liveStatusImg, binding.liveStatusText, binding.numLayout, binding.time)
        val player = binding.player.startButton
        if (player is ImageView) {
            // Only replays show the play icon on the start button; every other status clears it,
            // so a recycled holder does not keep an old icon.
            if (live.live_status == "live_replay") {
                (player as ImageView?)!!.setImageResource(R.drawable.video_play_icon)
            } else {
                (player as ImageView?)!!.setImageDrawable(null)
            }
        }
        bindReserveButton(live)
        // The item title replaces the main title only when the live is a recommended type and
        // item_title is non-empty.
        binding.liveTitle.text = if (live.is_recommend_type && !TextUtils.isEmpty(live.item_title)) live.item_title else live.title
        // 是否可以看直播画面
        if (live.isPlaying()) {
            // The cover URL depends on the subclass; any other Live type gets an empty URL.
            val coverUrl = if (live is PersonalLive) live.bigCoverImgString else if (live is OfficialLive) live.videoImageBigImage else ""
            binding.liveCoverImage.visibility = View.VISIBLE
            // INVISIBLE keeps the player's layout space, so swapping to the player later does not
            // change the card height.
            binding.player.visibility = View.INVISIBLE
            GlideUtil.loadPic(GlideOptions().context(binding.root.context).imageView(binding.liveCoverImage).url(coverUrl).radius(6))
            bindPlayer(binding.player)
            // With a null guid no request is made, and the card keeps showing the cover.
            if (live.guid != null) {
                Api.createRX(LiveService::class.java).getLiveInfo(live.guid).subscribe(object : BaseSubscriber<TResult<LiveInfo>>() {
                    override fun onNext(liveInfoTResult: TResult<LiveInfo>?) {
                        super.onNext(liveInfoTResult)
                        // Drops the result if the holder has since been rebound to another item,
                        // because the callback captured the old live.
                        if (itemView.getTag(R.id.root) !== live) return
                        val coverUrl = coverUrl
                        if (liveInfoTResult != null) {
                            // The player is shown only when the server reports an active push
                            // stream; otherwise the static cover stays.
                            if (liveInfoTResult.resultData.is_push_stream) {
                                binding.liveCoverImage.visibility = View.INVISIBLE
                                binding.player.visibility = View.VISIBLE
                                binding.player.loadCover(coverUrl)
                                binding.player.showFullScreenForLiving = true
                                // setUpLazy receives the stream's pull_url. Playback begins only
                                // if startPlayLogic is called below.
                                binding.player.setUpLazy(liveInfoTResult.resultData.pull_url, false, null, null, "")
                                val localVisibleRect = Rect()
                                binding.player.getLocalVisibleRect(localVisibleRect)
                                val height = binding.player.height
                                // Autoplay needs the whole player on screen. For example, with a
                                // player height of 300, a visible rect of 0..300 qualifies, but
                                // 40..300 (partly scrolled off) does not.
                                if (localVisibleRect.top == 0 && localVisibleRect.bottom == height) {
                                    //完全显示 && 没被其他视频主动播放 && 没被悬浮窗占用
                                    if (!GSYVideoManager.instance().isPlaying
                                            && (binding.player.currentPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL || binding.player.currentPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR)
                                            && !LiveRoomManager.getInstance().isFloatingWindowShow && !BackgroundAudioManager.getInstance(context).isPlaying) {
                                        binding.player.startPlayLogic()
                                        // Once this stream starts, a paused background audio
                                        // session is closed rather than left to resume over it.
                                        if (BackgroundAudioManager.getInstance(context).isPaused) {
                                            BackgroundAudioManager.getInstance(context).close()
                                        }
                                    }
                                }
                            } else {
                                // Not pushing yet, so the cover is shown again and reloaded.
                                binding.liveCoverImage.visibility = View.VISIBLE
                                binding.player.visibility = View.INVISIBLE
                                GlideUtil.loadPic(GlideOptions().context(binding.root.context).imageView(binding.liveCoverImage).url(coverUrl).radius(6))
                            }
                        }
                    }

                    override fun onLoadError(message: String?): Boolean {
                        return true
                    }

                    // On failure the cover is shown instead of an empty player, again only if the
                    // holder still shows this live.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        if (itemView.getTag(R.id.root) !== live) return
                        binding.liveCoverImage.visibility = View.VISIBLE
                        binding.player.visibility = View.INVISIBLE
                    }
                })
            }
        } else {
            // Replays go straight to the player with the replay URL, without a network lookup.
            // Full-screen-for-living is turned off for them.
            if (live.isReplay()) {
                binding.liveCoverImage.visibility = View.INVISIBLE
                binding.player.visibility = View.VISIBLE
                val coverUrl = if (live is PersonalLive) live.bigCoverImgString else if (live is OfficialLive) live.videoImageBigImage else ""
                binding.player.loadCover(coverUrl)
                binding.player.showFullScreenForLiving = false
                bindPlayer(binding.player)
                binding.player.setUpLazy(live.video_replay_url, false, null, null, "")
            } else {
                // Neither playing nor a replay: the player is removed from layout. A cover is
                // shown only for the two known subclasses.
                binding.player.visibility = View.GONE
                if (live is OfficialLive) {
                    binding.liveCoverImage.visibility = View.VISIBLE
                    GlideUtil.loadPic(GlideOptions().context(binding.root.context).imageView(binding.liveCoverImage).url(live.videoImageBigImage).radius(6))
                } else if (live is PersonalLive) {
                    binding.liveCoverImage.visibility = View.VISIBLE
                    GlideUtil.loadPic(GlideOptions().context(context).url(live.bigCoverImgString).imageView(binding.liveCoverImage).radius(6))
                } else {
                    binding.liveCoverImage.visibility = View.INVISIBLE
                }
            }
        }
        // The share overlay is hidden on every bind; onAutoComplete shows it when playback
        // finishes.
        binding.shareLayout.root.visibility = View.GONE
    }

    /**
     * Sets the red "book" style and also registers the background and text color with the activity
     * through updateSkinItem, so skin changes keep them. The context must be a BaseActivity, or
     * the cast throws.
     */
    private fun showBookButton() {
        binding.subscribe.text = "立即预约"
        binding.subscribe.setBackgroundResource(R.drawable.button_round_red)
        (context as BaseActivity).updateSkinItem(binding.subscribe, "background", R.drawable.button_round_red)
        binding.subscribe.setTextColor(Color.parseColor("#ffffff"))
        (context as BaseActivity).updateSkinItem(binding.subscribe, "textColor", R.color.white_always)
    }

    /**
     * Gray "reserved" counterpart of showBookButton, with the same skin registration and the same
     * BaseActivity requirement.
     */
    private fun showReservedButton() {
        binding.subscribe.text = "已预约"
        binding.subscribe.setBackgroundResource(R.drawable.button_round_gray)
        (context as BaseActivity).updateSkinItem(binding.subscribe, "background", R.drawable.button_round_gray)
        binding.subscribe.setTextColor(Color.parseColor("#999999"))
        (context as BaseActivity).updateSkinItem(binding.subscribe, "textColor", R.color.text_gray)
    }

    private fun bindUser(user: User) {
        binding.name.text = user.username
        // With no avatar string, the avatar URL is derived from user_guid and loaded without
        // circle cropping. Otherwise user.avatar is loaded as a circle.
        if (TextUtils.isEmpty(user.getAvatarStr())) {
            GlideUtil.loadPic(context, AppCommonUtils.getAvatarUrl(user.user_guid), binding.avatar)
        } else {
            GlideUtil.loadCirclePic(context, user.avatar, binding.avatar)
        }
        VerifiedBadgeUtil.setAuthorNameSpan(binding.name, user)
        VerifiedBadgeUtil.applyProBadgeForUser(binding.avatar, user)
    }

    private fun bindReserveButton(live: Live) {
        // The button appears only for the teaser and coming-soon statuses. Logged-out users always
        // see the book style, because following can only count for a logged-in user.
        if (live.live_status == "live_teaser" || live.live_status == "coming_soon") {
            binding.subscribe.visibility = View.VISIBLE
            if (AppCommonUtils.isLoggedIn()) {
                if (live.is_current_user_following) {
                    showReservedButton()
                } else {
                    showBookButton()
                }
            } else {
                showBookButton()
            }
            // The listener captures this exact live, so a click reserves the item bound at that
            // time.
            binding.subscribe.setOnClickListener { Companion.onReserveClick(this, live, it) }
        } else {
            binding.subscribe.visibility = View.GONE
        }
    }

    /**
     * Yields the bound item only when it is a ShareEntity; otherwise null, including before any
     * bind.
     */
    override val shareEntity: ShareEntity? get() {
        val tag = itemView.getTag(R.id.root)
        return if (tag is ShareEntity) {
            tag
        } else null
    }

    override fun replay() {
        super.replay()
        // After the base replay handling, playback restarts on this holder's player.
        binding.player.startPlayLogic()
    }

    override fun resetPlayback() {
        // Hides the cover and the share overlay, leaving the player area as the only visible
        // media.
        binding.liveCoverImage.visibility = View.INVISIBLE
        binding.shareLayout.root.visibility = View.GONE
    }

    fun bindOfficialLive(officialLive: OfficialLive) {
        // Official lives hide the header title. bindPersonalLive leaves headerTitle unchanged.
        binding.headerTitle.visibility = View.GONE
        bindLive(officialLive)
        // The tag is set after bindLive, and the async checks compare against it.
        itemView.setTag(R.id.root, officialLive)
    }

    fun bindPersonalLive(personalLive: PersonalLive) {
        bindLive(personalLive)
        itemView.setTag(R.id.root, personalLive)
    }

    override fun onAutoComplete() {
        // Shows the share overlay, whose buttons use the listener set in init, once playback
        // completes.
        binding.shareLayout.root.visibility = View.VISIBLE
    }

    companion object {

        @JvmStatic
        fun create(parent: ViewGroup, clickListener: ClickListener): LiveSingleRecommendViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val binding = ItemPersonalLiveSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveSingleRecommendViewHolder(binding, clickListener)
        }

        /**
         * Sets the time range and the status badge. The badge is hidden for "cancel" and for any
         * unlisted status.
         */
        fun bindLiveStatus(context: Context, live: Live, liveStatusLayout: LinearLayout, liveStatusImg: ImageView, liveStatusText: TextView, numLayout: LinearLayout, time: TextView) {
            // Teaser start and end are multiplied by 1000 before formatting.
            time.text = DateUtils.formatTimeRange(live.teaser_time_start * 1000, live.teaser_time_end * 1000)
            val status = live.live_status
            if (status=="cancel"){
                liveStatusLayout.visibility = View.GONE
            }else{
                liveStatusLayout.visibility = View.VISIBLE
            }

            if (status=="living"){
                liveStatusImg.visibility = View.VISIBLE
            }else{
                liveStatusImg.visibility = View.GONE
            }

            // Example: "living" with the view-count row visible uses living_bg; with the row
            // hidden it uses living_bg_with_corner. An unknown status hides the badge.
            when (status) {
                "living" -> {
                    liveStatusLayout.background = ContextCompat.getDrawable(context, if (numLayout.visibility == View.VISIBLE) R.drawable.living_bg else R.drawable.living_bg_with_corner)
                    ImageLoadUtil.loadImage(liveStatusImg,R.drawable.living,true,context)
                    liveStatusText.text = context.resources.getString(R.string.living)
                }
                "live_teaser" -> {
                    liveStatusLayout.background = ContextCompat.getDrawable(context, R.drawable.live_teaser_bg)
                    liveStatusText.text = context.resources.getString(R.string.live_teaser)
                }
                "coming_soon" -> {
                    liveStatusLayout.background = ContextCompat.getDrawable(context, R.drawable.live_coming_soon_bg)
                    liveStatusText.text = context.resources.getString(R.string.coming_soon)
                }
                "end", "generate_replay" -> {
                    liveStatusLayout.background = ContextCompat.getDrawable(context, if (numLayout.visibility == View.VISIBLE) R.drawable.live_end_bg else R.drawable.live_end_bg_with_corner)
                    liveStatusText.text = context.resources.getString(R.string.live_end)
                }
                "live_replay" -> {
                    liveStatusLayout.background = ContextCompat.getDrawable(context, if (numLayout.visibility == View.VISIBLE) R.drawable.live_replay_bg else R.drawable.live_replay_bg_with_corner)
                    liveStatusText.text = context.resources.getString(R.string.live_reply)
                }
                else -> liveStatusLayout.visibility = View.GONE
            }
        }

        /**
         * Shows only a view count, and only for the playing, replay and ended statuses; every
         * other status hides the whole row.
         */
        fun bindNumbers(live: Live, numLayout: LinearLayout, numOfUpvoteTextView: TextView, numDivider: View, numberOfScansTextView: TextView) {
            val status = live.live_status
            when (status) {
                "live_teaser", "coming_soon" -> {
                    numLayout.visibility = View.GONE
                }
                "living", "live_replay", "end", "generate_replay" -> {
                    // Upvotes and the divider are always hidden here; only the view count can
                    // appear.
                    numOfUpvoteTextView.visibility = View.GONE
                    numDivider.visibility = View.GONE
                    // A count of 0 hides the whole row. This also makes bindLiveStatus pick its
                    // corner variant.
                    if (live.number_of_reads == 0) {
                        numOfUpvoteTextView.visibility = View.GONE
                        numLayout.visibility = View.GONE
                    } else {
                        numberOfScansTextView.visibility = View.VISIBLE
                        numLayout.visibility = View.VISIBLE
                        numberOfScansTextView.text = NumberFormatUtil.formatWanCount(live.number_of_reads.toLong()) + "观看"
                    }
                }
                else -> {
                    numLayout.visibility = View.GONE
                }
            }
        }

        /**
         * Reads the item from the listener by bindingAdapterPosition, not from the tag, then opens
         * the detail screen for the subclass.
         */
        private fun onItemClick(holder: LiveSingleRecommendViewHolder, view: View) {
            val live = holder.itemClickListener.getClickData(holder.bindingAdapterPosition)
            if (live != null) {
                if (live is OfficialLive) {
                    // For an official replay the current position is always saved into
                    // LiveDataManager.startTime, so the detail screen can continue from it.
                    if (live.isReplay()) {
                        LiveDataManager.startTime = holder.binding.player.currentPositionWhenPlaying
                    }
                    OfficialLive.Companion.getDetailAndOpenOfficialByGuid(live.guid, holder.context)
                } else if (live is PersonalLive) {
                    // A personal replay saves the position only while the player is in a playing
                    // state.
                    if (live.isReplay() && holder.binding.player.isInPlayingState) {
                        LiveDataManager.startTime = holder.binding.player.currentPositionWhenPlaying
                    }
                    PersonalLive.Companion.getDetailAndStartPersonalLive(live.guid, holder.context)
                }
            }
        }

        /**
         * Opens the author page only when the clicked item has a user.
         */
        private fun onAuthorClick(holder: LiveSingleRecommendViewHolder, view: View) {
            val live = holder.itemClickListener.getClickData(holder.bindingAdapterPosition)
            if (live != null) {
                val user = live.user
                if (user != null) {
                    AuthorFragment.openAuthorUserWithSource(holder.context, user)
                }
            }
        }

        private fun onReserveClick(holder: LiveSingleRecommendViewHolder, live: Live, view: View) {
            // Logged-out users are sent to quick login, and nothing is reserved.
            if (!AppCommonUtils.isLoggedIn()) {
                VerifyLoginUtil.quickLogin(holder.context, "")
                return
            }
            // Already-following lives make no request.
            if (!live.is_current_user_following) {
                UsuallyServiceUtil.subscribe3(live.guid, 0, object : UsuallyServiceUtil.Callback {
                    override fun callback(guid: Long, success: Boolean) {
                        live.is_current_user_following = true
                        ToastUtils2.showShortText2("直播开始时将提醒你")
                        // The callback marks the live as followed and shows a toast. It switches
                        // the button only if the holder still shows this live.
                        if (holder.itemView.getTag(R.id.root) === live) holder.showReservedButton()
                    }
                })
            }
        }
    }

    init {
        // Card clicks open the detail screen and avatar clicks open the author. Both resolve the
        // item by position when the click happens.
        itemView.setOnClickListener { onItemClick(this, it) }
        binding.avatarLayout.setOnClickListener { onAuthorClick(this, it) }
        binding.shareLayout.wechat.setOnClickListener(clickListener)
        binding.shareLayout.wechatFriends.setOnClickListener(clickListener)
        binding.shareLayout.weibo.setOnClickListener(clickListener)
        binding.shareLayout.replay.setOnClickListener(clickListener)
        // Registers the player with the base holder once, for the holder's whole lifetime.
        this.bindTopicPlayer(binding.player)
    }
}
