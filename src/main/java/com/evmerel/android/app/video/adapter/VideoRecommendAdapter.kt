/*
 * Renders a mixed feed of videos, ads, live entries and grouped RecommendData rows in a
 * RecyclerView, with one loading footer after the last item whenever the list is non-empty.
 * getItemViewType picks a type constant for each element, onCreateViewHolder builds the holder and
 * attaches click listeners once, and onBindViewHolder fills it from the element at that position.
 * Click handlers read the list only at click time, through bindingAdapterPosition, and turn a row
 * into an index among all videos in the feed using collectVideos and countVideosBefore. That
 * index, plus fromPage and guid, decides which VideoFlipFragment opens. The top group's carousel
 * position is saved on recycle and restored on the next bind.
 */
package com.evmerel.android.app.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.databinding.ItemVideoSpecialVideoListBinding
import com.evmerel.android.app.live.fragment.LivingAllFragment
import com.evmerel.android.app.live.viewholder.LiveMultiplyListViewHolder
import com.evmerel.android.app.live.viewholder.LiveSingleRecommendViewHolder
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.video.viewholder.VideoHolderWithPlayer
import com.evmerel.android.app.video.viewholder.VideoRecommendTopViewHolder
import com.evmerel.android.app.video.viewholder.VideoSpecialVideoListViewHolder
import com.evmerel.android.app.zhuge.ZhugeUtil
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * The adapter keeps the passed list object itself as items rather than copying it, so changes the
 * caller makes to it show up after the matching notify call.
 */
