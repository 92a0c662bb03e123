/*
 * Feeds a RecyclerView with a category's mixed list of Item objects plus a trailing progress-bar
 * row. It turns each Item's type code into one of twelve view types, creates the matching holder
 * and binds the wrapped article, video, atlas, word, ad, audio or nested set. Row clicks,
 * installed through setViewHolderClickListener, open detail fragments or start audio, and they
 * send tracking events. Audio rows share the playingAudioId field with a BackgroundAudioManager
 * listener, which sends "playing", "paused" or "stopped" payloads so the payload overload of
 * onBindViewHolder restyles only the icon and title. Attach and detach callbacks count attached
 * holders and keep the adapter registered with RecentReadManager and SkinManager while any holder
 * is attached.
 */
package com.evmerel.android.app.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.find.FindArticleRecommendAdapter
import com.evmerel.android.app.adapter.find.FindAutoPlayArticleRecommendAdapter
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.AtlasViewHolder
import com.evmerel.android.app.adapter.viewholder.BigImageArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.adapter.viewholder.TopViewHolder
import com.evmerel.android.app.adapter.viewholder.VideoAdViewHolder
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.fm.FmPageJumpUtil
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment
import com.evmerel.android.app.fragment.recommend.HomeCategoryFragment
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.read.HomeDataParser
import com.evmerel.android.app.read.viewholder.RecommendGroupViewHolder
import com.evmerel.android.app.read.viewholder.RecommendVideoViewHolderWithPlayer
import com.evmerel.android.app.recentread.RecentReadManager
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

/**
 * categoryTitle goes into the ad, atlas and top-list bindings and into tracking events.
 * isSpecialFeed changes how codes 8, 22 and 27 map to view types and sets the big-image padding.
 * isHomeCategory decides whether clicks on codes 15, 22 and 27 send tracking events.
 */
