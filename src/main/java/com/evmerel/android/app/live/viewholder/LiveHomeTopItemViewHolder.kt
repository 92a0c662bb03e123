/*
 * Binds one top-banner item on the live home page. bind dispatches on the item's runtime type to a
 * bind method for that type, which loads the banner image and sets a click listener. Each click
 * goes to a companion handler that opens the matching detail screen with the holder's context,
 * then reports the click to BannerTracker under the same banner label. Items of any other type are
 * left unbound and keep whatever image and listener the recycled view last had.
 */
package com.evmerel.android.app.live.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemTopImageTitleBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.zhuge.BannerTracker

class LiveHomeTopItemViewHolder(private val binding: ItemTopImageTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The companion click handlers read this through the holder, since companion functions have no
     * holder of their own.
     */
    private var context = binding.root.context

    /**
     * The play icon and title are hidden once per holder, because no bind method shows them again.
     */
    init {
        binding.playIcon.visibility = View.GONE
        binding.title.visibility = View.GONE
    }

    companion object {
        fun create(parent: ViewGroup): LiveHomeTopItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemTopImageTitleBinding.inflate(inflater, parent, false)
            return LiveHomeTopItemViewHolder(binding)

        }

        /**
         * Click handlers live in the companion and receive the holder explicitly so they can reach
         * its context.
         */
        private fun onOfficialLiveClick(
            officialLive: OfficialLive,
            holder: LiveHomeTopItemViewHolder,
            view: View
        ) {
            // The detail is looked up by guid rather than built from the bound object's other
            // fields.
            OfficialLive.getDetailAndOpenOfficialByGuid(officialLive.guid, holder.context)
            BannerTracker.trackBannerClick("直播顶部banner", officialLive)
        }

        private fun onPersonalLiveClick(
            personalLive: PersonalLive,
            holder: LiveHomeTopItemViewHolder,
            view: View
        ) {
            // Personal lives are likewise opened by guid with the holder's context.
            PersonalLive.getDetailAndStartPersonalLive(personalLive.guid, holder.context)
            BannerTracker.trackBannerClick("直播顶部banner", personalLive)
        }

        private fun onArticleClick(
            item: Article,
            holder: LiveHomeTopItemViewHolder,
            view: View
        ) {
            val fragment = ArticleContentFragment.newInstance(item.postGuid)
            fragment.start(holder.context)
            BannerTracker.trackBannerClick("直播顶部banner", item)
        }

        private fun onVideoClick(item: Video, holder: LiveHomeTopItemViewHolder, view: View) {
            VideoActions.showVideoDetail(item.guid, holder.context)
            BannerTracker.trackBannerClick("直播顶部banner", item)
        }


        private fun onTagClick(
            item: TagSpecial,
            holder: LiveHomeTopItemViewHolder,
            view: View
        ) {
            // A null tag_guid makes the click do nothing, including no tracking.
            val tagGuid = item.tag_guid
            if (tagGuid != null) {
                val fragment = AllTagFragment.createForGuid(
                    tagGuid, "直播顶部推荐位", "specialTag"
                )
                fragment.start(holder.context)
                BannerTracker.trackBannerClick("直播顶部banner", item)
            }

        }

        /**
         * Here the holder comes first, unlike in the other handlers.
         */
        private fun onAdClick(holder: LiveHomeTopItemViewHolder, item: Ad, view: View) {
            AdToDetail.toAdDetail(holder.context, item)
            BannerTracker.trackBannerClick("直播顶部banner", item)
        }
    }

    fun bindArticle(item: Article) {
        // The image field goes through JsonUtil.getFirstUrl before loading, with radius 6
        // rounding.
        GlideUtil.loadPic(
            GlideOptions().context(binding.root.context).imageView(binding.image)
                .url(JsonUtil.getFirstUrl(item.thumbImage))
                .radius(6)
        )
        // Setting the listener replaces the one from any previous bind, so a recycled view opens
        // the current item.
        binding.root.setOnClickListener {
            onArticleClick(item, this, it)
        }
    }

    fun bindTag(item: TagSpecial) {
        GlideUtil.loadPic(
            GlideOptions().context(binding.root.context).imageView(binding.image)
                .url(JsonUtil.getFirstUrl(item.tagSpecialBackgroundImage))
                .radius(6)
        )

        binding.root.setOnClickListener {
            onTagClick(item, this, it)
        }
    }

    fun bindVideo(item: Video) {
        GlideUtil.loadPic(
            GlideOptions().context(binding.root.context).imageView(binding.image)
                .url(JsonUtil.getFirstUrl(item.banner))
                .radius(6)
        )

        binding.root.setOnClickListener {
            onVideoClick(item, this, it)
        }
    }

    fun bindAd(item: Ad) {
        GlideUtil.loadPic(
            GlideOptions().context(binding.root.context).imageView(binding.image)
                .url(JsonUtil.getFirstUrl(item.ad_image))
                .radius(6)
        )
        binding.root.setOnClickListener {
            onAdClick(this, item, it)
        }

    }

    fun bindOfficialLive(officialLive: OfficialLive) {
        // Official lives load through the simpler GlideUtil.loadPic overload, without the radius 6
        // option that the other types pass.
        val imageUrl = JsonUtil.getFirstUrl(officialLive.video_image)
        GlideUtil.loadPic(context, imageUrl, binding.image)
        binding.root.setOnClickListener {
            onOfficialLiveClick(officialLive, this, it)
        }
    }

    fun bindPersonalLive(personalLive: PersonalLive) {
        // Personal lives use cover_image, while official ones use video_image.
        GlideUtil.loadPic(
            GlideOptions().context(binding.root.context).imageView(binding.image)
                .url(JsonUtil.getFirstUrl(personalLive.cover_image))
                .radius(6)
        )
        binding.root.setOnClickListener {
            onPersonalLiveClick(personalLive, this, it)
        }
    }

    /**
     * The first matching branch wins, so a type listed earlier takes precedence for an item that
     * matches several checks.
     */
    fun bind(item: Any) {
        when (item) {
            is Video -> {
                bindVideo(item)
            }
            is TagSpecial -> {
                bindTag(item)
            }
            is Article -> {
                bindArticle(item)
            }
            is Ad -> {
                bindAd(item)
            }
            is PersonalLive -> {
                bindPersonalLive(item)
            }
            is OfficialLive -> {
                bindOfficialLive(item)
            }
            else -> {
            }
        }
    }
}
