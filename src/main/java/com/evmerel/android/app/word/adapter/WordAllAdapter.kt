/*
 * Drives a mixed feed RecyclerView whose backing list holds ads, tag specials, events, articles,
 * words, videos, official lives and video topic lists. Each item's runtime class, plus the
 * item_type string for ads and recommend data, picks a view type. onCreateViewHolder maps that
 * type to a holder and onBindViewHolder fills it. A trailing footer row shows loading state taken
 * from the injected RecyclerViewUtil. The externally set playingGuid decides which word row shows
 * as playing, and the "stock" and "playing" payloads refresh word rows without a full rebind.
 */
package com.evmerel.android.app.word.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.BigImageArticleViewHolder
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.adapter.viewholder.VideoAdViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Event
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.databinding.ItemVideoSpecialVideoListBinding
import com.evmerel.android.app.fragment.article.ArticleContentFragment
import com.evmerel.android.app.live.viewholder.LiveSingleRecommendViewHolder
import com.evmerel.android.app.util.ListUtils
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.video.viewholder.VideoSpecialVideoListViewHolder
import com.evmerel.android.app.word.viewholder.WordFeedViewHolder
import com.google.gson.Gson

class WordAllAdapter : WordBaseAdapter<Any>() {
    /**
     * Optional; without it the footer row is bound but its loading state is never set.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Assigning it does not notify any rows, so visible rows change only on a rebind, a "playing"
     * payload or a reattach.
     */
    private var playingGuid: String? = null

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    fun setPlayingGuid(playingGuid: String?) {
        this.playingGuid = playingGuid
    }

