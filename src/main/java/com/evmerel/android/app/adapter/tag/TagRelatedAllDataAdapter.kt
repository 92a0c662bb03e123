/*
 * Fills a RecyclerView with the mixed Item list of a tag, special column or special topic page,
 * mapping each item's itemType string to a view type and binding posts, videos, words, atlases,
 * ads, events, FM audios and nested special report rows, plus a trailing progress-bar row once
 * data exists. FM audio rows share one playingAudioId: binding the row of the current background
 * audio registers audioListener, and each state change is turned into a partial update with a
 * "playing", "paused" or "stopped" payload that the payload overload of onBindViewHolder applies
 * to icon and title colour. Counting attached rows keeps the adapter registered with
 * RecentReadManager and SkinManager while any row is on screen. Callers hand in data through
 * setData and drop the audio listener through removeAudioListener.
 */
package com.evmerel.android.app.adapter.tag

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
import com.evmerel.android.app.adapter.find.FindAutoPlayArticleRecommendAdapter
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.audioservice.AudioSettings
import com.evmerel.android.app.audioservice.manager.BackgroundAudioManager
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Event
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.atlas.Atlas
import com.evmerel.android.app.bean.fm.FmAudio
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.fm.FmPlayUtil
import com.evmerel.android.app.fragment.tag.AllTagFragment
import com.evmerel.android.app.fragment.tag.TagRelatedAllDataFragment
import com.evmerel.android.app.recentread.RecentReadManager
import com.evmerel.android.app.util.ImageLoadUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.Logger
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager
import com.evmerel.android.app.zhuge.FmAudioTracker
import com.solrito.skin.SkinCallback
import com.solrito.skin.SkinManager

/**
 * The type string picks both the title label and the video flip mode; context may be null, which
 * the video click checks but other paths force with !!.
 */
