/*
 * Renders one feed row for several content kinds (articles, word items, videos, atlases, audio,
 * reports, ads and custom items) into the same ItemRecommendArticleBinding layout, and routes taps
 * on that row. The four bindXxxData entry points choose a type-specific bind method by runtime
 * type, each with its own set of flags, and then store the caller's ClickListener. Each bind
 * method sets the visibility of the badges and labels it uses, fills in text and image, and stores
 * the bound item under the R.id.root view tag. The click handlers attached in init read that tag
 * back to pick the screen to open and what to track, so a row must be bound before it is tapped.
 */
package com.evmerel.android.app.adapter.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.base.LifecycleViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.pro.Report
import com.evmerel.android.app.databinding.ItemRecommendArticleBinding
import com.evmerel.android.app.fm.FmPageJumpUtil
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.kotlin.bindReadState
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.recentread.ReadArticleColorHelper
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.TimeUtil
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.span.ImageSpanUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinManager

/**
 * Every content kind shares one layout, and RecyclerView reuses holders, so each bind method
 * resets the visibility of the views it relies on rather than trusting what the previous item left
 * behind.
 */
class ArticleViewHolder(val binding: ItemRecommendArticleBinding) :
    LifecycleViewHolder(binding.root) {
    /**
     * Captured once from the row and reused for resources, image loading, the audio manager and
     * database lookups.
     */
    private val context: Context = itemView.context
    /**
     * Replaced on every bindXxxData call and by setClickListener. When it is null, videos open
     * their default screen and no tracking event is sent, because getZhugeSource is never reached.
     */
    private var clickListener: ClickListener? = null

    /** Binds the views of an already inflated row, as the older adapters hand it in. */
    constructor(itemView: View) : this(ItemRecommendArticleBinding.bind(itemView))

    /**
     * Listeners are attached once per holder, not once per bind. They delegate to the companion
     * handlers, which read the current item from the view tag, so rebinding changes what a tap
     * does without registering new listeners.
     */
    init {
        itemView.setOnClickListener { v -> handleItemClick(this, v) }
        // The play icon has its own listener, so taps on it go to handleActionClick instead of the
        // row handler.
        binding.playIcon.setOnClickListener { v -> handleActionClick(this, v) }
    }

    /**
     * This is the recommend-feed binding. Articles get both the recommend flag and showExtra,
     * while words, videos and atlases get only the recommend flag. Audio is bound with the
     * position but without isRecommend, so it never shows NEW here. For any type not listed, the
     * views are left as they were, but the listener is still replaced.
     */
    @JvmOverloads
    fun bindRecommendData(data: Any, position: Int = -1, clickListener: ClickListener? = null) {
        if (data is Article) {
            bindArticleDetails(data, isRecommend = true, showExtra = true)
        } else if (data is Word) {
            bindWord(data, isRecommend = true)
        } else if (data is Video) {
            bindVideo(data, isRecommend = true)
        } else if (data is Atlas) {
            bindAtlas(data, isRecommend = true)
        } else if (data is FmAudio) {
            bindAudio(data, position)
        }
        // Every branch reaches this line, so the listener always belongs to the item bound last.
        this.clickListener = clickListener
    }

    /**
     * Turns on the stick badge and the NEW tag. Audio has no stick parameter, and its NEW tag is
     * controlled by isRecommend, which is why that flag is passed here.
     */
    @JvmOverloads
    fun bindStickData(data: Any, position: Int = -1, clickListener: ClickListener? = null) {
        if (data is Article) {
            bindArticleDetails(data, showStick = true, showNew = true)
        } else if (data is Word) {
            bindWord(data, showStick = true, showNew = true)
        } else if (data is Video) {
            bindVideo(data, showStick = true, showNew = true)
        } else if (data is Atlas) {
            bindAtlas(data, showStick = true, showNew = true)
        } else if (data is FmAudio) {
            bindAudio(data, position, isRecommend = true)
        }
        this.clickListener = clickListener
    }

    /**
     * Plain binding with every flag left at its default of false, so no stick badge, NEW tag or
     * recommend tag appears. This path and bindNewData are the only ones that handle Report.
     */
    @JvmOverloads
    fun bindData(data: Any, position: Int = -1, clickListener: ClickListener? = null) {
        if (data is Article) {
            bindArticleDetails(data)
        } else if (data is Word) {
            bindWord(data)
        } else if (data is Video) {
            bindVideo(data)
        } else if (data is Atlas) {
            bindAtlas(data)
        } else if (data is FmAudio) {
            bindAudio(data, position)
        } else if (data is Report) {
            bindReport(data, false)
        }
        this.clickListener = clickListener
    }

    /**
     * Turns on only the NEW tag. Audio and Report decide NEW through their own isRecommend
     * parameter, so that is the flag they receive.
     */
    @JvmOverloads
    fun bindNewData(data: Any, position: Int = -1, clickListener: ClickListener? = null) {
        if (data is Article) {
            bindArticleDetails(data, showNew = true)
        } else if (data is Word) {
            bindWord(data, showNew = true)
        } else if (data is Video) {
            bindVideo(data, showNew = true)
        } else if (data is Atlas) {
            bindAtlas(data, showNew = true)
        } else if (data is FmAudio) {
            bindAudio(data, position, isRecommend = true)
        } else if (data is Report) {
            bindReport(data, true)
        }
        this.clickListener = clickListener
    }

    /**
     * Used for ranked lists. showRank makes the title carry a rank badge for the first three
     * adapter positions.
     */
    fun bindArticle(articleData: Article) {
        bindArticleDetails(articleData, isRecommend = false, showStick = false, showRank = true, showExtra = false)
    }


    /**
     * Reports never show the stick badge, read count, recommend tag or second author. The tag text
     * reads NEW only when isRecommend is true and isNewUnread holds; otherwise it shows the report
     * label string.
     */
    fun bindReport(report: Report, isRecommend: Boolean = false) {
        binding.tagText.visibility = View.VISIBLE
        binding.time.visibility = View.VISIBLE
        binding.isAd.visibility = View.GONE
        binding.playIcon.visibility = View.VISIBLE
        binding.duration.visibility = View.VISIBLE
        binding.tag.visibility = View.GONE
        binding.isStick.visibility = View.GONE
        binding.numberOfReads.visibility = View.GONE
        binding.playIcon.visibility = View.GONE
        binding.duration.visibility = View.GONE
        binding.author2.visibility = View.GONE
        binding.authorDivider.visibility = View.GONE

        binding.title.text = report.title

        // An empty or null producer hides both the author and the dot separator, so no stray dot
        // is left next to the time.
        if (TextUtils.isEmpty(report.producer)) {
            binding.author.visibility = View.GONE
            binding.dot.visibility = View.GONE
        } else {
            binding.author.visibility = View.VISIBLE
            binding.dot.visibility = View.VISIBLE
            setTruncatedText(binding.author, report.producer)
        }

        binding.time.text = formatPublishTime(report.time_produced)

        GlideUtil.loadPic(
            GlideOptions()
                .context(context)
                .url(report.reportImage)
                .imageView(binding.image)
                .radius(GlideUtil.DEFAULT_ROUND_CORNERS)
        )

        // The recent-read entity is stamped with the current time and handed to bindReadState
        // together with the title and root views.
        bindReadState(context, binding.title, binding.root, RecentReadEntity.getReportRecentReadEntity(report, System.currentTimeMillis()))
        if (isRecommend && isNewUnread(report)) {
            binding.tagText.setText("NEW")
        } else {
            binding.tagText.setText(context.resources.getString(R.string.tmtpro_report))
        }

        // The click handler reads this tag and opens the report's share_link in a web view.
        itemView.setTag(R.id.root, report)
    }

    /**
     * isRecommend is accepted but not read here. The tag text switches to NEW only through
     * showNew.
     */
    fun bindVideo(video: Video, showStick: Boolean = false, isRecommend: Boolean = false, showNew: Boolean = false) {
        binding.tagText.visibility = View.VISIBLE
        binding.time.visibility = View.VISIBLE
        binding.isAd.visibility = View.GONE
        binding.playIcon.visibility = View.VISIBLE
        binding.duration.visibility = View.VISIBLE
        binding.author2.visibility = View.GONE
        binding.authorDivider.visibility = View.GONE
        binding.tag.visibility = View.GONE

        binding.title.text = video.item_title

        val author = video.author
        // Covers both a null author and an empty username. Either case hides the author and its
        // separator dot.
        if (TextUtils.isEmpty(author?.username)) {
            binding.author.visibility = View.GONE
            binding.dot.visibility = View.GONE
        } else {
            setTruncatedText(binding.author, video.author?.username)
            binding.author.visibility = View.VISIBLE
            binding.dot.visibility = View.VISIBLE
        }

        binding.time.text = formatPublishTime(video.time_published)

        // The stick badge needs both the caller's flag and the item's own is_stick flag. The badge
        // and the play count never show together.
        if (showStick && video.is_stick) {
            binding.isStick.visibility = View.VISIBLE
            binding.numberOfReads.visibility = View.GONE
        } else {
            binding.isStick.visibility = View.GONE
            binding.numberOfReads.visibility = View.VISIBLE
            // The play count is formatted by NumberFormatUtil.formatWan, with a fixed suffix
            // appended, and is shown even when it is zero.
            binding.numberOfReads.text = NumberFormatUtil.formatWan(video.number_of_reads) + "播放"
        }

        // Video covers get rounded corners, unlike the word, atlas, audio and ad covers, which use
        // the plain loadPic overload.
        GlideUtil.loadPic(
            GlideOptions()
                .context(context)
                .url(video.bannerUrl)
                .imageView(binding.image)
                .radius(GlideUtil.DEFAULT_ROUND_CORNERS)
        )
        binding.playIcon.setImageResource(R.drawable.video_play_icon)

        bindReadState(context, binding.title, binding.root, RecentReadEntity.getVideoRecentReadEntity(video, System.currentTimeMillis()))
        // The duration is rendered in colon form by DateUtils.formatDurationColon.
        binding.duration.text = DateUtils.formatDurationColon(video.duration)

        if (showNew && isNewUnread(video)) {
            binding.tagText.setText("NEW")
        } else {
            binding.tagText.setText(context.resources.getString(R.string.video_article))
        }

        itemView.setTag(R.id.root, video)
    }

    /**
     * Word items never show an author, play icon, duration, ad badge or recommend tag. isRecommend
     * is accepted but unused.
     */
    fun bindWord(word: Word, showStick: Boolean = false, isRecommend: Boolean = false, showNew: Boolean = false) {
        binding.author.visibility = View.GONE
        binding.author2.visibility = View.GONE
        binding.authorDivider.visibility = View.GONE
        binding.dot.visibility = View.GONE
        binding.tagText.visibility = View.VISIBLE
        binding.playIcon.visibility = View.GONE
        binding.duration.visibility = View.GONE
        binding.time.visibility = View.VISIBLE
        binding.tag.visibility = View.GONE
        binding.isAd.visibility = View.GONE

        bindReadState(context, binding.title, binding.root, RecentReadEntity.getWordRecentReadEntity(word, System.currentTimeMillis()))
        GlideUtil.loadPic(context, word.wordCoverImage, binding.image)

        binding.title.text = word.item_title
        binding.time.text = formatPublishTime(word.time_published)

        if (showNew && isNewUnread(word)) {
            binding.tagText.setText("NEW")
        } else {
            binding.tagText.setText(context.resources.getString(R.string.tab_shunyan))
        }

        // Same rule as for videos: the stick badge needs both flags and replaces the read count.
        if (showStick && word.is_stick) {
            binding.isStick.visibility = View.VISIBLE
            binding.numberOfReads.visibility = View.GONE
        } else {
            binding.isStick.visibility = View.GONE
            // Unlike videos and atlases, a word's read count is hidden when it is zero or
            // negative.
            if (word.number_of_reads > 0) {
                binding.numberOfReads.visibility = View.VISIBLE
                binding.numberOfReads.text = NumberFormatUtil.formatWan(word.number_of_reads) + "阅读"
            } else {
                binding.numberOfReads.visibility = View.GONE
            }
        }
        itemView.setTag(R.id.root, word)
    }

    /**
     * Ads show only a title, an image and the ad corner badge. Every metadata view is hidden.
     */
    fun bindAd(ad: Ad) {
        binding.tagText.visibility = View.GONE
        binding.author.visibility = View.GONE
        binding.author2.visibility = View.GONE
        binding.author2.visibility = View.GONE
        binding.authorDivider.visibility = View.GONE
        binding.dot.visibility = View.GONE
        binding.time.visibility = View.GONE
        binding.isStick.visibility = View.GONE
        binding.numberOfReads.visibility = View.GONE
        binding.tag.visibility = View.GONE

        binding.playIcon.visibility = View.GONE
        binding.duration.visibility = View.GONE
        binding.title.text = ad.item_title

        GlideUtil.loadPic(context, ad.adImageUrl, binding.image)

        binding.numberOfReads.visibility = View.GONE

        // The comparison with true means a null is_hidd_superscrip counts as not hidden, so the
        // badge is shown.
        if (ad.is_hidd_superscrip == true) {
            binding.isAd.visibility = View.GONE
        } else {
            binding.isAd.visibility = View.VISIBLE
            // A custom badge image is loaded as a bitmap straight into isAd. A null or empty URL
            // falls back to the bundled post_ad drawable.
            if (!TextUtils.isEmpty(ad.superscrip)) {
                // The CustomViewTarget is bound to the isAd view, so Glide can clear or replace
                // this request when the view is recycled.
                Glide.with(context).asBitmap()
                    .load(ad.superscrip)
                    .into(object : CustomViewTarget<View, Bitmap>(binding.isAd) {
                        // A failed download shows the same default drawable used when no URL is
                        // given.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            binding.isAd.setImageResource(R.drawable.post_ad)
                        }

                        // When the request is cleared, the view drops the bitmap and shows the
                        // placeholder.
                        override fun onResourceCleared(placeholder: Drawable?) {
                            binding.isAd.setImageDrawable(placeholder)
                        }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            binding.isAd.setImageBitmap(resource)
                        }
                    })
            } else {
                binding.isAd.setImageResource(R.drawable.post_ad)
            }
        }

        // None of the click handler's branches match Ad, so tapping an ad row opens no screen from
        // this class.
        itemView.setTag(R.id.root, ad)
    }

    /**
     * Shared article binding. showStick enables the stick badge, isRecommend enables the recommend
     * tag and the source label, showRank enables rank badges and showNew enables the NEW tag.
     * showExtra is not read in this method.
     */
    fun bindArticleDetails(
        articleData: Article,
        showStick: Boolean = false,
        isRecommend: Boolean = false,
        showRank: Boolean = false,
        showExtra: Boolean = false,
        showNew: Boolean = false
    ) {
        binding.playIcon.visibility = View.GONE
        binding.duration.visibility = View.GONE
        binding.time.visibility = View.VISIBLE

        bindReadState(context, binding.title, binding.root, RecentReadEntity.getArticleRecentReadEntity(articleData, System.currentTimeMillis()))
        // Uses default_bg as the fallback background and sets no corner radius.
        GlideUtil.loadPic(
            GlideOptions()
                .context(context)
                .url(articleData.thumbImageUrl)
                .imageView(binding.image)
                .defaultBgRes(R.drawable.default_bg)
        )

        // The position is read at bind time. Positions 0, 1 and 2 prefix the title with the first,
        // second and third rank drawables. Position 5, or -1 while the holder is unattached, falls
        // to the plain title.
        if (showRank) {
            when (bindingAdapterPosition) {
                // The rank branch uses title, while the non-rank branch below uses item_title.
                0 -> ImageSpanUtil.appendDrawable(R.drawable.ic_hot_one, articleData.title, binding.title, Gravity.START, 3f)
                1 -> ImageSpanUtil.appendDrawable(R.drawable.ic_hot_two, articleData.title, binding.title, Gravity.START, 3f)
                2 -> ImageSpanUtil.appendDrawable(R.drawable.ic_hot_three, articleData.title, binding.title, Gravity.START, 3f)
                else -> binding.title.text = articleData.title
            }
        } else {
            // A proRes of -1 means no badge. Any other value is treated as a drawable resource and
            // placed before item_title at size factor 2f.
            if (articleData.proRes != -1) {
                ImageSpanUtil.appendDrawable(articleData.proRes, articleData.item_title, binding.title, Gravity.START, 2f)
            } else {
                binding.title.text = articleData.item_title
            }
        }

        if (articleData.authors != null) {
            // With two or more authors, the first two names fill the two author slots, separated
            // by the divider, and the time and dot are hidden to make room. For example, three
            // authors show only the first two.
            if (articleData.authors.size > 1) {
                binding.time.visibility = View.GONE
                binding.dot.visibility = View.GONE
                binding.authorDivider.visibility = View.VISIBLE
                if (articleData.author != null && !TextUtils.isEmpty(articleData.author.username)) {
                    binding.author.visibility = View.VISIBLE
                    setTruncatedText(binding.author, articleData.authors[0].username)
                    setTruncatedText(binding.author2, articleData.authors[1].username)
                    binding.author2.visibility = View.VISIBLE
                } else {
                    binding.author.visibility = View.GONE
                    binding.author2.visibility = View.GONE
                }
            } else {
                // With zero or one author, the time is shown and only the single author name
                // appears, with the dot separating it from the time.
                binding.time.visibility = View.VISIBLE
                binding.author2.visibility = View.GONE
                binding.authorDivider.visibility = View.GONE
                binding.time.text = formatPublishTime(articleData.timePublished)
                if (articleData.author != null && !TextUtils.isEmpty(articleData.author.username)) {
                    binding.author.visibility = View.VISIBLE
                    binding.dot.visibility = View.VISIBLE
                    setTruncatedText(binding.author, articleData.author.username)
                } else {
                    binding.author.visibility = View.GONE
                    binding.dot.visibility = View.GONE
                }
            }
        }

        // Promoted articles (isPopularize() == 1) always show the ad badge and hide the stick
        // badge and read count, whatever showStick says.
        if (articleData.isPopularize() == 1) {
            binding.isAd.visibility = View.VISIBLE
            binding.isStick.visibility = View.GONE
            binding.numberOfReads.visibility = View.GONE
        } else {
            binding.isAd.visibility = View.GONE
            if (showStick && articleData.isStick) {
                binding.isStick.visibility = View.VISIBLE
                binding.numberOfReads.visibility = View.GONE
            } else {
                binding.isStick.visibility = View.GONE
                // A read count of zero or less is hidden rather than shown as zero.
                if (articleData.numberOfReads <= 0) {
                    binding.numberOfReads.visibility = View.GONE
                } else {
                    binding.numberOfReads.visibility = View.VISIBLE
                    binding.numberOfReads.text = NumberFormatUtil.formatWan(articleData.numberOfReads) + "阅读"
                }
            }
        }

        if (isRecommend) {
            articleData.is_recommend_type
            // The recommend tag needs all three conditions: the caller's flag, is_recommend_type,
            // and is_hidd_superscrip exactly false. A null value for that field hides the tag.
            if (articleData.is_recommend_type && articleData.is_hidd_superscrip == false) {
                binding.tag.visibility = View.VISIBLE
                binding.tag.setImageResource(R.drawable.home_tag_recommend_little)
            } else {
                binding.tag.visibility = View.GONE
            }
        } else {
            binding.tag.visibility = View.GONE
        }

        // NEW takes priority over the content tag. Without NEW, content_tag_cn is shown, or the
        // tag is hidden when that string is empty or null.
        if (showNew && isNewUnread(articleData)) {
            binding.tagText.visibility = View.VISIBLE
            binding.tagText.text = "NEW"
        } else {
            if (TextUtils.isEmpty(articleData.content_tag_cn)) {
                binding.tagText.visibility = View.GONE
            } else {
                binding.tagText.text = articleData.content_tag_cn
                binding.tagText.visibility = View.VISIBLE
            }
        }

        if (isRecommend) {
            // Only recommend binds store this fixed source label on the article. Other binds leave
            // whatever value the article already had.
            articleData.setZhugeFrom("首页")
        }

        itemView.setTag(R.id.root, articleData)
    }

    @JvmOverloads
    fun bindAudio(fmAudio: FmAudio, position: Int, isRecommend: Boolean = false, useRankColor: Boolean = false) {
        binding.time.visibility = View.VISIBLE
        binding.isAd.visibility = View.GONE
        binding.isStick.visibility = View.GONE
        binding.playIcon.visibility = View.VISIBLE
        binding.duration.visibility = View.VISIBLE
        binding.tag.visibility = View.GONE
        binding.author2.visibility = View.GONE
        binding.authorDivider.visibility = View.GONE

        binding.title.text = fmAudio.item_title

        // The parent title takes the author slot and goes through the same five-character
        // truncation as author names.
        if (!TextUtils.isEmpty(fmAudio.audioParentTitle)) {
            setTruncatedText(binding.author, fmAudio.audioParentTitle)
            binding.author.visibility = View.VISIBLE
            binding.dot.visibility = View.VISIBLE
        } else {
            binding.author.visibility = View.GONE
            binding.dot.visibility = View.GONE
        }

        binding.time.text = formatPublishTime(fmAudio.time_published)
        binding.numberOfReads.text = NumberFormatUtil.formatWan(fmAudio.number_of_plays) + "播放"
        binding.duration.text = DateUtils.formatDurationColon(fmAudio.duration)

        val imageUrl = fmAudio.getAudioImageUrl()
        GlideUtil.loadPic(binding.root.context, imageUrl, binding.image)

        bindReadState(context, binding.title, binding.root, RecentReadEntity.getFMRecentReadEntity(fmAudio, System.currentTimeMillis()))

        // Only when audioId equals the position argument does the row reflect
        // BackgroundAudioManager's state. Every other row gets the idle play icon and the
        // read-state title color.
        if (fmAudio.audioId == position) {
            if (BackgroundAudioManager.getInstance(context).isPlaying()) {
                // Only the playing drawable is loaded with true as the third argument. Both idle
                // states pass false.
                ImageLoadUtil.loadImage(binding.playIcon, R.drawable.fm_audio_playing_new, true, context)
                if (useRankColor) {
                    ReadArticleColorHelper.updateTitleColor(binding.title, fmAudio.guid)
                } else {
                    // Without useRankColor, the current item's title uses the skin's accent color,
                    // both while playing and while paused.
                    binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent))
                }
            } else if (BackgroundAudioManager.getInstance(context).isPaused()) {
                ImageLoadUtil.loadImage(binding.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
                if (useRankColor) {
                    ReadArticleColorHelper.updateTitleColor(binding.title, fmAudio.guid)
                } else {
                    binding.title.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent))
                }
            } else {
                // The current item is neither playing nor paused, so it is drawn the same way as a
                // non-current item.
                ImageLoadUtil.loadImage(binding.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
                ReadArticleColorHelper.updateTitleColor(binding.title, fmAudio.guid)
            }
        } else {
            ImageLoadUtil.loadImage(binding.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
            ReadArticleColorHelper.updateTitleColor(binding.title, fmAudio.guid)
        }

        // NEW appears only when the caller passes isRecommend and the audio is new and unread.
        // Otherwise the tag text is hidden, since audio has no label fallback.
        if (isRecommend && isNewUnread(fmAudio)) {
            binding.tagText.visibility = View.VISIBLE
            binding.tagText.setText("NEW")
        } else {
            binding.tagText.visibility = View.GONE
        }

        itemView.setTag(R.id.root, fmAudio)
    }


    /**
     * Follows the same visibility rules as bindVideo, but the count suffix and label are
     * atlas-specific, and the recommend tag follows the same three-condition rule as articles.
     */
    fun bindAtlas(atlasData: Atlas, showStick: Boolean = false, isRecommend: Boolean = false, showNew: Boolean = false) {
        binding.tagText.visibility = View.VISIBLE
        binding.time.visibility = View.VISIBLE
        binding.playIcon.visibility = View.GONE
        binding.duration.visibility = View.GONE
        binding.isAd.visibility = View.GONE
        binding.tag.visibility = View.GONE
        binding.author2.visibility = View.GONE
        binding.authorDivider.visibility = View.GONE

        bindReadState(context, binding.title, binding.root, RecentReadEntity.getAtlasRecentReadEntity(atlasData, System.currentTimeMillis()))

        binding.title.text = atlasData.item_title
        GlideUtil.loadPic(context, atlasData.atlasCoverImage, binding.image)

        if (showNew && isNewUnread(atlasData)) {
            binding.tagText.setText("NEW")
        } else {
            binding.tagText.setText(context.resources.getString(R.string.atlas))
        }

        val author = atlasData.author
        if (TextUtils.isEmpty(author?.username)) {
            binding.author.visibility = View.GONE
            binding.dot.visibility = View.GONE
        } else {
            setTruncatedText(binding.author, atlasData.author?.username)
            binding.author.visibility = View.VISIBLE
            binding.dot.visibility = View.VISIBLE
        }

        binding.time.text = formatPublishTime(atlasData.timePublished)

        if (showStick && atlasData.isStick()) {
            binding.isStick.visibility = View.VISIBLE
            binding.numberOfReads.visibility = View.GONE
        } else {
            binding.isStick.visibility = View.GONE
            // The atlas read count is shown even when it is zero, unlike for words and articles.
            binding.numberOfReads.visibility = View.VISIBLE
            binding.numberOfReads.text = NumberFormatUtil.formatWan(atlasData.numberOfReads) + "阅读"
        }

        if (isRecommend) {
            atlasData.is_recommend_type
            if (atlasData.is_recommend_type && atlasData.is_hidd_superscrip == false) {
                binding.tag.visibility = View.VISIBLE
                binding.tag.setImageResource(R.drawable.home_tag_recommend_little)
            } else {
                binding.tag.visibility = View.GONE
            }
        } else {
            binding.tag.visibility = View.GONE
        }

        itemView.setTag(R.id.root, atlasData)
    }

    /**
     * The caller supplies the image, title and a type string. The view tag and read state are set
     * only when data has the class that type expects: Video for video_article, and Atlas for both
     * audio_topic and atlas.
     */
    fun bindCustomItem(imageUrl: String?, title: String?, itemType: String, data: Any) {
        binding.tagText.visibility = View.VISIBLE
        binding.author.visibility = View.GONE
        binding.author2.visibility = View.GONE
        binding.authorDivider.visibility = View.GONE
        binding.dot.visibility = View.GONE
        binding.time.visibility = View.GONE
        binding.isStick.visibility = View.GONE
        binding.numberOfReads.visibility = View.GONE
        binding.tag.visibility = View.GONE
        binding.isAd.visibility = View.GONE

        binding.playIcon.visibility = View.GONE
        binding.duration.visibility = View.GONE
        binding.title.text = title
        GlideUtil.loadPic(context, imageUrl, binding.image)

        // For an unknown itemType, or when data has the wrong class, setTag is not called, so the
        // click handler sees whatever item this holder stored last.
        when (itemType) {
            "video_article" -> {
                binding.tagText.setText(context.resources.getString(R.string.video_article))
                binding.playIcon.visibility = View.VISIBLE
                binding.playIcon.setImageResource(R.drawable.video_play_icon)
                (data as? Video)?.let {
                    bindReadState(context, binding.title, binding.root, RecentReadEntity.getVideoRecentReadEntity(it, System.currentTimeMillis()))
                    itemView.setTag(R.id.root, it)
                }
            }

            "audio_topic" -> {
                // The audio_topic branch stores the item but does not call bindReadState.
                binding.tagText.setText(context.resources.getString(R.string.course))
                (data as? Atlas)?.let {
                    itemView.setTag(R.id.root, it)
                }
            }

            "atlas" -> {
                binding.tagText.setText(context.resources.getString(R.string.atlas))
                (data as? Atlas)?.let {
                    bindReadState(context, binding.title, binding.root, RecentReadEntity.getAtlasRecentReadEntity(it, System.currentTimeMillis()))
                    itemView.setTag(R.id.root, it)
                }
            }

            else -> binding.tagText.visibility = View.GONE
        }
    }

    /**
     * Publish times are stored in seconds and converted to milliseconds for TimeUtil. For
     * example, 90 becomes 90_000.
     */
    private fun formatPublishTime(time: Long): String {
        return TimeUtil.newTimeDisparity(time * 1000)
    }

    /**
     * Replaces the listener without rebinding. The new listener takes effect from the next tap.
     */
    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    // True when the item was published today and has not been read yet
    private fun isNewUnread(item: Any?): Boolean {
        // Each supported type supplies its publish time in seconds and a guid. Article and Atlas
        // guids go through toString. Any other type gets timestamp 0 and a null guid.
        val timestamp: Long
        val guid: String?
        when (item) {
            is Article -> {
                timestamp = item.timePublished
                guid = item.postGuid.toString()
            }

            is Word -> {
                timestamp = item.time_published
                guid = item.guid
            }

            is FmAudio -> {
                timestamp = item.time_published
                guid = item.guid
            }

            is Video -> {
                timestamp = item.time_published
                guid = item.guid
            }

            is Atlas -> {
                timestamp = item.timePublished
                guid = item.guid.toString()
            }

            is Report -> {
                timestamp = item.time_produced
                guid = item.guid
            }

            else -> {
                timestamp = 0L
                guid = null
            }
        }
        // This runs one database lookup against the recent_read_articles table for every bind that
        // asks for NEW. Calling toString on a null guid gives the text "null" rather than
        // throwing.
        val isRead = DBManager.getInstance(context).existsGuid("recent_read_articles", guid.toString())
        // Both times are reduced to the start of their day in seconds. For example, an unread item
        // published this morning returns true, while the same item published yesterday evening
        // returns false.
        return DateUtils.todayStartSeconds() == DateUtils.dayStartSecondsOf(timestamp) && !isRead
    }

    /**
     * A null text leaves the view's previous text in place. Text longer than five characters is
     * cut to its first four plus an ellipsis, so "abcdefg" becomes "abcd…" and "abcdef" becomes
     * "abcd…", while five characters or fewer are kept unchanged.
     */
    private fun setTruncatedText(textView: TextView?, text: String?) {
        if (text != null) {
            if (text.length > 5) {
                val truncated = text.substring(0, 4) + "…"
                textView?.text = truncated
            } else {
                textView?.text = text
            }
        }
    }

    /**
     * Both methods have defaults, so implementers override only what they need. click returns true
     * to consume a video tap; returning false falls back to the default player. A non-null
     * getZhugeSource becomes the event name for tracking.
     */
    interface ClickListener {
        fun click(position: Int): Boolean = false
        fun getZhugeSource(): String? = null
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): ArticleViewHolder {
            // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
            val binding = ItemRecommendArticleBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_article, parent, false))
            return ArticleViewHolder(binding)
        }

        private fun handleItemClick(holder: ArticleViewHolder, v: View) {
            // The item comes from the tag set during binding, so the branch taken always follows
            // the item bound most recently.
            val tag = holder.itemView.getTag(R.id.root)
            holder.zhugeListener?.event(tag as RecommendData)
            // Each branch opens that type's detail screen first, then tracks the guid, title and a
            // type label under the listener's source when there is one.
            if (tag is Article) {
                ArticleContentFragment.newInstance(tag.postGuid).start(holder.context)
                holder.clickListener?.getZhugeSource()?.let { source ->
                    ZhugeUtil.getInstance5().trackWithAttrs(
                        source, "guid", tag.postGuid.toString(),
                        "标题", tag.title, "类型", "文章"
                    )
                }
            } else if (tag is Word) {
                ShunYanDetailFragment.newInstance(tag).start(holder.context)
                holder.clickListener?.getZhugeSource()?.let {
                    ZhugeUtil.getInstance5().trackWithAttrs(it, "guid", tag.guid.toString(), "标题", tag.title, "类型", "快报")
                }
            } else if (tag is Video) {
                // A listener gets the first chance to handle a video tap. Only when there is no
                // listener, or it returns false, does the single-video flip screen open.
                if (holder.clickListener == null) {
                    VideoFlipFragment.createSingle(tag).start(holder.context)
                } else if (!holder.clickListener!!.click(holder.getBindingAdapterPosition())) {
                    VideoFlipFragment.createSingle(tag).start(holder.context)
                }
                holder.clickListener?.getZhugeSource()?.let { source ->
                    ZhugeUtil.getInstance5().trackWithAttrs(
                        source, "guid", tag.guid.toString(), "标题",
                        tag.title, "类型", "视频"
                    )
                }
            } else if (tag is FmAudio) {
                // The tracking source is also passed into the audio page jump, which may receive
                // null.
                FmPageJumpUtil.gotoAudioDetailFragmentAutoPlay(tag.guid, holder.context, holder.clickListener?.getZhugeSource())
                holder.clickListener?.getZhugeSource()?.let { source ->
                    ZhugeUtil.getInstance5().trackWithAttrs(
                        source, "guid", tag.guid.toString(), "标题",
                        tag.title, "类型", "Fm音频"
                    )
                }
            } else if (tag is Atlas) {
                AtlasDetailParentFragment.newInstance(tag.guid, tag.title).start(holder.context)
                holder.clickListener?.getZhugeSource()?.let { source ->
                    ZhugeUtil.getInstance5().trackWithAttrs(
                        source, "guid", tag.guid.toString(), "标题",
                        tag.title, "类型", "图集"
                    )
                }
            } else if (tag is Report) {
                // Reports open their share_link in a web view and send no tracking event from
                // here.
                WebViewFragmentNew.newInstance(tag.share_link, true, true, tag.title).start(holder.context)
            }
        }

        private fun handleActionClick(holder: ArticleViewHolder, v: View) {
            val tag = holder.itemView.getTag(R.id.root)
            // The play icon acts only for audio items with a listener. The click result is
            // ignored, and taps on other item types do nothing.
            if (tag is FmAudio && holder.clickListener != null) {
                holder.clickListener!!.click(holder.getBindingAdapterPosition())
            }
        }
    }
}
