/*
 * Renders one recommended-video row with an inline player, author, title, duration, publish time,
 * view count and like, bookmark, comment and share controls. bind or bind42 fill the row from a
 * Video and store it as the itemView tag under R.id.root. The row click and shareEntity read the
 * video back from that tag, so they only find it after a bind. Tapping the row opens
 * VideoFlipFragment, with the whole list when bind42 supplied a jump listener, otherwise with just
 * this video. Like and bookmark actions change the Video object itself and redraw the counts from
 * its fields.
 */
package com.evmerel.android.app.read.viewholder

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.adapter.viewholder.BaseVideoPlayerViewHolder
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.comment.CommentListDialogFragment
import com.evmerel.android.app.databinding.ItemRecommendVideoWithPlayerBinding
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyLinkWeitaiduConfigStrategy
import com.github.like.LikeButton
import com.github.like.OnLikeListener
import com.shuyu.gsyvideoplayer.GSYVideoManager

class RecommendVideoViewHolderWithPlayer(
    val binding: ItemRecommendVideoWithPlayerBinding
) : BaseVideoPlayerViewHolder<Video>(binding.root) {
    /**
     * Only bind42 assigns this; while it is null a row tap opens a flip screen holding only the
     * tapped video.
     */
    private var jumpListener: JumpToVideoFlipFragmentListener? = null

    init {
        // The Video is read from the tag at click time rather than captured, so this one listener,
        // set once in init, serves every later rebind of the holder.
        itemView.setOnClickListener {
            (itemView.getTag(R.id.root) as? Video)?.let { video ->
                GSYVideoManager.instance().player?.takeIf {
                    // GSYVideoManager has one player for the whole app, so both playTag and
                    // playPosition must match this row's player before its position is taken;
                    // otherwise the position of another row's video would be saved.
                    GSYVideoManager.instance().playTag == binding.player.playTag &&
                        GSYVideoManager.instance().playPosition == binding.player.playPosition
                }?.let {
                    // GSYVideoManager holds one player for the whole app. When it belongs to this
                    // row, its current position is saved on the video before the flip screen opens.
                    video.listOrDetailDuration = it.currentPosition
                }
                // With a listener, the flip screen gets a mutable copy of the full list and starts
                // at this row's adapter position; without one it shows only this video.
                jumpListener?.let { listener ->
                    VideoFlipFragment.newInstance(
                        listener.getList().toMutableList(),
                        bindingAdapterPosition,
                        listener.getType(),
                        listener.getEntityGuid()
                    ).start(itemView.context)
                } ?: VideoFlipFragment.createSingle(video).start(itemView.context)
            }
        }

        // The four buttons of the overlay shown after playback ends all use the same
        // clickListener, which is not defined in this class.
        binding.shareLayout.wechat.setOnClickListener(clickListener)
        binding.shareLayout.wechatFriends.setOnClickListener(clickListener)
        binding.shareLayout.weibo.setOnClickListener(clickListener)
        binding.shareLayout.link.setOnClickListener(clickListener)

        // Done once per holder; the per-item player setup happens in bind and bind42 through
        // bindPlayer.
        bindTopicPlayer(binding.player)
    }

    /**
     * The tag holds the bound Video; this returns it when it is a ShareEntity, and null otherwise
     * or before the first bind.
     */
    override val shareEntity: ShareEntity? get() {
        (itemView.getTag(R.id.root) as? ShareEntity)?.let {
            return it
        }
        return null
    }

    override fun replay() {
        super.replay()
        // Playback restarts only after the base replay steps have run.
        binding.player.startPlayLogic()
    }

    override fun resetPlayback() {
        // bindVideo makes the duration visible again, and onAutoComplete shows the share overlay
        // again.
        binding.duration.visibility = View.GONE
        binding.shareLayout.root.visibility = View.GONE
    }

    /**
     * Fills every view except the player; bind and bind42 both call it first, and it sets the tag
     * last.
     */
    fun bindVideo(contentItem: Video) {
        binding.userLayout.setUserDetail(contentItem.author, null, false, false)
        // For example, a recommended item whose item_title is empty falls back to title.
        if (contentItem.is_recommend_type && !TextUtils.isEmpty(contentItem.item_title)) {
            binding.videoTitle.text = contentItem.item_title
        } else {
            binding.videoTitle.text = contentItem.title
        }
        binding.duration.visibility = View.VISIBLE
        binding.duration.text = DateUtils.formatDurationColon(contentItem.duration)
        val stringBuilder = StringBuilder()
        // time_published is multiplied by 1000 before formatting, turning seconds into
        // milliseconds.
        stringBuilder.append(DateUtils.formatRelativeTime(contentItem.time_published * 1000))
        // With zero reads the label shows only the relative time; otherwise the formatted count
        // follows a "·" separator.
        if (contentItem.number_of_reads > 0) {
            stringBuilder.append("·").append(
                String.format(
                    "%s观看",
                    NumberFormatUtil.formatWan(contentItem.number_of_reads)
                )
            )
        }

        binding.timeAndViewNumber.text = stringBuilder
        bindLike(contentItem)
        bindCollect(contentItem)
        // Each tap builds a fresh popup with a link-only config from the video's share model and
        // shows it at the root's top-left, offset 0, 0.
        binding.share.setOnClickListener {
            val sharePopWindow = BtNewShareLinkImagePopWindow(context)
            val strategy = OnlyLinkWeitaiduConfigStrategy(
                context,
                sharePopWindow,
                contentItem.toShareModel()
            )
            val builder = ShareLinkImageBuilder(context).withConfig(strategy)
            sharePopWindow.applyBuilder(builder)
            sharePopWindow.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
        }
        // A count of 0 leaves the label empty.
        updateCount(binding.numberOfComments, contentItem.number_of_comments)
        binding.commentLayout.setOnClickListener {
            CommentListDialogFragment.show(
                context,
                CommentListDialogFragment.Builder()
                    .withType("video")
                    .withOpenCreateComment(true)
                    .withEntityGuidString(contentItem.guid)
                    .withCommentSuccessListener {
                        // After a successful comment the count on the Video is raised by one and
                        // redrawn with formatWanCount, a different formatter from the
                        // formatThousands used by updateCount.
                        contentItem.number_of_comments++
                        binding.numberOfComments.text = NumberFormatUtil.formatWanCount(
                            contentItem.number_of_comments
                        )
                    }
            )
        }
        // Must come last, because the row click and shareEntity read the video from this tag.
        itemView.setTag(R.id.root, contentItem)
    }

    override fun bind(contentItem: Video, position: Int, playTag: String) {
        bindVideo(contentItem)
        binding.player.loadCover(contentItem.bannerUrl)
        binding.player.setUpLazy(
            contentItem.video_link,
            false,
            null,
            null,
            contentItem.title
        )
        bindPlayer(binding.player)
        binding.shareLayout.root.visibility = View.GONE
        // These two values are what the row click compares with GSYVideoManager to decide whether
        // the playing video belongs to this row.
        binding.player.playTag = playTag
        binding.player.playPosition = position
    }

    /**
     * Same steps as bind, plus storing jumpListener; the null default makes a tap open a single
     * video.
     */
    fun bind42(
        contentItem: Video,
        position: Int,
        playTag: String,
        jumpListener: JumpToVideoFlipFragmentListener? = null
    ) {
        bindVideo(contentItem)
        binding.player.loadCover(contentItem.bannerUrl)
        binding.player.setUpLazy(
            contentItem.video_link,
            false,
            null,
            null,
            contentItem.title
        )
        bindPlayer(binding.player)
        binding.shareLayout.root.visibility = View.GONE
        binding.player.playTag = playTag
        binding.player.playPosition = position
        this.jumpListener = jumpListener
    }

    fun updateCount(
        textView: TextView,
        number: Int,
        isFocused: Boolean? = null
    ) {
        // For example, 0 gives "" and 1234 goes through formatThousands; a null isFocused leaves
        // the text colour unchanged.
        if (number == 0) {
            textView.text = ""
        } else {
            textView.text = NumberFormatUtil.formatThousands(number.toLong())
        }
        isFocused?.let {
            textView.setTextColor(
                if (it) {
                    ContextCompat.getColor(context, R.color._E12753)
                } else {
                    ContextCompat.getColor(context, R.color.colordate)
                }
            )
        }
    }

    fun bindCollect(contentItem: Video) {
        // Makes the small bookmark icon easier to hit by enlarging the tappable area of its layout
        // by 10.
        ViewUtil.expandTouchArea(binding.collectLayout, 10)
        binding.collect.isLiked = contentItem.if_current_user_bookmarked
        binding.collect.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                // Without a login the button's checked state is undone and the login screen opens;
                // no request is sent.
                if (!AppCommonUtils.isLoggedIn()) {
                    binding.collect.isLiked = false
                    VerifyLoginUtil.toLogin(context)
                    return
                }
                UsuallyServiceUtil.addBookmarkById(
                    contentItem.guid,
                    contentItem.number_of_bookmarks,
                    contentItem,
                    object : UsuallyServiceUtil.Callback {
                        // The count and flag passed in are unused; the bookmark state is set on
                        // the Video, and the label is redrawn from its fields.
                        override fun callback(count: Long, ifCurrentUserBookmarked: Boolean) {
                            contentItem.setCollectState(true)
                            updateCount(
                                binding.numberOfCollect,
                                contentItem.number_of_bookmarks,
                                contentItem.if_current_user_bookmarked
                            )
                        }
                    }
                )
            }

            // Unlike liked, this path has no login check.
            override fun unLiked(likeButton: LikeButton?) {
                UsuallyServiceUtil.cancelBookmarkById(
                    contentItem.guid,
                    contentItem.number_of_bookmarks,
                    contentItem,
                    object : UsuallyServiceUtil.Callback {
                        override fun callback(count: Long, ifCurrentUserBookmarked: Boolean) {
                            contentItem.setCollectState(false)
                            updateCount(
                                binding.numberOfCollect,
                                contentItem.number_of_bookmarks,
                                contentItem.if_current_user_bookmarked
                            )
                        }
                    }
                )
            }
        })
        binding.collectLayout.setOnClickListener {
            // Forwards taps on the surrounding layout to the LikeButton, so they reach liked or
            // unLiked.
            binding.collect.performClick()
        }
        updateCount(
            binding.numberOfCollect,
            contentItem.number_of_bookmarks,
            contentItem.if_current_user_bookmarked
        )
    }

    fun bindLike(contentItem: Video) {
        ViewUtil.expandTouchArea(binding.likeLayout, 10)
        // Logged-in users get the voted flag from the Video; otherwise it comes from a lookup of
        // the guid in the local "upvote" table.
        if (AppCommonUtils.isLoggedIn()) {
            contentItem.if_current_user_voted.let {
                updateLikeState(it)
            }
        } else {
            // not logged in: upvotes are kept in the local database
            updateLikeState(
                DBManager.getInstance(binding.root.context)
                    .existsGuid("upvote", contentItem.guid)
            )
        }
        // These callbacks only change the Video's upvote state and redraw the count; the requests
        // are sent from the likeLayout click below.
        binding.like.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                contentItem.setUpvoteState(true)
                updateCount(
                    binding.numberOfLike,
                    contentItem.number_of_upvotes,
                    contentItem.if_current_user_voted
                )
            }

            override fun unLiked(likeButton: LikeButton?) {
                contentItem.setUpvoteState(false)
                updateCount(
                    binding.numberOfLike,
                    contentItem.number_of_upvotes,
                    contentItem.if_current_user_voted
                )
            }
        })

        binding.likeLayout.setOnClickListener {
            // The button shows the opposite of the current vote at once, while the Video's own
            // state only changes when the request's callback runs.
            binding.like.isLiked = !contentItem.if_current_user_voted
            // An existing vote is cancelled, otherwise a vote is added; both calls take context,
            // unlike the bookmark calls.
            if (contentItem.if_current_user_voted) {
                UsuallyServiceUtil.cancelUpvoteById(
                    contentItem.guid,
                    contentItem.number_of_upvotes,
                    contentItem,
                    context,
                    object : UsuallyServiceUtil.Callback {
                        override fun callback(count: Long, ifCurrentUserBookmarked: Boolean) {
                            contentItem.setUpvoteState(false)
                            updateCount(
                                binding.numberOfLike,
                                contentItem.number_of_upvotes,
                                contentItem.if_current_user_voted
                            )
                        }
                    })
            } else {
                UsuallyServiceUtil.upvoteById(
                    contentItem.guid,
                    contentItem.number_of_upvotes,
                    contentItem,
                    context,
                    object : UsuallyServiceUtil.Callback {
                        override fun callback(count: Long, ifCurrentUserBookmarked: Boolean) {
                            contentItem.setUpvoteState(true)
                            updateCount(
                                binding.numberOfLike,
                                contentItem.number_of_upvotes,
                                contentItem.if_current_user_voted
                            )
                        }
                    })
            }
        }
        updateCount(
            binding.numberOfLike,
            contentItem.number_of_upvotes,
            contentItem.if_current_user_voted
        )
    }

    /**
     * Keeps the count colour and the button's checked state in step.
     */
    private fun updateLikeState(boolean: Boolean) {
        binding.numberOfLike.setTextColor(
            if (boolean) {
                ContextCompat.getColor(context, R.color._E12753)
            } else {
                ContextCompat.getColor(context, R.color.colordate)
            }
        )
        binding.like.isLiked = boolean
    }

    override fun handleDetach() {
        super.handleDetach()
        // A row leaving the window pauses and then releases its player.
        binding.player.onVideoPause()
        binding.player.release()
    }

    override fun onAutoComplete() {
        // The overlay stays visible until the next bind or resetPlayback hides it.
        binding.shareLayout.root.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): RecommendVideoViewHolderWithPlayer {
            // The row is inflated without attaching it to the parent, and every new instance is
            // logged at error level.
            val binding = ItemRecommendVideoWithPlayerBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recommend_video_with_player, parent, false)
            )
            val newInstance = RecommendVideoViewHolderWithPlayer(binding)
            LogUtils.logError("RecommendVideoViewHolderWithPlayer", "newInstance:$newInstance")
            return newInstance
        }
    }

    /**
     * Gives the flip screen the list, type and entity guid for its call to newInstance.
     */
    interface JumpToVideoFlipFragmentListener {
        fun getList(): List<Video>
        fun getType(): Int
        fun getEntityGuid(): String?
    }
}