class TagRelatedAllDataAdapter(private val context: Context?, @param:AllTagFragment.Type private val type: String

) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SkinCallback {
    /**
     * Read only when binding the progress-bar row; while null, that row is bound without changing
     * its loading state.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Handed to nested auto play adapters as pending auto play; setAutoPlay does not notify, so
     * only rows bound afterwards see a new value.
     */
    private var autoPlay: Boolean = false
    /**
     * Holds the very list instance passed to setData, so the caller's later changes to that list
     * show up here and must be followed by a notify call.
     */
    private var items: java.util.ArrayList<Item> = arrayListOf()
    private val typeTitle: String
    /**
     * Audio id of the FM row shown as playing or paused; -1 means no row is marked.
     */
    private var playingAudioId = -1


    private var autoPlayAdapter: FindAutoPlayArticleRecommendAdapter? = null


    init {
        // For example "specialColumn" gives the first label and "specialTag" the second; any other
        // type, including an unknown one, falls back to the third.
        typeTitle = if (type == "specialColumn") "特色专栏" else if (type == "specialTag") "专题" else "话题"
        autoPlayAdapter = FindAutoPlayArticleRecommendAdapter(context)
    }


    /**
     * Does not notify the adapter; the caller must refresh after swapping the list.
     */
    fun setData(items: java.util.ArrayList<Item>, recyclerViewUtil: RecyclerViewUtil) {
        this.items = items
        this.recyclerViewUtil = recyclerViewUtil
    }

    /**
     * Drops the reference so a later progress-bar bind leaves the loading indicator as it was.
     */
    fun clearRecyclerViewUtil() {
        this.recyclerViewUtil = null
    }


    /**
     * Checks first so the call can be repeated after the listener has already been removed.
     */
    fun removeAudioListener() {
        if (BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
            BackgroundAudioManager.getInstance(context).removeAudioListener(audioListener)
        }
    }

    private val audioListener = object : BackgroundAudioManager.NoOpAudioListener() {
        // Maps a background audio state onto row payloads, at most marking the old row and the new
        // row per call.
        override fun onAudioStateChange(state: BackgroundAudioManager.AudioState?) {
            super.onAudioStateChange(state)
            if (state == BackgroundAudioManager.AudioState.PLAYING) {
                val currentAudioId = BackgroundAudioManager.getInstance(context).currentAudioId
                var hasFoundPlayingItem = false
                // Scans only FM rows and stops at the first one whose audio id equals the current
                // one.
                for (i in items.indices) {
                    if (getItemViewType(i) == TYPE_FM_AUDIO) {
                        val fmAudio = items[i].item as FmAudio
                        if (currentAudioId == fmAudio.audioId) {
                            // found it
                            hasFoundPlayingItem = true
                            // Example: playingAudioId is 5 and audio 7 starts at position 3; the
                            // row of 5 gets "stopped", playingAudioId becomes 7 and row 3 gets
                            // "playing".
                            if (playingAudioId == -1) {
                                playingAudioId = fmAudio.audioId
                            } else if (playingAudioId != fmAudio.audioId) {
                                // different, means has changed play item
                                // stop last item
                                val position = getPositionFromAudioId(playingAudioId)
                                notifyItemChanged(position, "stopped")
                                // now play the current
                                playingAudioId = fmAudio.audioId
                            }
                            notifyItemChanged(i, "playing")
                            break
                        }
                    }
                }
                // The current audio is not in this list, so the last marked row is reset and the
                // id cleared.
                if(!hasFoundPlayingItem && playingAudioId != -1) {
                    // the playing audio is not in this list any more
                    val position = getPositionFromAudioId(playingAudioId)
                    notifyItemChanged(position, "stopped")
                    playingAudioId = -1
                }
            } else if (state == BackgroundAudioManager.AudioState.PAUSED) {
                // Pausing keeps playingAudioId so a later PLAYING event finds the same row and
                // repaints it as playing.
                if (playingAudioId != -1) {
                    val position = getPositionFromAudioId(playingAudioId)
                    notifyItemChanged(position, "paused")
                }
            } else if (state == BackgroundAudioManager.AudioState.STOPPED || state == BackgroundAudioManager.AudioState.IDLE) {
                // STOPPED and IDLE both clear the mark, so a following PLAYING is treated as a
                // fresh start.
                if (playingAudioId != -1) {
                    val position = getPositionFromAudioId(playingAudioId)
                    notifyItemChanged(position, "stopped")
                    playingAudioId = -1
                }
            }
        }
    }

    /**
     * Linear search over FM rows returning the first position with this audio id, or -1 when none
     * matches.
     */
    private fun getPositionFromAudioId(audioId: Int): Int {
        for (i in items.indices) {
            if (getItemViewType(i) == TYPE_FM_AUDIO) {
                val fmAudio = items[i].item as FmAudio
                if (fmAudio.audioId == audioId) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Adopts the current audio only when it is playing or paused and its recorded title is this
     * fragment's class name, which the click handler sets before starting playback, so audio
     * started from other screens is not marked here.
     */
    private fun initPlayingAudioId(fmAudio: FmAudio) {
        if ((BackgroundAudioManager.getInstance(context).isPlaying || BackgroundAudioManager.getInstance(context).isPaused)
            && AudioSettings.getCurrentTitle() == TagRelatedAllDataFragment::class.java.name
        ) {
            val currentAudioId = BackgroundAudioManager.getInstance(context).currentAudioId
            if (currentAudioId == fmAudio.audioId) {
                // it is playing
                playingAudioId = currentAudioId
                // Guarded so rebinding the same row many times adds the listener only once.
                if (!BackgroundAudioManager.getInstance(context).hasAudioListener(audioListener)) {
                    BackgroundAudioManager.getInstance(context).addAudioListener(audioListener)
                }
            }
        }
    }

    fun setAutoPlay(value: Boolean) {
        this.autoPlay = value
    }

    /**
     * Example: 10 items give 11 rows, with position 10 as the progress bar; an empty list gives 0
     * rows.
     */
    override fun getItemCount(): Int {
        return if (items.size > 0)
            items.size + 1
        else//do not add progress bar on first loading
            items.size
    }

    /**
     * A null or unrecognised itemType returns -1, which onCreateViewHolder turns into an
     * ArticleViewHolder and onBindViewHolder leaves unbound.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == items.size)
            return TYPE_PROGRESS_BAR
        val type = items[position].itemType
        if (type != null) {
            when (type) {
                "post" -> return TYPE_POST
                "video_article" -> return TYPE_VIDEO
                "special_report_multi_content_list" -> return TYPE_SPECIAL_REPORT
                "word" -> return TYPE_WORD
                "atlas" -> return TYPE_ATLAS
                "ad" -> return TYPE_AD
                "event" -> return TYPE_EVENT
                "fm_audios" -> return TYPE_FM_AUDIO
            }
        }
        return -1
    }

    /**
     * Posts, videos, words, atlases, FM audios and unknown types all share ArticleViewHolder; only
     * special reports, the progress bar and ad/event rows get their own layouts.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_SPECIAL_REPORT -> {
                var v: View? = null
                val mLayoutInflater = LayoutInflater.from(context)
                v = mLayoutInflater.inflate(R.layout.recommend_item_set_nested, parent, false)
                holder = ViewHolder(v!!)
            }
            TYPE_PROGRESS_BAR -> {
                var v: View? = null
                val mLayoutInflater = LayoutInflater.from(context)
                v = mLayoutInflater.inflate(R.layout.progress_bar, parent, false)
                holder = ProgressBarViewHolder(v!!)
            }
            TYPE_AD, TYPE_EVENT ->
                holder = BigImageViewHolder(LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false), parent.context)
            else ->
                holder = ArticleViewHolder.create(parent)
        }
        return holder
    }

    /**
     * Each branch reads items[position].item and binds only when it has the expected class, so a
     * mismatched payload leaves the row as it was.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_SPECIAL_REPORT) {
            val item = items[position]
            val holder = holder as ViewHolder

            // A special report item carries a list of child entries rather than a single bean.
            val items = item.item as List<Any>

            // Horizontal rows get a new adapter on each bind. All other special report rows keep
            // their own auto play adapter per view holder, filled on each bind.
            if ("horizontal_scrolling" == item.itemStyle) {
                val multiContentListHorizontalAdapter = TagMultiContentListHorizontalAdapter()
                multiContentListHorizontalAdapter.setList(items as MutableList<Any>)
                holder.recyclerView.adapter = multiContentListHorizontalAdapter
            } else {
                // The safe cast yields null when the recycled holder last held a horizontal
                // adapter, so a fresh auto play adapter is made then.
                val autoPlayAdapter = holder.recyclerView.adapter as? FindAutoPlayArticleRecommendAdapter
                        ?: FindAutoPlayArticleRecommendAdapter(context)
                autoPlayAdapter?.setReady(item.isItemNeedRefresh)
                autoPlayAdapter?.setItems(items, "special_column_posts",
                        item.specialColumnTitle)
                autoPlayAdapter?.setPendingAutoPlay(autoPlay)
                holder.recyclerView.adapter = autoPlayAdapter
            }
            holder.title.text = item.itemTitle
            holder.seeMore.visibility = View.VISIBLE
            // Each bind installs a new listener tied to the current item, so a recycled row never
            // opens the previous item's tag.
            holder.seeMore.setOnClickListener { view -> openTagFragment(item, view) }
        } else if (getItemViewType(position) == TYPE_VIDEO) {
            val video = items[position].item as Video
            val holder1 = if (holder is ArticleViewHolder) holder else null
            holder1?.let {
                it.bindData(video, clickListener = object : ArticleViewHolder.ClickListener {
                    override fun click(position: Int): Boolean {
                        // flip mode depends on the tag type
                        var mode = 2
                        if (type == "specialColumn") {
                            mode = 4
                        } else if (type == "specialTag") {
                            mode = 3
                        }
                        // Collects every Video in list order so the flip screen can swipe through
                        // them; for items [post, video A, word, video B], clicking B opens at
                        // index 1 of [A, B].
                        val videos = ArrayList<Video>()
                        for (j in items.indices) {
                            if (items[j].item is Video) {
                                val video1 = items[j].item as Video
                                videos.add(video1)
                                Logger.logError("VideoListLoader", "list item is:" + (items[j].item as Video).title)
                            }
                        }

                        var videoFragment: BaseFragment? = null
                        // With no context nothing opens, yet the click still returns true.
                        if (context != null)
                            videoFragment = VideoFlipFragment.createWithType(videos, videos.indexOf(video), mode)
                        videoFragment?.start(context!!)
                        return true
                    }
                })
            }
        } else if (getItemViewType(position) == TYPE_WORD) {
            val item = items[position].item
            val word: Word? = if (item is Word) item else null
            if (word != null) {
                val holder1 = if (holder is ArticleViewHolder) holder else null
                holder1?.let { it.bindData(word) }
            }
        } else if (getItemViewType(position) == TYPE_ATLAS) {
            val item = items[position].item

            val atlas: Atlas? = if (item is Atlas) item else null

            if (atlas != null) {
                val holder1 = if (holder is ArticleViewHolder) holder else null
                holder1?.let { it.bindData(atlas) }
            }
        } else if (getItemViewType(position) == TYPE_POST) {
            val item = items[position].item

            val article: Article? = if (item is Article) item else null

            if (article != null) {
                val holder1 = if (holder is ArticleViewHolder) holder else null
                holder1?.let { it.bindData(article) }
            }
        } else if (getItemViewType(position) == TYPE_AD) {
            val item = items[position]
            val holder1 = holder as BigImageViewHolder
            // The ad title is the page label followed by a fixed suffix.
            holder1.bindAdWithTitle(item.item as Ad, "${typeTitle}推荐位")
        } else if (getItemViewType(position) == TYPE_EVENT) {
            val item = items[position]
            val holder1 = holder as BigImageViewHolder
            holder1.bindEvent(item.item as Event)
        } else if (getItemViewType(position) == TYPE_PROGRESS_BAR) {
            val holder1 = holder as ProgressBarViewHolder
            // Shows whether more pages remain according to the list's load-complete flag.
            recyclerViewUtil?.let { holder1.setLoading(it.getLoadComplete()) }
        } else if (getItemViewType(position) == TYPE_FM_AUDIO) {
            val item = items[position].item
            val audio: FmAudio? = if (item is FmAudio) item else null
            if (audio != null) {
                // Runs on every bind so a row scrolled back into view picks up a playing or paused
                // state it missed.
                initPlayingAudioId(audio)
                val holder1 = if (holder is ArticleViewHolder) holder else null
                holder1?.let {
                    it.bindData(audio, clickListener = object : ArticleViewHolder.ClickListener {
                        override fun getZhugeSource(): String {
                            return typeTitle
                        }

                        override fun click(position: Int): Boolean {
                            // Recorded before playback starts so initPlayingAudioId on later binds
                            // recognises this audio as started from this screen.
                            AudioSettings.setCurrentTitle(TagRelatedAllDataFragment::class.java.name)

                            // Receives the currently marked id and audioListener; the trailing
                            // lambda plays this audio alone when FmPlayUtil calls it.
                            FmPlayUtil.playFmAudioWithPause(audio, playingAudioId, context, audioListener,
                                    TagRelatedAllDataFragment::class.java.name) {
                                FmPlayUtil.playSingleFmAudio(audio, context)
                            }
                            // The play is tracked with the page label as source, the same value
                            // getZhugeSource returns.
                            FmAudioTracker.trackFmAudioPlay(typeTitle, audio)
                            return true
                        }
                    })
                }
            }
        }
    }


    /**
     * Reads tag_guid from the item's JSON data and opens AllTagFragment as a special topic; any
     * failure, such as unparsable data, a missing key or a context that is not a BaseActivity, is
     * caught and printed, so the click then does nothing.
     */
    private fun openTagFragment(item: Item, v: View) {
        try {
            val json = JsonUtil.toJsonObject(item.itemData)
            val tagGuid = json.getString("tag_guid")
            val articleListFragment = AllTagFragment.createForGuid(tagGuid, "", "specialTag")
            (context as BaseActivity).startFragment(articleListFragment,
                    AllTagFragment::class.java.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Empty payloads mean a full bind; otherwise only the last payload counts, so ["stopped",
     * "playing"] ends up as playing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val articleViewHolder: ArticleViewHolder? = holder as? ArticleViewHolder
            // Playing and paused both keep the accent title and differ only in icon; anything
            // else, including an unknown payload, is styled as stopped with a black title.
            if (payloads.last() == "playing") {
                ImageLoadUtil.loadImage(articleViewHolder?.binding?.playIcon, R.drawable.fm_audio_playing_new, true, context)
                articleViewHolder?.binding?.title?.setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
            } else if (payloads.last() == "paused") {
                ImageLoadUtil.loadImage(articleViewHolder?.binding?.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
                articleViewHolder?.binding?.title?.setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
            } else {
                // stopped
                ImageLoadUtil.loadImage(articleViewHolder?.binding?.playIcon, R.drawable.ic_recommend_feed_fm_play, false, context)
                articleViewHolder?.binding?.title?.setTextColor(ContextCompat.getColor(context!!, R.color.black))
            }
        }
    }

    /**
     * A full rebind without payload lets the marked row pick up the new skin; other rows are not
     * refreshed here.
     */
    override fun onChangeSkin() {
        if (playingAudioId != -1) {
            val position = getPositionFromAudioId(playingAudioId)
            if (position != -1) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Holder for nested special report rows; the horizontal layout manager is set once per holder,
     * so each bind only swaps or refills the inner adapter.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.title)
        lateinit var title: TextView
        @BindView(R.id.recyclerview)
        lateinit var recyclerView: RecyclerView
        @BindView(R.id.see_more)
        lateinit var seeMore: TextView
        @BindView(R.id.mRecommend_item_set)
        lateinit var mRecommend: LinearLayout

        init {
            ButterKnife.bind(this, itemView)
            val gridLayoutManager = MyLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = gridLayoutManager
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Registration runs on every attach, not only the first, while the counter tracks how many
        // rows are currently attached.
        attachedViewCount++
        RecentReadManager.registerAdapter(this)
        SkinManager.getInstance().addCallback(this)
    }

    /**
     * This runs for each detached row, and the adapter is unregistered only when the last
     * attached row leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attachedViewCount--
        if (attachedViewCount <= 0) {
            // Clamping keeps the counter from going negative when detaches outnumber attaches.
            attachedViewCount = 0
            RecentReadManager.unregisterAdapter(this)
            SkinManager.getInstance().removeCallback(this)
        }
    }

    /**
     * Number of rows of any type currently attached to the window.
     */
    private var attachedViewCount = 0

    /**
     * View type ids returned by getItemViewType; -1, used for unknown item types, is not among
     * them.
     */
    companion object {
        const val TYPE_POST = 0
        const val TYPE_WORD = 1
        const val TYPE_ATLAS = 2
        const val TYPE_VIDEO = 3
        const val TYPE_SPECIAL_REPORT = 4
        const val TYPE_PROGRESS_BAR = 5
        const val TYPE_AD = 6
        const val TYPE_EVENT = 7
        const val TYPE_FM_AUDIO = 8
    }
}