    /**
     * An empty list yields zero rows and no footer; otherwise one footer row is added, e.g. 5
     * items give 6 rows.
     */
    override fun getItemCount(): Int {
        return when {
            list.isEmpty() -> list.size
            else -> list.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The index one past the last item is the footer slot added by getItemCount.
        if (position == list.size) {
            return TYPE_FOOTER
        }
        val t = list[position]
        // Branches are tested top to bottom, so an object matching several types takes the first.
        return when (t) {
            is Ad -> {
                val adType = t.item_type
                // Ads whose item_type is neither value get -1, which onCreateViewHolder turns into
                // a hidden placeholder.
                when {
                    adType == "ad" -> {
                        TYPE_AD
                    }
                    adType == "video_ad" -> {
                        TYPE_VIDEO_AD
                    }
                    else -> -1
                }
            }
            is TagSpecial -> {
                TYPE_TAG_SPECIAL
            }
            is Event -> {
                TYPE_EVENT
            }
            is Article -> {
                TYPE_ARTICLE
            }
            is Word -> {
                TYPE_WORD
            }
            is Video -> {
                TYPE_VIDEO
            }
            is OfficialLive -> {
                TYPE_OFFICIAL_LIVE
            }
            is RecommendData -> {
                // Only the video topic list variant of recommend data is shown; any other
                // item_type gets -1.
                when {
                    t.item_type == "video_topic_video_list" -> {
                        TYPE_VIDEO_TOPIC
                    }
                    else -> -1
                }
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Returns the backing list itself, so changes made through it affect this adapter's rows.
     */
    override fun getListForStock(): MutableList<Any> {
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            // These four types share the big image layout, and onBindViewHolder picks the bind
            // call for each type.
            TYPE_AD, TYPE_TAG_SPECIAL, TYPE_EVENT, TYPE_VIDEO -> {
                val itemView: View =
                    inflater.inflate(R.layout.recommend_big_image_item, parent, false)
                return BigImageViewHolder(
                    itemView,
                    parent.context,
                    true
                )
            }
            TYPE_ARTICLE -> {
                val holder = BigImageArticleViewHolder.Factory.create(parent)
                // The row is looked up at click time, so the listener stays correct after items
                // move.
                holder.itemView.setOnClickListener { v -> onArticleClick(holder, parent, v) }
                return holder
            }
            TYPE_OFFICIAL_LIVE -> {
                // Returns the item at the given position only when it is an OfficialLive, else
                // null.
                return LiveSingleRecommendViewHolder.create(parent, object : LiveSingleRecommendViewHolder.ClickListener {
                    override fun getClickData(position: Int): Live? {
                        return if (list[position] is OfficialLive) {
                            list[position] as OfficialLive
                        } else {
                            null
                        }
                    }
                })
            }
            TYPE_WORD -> {
                val wordViewHolder = WordFeedViewHolder.create(
                    parent,
                    this,
                    object : WordFeedViewHolder.ClickListener {
                        // Word rows report this fixed page name.
                        override val pageName: String? get() {
                            return PAGE_FROM
                        }
                    }
                )
                return wordViewHolder
            }
            TYPE_VIDEO_TOPIC -> {
                val binding =
                    ItemVideoSpecialVideoListBinding.inflate(inflater, parent, false)
                val holder = VideoSpecialVideoListViewHolder(binding)
                holder.addOnClickItemListener(object :
                    VideoSpecialVideoListViewHolder.OnClickItemListener {
                    override fun onClick(position: Int) {
                        // Adds the holder's count for this row's position to the inner position,
                        // then uses the result on the holder's filtered list. E.g. a count of 3
                        // and inner position 1 select element 4.
                        val index = holder.bindingAdapterPosition
                        val videoIndex = holder.countVideosBefore(list, index) + position
                        // The context is cast to BaseActivity, so this click needs the adapter to
                        // be hosted in one.
                        parent.context?.let { context ->
                            val videoList = holder.filterVideos(list)
                            val video = videoList[videoIndex] as Video
                            val videoFlipFragment =
                                VideoFlipFragment.createSingle(video)
                            (context as BaseActivity).startFragment(
                                videoFlipFragment,
                                videoFlipFragment.javaClass.name
                            )
                        }
                    }
                })
                // The see-more button opens the topic described by this row's data.
                holder.binding.seeMore.setOnClickListener { v -> onTopicClick(holder, parent, v) }
                return holder
            }
            TYPE_VIDEO_AD -> {
                return VideoAdViewHolder.create(parent)
            }
            else -> if (viewType == TYPE_FOOTER) {
                return ProgressBarViewHolder.create(parent)
            } else {
                // Unknown types get an invisible, zero-height placeholder
                val holder = ProgressBarViewHolder.create(parent)
                // The layout params are read, changed and set back so the view applies the new
                // height.
                val layoutParams = holder.itemView.layoutParams
                layoutParams.height = 0
                holder.itemView.layoutParams = layoutParams
                return holder
            }
        }
    }

    private fun onArticleClick(
        holder: BigImageArticleViewHolder,
        parent: ViewGroup,
        v: View
    ) {
        // A stale or removed row yields an index outside the list, which this check skips.
        val index = holder.bindingAdapterPosition
        if (ListUtils.isValidIndex(index, list)) {
            val item = list[index]
            if (item is Article) {
                ArticleContentFragment.newInstance(item.postGuid)
                    .start(parent.context)
            }
        }
    }

    private fun onTopicClick(
        holder: VideoSpecialVideoListViewHolder,
        parent: ViewGroup,
        v: View
    ) {
        val index = holder.bindingAdapterPosition
        val recommendData = list[index] as RecommendData
        // The row's item_data is turned into text and parsed by Gson as a VideoTopic, whose guid
        // must be non-null for the start call.
        val topic = Gson().fromJson(
            recommendData.item_data.toString(),
            VideoTopic::class.java
        )
        VideoTopicFragment.start(
            parent.context,
            topic.guid!!
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the item, so it matches the created holder only while the
        // list is unchanged between create and bind.
        when (getItemViewType(position)) {
            // Tags the ad with a fixed page title before binding, which changes the list item
            // itself.
            TYPE_AD -> {
                (list[position] as Ad).also { ad ->
                    ad.extraPageTitle = "快报全部列表推荐位"
                    ((holder as BigImageViewHolder)).bindAdAtPosition(ad, position)
                }
            }
            TYPE_TAG_SPECIAL -> {
                (list[position] as TagSpecial).also { tagSpecial ->
                    (holder as BigImageViewHolder).bindSpecialTag(tagSpecial)
                }
            }
            TYPE_EVENT -> {
                (list[position] as Event).also { event ->
                    (holder as BigImageViewHolder).bindEvent(event)
                }
            }
            TYPE_ARTICLE -> {
                (list[position] as Article).also { article ->
                    (holder as BigImageArticleViewHolder).bindArticle(article)
                }
            }
            TYPE_VIDEO -> {
                (list[position] as Video).also { video ->
                    (holder as BigImageViewHolder).bindVideo(video)
                }
            }
            TYPE_VIDEO_TOPIC -> {
                (list[position] as RecommendData).also { data ->
                    val vh = holder as VideoSpecialVideoListViewHolder
                    // The row's items are used as the inner list of videos, and its item_title
                    // fills the group header.
                    vh.setVideos(data.items as MutableList<Video>)
                    vh.binding.groupTitle.text = data.item_title
                }
            }
            TYPE_OFFICIAL_LIVE -> {
                (list[position] as OfficialLive).also { player ->
                    (holder as LiveSingleRecommendViewHolder).bindOfficialLive(player)
                }
            }
            TYPE_WORD -> {
                (list[position] as Word).also { word ->
                    (holder as WordFeedViewHolder).bind(word)
                    // The row shows as playing only when its guid equals playingGuid.
                    holder.refreshContent(word.guid == playingGuid)
                }
            }
            TYPE_VIDEO_AD -> {
                (list[position] as Ad).also { ad ->
                    ad.extraPageTitle = "快报全部列表推荐位"
                    // Video ads, unlike plain ads, may also jump to another app, and are given
                    // this adapter's class name.
                    ad.extraCanJumpApp = true
                    (holder as VideoAdViewHolder).bind(
                        ad,
                        position,
                        WordAllAdapter::class.java.name
                    )
                }
            }
            TYPE_FOOTER -> {
                // Sets the footer's loading state from the util; without a util the footer keeps
                // whatever state it had.
                recyclerViewUtil?.let { util ->
                    (holder as ProgressBarViewHolder).setLoading(util.getLoadComplete())
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // An empty payload list means a full bind; otherwise only the first payload is read and
        // later ones are ignored.
        if (payloads.isNotEmpty()) {
            // The stock payload refreshes only the stock part of word rows; other holders ignore
            // it.
            if (payloads[0] == "stock") {
                if (holder is WordFeedViewHolder) {
                    (list[position] as? Word)?.let {
                        holder.bindStock(it)
                    }
                }
            } else if (payloads[0] == "playing") {
                if (holder is WordFeedViewHolder) {
                    (list[position] as? Word)?.let {
                        holder.refreshContent(it.guid == playingGuid)
                    }
                }
            }
        } else {
            // Delegates to the two-argument bind, so full and partial binds share one path.
            onBindViewHolder(holder, position)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Reapplies the playing state when a word row reappears, since playingGuid may have
        // changed while it was off screen. With no playingGuid set, the row keeps its current
        // state.
        val position = holder.bindingAdapterPosition
        if (holder is WordFeedViewHolder) {
            if (list[position] is Word) {
                playingGuid?.let {
                    holder.refreshContent((list[position] as Word).guid == it)
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is WordFeedViewHolder) {
            // Puts the detail view back to state -1, so a reused holder does not carry over the
            // previous row's state.
            holder.binding.detail.setState(-1)
        }
    }

    companion object {
        /**
         * Distinct ids 0 to 9; -1 is left for unmatched items and must not collide with these.
         */
        private const val TYPE_AD = 0
        private const val TYPE_TAG_SPECIAL = 1
        private const val TYPE_EVENT = 2
        private const val TYPE_ARTICLE = 3
        private const val TYPE_VIDEO = 4
        private const val TYPE_VIDEO_TOPIC = 5
        private const val TYPE_OFFICIAL_LIVE = 6
        private const val TYPE_WORD = 7
        private const val TYPE_VIDEO_AD = 8
        private const val TYPE_FOOTER = 9

        private const val PAGE_FROM = "fromWordList"
    }
}
