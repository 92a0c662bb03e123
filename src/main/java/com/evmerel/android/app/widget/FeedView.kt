/*
 * Renders one feed item into a shared row layout: an article, word, video, atlas, FM audio,
 * official or personal live, or ad. Each type-specific setter first calls resetViews, then turns
 * on only the badges it needs, fills in text and the cover image, records read state, and installs
 * a click handler that opens the detail screen before notifying onItemClickListener. Each setter
 * then stores its item as the root view's tag under R.id.root. setData picks the setter by runtime
 * type with all optional flags off. FM audio rows for the current track register with
 * BackgroundAudioManager; onAudioStateChange reads the stored tag to update the play icon and
 * title colour, and resetViews and onDetachedFromWindow unregister the row.
 */
package com.evmerel.android.app.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evmerel.android.app.R
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager.AudioState
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.ad.AdToDetail
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.databinding.ItemRecommendArticleBinding
import com.evmerel.android.app.fm.view.FmAudioDetailFragment
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailFragment
import com.evmerel.android.app.kotlin.bindReadState
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.recentread.ReadArticleColorHelper
import com.evmerel.android.app.sqlitehelper.DBManager
import com.evmerel.android.app.sqlitehelper.RecentReadEntity
import com.evmerel.android.app.util.DateUtils
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.NumberFormatUtil
import com.evmerel.android.app.util.span.ImageSpanUtil
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment

/**
 * The class is open so subclasses can override any setter and onDataSet, and JvmOverloads
 * generates the one-, two- and three-argument constructors needed for both XML inflation and
 * creation from code.
 */
open class FeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BackgroundAudioManager.AudioListener {