class HomeCategoryAdapter(mContext: Context, list: List<Item>?, mRecyclerViewUtil: RecyclerViewUtil?, private val categoryTitle: String?, private val isSpecialFeed: Boolean,
                          private val isHomeCategory: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SkinCallback {

    /**
     * Adapter view type ids, numbered apart from the item type codes that Item.getItemViewType
     * returns; onCreateViewHolder, onBindViewHolder and getViewHolderClass all switch on these.
     */
    companion object {
        private const val TYPE_PROGRESS_BAR = 1
        private const val TYPE_ARTICLE = 2
        private const val TYPE_BIG_IMAGE = 3
        private const val TYPE_TOP = 4
        private const val TYPE_ATLAS = 5
        private const val TYPE_WORD = 6
        private const val TYPE_NESTED_SET = 7
        private const val TYPE_BIG_IMAGE_ARTICLE = 8
        private const val TYPE_ARTICLE_ALT = 9
        private const val TYPE_VIDEO_PLAYER = 10
        private const val TYPE_AGGREGATE_CONTENT = 11
        private const val TYPE_VIDEO_AD = 12
    }

    private val context: Context = mContext
    /**
     * The adapter's own copy of the feed, filled by setList; positions 0 until items.size map to
     * items, and position items.size is the progress-bar row.
     */
    private val items: MutableList<Item> = ArrayList()

    /**
     * Read only by the progress-bar bind, whose loading state is getLoadComplete() == true, so a
     * null util counts as false.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Given to the auto-play nested-set adapter as its pending-auto-play flag on each bind;
     * setSelectMode by itself rebinds nothing.
     */
    private var selectMode = false
    /**
     * Number of holders now attached to the window; detach unregisters from both managers when it
     * returns to zero.
     */
    private var attachedHolderCount = 0
    /**
     * audioId of the audio row now shown as playing or paused, or -1 when there is none; the audio
     * listener and initPlayingAudioId change it, and clicks and the skin callback read it.
     */
    private var playingAudioId: Int = -1

    /**
     * Keeps audio rows in step with playback. Example: rows exist for audio 7 and 9, audio 7 is
     * marked (playingAudioId 7), and playback switches to 9. The row of 7 gets "stopped",
     * playingAudioId becomes 9 and the row of 9 gets "playing". If the playing audio has no row
     * here, the marked row gets "stopped" and the field goes back to -1.
     */
    private var audioListener: BackgroundAudioManager.AudioListener? = object : BackgroundAudioManager.NoOpAudioListener() {

        override fun onAudioStateChange(state: BackgroundAudioManager.AudioState) {
            super.onAudioStateChange(state)
            if (state === BackgroundAudioManager.AudioState.PLAYING || state === BackgroundAudioManager.AudioState.BUFFERING) {
                val playingId = BackgroundAudioManager.getInstance(context).currentAudioId
                var isInListView = false
                // Linear scan that stops at the first code-34 row whose audioId equals the
                // manager's current id.
                for (i in 0 until items.size) {
                    // 34: audio item
                    if (Item.getItemViewType(items[i]) == 34) {
                        val audioObj = items[i].item as FmAudio
                        if (playingId == audioObj.audioId) {
                            // When nothing was marked, no old row needs a stopped payload.
                            if (playingAudioId == -1) {
                                playingAudioId = audioObj.audioId
                            } else if (playingAudioId != audioObj.audioId) {
                                notifyItemChanged(getPositionFromAudioId(playingAudioId), "stopped")
                                playingAudioId = audioObj.audioId
                            }
                            notifyItemChanged(i, "playing")
                            isInListView = true
                            break
                        }
                    }
                }
                if (!isInListView && playingAudioId != -1) {
                    notifyItemChanged(getPositionFromAudioId(playingAudioId), "stopped")
                    playingAudioId = -1
                }
            } else if (state === BackgroundAudioManager.AudioState.PAUSED) {
                // Pausing keeps playingAudioId, so a later PLAYING state matches the same row and
                // sends it only "playing".
                if (playingAudioId != -1) {
                    notifyItemChanged(getPositionFromAudioId(playingAudioId), "paused")
                }
            } else if (state === BackgroundAudioManager.AudioState.STOPPED || state === BackgroundAudioManager.AudioState.IDLE) {
                // Stopped or idle clears the mark, so the next play starts from -1.
                if (playingAudioId != -1) {
                    notifyItemChanged(getPositionFromAudioId(playingAudioId), "stopped")
                    playingAudioId = -1
                }
            }
        }
    }

    init {
        // setList runs after this assignment and copies the given list; a null list fails at its
        // !!.
        recyclerViewUtil = mRecyclerViewUtil
        setList(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Full bind; the payload overload routes here when it gets no payloads.
        val viewType = getItemViewType(position)

        // The progress-bar row is the only position past the end of items, so items[position] is
        // read only in the else branch.
        if (viewType == TYPE_PROGRESS_BAR) {
            (holder as ProgressBarViewHolder).setLoading(recyclerViewUtil?.getLoadComplete() == true)
        } else {
            val item = items[position]
            if (viewType == TYPE_ARTICLE) {
                // A safe cast, so a holder of another class leaves the row unbound. TYPE_ARTICLE
                // always receives code 34, and codes 27 and 22 only when isSpecialFeed is false,
                // because the special feed maps those to TYPE_VIDEO_PLAYER and TYPE_ATLAS.
                val viewHolder = holder as? ArticleViewHolder
                when (Item.getItemViewType(item)) {
                    34 -> {
                        val audio: FmAudio? = item.item as? FmAudio
                        if (audio != null) {
                            // Records this audio as playingAudioId, and registers audioListener,
                            // when the manager is already playing or paused it for this category.
                            initPlayingAudioId(audio)
                            // The click listener keeps the adapter, so a click reads the
                            // playingAudioId of click time, not the one from bind time.
                            viewHolder?.bindData(audio, clickListener = AudioClickListener(audio, this))
                        }
                    }
                    27 -> {
                        val videoObj: Video? = item.item as? Video
                        if (videoObj != null) {
                            viewHolder?.bindData(videoObj)
                        }
                    }
                    22 -> {
                        val atlasObj: Atlas? = item.item as? Atlas
                        if (atlasObj != null) {
                            viewHolder?.bindData(atlasObj)
                        }
                    }
                }
            } else if (viewType == TYPE_ARTICLE_ALT) {
                (holder as ArticleViewHolder).bindData(item.item as Article)
            } else if (viewType == TYPE_ATLAS) {
                (holder as AtlasViewHolder).bindAtlasWithSource(item.item as Atlas,"home_category",categoryTitle)
            } else if (viewType == TYPE_BIG_IMAGE_ARTICLE) {
                (holder as BigImageArticleViewHolder).bindArticle(item.item as Article)
            } else if (viewType == TYPE_VIDEO_PLAYER) {
                // Only a RecommendVideoViewHolderWithPlayer is bound; the adapter's class name
                // goes along with the video and position.
                val video = item.item as Video
                val recommendVideoViewHolder = holder
                if (recommendVideoViewHolder is RecommendVideoViewHolderWithPlayer) {
                    recommendVideoViewHolder.bind(video, position, HomeCategoryAdapter::class.java.name)
                }
            } else if (viewType == TYPE_BIG_IMAGE) {
                // Special feeds pad the row by defaultPadding on all four sides; other feeds use
                // verticalPadding at top and bottom.
                if(isSpecialFeed)
                    (holder as BigImageViewHolder).itemView.setPadding(DensityUtil.defaultPadding,DensityUtil.defaultPadding,DensityUtil.defaultPadding,DensityUtil.defaultPadding)
                else
                    (holder as BigImageViewHolder).itemView.setPadding(DensityUtil.defaultPadding,DensityUtil.verticalPadding,DensityUtil.defaultPadding,DensityUtil.verticalPadding)
                // 12: picture ad
                if (Item.getItemViewType(item) == 12) {
                    (item.item as Ad).apply {
                        // Code 12 is the only code getItemViewType maps to TYPE_BIG_IMAGE, so
                        // every row of this type takes the ad path; the Ad object is changed in
                        // place before binding.
                        extraCategoryTitle=categoryTitle
                    }.let {(holder as BigImageViewHolder).bindAdWithTitle(it,"首页栏目推荐位")}
                }
            } else if (viewType == TYPE_VIDEO_AD) {
                (holder as VideoAdViewHolder).bind((item.item as Ad).apply {
                    // Both extras are written onto the Ad object held by the item, so they stay on
                    // it after this bind.
                    extraPageTitle="首页栏目推荐位"
                    extraCategoryTitle=categoryTitle
                }, position,HomeCategoryAdapter::class.java.name)
            } else if (viewType == TYPE_TOP) {
                (holder as TopViewHolder).bindItems(item.item as List<*>)
            } else if (viewType == TYPE_WORD) {
                (holder as ArticleViewHolder).bindData(item.item as? Word ?: return)
            } else if (viewType == TYPE_NESTED_SET) {
                // itemSet is the same element as item; the local list named items below hides the
                // adapter's field inside this branch.
                val itemSet = items[position]
                holder as ViewHolder
                val items: List<Article> = itemSet.item as List<Article>
                // Horizontal sets get a new adapter on every bind. All other sets reuse the
                // auto-play adapter already set on this row, or get their own one.
                if ("horizontal_scrolling" == itemSet.itemStyle) {
                    // Nothing from the row's earlier adapter is kept, including any auto-play
                    // state.
                    val findArticleRecommendAdapter = FindArticleRecommendAdapter(context, items)
                    holder.recyclerView.adapter = findArticleRecommendAdapter
                } else {
                    // A row last bound as horizontal fails the safe cast and gets a new auto-play
                    // adapter.
                    val hotListAdapter = holder.recyclerView.adapter as? FindAutoPlayArticleRecommendAdapter ?: FindAutoPlayArticleRecommendAdapter(context)
                    // These calls run before the adapter is assigned: ready flag, then the
                    // articles with their source label and column title, then the pending
                    // auto-play flag.
                    hotListAdapter.setReady(itemSet.isItemNeedRefresh)
                    hotListAdapter.setArticles(items,"special_column_posts",itemSet.specialColumnTitle)
                    hotListAdapter.setPendingAutoPlay(selectMode)
                    holder.recyclerView.adapter = hotListAdapter
                }
                holder.title.text = itemSet.itemTitle
                holder.seeMore.visibility = View.VISIBLE
                // The listener captures itemSet, and each rebind replaces it with one for the
                // current item.
                holder.seeMore.setOnClickListener {
                    try {
                        // itemData must be JSON holding tag_guid and tag; a parse error or a
                        // missing key is caught below, and the click then does nothing more.
                        val obj = JsonUtil.toJsonObject(itemSet.itemData)
                        val guid = obj.getString("tag_guid")
                        val tagName = obj.getString("tag")
                        val tagFragment = AllTagFragment.createForGuid(guid, "", "specialTag")
                        (context as BaseActivity).startFragment(tagFragment)

                        // Sent only after startFragment returns, so a failed jump sends no event.
                        ZhugeUtil.getInstance().trackWithAttrs("用户-查看专题",
                                "来源", "栏目",
                                "栏目名称", categoryTitle,
                                "专题标题", tagName
                        )
                    } catch (e: Exception) {
                        // Errors are only printed, so a bad itemData never leaves the click
                        // handler.
                        e.printStackTrace()
                    }
                }
            } else if (TYPE_AGGREGATE_CONTENT == viewType) {
                // Other holder classes are skipped.
                if (holder is RecommendGroupViewHolder<*>) {
                    val it = items[position]
                    // itemData is parsed into a TagSpecial whose item_title is replaced by the
                    // item's title, and it is then bound along with the item's list.
                    HomeDataParser.convertTo(it.itemData, TagSpecial::class.java).apply {
                        this.item_title = it.itemTitle
                    }.let { it1 -> (holder as RecommendGroupViewHolder<Any>).bindTagSpecial(it.item as MutableList<Any>, it1) }
                }
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is applied, even when several pending payloads arrive in one
            // call.
            val payload = payloads.first()
            if (holder is ArticleViewHolder) {
                // "playing" shows the playing drawable with an accent title; "paused" shows the
                // play icon but keeps the accent title; any other payload, such as "stopped",
                // shows the play icon with a black title.
                if (payload == "playing") {
                    ImageLoadUtil.loadImage(holder.binding.playIcon, R.drawable.fm_audio_playing_new, true, context)
                    holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                } else if (payload == "paused") {
                    ImageLoadUtil.loadImage(holder.binding.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
                    holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                } else {
                    ImageLoadUtil.loadImage(holder.binding.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
                    holder.binding.title.setTextColor(ContextCompat.getColor(context, R.color.black))
                }
            }
        }
    }

    /**
     * Position of the first code-34 row with this audioId, or -1 when no row has it, for example
     * after setList replaced the items.
     */
    private fun getPositionFromAudioId(audioId: Int): Int {
        for (i in 0 until items.size) {
            if (Item.getItemViewType(items[i]) == 34) {
                val audioObject = items[i].item as FmAudio
                if (audioId == audioObject.audioId) {
                    return i
                }
            }
        }
        return -1
    }

    private fun initPlayingAudioId(audioObj: FmAudio) {
        // Acts only when the manager is playing or paused and the current title is this fragment's
        // class name, which each audio click in this adapter passes to
        // AudioSettings.setCurrentTitle.
        if ((BackgroundAudioManager.getInstance(context).isPlaying
                        || BackgroundAudioManager.getInstance(context).isPaused)
                && HomeCategoryFragment::class.java.name == AudioSettings.getCurrentTitle()) {
            // An id that is already tracked is kept, so only the first matching bind sets it.
            if (playingAudioId == -1) {
                val playingId = BackgroundAudioManager.getInstance(context).currentAudioId
                if (playingId == audioObj.audioId) {
                    playingAudioId = playingId
                    // The has-check stops later binds from adding the same listener again.
                    if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                        BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
                    }
                }
            }
        }
    }

    /**
     * Click handler that onBindViewHolder gives to audio rows; it reads playingAudioId and
     * audioListener from the adapter at click time.
     */
    class AudioClickListener(private val audio: FmAudio, private val adapter: HomeCategoryAdapter) : ArticleViewHolder.ClickListener {
        override fun getZhugeSource(): String = "其他栏目信息流"

        override fun click(position: Int): Boolean {
            // The title is set before playback starts, so initPlayingAudioId can match this audio
            // on later binds.
            AudioSettings.setCurrentTitle(HomeCategoryFragment::class.java.name)
            FmPlayUtil.playFmAudioWithPause(audio, adapter.playingAudioId, adapter.context, adapter.audioListener, HomeCategoryFragment::class.java.name) {
                FmPlayUtil.playSingleFmAudio(audio, adapter.context)
            }
            return true
        }

    }

    override fun getItemCount(): Int {
        // Adds one row for the progress bar only when there are items. Example: 5 items give 6
        // rows, with the progress bar at position 5; 0 items give 0 rows, so an empty list shows
        // no progress bar.
        return if (items.size != 0) items.size + 1 else items.size
    }

    // Maps the item type codes of Item.getItemViewType to this adapter's view types
    override fun getItemViewType(position: Int): Int {
        // A position equal to items.size is the trailing progress-bar row.
        if (position == items.size) {
            return TYPE_PROGRESS_BAR
        } else {
            return when (Item.getItemViewType(items[position])) {
                9 -> (TYPE_BIG_IMAGE_ARTICLE)
                12 -> (TYPE_BIG_IMAGE)
                15 -> (TYPE_WORD)
                29 -> (TYPE_VIDEO_AD)
                // Code 31 covers both set kinds: style aggregate_content goes to the group holder,
                // and any other style goes to the nested set.
                31 -> if ("aggregate_content" == items[position].itemStyle) TYPE_AGGREGATE_CONTENT else TYPE_NESTED_SET
                34 -> (TYPE_ARTICLE)
                23 -> (TYPE_VIDEO_PLAYER)
                24 -> (TYPE_ATLAS)
                25 -> (TYPE_TOP)
                else -> {
                    // Codes 8, 22 and 27 depend on the feed. The special feed gives the big-image
                    // article, atlas and player views; other feeds give the shared article view
                    // (22, 27) or TYPE_ARTICLE_ALT (8). Any other code yields -1, which
                    // onCreateViewHolder turns into a full-width progress bar and onBindViewHolder
                    // leaves unbound.
                    if (isSpecialFeed) {
                        when (Item.getItemViewType(items[position])) {
                            8 -> (TYPE_BIG_IMAGE_ARTICLE)
                            22 -> {
                                (TYPE_ATLAS)
                            }
                            27 ->{
                                (TYPE_VIDEO_PLAYER)
                            }
                            else -> {
                                (-1)
                            }
                        }
                    } else {
                        when (Item.getItemViewType(items[position])) {
                            22,
                            27 ->
                                (TYPE_ARTICLE)
                            8 -> (TYPE_ARTICLE_ALT)
                            else -> {
                                (-1)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder class expected at a position, following the same mapping as onCreateViewHolder; -1
     * and any other unknown type report ProgressBarViewHolder.
     */
    fun getViewHolderClass(position: Int): Class<out RecyclerView.ViewHolder> {
        return when (getItemViewType(position)) {
            TYPE_ARTICLE_ALT, TYPE_WORD, TYPE_ARTICLE -> ArticleViewHolder::class.java
            TYPE_ATLAS -> AtlasViewHolder::class.java
            TYPE_VIDEO_PLAYER -> RecommendVideoViewHolderWithPlayer::class.java
            TYPE_BIG_IMAGE_ARTICLE -> BigImageArticleViewHolder::class.java
            TYPE_BIG_IMAGE -> BigImageViewHolder::class.java
            TYPE_VIDEO_AD -> VideoAdViewHolder::class.java
            TYPE_TOP -> TopViewHolder::class.java
            TYPE_AGGREGATE_CONTENT -> RecommendGroupViewHolder::class.java
            TYPE_NESTED_SET -> ViewHolder::class.java
            TYPE_PROGRESS_BAR -> ProgressBarViewHolder::class.java
            else -> ProgressBarViewHolder::class.java
        }
    }

    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
    }

    /**
     * Installs the row click handler on a created holder; the position is read at click time, so
     * the listener still works after rows move.
     */
    fun setViewHolderClickListener(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.setOnClickListener { _ ->
            if (items.size > 0) {
                // bindingAdapterPosition is -1 when the holder has no position, and items.size is
                // the progress row; the range check excludes both.
                val position = viewHolder.bindingAdapterPosition
                if (position >= 0 && position < items.size) {
                    // Each branch casts item to the class that matches its code; codes with no
                    // branch, such as 9 or 12, do nothing here.
                    when (Item.getItemViewType(items[position])) {
                        8 -> {
                            val article = items[position].item as Article
                            val fragment = ArticleContentFragment.newInstance(article.postGuid)
                            (context as BaseActivity).startFragment(fragment)
                        }
                        15 -> {
                            val word = items[position].item as Word

                            ShunYanDetailFragment.newInstance(word).start(context)

                            if(isHomeCategory) {
                                ZhugeUtil.getInstance().trackWithAttrs("用户-点击查看快报",
                                        "guid", word.guid,
                                        "来源", categoryTitle,
                                        "快报标题", word.title
                                )
                            }
                        }
                        22 -> {
                            val atlas = items[position].item as Atlas
                            val atlasDetailParentFragment = AtlasDetailParentFragment.newInstance(atlas.guid,atlas.title)
                            (context as BaseActivity).startFragment(atlasDetailParentFragment)

                            if(isHomeCategory) {
                                ZhugeUtil.getInstance().trackWithAttrs("用户-查看图集",
                                        "来源", "栏目",
                                        "栏目名称", categoryTitle,
                                        "图集标题", atlas.title
                                )
                            }
                        }
                        27 -> {
                            val video = items[position].item as Video
                            VideoFlipFragment.createSingle(video).start(context)

                            if(isHomeCategory) {
                                ZhugeUtil.getInstance().trackWithAttrs("用户-查看视频",
                                        "来源", "栏目",
                                        "栏目名称", categoryTitle,
                                        "视频标题", video.title
                                )
                            }
                        }
                        34 -> {
                            val audio = items[position].item as FmAudio
                            AudioSettings.setCurrentTitle(HomeCategoryFragment::class.java.name)
                            // Playback starts only when this audio is not the tracked one; the
                            // detail page opens in either case.
                            if (playingAudioId != audio.audioId) {
                                FmPlayUtil.playFmAudioWithPause(audio, playingAudioId, context, audioListener, HomeCategoryFragment::class.java.name) {
                                    FmPlayUtil.playSingleFmAudio(audio, context)
                                }
                            }
                            FmPageJumpUtil.gotoAudioDetailFragment(audio.guid, context, "其他栏目信息流")
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // Each view type gets the holder class that getViewHolderClass reports; TYPE_WORD,
            // TYPE_ARTICLE and TYPE_ARTICLE_ALT all share the plain article holder.
            TYPE_PROGRESS_BAR -> return ProgressBarViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.progress_bar,
                            parent, false))
            TYPE_ARTICLE_ALT -> return ArticleViewHolder.create(parent)
            TYPE_BIG_IMAGE -> return BigImageViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.recommend_big_image_item,
                            parent, false),
                    context)
            TYPE_TOP -> return TopViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.fragment_smooth_recyclerview,
                            parent, false), categoryTitle)
            TYPE_ATLAS -> return AtlasViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.recommend_atlas_item,
                            parent, false), context)
            TYPE_WORD, TYPE_ARTICLE -> return ArticleViewHolder.create(parent)
            TYPE_NESTED_SET -> return ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.recommend_item_set_nested,
                            parent, false))
            TYPE_BIG_IMAGE_ARTICLE -> return BigImageArticleViewHolder.create(parent)
            TYPE_VIDEO_PLAYER -> return RecommendVideoViewHolderWithPlayer.create(parent)
            TYPE_AGGREGATE_CONTENT -> return RecommendGroupViewHolder.create<Any>(parent)
            TYPE_VIDEO_AD -> return VideoAdViewHolder.create(parent)
            else -> return ProgressBarViewHolder.createFullWidth(parent)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Every attach registers again; the count tells detach when the last holder has gone.
        attachedHolderCount++
        RecentReadManager.registerAdapter(this)
        SkinManager.getInstance().addCallback(this)
    }

    /**
     * The adapter is unregistered from both managers once the last attached holder detaches.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The guard stops the count from going below zero if detaches outnumber attaches.
        if (attachedHolderCount > 0) attachedHolderCount--
        if (attachedHolderCount == 0) {
            RecentReadManager.unregisterAdapter(this)
            SkinManager.getInstance().removeCallback(this)
        }
    }

    override fun onChangeSkin() {
        // Only the tracked audio row is rebound, through a full bind with no payload; other rows
        // stay as they are.
        if (playingAudioId != -1) {
            val position = getPositionFromAudioId(playingAudioId)
            if (position != -1) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Replaces the contents of items with a copy of list, and no notify method is called here. A
     * null list throws at !!, after items has already been cleared.
     */
    fun setList(list: List<Item>?) {
        items.clear()
        items.addAll(list!!)
    }

    /**
     * Holder for a nested set: a title, a see-more link and an inner list that scrolls
     * horizontally.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.recyclerview)
        lateinit var recyclerView: RecyclerView

        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.see_more)
        lateinit var seeMore: TextView

        @BindView(R.id.mRecommend_item_set)
        lateinit var mRecommend: LinearLayout

        init {
            // ButterKnife fills the lateinit views first, because the layout manager line that
            // follows reads recyclerView.
            ButterKnife.bind(this, itemView)
            recyclerView.layoutManager = MyLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        }
    }
}
