/*
 * Binds one recommended item, which can be any of over a dozen content types, into a single banner
 * card, and opens that item's detail screen. Both methods check the entity against the same chain
 * of types in the same order, so an object takes the same branch when it is drawn and when it is
 * tapped. An object that matches no type leaves the views unchanged and opens nothing. Every image
 * load and every screen start uses the context taken from the binding's root view.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Auction
import com.evmerel.android.app.bean.Event
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAlbum
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.question.Audio
import com.evmerel.android.app.bean.question.Course
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.databinding.FirstTopRecommendItemArticleBinding
import com.evmerel.android.app.fm.view.FmAlbumDetailFragment
import com.evmerel.android.app.fm.view.FmAudioDetailFragment
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.fragment.auction.AuctionFragment2
import com.evmerel.android.app.fragment.question.ColumnAudioDetailFragment
import com.evmerel.android.app.fragment.question.CourseDetailFragment
import com.evmerel.android.app.fragment.question.SectionDetailFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.glance.bean.Glance
import com.evmerel.android.app.glance.detail.GlanceDetailFragment
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.video.util.VideoActions

class SingleRecommendViewHolder(private val binding: FirstTopRecommendItemArticleBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context

    init {
        // Read once at construction. A view's context is fixed when the view is created, so this
        // one value serves every later bind and click of this holder.
        context = binding.root.context
    }

    // Shows the entity's banner image and title; the play icon is only shown for video and audio content.
    fun bindEntity(entity: Any) {
        // Kotlin stops at the first matching is-check. An object that is an instance of two listed
        // types therefore gets the earlier branch. Every matched branch sets the visibility of
        // title, mask and play icon itself, so a recycled holder never keeps those from its
        // previous item.
        if (entity is Article) {
            val hint = entity.getThumbImageUrl()
            GlideUtil.loadPic(context, hint, binding.banner)
            binding.title.setText(entity.getTitle())
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.GONE)
        } else if (entity is Auction) {
            val hint = entity.getAuctionSpecialBackgroundImageUrl()
            GlideUtil.loadPic(context, hint, binding.banner)
            binding.title.setText(entity.getTitle())
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.GONE)
        } else if (entity is TagSpecial) {
            val url = entity.getTagSpecialBackgroundImageUrl()
            GlideUtil.loadPic(context, url, binding.banner)
            binding.title.setText(entity.getTag())
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.GONE)
        } else if (entity is Event) {
            val url = entity.getEventBannerUrl()
            GlideUtil.loadPic(context, url, binding.banner)
            // Event cards show only the banner. The title text is not reset, only hidden, so text
            // from an earlier bind stays in the hidden view.
            binding.title.setVisibility(View.GONE)
            binding.mask.setVisibility(View.GONE)
            binding.playIcon.setVisibility(View.GONE)
        } else if (entity is Ad) {
            GlideUtil.loadPic(context, entity.adImageUrl, binding.banner)
            // The ad's have_title flag decides whether the title and its mask appear together.
            // When it is false, both are hidden and the old title text is left in place.
            if (entity.have_title) {
                binding.title.setVisibility(View.VISIBLE)
                binding.title.setText(entity.title)
                binding.mask.setVisibility(View.VISIBLE)
            } else {
                binding.title.setVisibility(View.GONE)
                binding.mask.setVisibility(View.GONE)
            }
            binding.playIcon.setVisibility(View.GONE)
        } else if (entity is Video) {
            // With no banner URL no load is started, so the banner is cleared instead.
            val bannerUrl = entity.bannerUrl
            if (bannerUrl != null) {
                GlideUtil.loadPic(context, bannerUrl, binding.banner)
            } else {
                binding.banner.setImageDrawable(null)
            }
            binding.title.setText(entity.title)
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.VISIBLE)
        } else if (entity is Course) {
            // Course cards also turn the play icon on, as the Video and Audio branches do.
            GlideUtil.loadPic(context, entity.topicImageUrl, binding.banner)
            binding.title.setText(entity.title)
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.VISIBLE)
        } else if (entity is Audio) {
            GlideUtil.loadPic(context, entity.audio_image, binding.banner)
            binding.title.setText(entity.title)
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.VISIBLE)
        } else if (entity is VideoTopic) {
            GlideUtil.loadPic(context, entity.getImageUrl(), binding.banner)
            binding.title.setText(entity.topic)
            binding.title.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.GONE)
            binding.mask.setVisibility(View.VISIBLE)
        } else if (entity is OfficialLive) {
            // The image and title are read through the Live type, using its videoImageString and
            // title.
            GlideUtil.loadPic(context, (entity as Live).videoImageString, binding.banner)
            binding.title.setText((entity as Live).title)
            binding.title.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.GONE)
            binding.mask.setVisibility(View.VISIBLE)
        } else if (entity is Atlas) {
            val cover = entity.getAtlasCoverImage()
            GlideUtil.loadPic(context, cover, binding.banner)
            binding.title.setText((entity as Atlas?)!!.getTitle())
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.GONE)
        } else if (entity is PersonalLive) {
            // PersonalLive uses its horizontal image string as the banner, while OfficialLive uses
            // the video image string.
            GlideUtil.loadPic(context, (entity as PersonalLive).horizontalImgString, binding.banner)
            binding.title.setText((entity as PersonalLive).title)
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.GONE)
        } else if (entity is FmAlbum) {
            GlideUtil.loadPic(context, entity.getImageUrl(), binding.banner)
            binding.title.setText(entity.title)
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.GONE)
        } else if (entity is FmAudio) {
            GlideUtil.loadPic(context, entity.getImageUrl(), binding.banner)
            binding.title.setText(entity.title)
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.GONE)
        } else if (entity is Glance) {
            GlideUtil.loadPic(context, entity.imageUrl, binding.banner)
            binding.title.setText(entity.title)
            binding.title.setVisibility(View.VISIBLE)
            binding.mask.setVisibility(View.VISIBLE)
            binding.playIcon.setVisibility(View.GONE)
        }
    }

    // Opens the detail page matching the entity's type.
    fun openEntityDetail(entity: Any) {
        if (entity is Article) {
            // Each branch pairs with the bindEntity branch for the same type. A type added to one
            // method needs a matching branch in the other, or its card either draws stale content
            // or ignores taps.
            ArticleContentFragment.newInstance(entity.postGuid).start(context)
        } else if (entity is Auction) {
            AuctionFragment2.newInstance(entity.guid).start(context)
        } else if (entity is TagSpecial) {
            // A null tag_guid makes the tap do nothing. Otherwise the tag screen gets the guid,
            // with an empty string and "specialTag" passed as fixed values.
            entity.tag_guid?.let { tagGuid ->
                AllTagFragment.createForGuid(tagGuid, "", "specialTag").start(
                    context
                )
            }
        } else if (entity is Event) {
            // Events open their link in a web view. The second argument is passed as true.
            WebViewFragmentNew.newInstanceFull(entity.getLink(), true).start(context)
        } else if (entity is Ad) {
            // Ads pass the whole entity, not just an identifier, to AdToDetail, which picks the
            // destination itself.
            AdToDetail.toAdDetail(context, entity)
        } else if (entity is Video) {
            // Videos open through VideoActions with the guid and context, not by building a
            // fragment here.
            VideoActions.showVideoDetail(entity.guid, context)
        } else if (entity is Course) {
            CourseDetailFragment.newInstance(entity.guid).start(context)
        } else if (entity is Audio) {
            // Audio is routed by own_type. "audio_column" opens the column audio screen with guid
            // and own_type, and "topic" opens the section screen with guid and own_guid. Any other
            // value, including null, opens nothing. With the constant on the left, == is
            // null-safe.
            if ("audio_column" == entity.own_type) {
                ColumnAudioDetailFragment.newInstance(entity.guid, entity.own_type).start(context)
            } else if ("topic" == entity.own_type) {
                SectionDetailFragment.newInstance(entity.guid, entity.own_guid).start(context)
            }
        } else if (entity is VideoTopic) {
            // The guid must be non-null here, because !! throws a NullPointerException otherwise.
            // The FmAlbum branch below skips the tap instead when its guid is null.
            VideoTopicFragment.start(context, entity.guid!!)
        } else if (entity is OfficialLive) {
            // Both live types hand their guid and the context to a static helper on their own
            // class, rather than starting a fragment directly from this holder.
            OfficialLive.getDetailAndOpenOfficialByGuid(entity.guid, context)
        } else if (entity is Atlas) {
            // The atlas screen receives both the guid and the title, so the title shown on the
            // card is passed along.
            AtlasDetailParentFragment.newInstance(entity.getGuid(), entity.getTitle()).start(context)
        } else if (entity is PersonalLive) {
            PersonalLive.getDetailAndStartPersonalLive(entity.guid, context)
        } else if (entity is FmAlbum) {
            // The guid is copied to a local so the null check smart-casts it before it is passed
            // to newInstance.
            val guid = entity.guid
            if (guid != null) {
                FmAlbumDetailFragment.newInstance(guid).start(context)
            }
        } else if (entity is FmAudio) {
            // FmAudio and Glance pass their guid with no null check, so their newInstance methods
            // receive it exactly as stored.
            FmAudioDetailFragment.newInstance(entity.guid).start(context)
        } else if (entity is Glance) {
            GlanceDetailFragment.newInstance(entity.guid).start(context)
        }
    }
}
