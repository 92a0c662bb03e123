/*
 * Extends AttitudeView so its video card can play inline. At construction, the static cover image
 * inside the video card is swapped for a VideoTopicVideoPlayer, and a play-complete share overlay
 * is stacked above it in the same FrameLayout. bindVideoEntity fills in the title, cover, lazy
 * player source and duration from a Video. The show and hide methods toggle the overlay, and
 * setShareButtonClickListener routes all four overlay buttons to one listener supplied by the
 * caller. getShareEntityData parses the attitude's first entity into a ShareEntity and keeps a
 * cached copy between calls.
 */
package com.evmerel.android.app.square.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.LayoutPlayerPlayCompleteShareBinding
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.MentionSpans
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.widget.player.VideoTopicVideoPlayer
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.ShareEntity

class AttitudeViewWithPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AttitudeView(context, attrs, defStyleAttr) {

    /**
     * Public so that callers can drive playback. It only becomes part of the layout when the init
     * block finds the cover image inside a FrameLayout.
     */
    val player = VideoTopicVideoPlayer(context)
    /**
     * Stays null when the cover's parent is not a FrameLayout. In that case the show, hide and
     * listener methods below do nothing, because of their safe calls.
     */
    private var shareCompleteBinding: LayoutPlayerPlayCompleteShareBinding? = null

    /** 缓存已解析的 ShareEntity. */
    private var cachedShareEntity: ShareEntity? = null

    init {
        player.id = com.evmerel.android.app.R.id.player
        val view = getBinding().viewAttitudeVideo.bigImage
        val parent = view.parent
        // The swap only happens for a FrameLayout parent. Otherwise the cover image stays in place
        // and no overlay is created.
        if (parent is FrameLayout) {
            val parentLayout = parent
            parentLayout.removeView(getBinding().viewAttitudeVideo.bigImage)
            // Index 0 draws the player beneath the card's other children, such as the play button
            // and the duration label.
            parentLayout.addView(player, 0)
            // addView without params gives the player default params from the parent, so
            // layoutParams is non-null here and is changed in place to match the parent.
            val layoutParams = player.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            val shareCompleteView = LayoutInflater.from(context)
                .inflate(R.layout.layout_player_play_complete_share, parent, false)
            shareCompleteBinding = LayoutPlayerPlayCompleteShareBinding.bind(shareCompleteView)
            // Added last so that it is drawn above the player.
            parentLayout.addView(shareCompleteView)
            val paramsComplete = shareCompleteView.layoutParams
            paramsComplete.width = ViewGroup.LayoutParams.MATCH_PARENT
            paramsComplete.height = ViewGroup.LayoutParams.MATCH_PARENT
            // INVISIBLE rather than GONE keeps the overlay measured at full size while it is
            // hidden.
            shareCompleteView.visibility = View.INVISIBLE
        }
    }

    fun showPlayCompleteShare() {
        shareCompleteBinding?.root?.visibility = View.VISIBLE
    }

    fun hidePlayCompleteShare() {
        // Besides the overlay, this also removes the play button and the duration label from the
        // card.
        getBinding().viewAttitudeVideo.playButton.visibility = View.GONE
        getBinding().viewAttitudeVideo.duration.visibility = View.GONE
        shareCompleteBinding?.root?.visibility = View.GONE
    }

    /**
     * Parses firstEntityData again on every call. The cached value is replaced unless the old and
     * new values are both Video with the same guid, in which case the earlier instance is
     * returned. Null entity data, or a result that is not a ShareEntity, yields null and also
     * clears a cache that was already set, outside the same-guid case.
     */
    fun getShareEntityData(): ShareEntity? {
        if (cachedShareEntity == null) {
            val entityData = attitude?.firstEntityData
            cachedShareEntity =
                if (entityData != null) {
                    HomeDataParser.parseByType("item_type", entityData) as? ShareEntity
                } else {
                    null
                }
        } else {
            // 刷新缓存前比较 guid,如果 guid 相同则复用旧数据
            val entityData = attitude?.firstEntityData
            val newEntity =
                if (entityData != null) {
                    HomeDataParser.parseByType("item_type", entityData) as? ShareEntity
                } else {
                    null
                }

            // 检查 guid 是否相同
            val shouldUseNew = if (cachedShareEntity is Video && newEntity is Video) {
                // 如果都是 Video，检查 guid 是否相同
                (newEntity as Video).guid != (cachedShareEntity as Video).guid
            } else {
                // 其他情况直接使用新数据
                true
            }

            if (shouldUseNew) {
                cachedShareEntity = newEntity
            }
        }
        return cachedShareEntity
    }

    fun setShareButtonClickListener(clickListener: View.OnClickListener) {
        // The same listener serves all four buttons, so it has to tell them apart by the clicked
        // view.
        shareCompleteBinding?.wechat?.setOnClickListener(clickListener)
        shareCompleteBinding?.wechatFriends?.setOnClickListener(clickListener)
        shareCompleteBinding?.weibo?.setOnClickListener(clickListener)
        shareCompleteBinding?.replay?.setOnClickListener(clickListener)
    }

    override fun bindVideoEntity(video: Video) {
        getBinding().viewAttitudeVideo.root.visibility = View.VISIBLE
        getBinding().viewAttitudeVideo.videoTitle.movementMethod = LinkMovementMethod.getInstance()
        // With an author, the title reads "@name：title", the same prefix that ChildAttitudeView
        // builds. Mention spans are then added, and the LinkMovementMethod set just above makes
        // them clickable.
        getBinding().viewAttitudeVideo.videoTitle.text = MentionSpans.addMentionSpans(
            SpannableStringBuilder(
                video.authorUser?.username?.let { "@$it：${video.getAttitudeEntityTitle()}" }
                    ?: "${video.getAttitudeEntityTitle()}"
            ), context
        )
        player.loadCover(video.bannerUrl)
        player.setUpLazy(video.video_link, false, null, null, video.title)
        getBinding().viewAttitudeVideo.duration.text = DateUtils.formatDurationColon(video.duration)
        // Tapping the title opens the video detail page by this video's guid.
        getBinding().viewAttitudeVideo.videoTitle.setOnClickListener { openVideoDetail(video, this, it) }
    }

    private fun openVideoDetail(video: Video, owner: AttitudeViewWithPlayer, view: View) {
        VideoActions.showVideoDetail(video.guid, owner.context)
    }
}