class VideoRecommendAdapter(fromPage: Int, list: MutableList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Page modes for a tap on a video row: PAGE_SINGLE opens only the tapped video, while
         * PAGE_FLIP_LIST and PAGE_FLIP_ALT both open a pager over every video in the feed and
         * differ only in the third argument to newInstance (1 versus 0).
         */
        const val PAGE_FLIP_LIST = 10
        const val PAGE_SINGLE = 11
        const val PAGE_FLIP_ALT = 12

        /**
         * View types returned by getItemViewType; TYPE_UNKNOWN rows are inflated with zero height,
         * so unrecognised elements take no space.
         */
        const val TYPE_TOP_GROUP = 0
        const val TYPE_TOPIC_VIDEO_LIST = 2
        const val TYPE_BIG_IMAGE_AD = 3
        const val TYPE_VIDEO = 4
        const val TYPE_UNKNOWN = -1
        const val TYPE_PROGRESS = 5
        const val TYPE_OFFICIAL_LIVE = 6
        const val TYPE_SINGLE_LIVE = 7
        const val TYPE_MULTI_LIVE = 8
        const val TYPE_PERSONAL_LIVE = 9
    }

    /**
     * Chooses the analytics event sent on a video tap; while it is null, no event is tracked.
     */
    private var sourceTag: String? = null
    /**
     * When set, its getLoadComplete value is passed to the footer on every bind.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null
    /** The topic page's load-more helper; the footer follows its ended state. */
    var loadMoreHelper: LoadMoreHelper? = null
    /**
     * Last first-visible position of the top-group carousel, written in onViewRecycled and
     * scrolled back to in onBindViewHolder; all top-group holders share this one field.
     */
    private var firstVisiblePosition = 0
    private val items: MutableList<Any> = list
    private var fromPage: Int? = fromPage

    /**
     * 过滤列表中的视频元素
     */
    private fun collectVideos(list: List<Any>): List<Video> {
        // Flattens the feed in list order, taking top-level Video elements and the Video entries
        // inside each RecommendData. For example, [A, RecommendData{B, Ad, C}, D] gives [A, B, C,
        // D].
        val simpleVideos: MutableList<Video> = ArrayList()
        for (anyBean in list) {
            if (anyBean is Video) {
                simpleVideos.add(anyBean)
            }
            if (anyBean is RecommendData) {
                val recommendData = anyBean
                val dataItems = recommendData.items
                if (dataItems != null) {
                    for (dataItem in dataItems) {
                        if (dataItem is Video) {
                            simpleVideos.add(dataItem)
                        }
                    }
                }
            }
        }
        return simpleVideos
    }

    /**
     * 计算当前点击item前面有多少视频类型
     */
    private fun countVideosBefore(clickBindingPosition: Int): Int {
        // Returns how many flattened videos come before the element at the given position, which
        // is that row's first index in collectVideos(items). With [A, RecommendData{B, C}, D],
        // position 2 gives 3, the index of D. coerceAtMost keeps the subList end within the list,
        // for example for the footer position.
        return collectVideos(
            items.subList(
                0,
                clickBindingPosition.coerceAtMost(items.size)
            )
        ).size
    }

    /**
     * Listeners are attached once per holder at creation, so they look up the current row at click
     * time; NO_POSITION means the holder is no longer tied to an item and the click is ignored.
     */
    private fun bindMultiLive(holder: LiveMultiplyListViewHolder, context: Context) {
        //监听点击个人id卡片的操作
        holder.addOnClickItemListener(object : LiveMultiplyListViewHolder.OnClickItemListener {
            override fun onClick(index: Int) {
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return
                val itemBean = items[adapterPosition]
                if (itemBean is RecommendData) {
                    val liveListBig = itemBean.items ?: return
                    // index refers to the bound list, which holds only the PersonalLive entries
                    // of the row's items.
                    val personalLive = liveListBig.filterIsInstance<PersonalLive>()[index]
                    PersonalLive.getDetailAndStartPersonalLive(personalLive.guid, context)
                }
            }
        })
        // The row's item_type picks the filter passed to LivingAllFragment: "living" for live
        // streams and "live_teaser;coming_soon" for teasers. Any other type does nothing.
        holder.binding.seeMore.setOnClickListener(
            View.OnClickListener {
                val bindingAdapterPosition = holder.bindingAdapterPosition
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                val itemBean = items[bindingAdapterPosition]
                if (itemBean is RecommendData) {
                    val item_type = itemBean.item_type
                    if (item_type != null) {
                        if (item_type == "personal_live_stream_list") {
                            LivingAllFragment.startFragment(itemBean.item_title, context, "living")
                        } else if (item_type == "personal_live_stream_teaser_list") {
                            LivingAllFragment.startFragment(
                                itemBean.item_title,
                                context,
                                "live_teaser;coming_soon"
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * The carousel index is looked up in collectVideos over the whole list, with no offset for
     * rows before the group; the tap is ignored while context is null.
     */
    private fun bindTopGroup(holder: VideoRecommendTopViewHolder, context: Context?) {
        holder.addOnClickItemListener(object : VideoRecommendTopViewHolder.OnClickItemListener {
            override fun onClick(index: Int) {
                if (context != null) {
                    val fragment =
                        VideoFlipFragment.createSingle(collectVideos(items)[index])
                    (context as BaseActivity?)?.startFragment(
                        fragment, fragment.javaClass.name,
                    )
                }
            }
        })
    }

    //绑定专题列表
    private fun bindTopicList(holder: VideoSpecialVideoListViewHolder, context: Context) {
        // The tapped index inside the topic row is offset by the number of videos before that row.
        // For [A, Topic{B, C, E}], the row is at position 1, so the offset is 1, and tapping index
        // 2 opens flattened[3] = E.
        holder.addOnClickItemListener(object : VideoSpecialVideoListViewHolder.OnClickItemListener {
            override fun onClick(index: Int) {
                val bindingAdapterPosition = holder.bindingAdapterPosition
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val bindingCountListSize = countVideosBefore(bindingAdapterPosition)
                val fragment = VideoFlipFragment.createSingle(
                    collectVideos(items)[bindingCountListSize + index]
                )
                (context as BaseActivity?)?.startFragment(
                    fragment, fragment.javaClass.name,
                )
            }
        })
        // The row's item_data is converted to a string and parsed by Gson as a VideoTopic. Only
        // its guid is used, and a null guid goes through orEmpty.
        holder.binding.seeMore.setOnClickListener(
            View.OnClickListener {
                val bindingAdapterPosition = holder.bindingAdapterPosition
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                val bean = items[bindingAdapterPosition]
                if (bean is RecommendData) {
                    val problemJson = Gson().fromJson(
                        bean.item_data.toString(), VideoTopic::class.java
                    )
                    VideoTopicFragment.start(
                        context,
                        problemJson.guid.orEmpty()
                    )
                }
            }
        )
    }

    /**
     * Adds one slot for the footer only when there are items. For example, 5 items give 6
     * positions, with the footer at position 5; an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) items.size else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer check must come first, because items[position] at items.size would be out of
        // range.
        if (position == items.size) {
            return TYPE_PROGRESS
        }
        val itemBean = items[position]
        // Plain beans map straight to their own type. Anything else must be a RecommendData, whose
        // item_type chooses the layout.
        if (itemBean is Video) {
            return TYPE_VIDEO
        } else if (itemBean is Ad) {
            return TYPE_BIG_IMAGE_AD
        } else if (itemBean is PersonalLive) {
            return TYPE_PERSONAL_LIVE
        } else if (itemBean is OfficialLive) {
            return TYPE_OFFICIAL_LIVE
        }
        return if (itemBean is RecommendData) {
            when (itemBean.item_type) {
                "video_top_group" -> {
                    TYPE_TOP_GROUP
                }
                "video_topic_video_list" -> {
                    TYPE_TOPIC_VIDEO_LIST
                }
                "personal_live_stream_teaser_list", "personal_live_stream_list" -> {
                    // Live groups are sized by all their items, not just the PersonalLive ones:
                    // one item gives a single card, more than one gives the horizontal list, and
                    // null or empty falls to TYPE_UNKNOWN.
                    val liveList =
                        itemBean.items
                    if (liveList != null) {
                        if (liveList.size == 1) {
                            return TYPE_SINGLE_LIVE
                        } else if (liveList.size > 1) {
                            return TYPE_MULTI_LIVE
                        }
                    }
                    TYPE_UNKNOWN
                }
                else -> TYPE_UNKNOWN
            }
        } else {
            TYPE_UNKNOWN
        }
    }

    /**
     * Click wiring is done here, once per holder rather than per bind, so recycled holders keep
     * their listeners and read fresh data when clicked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        var viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(context)
        when (viewType) {
            TYPE_TOP_GROUP -> {
                val vr = VideoRecommendTopViewHolder.create(parent)
                //item点击
                bindTopGroup(vr, context)
                viewHolder = vr
            }
            TYPE_TOPIC_VIDEO_LIST -> {
                val binding = ItemVideoSpecialVideoListBinding.inflate(inflater, parent, false)
                val topicHolder = VideoSpecialVideoListViewHolder(binding)
                bindTopicList(topicHolder, context)
                viewHolder = topicHolder
            }
            TYPE_VIDEO -> {
                val playerHolder = VideoHolderWithPlayer.create(parent)
                // If the item view's R.id.root tag holds a Video, the shared GSY player's current
                // position is stored on that Video's listOrDetailDuration before any navigation.
                playerHolder.itemView.setOnClickListener {
                    val tag = playerHolder.itemView.getTag(R.id.root)
                    if (tag is Video) {
                        val player =
                            GSYVideoManager.instance().player
                        if (null != player) {
                            val currentPositionWhenPlaying =
                                player.currentPosition
                            tag.listOrDetailDuration =
                                currentPositionWhenPlaying
                        }
                    }
                    val bindingAdapterPosition =
                        playerHolder.bindingAdapterPosition
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Because this row is itself a top-level Video, the count of earlier videos is
                    // exactly its own index in the flattened list. For [A, RecommendData{B, C},
                    // D], tapping D at position 2 gives 3.
                    val bindingCountListSize =
                        countVideosBefore(bindingAdapterPosition)
                    lateinit var fragment: VideoFlipFragment
                    // fromPage chooses between a single-video page and a pager over all flattened
                    // videos that starts at the tapped index and is passed guid.
                    when (fromPage) {
                        PAGE_SINGLE -> {
                            fragment = context?.let {
                                VideoFlipFragment.createSingle(
                                    collectVideos(items)[bindingCountListSize]
                                )
                            }!!
                        }
                        PAGE_FLIP_LIST -> {
                            fragment = context?.let {
                                VideoFlipFragment.newInstance(
                                    collectVideos(items) as MutableList<Video>,
                                    bindingCountListSize, 1, guid
                                )
                            }!!
                        }
                        PAGE_FLIP_ALT -> {
                            fragment = context?.let {
                                VideoFlipFragment.newInstance(
                                    collectVideos(items) as MutableList<Video>,
                                    bindingCountListSize, 0, guid
                                )
                            }!!
                        }
                    }
                    (context as BaseActivity?)?.startFragment(
                        fragment,
                        fragment.javaClass.name,
                    )
                    // sourceTag maps to one of three event names, and any other tag sends nothing.
                    // The event carries the title and guid of the element at the clicked position.
                    if (sourceTag != null) {
                        var eventName: String? = null
                        when (sourceTag) {
                            "videoRecommend" -> {
                                eventName = "视频首页-点击视频"
                            }
                            "videoCategory" -> {
                                eventName = "视频栏目-点击视频"
                            }
                            "videoTopic" -> {
                                eventName = "视频专题-点击视频"
                            }
                        }
                        if (eventName != null) {
                            ZhugeUtil.getInstance().trackWithAttrs(
                                eventName,
                                "视频名称", (items[bindingAdapterPosition] as Video).title,
                                "视频guid", (items[bindingAdapterPosition] as Video).guid
                            )
                        }
                    }
                }
                viewHolder = playerHolder
            }
            // Ad rows use the big-image layout; the holder gets the context and true at creation.
            TYPE_BIG_IMAGE_AD -> {
                val view =
                    LayoutInflater.from(context).inflate(
                        R.layout.recommend_big_image_item,
                        parent, false
                    )
                val big =
                    BigImageViewHolder(view, context, true)
                viewHolder = big
            }
            // Standalone live rows: the holder asks for data by position, and this returns that
            // element as a Live, or null when it is not one.
            TYPE_PERSONAL_LIVE, TYPE_OFFICIAL_LIVE -> {
                viewHolder =
                    LiveSingleRecommendViewHolder.create(parent, object :
                        LiveSingleRecommendViewHolder.ClickListener {
                        override fun getClickData(position: Int): Live? {
                            return items[position] as? Live
                        }
                    })
            }
            TYPE_SINGLE_LIVE -> {
                viewHolder =
                    LiveSingleRecommendViewHolder.create(parent, object :
                        LiveSingleRecommendViewHolder.ClickListener {
                        // Single-live groups return their first entry only when it is a
                        // PersonalLive, otherwise null.
                        override fun getClickData(position: Int): Live? {
                            val itemBean = items[position]
                            if (itemBean is RecommendData) {
                                val liveListBig =
                                    itemBean.items
                                if (liveListBig != null && liveListBig.isNotEmpty()) {
                                    if (liveListBig[0] is PersonalLive) {
                                        return liveListBig[0] as PersonalLive
                                    }
                                }
                            }
                            return null
                        }
                    })
            }
            TYPE_MULTI_LIVE -> {
                val multiHolder =
                    LiveMultiplyListViewHolder.create(parent)
                // The multi-live listeners are bound with the parent's context.
                bindMultiLive(multiHolder, parent.context)
                viewHolder = multiHolder
            }
            // Footer row; its loading state is set in onBindViewHolder.
            TYPE_PROGRESS -> {
                val progressbar =
                    LayoutInflater.from(context)
                        .inflate(R.layout.progress_bar, parent, false)
                viewHolder = ProgressBarViewHolder(progressbar)
            }
            else -> {
                val unknownView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.recommend_big_image_item, parent, false)
                // Height 0 with MATCH_PARENT width, so an unknown row is laid out but not visible.
                unknownView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                viewHolder =
                    BigImageViewHolder(unknownView, context, true)
            }
        }
        return viewHolder
    }

    /**
     * Read when a video is tapped and passed to the pager factories, so a later setGuid call still
     * affects taps made after it.
     */
    private var guid: String? = null
    fun setGuid(guid: String) {
        this.guid = guid
    }

    /**
     * The type is worked out again from the position, so each branch casts the holder and element
     * to the same types that getItemViewType matched.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            TYPE_TOP_GROUP -> {
                val bean = items[position]
                val vr = viewHolder as VideoRecommendTopViewHolder
                // Fills the carousel, scrolls it to the saved position, then posts message 0 to
                // the holder's handler after 3000 ms; onViewRecycled checks for that pending
                // message.
                vr.setList((bean as RecommendData).items as MutableList<Any>)
                vr.binding.recyclerView.smoothScrollToPosition(firstVisiblePosition)
                vr.handler.sendEmptyMessageDelayed(0, 3000L)
            }
            TYPE_TOPIC_VIDEO_LIST -> {
                val bean = items[position]
                val viewHolder1 = viewHolder as VideoSpecialVideoListViewHolder
                val recommendData = bean as RecommendData
                // Within this branch, items refers to the group's own list, not to the adapter's
                // items.
                val items = recommendData.items as MutableList<Video>
                viewHolder1.setVideos(items)
                viewHolder1.binding.groupTitle.text = recommendData.item_title
            }
            TYPE_VIDEO -> {
                val bean = items[position]
                val viewHolder1 = viewHolder as VideoHolderWithPlayer
                // The holder gets the video, its adapter position, and this adapter's class name.
                viewHolder1.bind(
                    bean as Video, position, VideoRecommendAdapter::class.java.name
                )
            }
            TYPE_BIG_IMAGE_AD -> {
                val bean = items[position]
                val adViewHolder = viewHolder as BigImageViewHolder
                // Ads are bound with a fixed title string.
                adViewHolder.bindAdWithTitle(bean as Ad, "视频首页推荐位")
            }
            TYPE_OFFICIAL_LIVE -> {
                val bean = items[position]
                val singleViewHolder = viewHolder as LiveSingleRecommendViewHolder
                singleViewHolder.bindOfficialLive(bean as OfficialLive)
            }
            TYPE_SINGLE_LIVE -> {
                val bean = items[position]
                val liveRecommendBig =
                    (bean as RecommendData).items
                if (liveRecommendBig != null) {
                    val singleViewHolder = viewHolder as LiveSingleRecommendViewHolder
                    // Reached only when the group had exactly one item, which is cast to
                    // PersonalLive.
                    singleViewHolder.bindPersonalLive(liveRecommendBig[0] as PersonalLive)
                }
            }
            TYPE_MULTI_LIVE -> {
                val bean = items[position]
                val liveRecommendBig =
                    (bean as RecommendData).items
                if (liveRecommendBig != null) {
                    val viewHolderMulti = viewHolder as LiveMultiplyListViewHolder
                    val liveList =
                        ArrayList<PersonalLive>()
                    // Only PersonalLive entries are shown, and this filtered list is the one the
                    // click index in bindMultiLive refers to.
                    for (live in liveRecommendBig) {
                        if (live is PersonalLive) {
                            liveList.add(live)
                        }
                    }
                    // See-more appears when at least three personal lives are shown; for example,
                    // two entries hide it.
                    if (liveList.size >= 3) {
                        viewHolderMulti.binding.seeMore.visibility = View.VISIBLE
                    } else {
                        viewHolderMulti.binding.seeMore.visibility = View.GONE
                    }
                    viewHolderMulti.bindPersonalLives(liveList)
                }
            }
            TYPE_PERSONAL_LIVE -> {
                val bean = items[position]
                val singleViewHolder = viewHolder as LiveSingleRecommendViewHolder
                singleViewHolder.bindPersonalLive(bean as PersonalLive)
            }
            TYPE_PROGRESS -> {
                // Both sources may set the footer state, and loadMoreHelper is applied last, so
                // its isLoadEnded wins when both are present.
                if (recyclerViewUtil != null) {
                    (viewHolder as ProgressBarViewHolder).setLoading(recyclerViewUtil!!.getLoadComplete())
                }
                loadMoreHelper?.let { (viewHolder as ProgressBarViewHolder).setLoading(it.isLoadEnded) }
            }
        }
    }

    /**
     * Only when message 0 is still pending, meaning the holder was bound and its timer has not
     * been cleared, the carousel's first visible item is saved and all of the handler's messages
     * are removed. The carousel's layout manager must be a LinearLayoutManager for the cast to
     * succeed.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is VideoRecommendTopViewHolder) {
            if (holder.handler.hasMessages(0)) {
                val layoutManager =
                    holder.binding.recyclerView.layoutManager
                val linearLayoutManager = layoutManager as LinearLayoutManager
                firstVisiblePosition =
                    linearLayoutManager.findFirstVisibleItemPosition()
                holder.handler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * Sets the source of the footer's loading state used in onBindViewHolder.
     */
    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil
    }
}
