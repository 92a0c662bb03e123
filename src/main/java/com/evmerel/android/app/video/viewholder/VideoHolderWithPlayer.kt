/*
 * Renders one row of a video feed with an inline player, the author's avatar and name, a follow
 * button, the title, the duration, up to two category tags, like and bookmark counters, and a
 * share button. The init block wires every click handler once. bindData then stores the current
 * Video as the view tag under R.id.root, and each handler reads that tag back, so a reused holder
 * always acts on the Video it was last bound to. The like and bookmark handlers call
 * UsuallyServiceUtil; its callback writes the new flag and count into the Video and re-runs
 * bindUpvote or bindBookmark to refresh the views. The share/replay overlay is hidden on bind and
 * on resetPlayback, and shown by onAutoComplete when playback ends.
 */
package com.evmerel.android.app.video.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.adapter.viewholder.BaseVideoPlayerViewHolder
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.databinding.ItemVideoWithPlayerBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.video.fragment.VideoCategoryFragment
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.BtNewShareLinkImagePopWindow
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareLinkImageBuilder
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.OnlyLinkWeitaiduConfigStrategy
import com.github.like.LikeButton
import com.github.like.OnLikeListener

// 带播放器的视频条目
class VideoHolderWithPlayer(val binding: ItemVideoWithPlayerBinding) : BaseVideoPlayerViewHolder<Video>(binding.root) {
    /**
     * Handlers are registered only here, once per holder. They fetch the Video from the view tag
     * instead of capturing it, because the holder is rebound to other items as the list scrolls.
     */
    init {

        ViewUtil.expandTouchArea(binding.like, 10)
        ViewUtil.expandTouchArea(binding.collect, 10)
        ViewUtil.expandTouchArea(binding.share, 10)

        val videoTopicVideoPlayer = binding.player
        // bindTopicPlayer runs once at construction, while bindPlayer runs again on every bind.
        bindTopicPlayer(videoTopicVideoPlayer)
        // The overlay buttons share the base class's clickListener, which dispatches on the
        // clicked view.
        binding.shareLayout.wechat.setOnClickListener(clickListener)
        binding.shareLayout.wechatFriends.setOnClickListener(clickListener)
        binding.shareLayout.weibo.setOnClickListener(clickListener)
        binding.shareLayout.replay.setOnClickListener(clickListener)

        // Opens the author's page. Nothing happens if no Video has been bound yet or the Video has
        // no author.
        binding.userAvatar.setOnClickListener { view ->
            val video = itemView.getTag(R.id.root)
            if (video is Video) {
                val author = video.author
                if (author != null) {
                    AuthorFragment.newInstance(author.user_guid, null, "").start(view.context)
                }
            }
        }

        binding.username.setOnClickListener { view ->
            val video = itemView.getTag(R.id.root)
            if (video is Video) {
                val author = video.author
                if (author != null) {
                    AuthorFragment.newInstance(author.user_guid, null, "").start(view.context)
                }
            }
        }


        // Following requires login; a logged-out user is sent to the login check instead. The icon
        // changes only in the callback, using the following flag that the service returns, not on
        // the tap itself.
        binding.focus.setOnClickListener { _ ->
            val video = itemView.getTag(R.id.root)
            if (video is Video) {
                if (AppCommonUtils.isLoggedIn()) {
                    val author = video.author
                    if (author != null) {
                        UsuallyServiceUtil.followUser(context, author, object : UsuallyServiceUtil.Callback {
                            override fun callback(followingCount: Long, if_current_user_following: Boolean) {
                                if (if_current_user_following) {
                                    binding.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focused))
                                } else {
                                    binding.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focus))
                                }
                            }
                        })
                    }
                } else {
                    VerifyLoginUtil.checkLogin(context, "")
                }
            }
        }

        // bindUpvote registers this same forwarding listener again on every bind.
        binding.likeLayout.setOnClickListener {
            binding.like.performClick()
        }

        // Unlike bookmarking, liking also works when logged out; that state is kept in the local
        // "upvote" table keyed by guid.
        binding.like.setOnLikeListener(object : OnLikeListener {

            override fun liked(likeButton: LikeButton?) {
                val any = itemView.getTag(R.id.root)
                if (any is Video) {
                    val video = any
                    // The callback's first argument carries the new upvote count despite its name;
                    // it is stored in the Video before the rebind.
                    UsuallyServiceUtil.upvote(video.guid, video.number_of_upvotes, any as RecommendData, callback = object : UsuallyServiceUtil.Callback {
                        override fun callback(followingCount: Long, if_current_user_following: Boolean) {
                            binding.like.setLiked(true)
                            any.if_current_user_voted = true
                            any.number_of_upvotes = followingCount.toInt()
                            if (!AppCommonUtils.isLoggedIn()) {
                                // addIfAbsent keeps a repeated like from adding a second row for
                                // the same guid.
                                DBManager.getInstance(itemView.context).addIfAbsent("upvote", any.guid)
                            }
                            // When logged out, bindUpvote reads the liked state from the database,
                            // so the row must be written before this call or the button would flip
                            // back.
                            bindUpvote(any)
                        }
                    })
                }
            }

            override fun unLiked(likeButton: LikeButton?) {
                val any = itemView.getTag(R.id.root)
                if (any is Video) {
                    val video = any
                    UsuallyServiceUtil.cancelUpvote(video.guid, video.number_of_upvotes, any as RecommendData, callback = object : UsuallyServiceUtil.Callback {
                        override fun callback(followingCount: Long, if_current_user_following: Boolean) {
                            binding.like.setLiked(false)
                            any.if_current_user_voted = false
                            any.number_of_upvotes = followingCount.toInt()
                            if (!AppCommonUtils.isLoggedIn()) {
                                // Removing the guid makes bindUpvote show the item as not liked
                                // for a logged-out user.
                                DBManager.getInstance(context).deleteByGuid("upvote", any.guid)
                            }
                            bindUpvote(any)
                        }
                    })
                }
            }
        })

        binding.collectLayout.setOnClickListener {
            binding.collect.performClick()
        }

        // Bookmarking requires login. The callback's first argument is the new bookmark count.
        binding.collect.setOnLikeListener(object : OnLikeListener {

            override fun liked(likeButton: LikeButton?) {
                val any = itemView.getTag(R.id.root)
                if (any is Video) {
                    if (AppCommonUtils.isLoggedIn()) {
                        val video = any
                        UsuallyServiceUtil.bookmark(video.guid, video.number_of_bookmarks, any as RecommendData, object : UsuallyServiceUtil.Callback {
                            override fun callback(followingCount: Long, if_current_user_following: Boolean) {
                                binding.collect.setLiked(true)
                                any.if_current_user_bookmarked = true
                                any.number_of_bookmarks = followingCount.toInt()
                                bindBookmark(any)
                            }
                        })
                    } else {
                        // The LikeButton has already toggled itself on tap, so it is forced back
                        // to unliked before the login prompt.
                        binding.collect.setLiked(false)
                        VerifyLoginUtil.checkLogin(context, "")
                    }
                }
            }

            override fun unLiked(likeButton: LikeButton?) {
                val any = itemView.getTag(R.id.root)
                if (any is Video) {
                    if (AppCommonUtils.isLoggedIn()) {
                        val video = any
                        UsuallyServiceUtil.cancelBookmark(video.guid, video.number_of_bookmarks, any as RecommendData, object : UsuallyServiceUtil.Callback {
                            override fun callback(followingCount: Long, if_current_user_following: Boolean) {
                                binding.collect.setLiked(false)
                                any.if_current_user_bookmarked = false
                                any.number_of_bookmarks = followingCount.toInt()
                                bindBookmark(any)
                            }
                        })
                    } else {
                        binding.collect.setLiked(false)
                        VerifyLoginUtil.checkLogin(context, "")
                    }
                }
            }
        })

        // Builds a link-only share popup from video.toShareModel() and shows it over the root view
        // with gravity 0 and no offset.
        binding.share.setOnClickListener { view ->
            val video = itemView.getTag(R.id.root)
            if (video is Video) {
                val btNewShareLinkImagePopWindow = BtNewShareLinkImagePopWindow(context)
                val shareLinkImageBuilder = ShareLinkImageBuilder(context)
                btNewShareLinkImagePopWindow.applyBuilder(shareLinkImageBuilder.withConfig(OnlyLinkWeitaiduConfigStrategy(context, btNewShareLinkImagePopWindow, video.toShareModel())))
                btNewShareLinkImagePopWindow.showAtLocation(binding.root, 0, 0, 0)
            }
        }
    }

    /**
     * Fills every view from the Video. It must finish by setting the R.id.root tag, because all
     * the click handlers and shareEntity read the bound item from it.
     */
    private fun bindData(video: Video) {

        val author = video.author
        if (author != null) {
            // If the avatar string is empty, a fallback image resource chosen by user_guid is
            // loaded instead.
            if (!TextUtils.isEmpty(author.getAvatarStr())) {
                GlideUtil.loadCirclePic(context, author.avatar, binding.userAvatar)
            } else {
                GlideUtil.loadPic(itemView.context, AppCommonUtils.getAvatarResId(author.user_guid), binding.userAvatar)
            }
            VerifiedBadgeUtil.applyProBadgeForUser(binding.userAvatar, author)
            VerifiedBadgeUtil.setAuthorNameSpan(binding.username, author)
            // The follow button is hidden on the current user's own videos and for authors whose
            // user_group_id is "340".
            if (author.user_guid == UserSettings.getInstance().lastUserGuid || author.user_group_id == "340") {
                binding.focus.visibility = View.GONE
            } else {
                binding.focus.visibility = View.VISIBLE
                if (author.is_current_user_following) {
                    binding.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focused))
                } else {
                    binding.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focus))
                }
            }
        } else {
            // Clears the author views so a recycled row does not keep showing the previous item's
            // author.
            binding.userAvatar.setImageDrawable(null)
            binding.username.text = ""
            VerifiedBadgeUtil.setProBadgeVisibilityView(binding.root, View.GONE)
            binding.focus.visibility = View.GONE
        }

        // Recommended items show item_title when it is non-empty; every other case falls back to
        // title.
        binding.videoTitle.text = if (video.is_recommend_type && !TextUtils.isEmpty(video.item_title)) {
            video.item_title
        } else {
            video.title
        }

        // Made visible again because resetPlayback hides it.
        binding.duration.visibility = View.VISIBLE
        binding.duration.text = DateUtils.formatDurationColon(video.duration)

        val videoClassifyList = video.video_classify
        if (videoClassifyList.isNullOrEmpty()) {
            binding.tagLayout.visibility = View.GONE
        } else {
            binding.tagLayout.visibility = View.VISIBLE
            val maxTagSize = 2 // 最多显示两个
            // For example, five classifies give two tags, and one classify gives one tag.
            val count = videoClassifyList.size.coerceAtMost(maxTagSize)
            // The tag layout is reused across binds, so old tags are removed before the new ones
            // are added.
            binding.tagLayout.removeAllViews()
            binding.tagLayout.setHorizontalPadding(DensityUtil.dpToPx(10f))
            for (i in 0 until count) {
                val tagView = LayoutInflater.from(context).inflate(R.layout.tag_view, binding.tagLayout, false) as TextView
                tagView.text = "#" + videoClassifyList[i].classify
                // The lambda captures this bind's list and index, so each tag opens its own
                // category.
                tagView.setOnClickListener { _ ->
                    VideoCategoryFragment.launch(context, "homeNormal", videoClassifyList[i].id, videoClassifyList[i].classify)
                }
                binding.tagLayout.addView(tagView)
            }
        }

        bindUpvote(video)

        bindBookmark(video)

        itemView.setTag(R.id.root, video)
    }

    /**
     * Sets the bookmark color, liked state and count from the Video's own fields, never from the
     * local database. It is called from bind and from the bookmark callbacks. Each call replaces
     * the click listeners with equivalent ones.
     */
    fun bindBookmark(video: Video) {
        ViewUtil.expandTouchArea(binding.collectLayout, 10)
        if (video.if_current_user_bookmarked) {
            binding.numberOfCollect.setTextColor(ContextCompat.getColor(context, R.color._E12753))
        } else {
            binding.numberOfCollect.setTextColor(ContextCompat.getColor(context, R.color.colordate))
        }
        binding.collect.setLiked(video.if_current_user_bookmarked)
        binding.numberOfCollect.setOnClickListener {
            binding.collect.performClick()
        }
        binding.collectLayout.setOnClickListener {
            binding.collect.performClick()
        }
        val bookmark = video.number_of_bookmarks
        // A count of zero shows empty text rather than "0"; any other count goes through
        // formatThousands.
        if (bookmark == 0) {
            binding.numberOfCollect.text = ""
        } else {
            binding.numberOfCollect.text = NumberFormatUtil.formatThousands(bookmark.toLong())
        }
    }

    private fun setUpvoteColor(isVoted: Boolean) {
        if (isVoted) {
            binding.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color._E12753))
        } else {
            binding.numberOfLike.setTextColor(ContextCompat.getColor(context, R.color.colordate))
        }
        binding.like.setLiked(isVoted)
    }

    /**
     * The liked state comes from the server flag when logged in, and otherwise from whether the
     * guid is in the local "upvote" table. The displayed count always comes from
     * number_of_upvotes.
     */
    fun bindUpvote(video: Video) {
        ViewUtil.expandTouchArea(binding.likeLayout, 10)
        if (AppCommonUtils.isLoggedIn()) {
            setUpvoteColor(video.if_current_user_voted)
        } else {
            setUpvoteColor(DBManager.getInstance(binding.root.context).existsGuid("upvote", video.guid))
        }
        binding.numberOfLike.setOnClickListener {
            binding.like.performClick()
        }
        binding.likeLayout.setOnClickListener {
            binding.like.performClick()
        }
        val upvote = video.number_of_upvotes
        // Zero shows empty text; any other count is formatted with formatThousands.
        if (upvote == 0) {
            binding.numberOfLike.text = ""
        } else {
            binding.numberOfLike.text = NumberFormatUtil.formatThousands(upvote.toLong())
        }
    }

    /**
     * Returns null until a Video has been bound, and also if the bound Video is not a ShareEntity.
     */
    override val shareEntity: ShareEntity? get() {
        val any = itemView.getTag(R.id.root)
        return if (any is ShareEntity) {
            any
        } else null
    }

    /**
     * Runs the base replay first, then restarts playback from the start logic.
     */
    override fun replay() {
        super.replay()
        binding.player.startPlayLogic()
    }

    /**
     * Hides the duration and the end-of-play overlay; bindData shows the duration again on the
     * next bind.
     */
    override fun resetPlayback() {
        binding.duration.visibility = View.GONE
        binding.shareLayout.root.visibility = View.GONE
    }

    /**
     * bindData runs first so the tag is set before anything else. The player then gets the cover,
     * a lazy setup with the link and title, the shared player binding, the list tag and the item
     * position. The overlay is hidden so a recycled row does not show it.
     */
    override fun bind(any: Video, position: Int, tag: String) {
        bindData(any)
        binding.player.loadCover(any.bannerUrl)
        binding.player.setUpLazy(any.video_link, false, null, null, any.title)
        val videoTopicVideoPlayer = binding.player
        bindPlayer(videoTopicVideoPlayer)
        binding.player.setPlayTag(tag)
        //当前Item下标
        binding.player.setPlayPosition(position)
        binding.shareLayout.root.visibility = View.GONE
    }

    /**
     * Shows the share/replay overlay once the video finishes playing.
     */
    override fun onAutoComplete() {
        binding.shareLayout.root.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Inflates the row without attaching it to the parent, leaving attachment to the
         * RecyclerView.
         */
        fun create(parent: ViewGroup): VideoHolderWithPlayer {
            val binding = ItemVideoWithPlayerBinding.bind(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_video_with_player, parent, false)
            )
            val viewHolder = VideoHolderWithPlayer(binding)
            Logger.d("创建viewHolder", "VideoHolderWithPlayer:$viewHolder")
            return viewHolder
        }
    }
}