    /**
     * The item layout is inflated with this view as its parent and bound once at construction, so
     * every setter rewrites the same child views rather than creating new ones.
     */
    val binding: ItemRecommendArticleBinding =
        ItemRecommendArticleBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_recommend_article, this))

    /**
     * Called after the row's own navigation action, with the clicked view, so the host can react
     * to a click without replacing the built-in handler.
     */
    var onItemClickListener: OnClickListener? = null
    /**
     * 视频 Feed
     * @param video
     * @param isNeedStick
     * @param isNeedRecommend
     */
    open fun setVideoData(
        video: Video,
        isNeedStick: Boolean = false,
        isNeedRecommend: Boolean = false,
        isNew: Boolean = false
    ) {
        // Views shared by all item types must go back to their hidden defaults first, because a
        // recycled row may still show badges from a different type.
        resetViews()
        binding.tagText.visibility = View.VISIBLE
        binding.time.visibility = View.VISIBLE
        binding.playIcon.visibility = View.VISIBLE
        binding.duration.visibility = View.VISIBLE
        binding.title.text = video.title
        // Both null and empty usernames hide the author and its separator dot together, so a dot
        // never appears without a name after it.
        if (TextUtils.isEmpty(video.author?.username)) {
            binding.author?.visibility = View.GONE
            binding.dot?.visibility = View.GONE
        } else {
            binding.author?.visibility = View.VISIBLE
            binding.dot?.visibility = View.VISIBLE
            binding.author?.text = video.author?.username
        }
        // time_published is in seconds; formatTime scales it before the relative formatting.
        binding.time.text = formatTime(video.time_published)
        // The pinned badge and the play count share a slot: the badge wins only when the caller
        // asks for pinning and the video is pinned, otherwise the formatted count with the "播放"
        // suffix is shown.
        if (isNeedStick && video.is_stick) {
            binding.isStick.visibility = View.VISIBLE
            binding.numberOfReads.visibility = View.GONE
        } else {
            binding.isStick.visibility = View.GONE
            binding.numberOfReads.visibility = View.VISIBLE
            binding.numberOfReads.text = NumberFormatUtil.formatWan(video.number_of_reads) + "播放"
        }
        // Video covers load with the default rounded corners through a GlideOptions builder, while
        // the other setters use the plain loadPic overload.
        val options = GlideOptions().context(context)
            .url(video.bannerUrl)
            .imageView(binding.image)
            .radius(GlideUtil.DEFAULT_ROUND_CORNERS)
        GlideUtil.loadPic(options)
        binding.playIcon.setImageResource(R.drawable.video_play_icon)

        // The read-state entity is stamped with the current time, so the same bind both checks and
        // records this video as recently read.
        bindReadState(
            context,
            binding.title,
            binding.root,
            RecentReadEntity.getVideoRecentReadEntity(video, System.currentTimeMillis())
        )

        binding.duration.text = DateUtils.formatDurationColon(video.duration)

        // The small recommend tag needs two conditions: the caller's flag and the item's own
        // is_recommend_type.
        if (isNeedRecommend) {
            if (video.is_recommend_type) {
                binding.tag.visibility = View.VISIBLE
                binding.tag.setImageResource(R.drawable.home_tag_recommend_little)
            } else {
                binding.tag.visibility = View.GONE
            }
        } else {
            binding.tag.visibility = View.GONE
        }
        // "NEW" replaces the type label only when the caller enables it and isNewItem finds the
        // video published today and not yet read.
        if (isNew && isNewItem(video)) {
            binding.tagText.text = ("NEW")
        } else {
            binding.tagText.text = context.resources.getString(R.string.video_article)
        }
        // The click logs the video, opens the detail screen by guid, and only then forwards the
        // click to onItemClickListener.
        binding.root.setOnClickListener { v ->
            Logger.logError("video", video.toString())
            VideoActions.showVideoDetail(video.guid, context)
            onItemClickListener?.onClick(v)
        }
        // The stored item is what onAudioStateChange later inspects to decide whether this row is
        // an audio row.
        binding.root.setTag(R.id.root, video)
    }

    /**
     * An empty hook that setData calls after every dispatch, including when the data type was not
     * recognised.
     */
    open fun onDataSet() {

    }

    /**
     * 顺研 Feed
     * @param word
     * @param isNeedStick
     * @param isNeedRecommend
     */
    open fun setWordData(word: Word, isNeedStick: Boolean = false, isNeedRecommend: Boolean = false, isNew: Boolean = false) {
        // Word rows show only the type label and time beyond the title; author, duration and play
        // icon stay hidden from resetViews.
        resetViews()
        binding.tagText.visibility = View.VISIBLE
        binding.time.visibility = View.VISIBLE

        bindReadState(
            context,
            binding.title,
            binding.root,
            RecentReadEntity.getWordRecentReadEntity(word, System.currentTimeMillis())
        )

        GlideUtil.loadPic(context, word.wordCoverImage, binding.image)
        binding.title.text = word.title
        binding.time.text = formatTime(word.time_published)
        // Same rule as for video: "NEW" needs both the flag and isNewItem, otherwise the word type
        // label is shown.
        if (isNew && isNewItem(word)) {
            binding.tagText.text = ("NEW")
        } else {
            binding.tagText.text = (context.getResources().getString(R.string.tab_shunyan))
        }


        // The pinned badge and the read count are mutually exclusive; unpinned words show the
        // count with the "阅读" suffix.
        if (isNeedStick && word.is_stick) {
            binding.isStick.visibility = View.VISIBLE
            binding.numberOfReads.visibility = View.GONE
        } else {
            binding.isStick.visibility = View.GONE
            binding.numberOfReads.text = NumberFormatUtil.formatWan(word.number_of_reads) + "阅读"
            binding.numberOfReads.visibility = View.VISIBLE
        }

        if (isNeedRecommend) {
            if (word.is_recommend_type) {
                binding.tag.visibility = View.VISIBLE
                binding.tag.setImageResource(R.drawable.home_tag_recommend_little)
            } else {
                binding.tag.visibility = View.GONE
            }
        } else {
            binding.tag.visibility = View.GONE
        }

        // The detail fragment is built from the whole word object rather than a guid, unlike the
        // other click handlers.
        binding.root.setOnClickListener { v ->
            ShunYanDetailFragment.newInstance(word).start(context)
            onItemClickListener?.onClick(v)
        }
        binding.root.setTag(R.id.root, word)
    }

    /**
     * 按数据类型填充 Feed，返回是否识别了该类型
     */
    open fun setData(data: Any): Boolean {
        // Starts as true and becomes false only for an unrecognised type; in that case nothing is
        // reset, so the row keeps whatever it showed before.
        var isHandled = true
        when (data) {
            is Article -> setArticleData(data)
            is Word -> setWordData(data)
            is Video -> setVideoData(data)
            is Atlas -> setAtlasData(data)
            is FmAudio -> setFmAudioData(data)
            is PersonalLive -> setPersonalLiveData(data)
            is OfficialLive -> setOfficialLiveData(data)
            is Ad -> setAdData(data)
            else -> isHandled = false
        }
        // Runs for handled and unhandled data alike, so subclasses get a callback after every
        // setData call.
        onDataSet()
        return isHandled
    }

    /**
     *  格式化时间
     * @param time
     * @return
     */
    fun formatTime(time: Long): String {
        // Input is in seconds and the formatter takes milliseconds; for example 1,000 seconds
        // becomes 1,000,000 ms.
        return DateUtils.formatRelativeTime(time * 1000)
    }

    /**
     * 恢复默认状态
     */
    fun resetViews() {
        // Every optional badge, icon and label is hidden here, so each setter only has to show the
        // views it uses.
        binding.tag.visibility = View.GONE
        binding.playIcon.visibility = View.GONE
        binding.duration.visibility = View.GONE
        binding.tagText.visibility = View.GONE
        binding.numberOfReads.visibility = View.GONE
        binding.isAd.visibility = View.GONE
        binding.isStick.visibility = View.GONE
        binding.time.visibility = View.GONE
        binding.dot.visibility = View.GONE
        binding.author.visibility = View.GONE
        binding.playIconGif.visibility = View.GONE
        // The play icon drawable is restored because showLiveIndicator swaps it and FM rows may
        // have loaded a playing animation into it.
        binding.playIcon.setImageResource(R.drawable.video_play_icon)
        binding.imageLayout.visibility = View.VISIBLE
        // Unregistering on every rebind stops a recycled row from reacting to audio state meant
        // for the FM item it showed before.
        if (BackgroundAudioManager.getInstance(context).hasAudioListener(this)) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(this)
        }
    }

    open fun setArticleData(
        articleData: Article,
        isNeedStick: Boolean = false,
        isNeedRecommend: Boolean = false,
        isHotList: Boolean = false,
        showRelateData: Boolean = false,
        showNew: Boolean = false,
        position: Int? = null
    ) {
        resetViews()
        // Articles do not force the type label visible; the tag text block further down decides
        // that.
        binding.time.visibility = View.VISIBLE

        bindReadState(
            context,
            binding.title,
            binding.root,
            RecentReadEntity.getArticleRecentReadEntity(articleData, System.currentTimeMillis())
        )

        GlideUtil.loadPic(context, articleData.thumbImageUrl, binding.image)
        // On hot lists the first three positions get a rank drawable before the title, and any
        // other position, including null, shows the plain title.
        if (isHotList){
            when(position){
                0 -> ImageSpanUtil.appendDrawable(
                    R.drawable.ic_hot_one,
                    articleData.title,
                    binding.title, Gravity.START, 3f
                )
                1 -> ImageSpanUtil.appendDrawable(
                    R.drawable.ic_hot_two,
                    articleData.title,
                    binding.title, Gravity.START, 3f
                )
                2 -> ImageSpanUtil.appendDrawable(
                    R.drawable.ic_hot_three,
                    articleData.title,
                    binding.title, Gravity.START, 3f
                )
                else -> binding.title.text = articleData.title
            }
        }else if(articleData.proRes != -1 ){
            // Outside hot lists, a proRes other than -1 names a drawable to put before the title
            // with a smaller size argument; the hot-list branch takes precedence over it.
            ImageSpanUtil.appendDrawable(
                articleData.proRes,
                articleData.title,
                binding.title, Gravity.START, 2f
            )
        }else{
            binding.title.text = articleData.title
        }

        binding.time.text = formatTime(articleData.timePublished)
        // Both a missing author and an empty username hide the author name and its dot.
        if(articleData.author==null || TextUtils.isEmpty(articleData.author.username) ) {
            binding.author.visibility = View.GONE
            binding.dot.visibility = View.GONE
        }else{
            binding.author.visibility = View.VISIBLE
            binding.dot.visibility = View.VISIBLE
            binding.author.text=(articleData.author.username)
        }
        // A promoted article (isPopularize equal to 1) shows the ad badge and hides both the
        // pinned badge and the read count, whatever isNeedStick says.
        if (articleData.isPopularize == 1){
            binding.isAd.visibility = (View.VISIBLE)
            binding.isStick.visibility = (View.GONE)
            binding.numberOfReads.visibility = ( View.GONE)
        }else{
            binding.isAd.visibility = (View.GONE)
            if (isNeedStick && articleData.isStick) {
                binding.isStick.visibility = View.VISIBLE
                binding.numberOfReads.visibility = View.GONE
            } else {
                binding.isStick.visibility = View.GONE
                binding.numberOfReads.visibility = View.VISIBLE
                binding.numberOfReads.text = (NumberFormatUtil.formatWan(articleData.numberOfReads) + "阅读")
            }
        }
        if (isNeedRecommend) {
            if (articleData.is_recommend_type) {
                binding.tag.visibility = View.VISIBLE
                binding.tag.setImageResource(R.drawable.home_tag_recommend_little)
            } else {
                binding.tag.visibility = View.GONE
            }
        } else {
            binding.tag.visibility = View.GONE
        }

        // The label shows "NEW" when enabled and applicable, otherwise the article's content tag,
        // and it is hidden when that tag is empty.
        if(showNew && isNewItem(articleData)){
            binding.tagText.visibility = View.VISIBLE
            binding.tagText.text = ("NEW")
        }else{
            if(TextUtils.isEmpty(articleData.getContent_tag_cn())){
                binding.tagText.visibility = View.GONE
            }else{
                binding.tagText.text = (articleData.getContent_tag_cn())
                binding.tagText.visibility = View.VISIBLE
            }
        }
        // Before any click, the article records "首页" as its source whenever the row is in the
        // recommend flow.
        if (isNeedRecommend){
            // 推荐流
            articleData.setZhugeFrom("首页")
        }
        binding.root.setOnClickListener {
            v ->
            ArticleContentFragment.newInstance(articleData.postGuid).start(context)
            onItemClickListener?.onClick(v)
        }
        binding.root.setTag(R.id.root, articleData)
    }

    override fun onAudioStateChange(audioState: AudioState?) {
        // Compares this row's audio id with the manager's current id; a tag that is not FmAudio
        // gives null here.
        val isCurrent = (binding.root.getTag(R.id.root) as? FmAudio)?.audioId ==
            BackgroundAudioManager.getInstance(context).currentAudioId
        // Feeding null into the when makes every non-current row take the else branch, so only the
        // current row shows the playing or paused look.
        when (if (isCurrent) audioState else null) {
            // While playing, the current row gets the animated playing icon and the accent title
            // colour.
            AudioState.PLAYING -> if (binding.root.getTag(R.id.root) is FmAudio) {
                    ImageLoadUtil.loadImage(
                        binding.playIcon,
                        R.drawable.fm_audio_playing_new,
                        true, context
                    )
                    binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                }
            // Paused keeps the accent title colour but switches back to the static play icon, so
            // the row still stands out as the current track.
            AudioState.PAUSED -> if (binding.root.getTag(R.id.root) is FmAudio) {
                    ImageLoadUtil.loadImage(binding.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
                    binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                }
            else -> {
                // Other states and non-current rows get the static play icon, and the title colour
                // is recomputed from read history for the row's guid.
                if (binding.root.getTag(R.id.root) is FmAudio) {
                    ImageLoadUtil.loadImage(binding.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
                    ReadArticleColorHelper.updateTitleColor(
                        binding.title,
                        (binding.root.getTag(R.id.root) as FmAudio).guid
                    )
                }
            }
        }
    }

    /**
     * Progress, duration and name callbacks are left empty; this row reacts only to playback state
     * changes.
     */
    override fun onProgressChange(progress: Float) {
        //do nothing
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering on detach ensures the manager stops calling back into a row that is no
        // longer on screen.
        if (BackgroundAudioManager.getInstance(context).hasAudioListener(this)) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(this)
        }
    }

    override fun onGetAudioDuration(duration: Long) {

    }

    override fun onGetAudioName(name: String?) {

    }


    open fun setAtlasData(
        atlasData: Atlas,
        isNeedStick: Boolean = false,
        isNeedRecommend: Boolean = false,
        ifNew: Boolean = false
    ) {
        resetViews()
        binding.tagText.visibility = View.VISIBLE
        binding.time.visibility = View.VISIBLE

        bindReadState(
            context,
            binding.title,
            binding.root,
            RecentReadEntity.getAtlasRecentReadEntity(
                atlasData,
                System.currentTimeMillis()
            )
        )

        binding.title.text = atlasData.title

        GlideUtil.loadPic(context, atlasData.atlasCoverImage, binding.image)

        if(ifNew && isNewItem(atlasData)){
            binding.tagText.text = ("NEW")
        }else{
            binding.tagText.text = (context.resources.getString(R.string.atlas))
        }
        if(TextUtils.isEmpty(atlasData.author?.username)) {
            binding.author.visibility=View.GONE
            binding.dot.visibility = View.GONE
        }else{
            binding.author.text=(atlasData.author?.username)
            binding.author.visibility=View.VISIBLE
            binding.dot.visibility = View.VISIBLE
        }
        binding.time.text = formatTime(atlasData.timePublished)
        if (isNeedStick && atlasData.isStick) {
            binding.isStick.visibility = View.VISIBLE
            binding.numberOfReads.visibility = View.GONE
        } else {
            binding.isStick.visibility = View.GONE
            binding.numberOfReads.visibility = View.VISIBLE
            binding.numberOfReads.text = (NumberFormatUtil.formatWan(atlasData.numberOfReads) + "阅读")
        }

        // Unlike the other setters, atlas rows show the recommend tag whenever the caller passes
        // true, without checking an item-level recommend flag.
        if (isNeedRecommend) {
            binding.tag.visibility = View.VISIBLE
            binding.tag.setImageResource(R.drawable.home_tag_recommend_little)
        } else {
            binding.tag.visibility = View.GONE
        }
        // Atlas detail opens by guid, and then the external listener is notified.
        binding.root.setOnClickListener {
            v ->
            AtlasDetailFragment.newInstance(atlasData.guid)
                .start(context)
            onItemClickListener?.onClick(v)
        }
        binding.root.setTag(R.id.root, atlasData)
    }

    open fun setAdData(ad: Ad) {
        resetViews()
        binding.title.text = (ad.title)
        // Ads show only the title, the image and the optional ad badge; time, read count and
        // author stay hidden.
        GlideUtil.loadPic(context, ad.adImageUrl, binding.image)
        binding.numberOfReads.visibility=View.GONE
        // The flag is a nullable Boolean compared with true, so null counts as not hidden and the
        // badge is shown.
        if (ad.is_hidd_superscrip == true){
            binding.isAd.visibility = View.GONE
        }else{
            binding.isAd.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(ad.superscrip)) {
                // A custom superscript image is loaded as a bitmap into a target bound to the
                // badge view, so the result goes to the badge and not to the cover image.
                Glide.with(context).asBitmap().load(ad.superscrip)
                    .into(object : CustomViewTarget<View, Bitmap>(binding.isAd) {
                        // If the load fails or the request is cleared, the badge falls back to the
                        // built-in ad drawable rather than staying blank or stale.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            binding.isAd.setImageResource(R.drawable.post_ad)
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            binding.isAd.setImageResource(R.drawable.post_ad)
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            binding.isAd.setImageBitmap(resource)
                        }
                    })
            } else {
                binding.isAd.setImageResource(R.drawable.post_ad)
            }
        }
        binding.root.setOnClickListener {
            v ->
            AdToDetail.toAdDetail(context, ad)
            onItemClickListener?.onClick(v)
        }
        binding.root.setTag(R.id.root, ad)
    }

    open fun setOfficialLiveData(officialLive: OfficialLive) {
        resetViews()
        binding.playIcon.visibility = (View.VISIBLE)
        binding.tagText.visibility = (View.VISIBLE)
        binding.numberOfReads.visibility = (View.VISIBLE)
        binding.time.visibility = (View.VISIBLE)
        // Must run after resetViews, which hides the animated overlay and restores the plain play
        // icon that this call replaces.
        showLiveIndicator()
        binding.title.text=(officialLive.title)
        // The live start time is in seconds and is scaled to milliseconds, then shown as a full
        // date rather than a relative time.
        binding.time.text=(DateUtils.formatFullDateCn(officialLive.teaser_time_start * 1000L))
        // The view count is inserted into the view_num string resource after formatting with
        // formatWanCount.
        binding.numberOfReads.text = String.format(resources.getString(R.string.view_num),
                NumberFormatUtil.formatWanCount(officialLive.number_of_reads.toLong()))
        binding.tagText.text = ("直播")
        GlideUtil.loadPic(context, officialLive.videoImageString,
                binding.image)
        binding.root.setOnClickListener {
            v ->
            OfficialLive.getDetailAndOpenOfficialByGuid(officialLive.guid, context)
            onItemClickListener?.onClick(v)
        }
        binding.root.setTag(R.id.root, officialLive)

    }

    open fun setPersonalLiveData(personalLive: PersonalLive) {
        resetViews()
        binding.playIcon.visibility = (View.VISIBLE)
        binding.tagText.visibility = (View.VISIBLE)
        binding.numberOfReads.visibility = (View.VISIBLE)
        binding.time.visibility = (View.VISIBLE)
        // Personal live rows mirror official ones, but the cover comes from coverImageString and
        // the click goes through PersonalLive.
        binding.time.text=(DateUtils.formatFullDateCn(personalLive.teaser_time_start * 1000L))
        binding.title.text=(personalLive.title)
        showLiveIndicator()
        binding.numberOfReads.text = String.format(resources.getString(R.string.view_num),
                NumberFormatUtil.formatWanCount(personalLive.number_of_reads.toLong()))
        binding.tagText.text=("直播")
        GlideUtil.loadPic(context, personalLive.coverImageString,
                binding.image)
        binding.root.setOnClickListener {
            v ->
            PersonalLive.getDetailAndStartPersonalLive(personalLive.guid, context)
            onItemClickListener?.onClick(v)
        }
        binding.root.setTag(R.id.root, personalLive)

    }

    open fun setFmAudioData(fmAudio: FmAudio, needNew: Boolean = false) {
        resetViews()
        binding.time.visibility = View.VISIBLE
        binding.playIcon.visibility = View.VISIBLE
        binding.duration.visibility = View.VISIBLE
        binding.numberOfReads.visibility = View.VISIBLE
        // 设置标题
        binding.title.text=(fmAudio.title)
        // 将TitleView的父标题设置
        if (!TextUtils.isEmpty(fmAudio.audioParentTitle)) {
            binding.author.text=(fmAudio.audioParentTitle)
            binding.author.visibility=View.VISIBLE
            binding.dot.visibility = View.VISIBLE
        } else {
            binding.author.visibility=View.GONE
            binding.dot.visibility = View.GONE
        }

        // 时间
        binding.time.text = (formatTime(fmAudio.time_published))
        // 播放量
        binding.numberOfReads.text = (NumberFormatUtil.formatWan(fmAudio.number_of_plays) + "播放")
        // The audio duration is shown in colon-separated form, the same formatter used for video.
        binding.duration.setText(DateUtils.formatDurationColon(fmAudio.duration))

        GlideUtil.loadPic(binding.root.context,
            fmAudio.audioImageUrl,
            binding.image)

        // Read state is bound before the playing check below, so that check's accent colour is the
        // last colour applied to the title during this bind.
        bindReadState(
            context,
            binding.title,
            binding.root,
            RecentReadEntity.getFMRecentReadEntity(fmAudio, System.currentTimeMillis())
        )

        // Registers only when this row shows the current audio and is not yet registered, so the
        // listener is never added twice; the next bind or onDetachedFromWindow removes it.
        if (fmAudio.audioId == BackgroundAudioManager.getInstance(context).currentAudioId && !BackgroundAudioManager.getInstance(
                context
            ).hasAudioListener(this)
        ) {
            BackgroundAudioManager.getInstance(context).addAudioListener(this)
            // Only a row registered as the current track checks isPlaying; a paused current track
            // keeps the static icon until a state callback arrives.
            if (BackgroundAudioManager.getInstance(context).isPlaying) {
                ImageLoadUtil.loadImage(
                    binding.playIcon,
                    R.drawable.fm_audio_playing_new,
                    true, context
                )
                binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            }
        }

        // FM rows hide the label entirely unless "NEW" applies; they show no type label.
        if(needNew && isNewItem(fmAudio)){
            binding.tagText.visibility = View.VISIBLE
            binding.tagText.text = "NEW"
        }else{
            binding.tagText.visibility = View.GONE
        }

        // The click opens the audio detail by guid; the stored tag below is what later audio
        // callbacks match against.
        binding.root.setOnClickListener {
            v ->
            FmAudioDetailFragment.newInstance(fmAudio.guid).start(context)
            onItemClickListener?.onClick(v)
        }
        binding.root.setTag(R.id.root, fmAudio)
    }

    /**
     * Shows the animated live overlay on top of a background-style play icon; it is used by both
     * live setters.
     */
    fun showLiveIndicator(){
        binding.playIconGif.visibility=View.VISIBLE
        binding.playIcon.setImageResource(R.drawable.video_play_icon_bg)
        ImageLoadUtil.loadImage(binding.playIconGif,R.drawable.live_anim,true, context);
    }

    private fun isNewItem(obj : Any) : Boolean{
        // Defaults of 0 and null stay in place for any type not listed; all five setters that call
        // this pass one of the listed types.
        var createTime : Long = 0
        var guid : String? = null
        when(obj){
            is Article ->{
                createTime = obj.timePublished
                // Article and atlas ids are turned into strings so every branch produces a string
                // guid for the database lookup.
                guid = obj.postGuid.toString()
            }
            is Word -> {
                createTime = obj.time_published
                guid = obj.guid
            }
            is FmAudio -> {
                createTime = obj.time_published
                guid = obj.guid
            }
            is Video -> {
                createTime = obj.time_published
                guid = obj.guid
            }
            is Atlas -> {
                createTime = obj.timePublished
                guid = obj.guid.toString()
            }
        }
        // The item counts as already seen if its guid is in the recent_read_articles table,
        // whatever its type.
        var isExists = DBManager.getInstance(context).existsGuid("recent_read_articles",guid.toString());
        // Both sides are reduced to the start of the day in seconds, so an item published at any
        // second of today, and not yet read, matches; one published yesterday does not.
        return DateUtils.todayStartSeconds() == DateUtils.dayStartSecondsOf(createTime) && !isExists;
    }
}
