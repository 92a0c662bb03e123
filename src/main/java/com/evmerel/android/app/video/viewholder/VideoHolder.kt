/*
 * Binds a feed video into a card. The card shows a cover sized to a 16:9 box across the screen
 * width, the author's avatar, badge and follow icon, the title and duration, up to two category
 * tags, and the upvote and bookmark counters. The cover size is computed once per holder in init
 * and reused by every bind. bind calls bindUpvotes and bindBookmarks last. These route taps on
 * each counter's text and surrounding layout to performClick on the like or collect view, so all
 * three targets act the same.
 */
package com.evmerel.android.app.video.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemVideoBinding
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.UserSettings
import com.evmerel.android.app.util.VerifiedBadgeUtil
import com.evmerel.android.app.util.ViewUtil
import com.evmerel.android.app.video.fragment.VideoCategoryFragment
import com.evmerel.android.app.bean.Video
import com.solrito.skin.SkinManager

class VideoHolder(val binding: ItemVideoBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context
    /**
     * Card width in pixels: the screen width less padding on both sides, set once in init.
     */
    private val itemWidth: Int
    /**
     * Cover height for a 16:9 box. With itemWidth 1020 it is 1020 / 16 * 9 = 573.75, truncated to
     * 573.
     */
    private val coverHeight: Int
    fun bind(video: Video) {
        val options =
            GlideOptions()
                .context(context)
                .url(video.bannerUrl)
        GlideUtil.loadPic(options.imageView(binding.videoCover).width(itemWidth).height(coverHeight))

        // With a null author, the avatar and name are cleared and the badge and follow view are
        // hidden.
        video.author?.let { author ->
            if (!TextUtils.isEmpty(author.getAvatarStr())){
                GlideUtil.loadCirclePic(context,author.avatar,binding.userAvatar)
            }else{
                // An empty avatar string falls back to a built-in resource chosen from user_guid.
                binding.userAvatar.setImageResource(AppCommonUtils.getAvatarResId(author.user_guid))
            }
            VerifiedBadgeUtil.applyProBadgeForUser(binding.userAvatar, author)
            //对头像添加认证标识
            VerifiedBadgeUtil.setAuthorNameSpan(binding.username,author)
            //自己的视频或用户组 340 的作者不显示关注
            if (author.user_guid.equals(UserSettings.getInstance().getLastUserGuid()) || author.user_group_id == "340"){
                binding.focus.visibility = View.GONE
            }else{
                binding.focus.visibility = View.VISIBLE
                if (author.is_current_user_following){
                    binding.focus.setImageResource(R.drawable.ic_focused)
                } else {
                    binding.focus.setImageResource(R.drawable.ic_focus)
                }
            }
        } ?: run {
            binding.userAvatar.setImageDrawable(null)
            binding.username.text = ""
            VerifiedBadgeUtil.setProBadgeVisibilityView(binding.root, View.GONE)
            binding.focus.visibility = View.GONE
        }

        binding.videoTitle.text = video.title
        binding.duration.text = DateUtils.formatDurationColon(video.duration)

        val tags = video.video_classify
        if(tags != null && tags.isNotEmpty()){
            binding.tagLayout.visibility = View.VISIBLE
            // At most two tags are shown, so a video with three tags gets two tag views.
            val tagNums = if (2 <= tags.size) 2 else tags.size
            // Views from an earlier bind are removed first, since the holder is reused across
            // items.
            binding.tagLayout.removeAllViews()
            binding.tagLayout.setHorizontalPadding(DensityUtil.dpToPx(10f))
            for (index in 0 until tagNums){
                val view = LayoutInflater.from(context).inflate(R.layout.tag_view,binding.tagLayout,false) as TextView
                view.text = "#" + tags[index].classify
                view.setOnClickListener {
                    // Each tag opens the category screen with the "homeNormal" source and that
                    // tag's id and name.
                    VideoCategoryFragment.launch(context,"homeNormal",tags[index].id,tags[index].classify)
                }
                binding.tagLayout.addView(view)
            }
        }else{
            binding.tagLayout.visibility = View.GONE
        }

        bindUpvotes(video)
        bindBookmarks(video)
    }

    /** 设置收藏状态及点击事件 */
    fun bindBookmarks(video: Video) {
        ViewUtil.expandTouchArea(binding.collectLayout, 10)
        // A bookmarked video colours its count with _E12753, otherwise with colordate. A zero
        // count shows empty text.
        val color =
            if (video.if_current_user_bookmarked) SkinManager.getInstance()
                .getColor(R.color._E12753) else SkinManager.getInstance().getColor(R.color.colordate)
        binding.numberOfCollect.setTextColor(color)
        binding.collect.setLiked(video.if_current_user_bookmarked)
        binding.numberOfCollect.setOnClickListener { binding.collect.performClick() }
        binding.collectLayout.setOnClickListener { binding.collect.performClick() }
        if (video.number_of_bookmarks == 0) {
            binding.numberOfCollect.text = ""
        } else {
            binding.numberOfCollect.text =
                NumberFormatUtil.formatThousands(video.number_of_bookmarks.toLong())
        }
    }

    /** 设置点赞设置  */
    fun bindUpvotes(video: Video) {
        ViewUtil.expandTouchArea(binding.likeLayout, 10)
        // Logged-in users get the server's vote flag. Otherwise a local database check for this
        // guid under "upvote" decides the shown state.
        if (AppCommonUtils.isLoggedIn()) {
            setUpvoted(video.if_current_user_voted)
        } else {
            setUpvoted(DBManager.getInstance(binding.root.context).existsGuid("upvote", video.guid))
        }
        // Taps on the count text or its layout are forwarded to the like view, so they behave like
        // taps on it.
        binding.numberOfLike.setOnClickListener { binding.like.performClick() }
        binding.likeLayout.setOnClickListener { binding.like.performClick() }
        if (video.number_of_upvotes == 0) {
            binding.numberOfLike.text = ""
        } else {
            binding.numberOfLike.text =
                NumberFormatUtil.formatThousands(video.number_of_upvotes.toLong())
        }
    }

    /**
     * Keeps the count's colour and the like view's liked state in step.
     */
    private fun setUpvoted(upvoted: Boolean) {
        val color =
            if (upvoted) SkinManager.getInstance().getColor(R.color._E12753) else SkinManager.getInstance()
                .getColor(R.color.colordate)
        binding.numberOfLike.setTextColor(color)
        binding.like.setLiked(upvoted)
    }

    init {
        // For example, a 1080-pixel screen with paddingPx 30 gives itemWidth 1080 - 60 = 1020.
        itemWidth = DensityUtil.screenWidth() - 2 * DensityUtil.paddingPx
        coverHeight = (itemWidth / 16.0f * 9).toInt()
        ViewUtil.expandTouchArea(binding.like, 10)
        ViewUtil.expandTouchArea(binding.collect, 10)
        ViewUtil.expandTouchArea(binding.share, 10)
    }
}
