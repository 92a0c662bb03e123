/*
 * Feeds a RecyclerView on the live home page from a flat list of Item records, choosing a view
 * type from each item's itemType string and, for group types, from the size of its nested list.
 * After the last item it adds a loading footer, but only when the list is not empty. The create
 * step wires click handlers that look up the current item through bindingAdapterPosition, so
 * clicks always read the live itemList rather than data captured at creation time. The bind step
 * casts each item's payload to the shape its type expects. The top list's auto-scroll position is
 * kept in one adapter field that is saved on recycle and reused on bind.
 */
package com.evmerel.android.app.live.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.adapter.viewholder.VideoAdViewHolder
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.live.fragment.LivingAllFragment
import com.evmerel.android.app.live.viewholder.LiveHomeTopListViewHolder
import com.evmerel.android.app.live.viewholder.LiveMultiplyGridListViewHolder
import com.evmerel.android.app.live.viewholder.LiveMultiplyListViewHolder
import com.evmerel.android.app.live.viewholder.LiveMultiplyVerticalListViewHolder
import com.evmerel.android.app.live.viewholder.LiveSingleRecommendViewHolder
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import org.jetbrains.anko.topPadding

class LiveHomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids returned by getItemViewType; TYPE_UNKNOWN and any other unmatched id produce a
     * zero-height placeholder row.
     */
    companion object {
        const val TYPE_TOP_LIST = 0
        const val TYPE_SINGLE_RECOMMEND = 1
        const val TYPE_MULTIPLY_LIST = 2
        const val TYPE_OFFICIAL_LIVE = 3
        const val TYPE_AD = 4
        const val TYPE_VIDEO_AD = 5
        const val TYPE_PROGRESS_BAR = 6
        const val TYPE_UNKNOWN = 7
        const val TYPE_PERSONAL_LIVE = 8
        const val TYPE_LIVING_LIST = 9
        const val TYPE_TEASER_LIST = 10
        const val TYPE_END_LIST = 11
    }

    /**
     * Starts empty, so getItemCount reports 0 and no footer appears until setList supplies data.
     */
    private var itemList: List<Item> = ArrayList()
    private var recyclerViewUtil: RecyclerViewUtil? = null
    override fun getItemCount(): Int {
        // One extra slot is added for the footer: 5 items give a count of 6, with position 5 being
        // the progress bar, while 0 items give 0 rows and no footer at all.
        return if (itemList.isEmpty()) itemList.size else itemList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The slot just past the data is the footer added by getItemCount, so it must be checked
        // before indexing itemList.
        if (position == itemList.size) {
            return TYPE_PROGRESS_BAR
        }
        val it = itemList[position]
        return when (it.itemType) {
            "live_stream_top_recommend_group" -> TYPE_TOP_LIST
            "personal_live_stream_teaser_list",
            "personal_live_stream_list" -> {
                // Group items only split into single or multiple rows when their payload is a
                // list: 1 element gives TYPE_SINGLE_RECOMMEND, 3 elements give TYPE_MULTIPLY_LIST,
                // and an empty list or a non-list payload gives TYPE_UNKNOWN.
                val list = it.item as? List<*>
                when {
                    list.isNullOrEmpty() -> TYPE_UNKNOWN
                    list.size > 1 -> TYPE_MULTIPLY_LIST
                    else -> TYPE_SINGLE_RECOMMEND
                }
            }
            "live_stream" -> TYPE_OFFICIAL_LIVE
            "ad" -> TYPE_AD
            "video_ad" ->TYPE_VIDEO_AD
            "personal_live_stream" -> TYPE_PERSONAL_LIVE
            "live_stream_living_list" -> TYPE_LIVING_LIST
            "live_stream_teaser_list" -> TYPE_TEASER_LIST
            "live_stream_end_list" -> TYPE_END_LIST
            else -> TYPE_UNKNOWN
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is LiveHomeTopListViewHolder -> {
                // A pending message 0 means auto-scroll is still running for this holder; its
                // first visible index is saved so the next bind of a top list resumes from there,
                // and all queued messages are dropped.
                if (holder.handler.hasMessages(0)){
                    val position = (holder.binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    scrollPosition = position
                    holder.handler.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PROGRESS_BAR -> ProgressBarViewHolder.create(parent)
            TYPE_TOP_LIST -> {
                // The listener keeps references to this holder and to the adapter, so it can
                // resolve the holder's current position in itemList when a click happens.
                LiveHomeTopListViewHolder.create(parent).apply {
                    addOnClickItemListener(
                        TopListClickListener(
                            this,
                            this@LiveHomeAdapter,
                            parent
                        )
                    )
                }
            }
            TYPE_SINGLE_RECOMMEND -> {
                LiveSingleRecommendViewHolder.create(parent, object : LiveSingleRecommendViewHolder.ClickListener {
                    // Returns the first element of this row's group list as a PersonalLive,
                    // matching what onBindViewHolder shows for TYPE_SINGLE_RECOMMEND.
                    override fun getClickData(position: Int): Live? {
                        val item = itemList[position]
                        return (item.item as List<*>)[0] as PersonalLive
                    }
                })
            }
            TYPE_MULTIPLY_LIST -> {
                LiveMultiplyListViewHolder.create(parent).apply {
                    binding.seeMore.setOnClickListener {
                        val p = bindingAdapterPosition
                        // NO_POSITION occurs while the holder is detached or its row is pending
                        // removal; the click is ignored then instead of indexing itemList.
                        if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                        val item = itemList[p]
                        if (item.itemType == "personal_live_stream_list"){
                            // The itemType chooses the mode string passed to LivingAllFragment;
                            // other types do nothing.
                            LivingAllFragment.startFragment(item.itemTitle, parent.context, "living")
                        }else if (item.itemType == "personal_live_stream_teaser_list"){
                            LivingAllFragment.startFragment(item.itemTitle, parent.context, "teaser")
                        }
                    }
                    addOnClickItemListener(MultiplyListClickListener(this, this@LiveHomeAdapter, parent))
                }

            }
            TYPE_OFFICIAL_LIVE, TYPE_PERSONAL_LIVE -> LiveSingleRecommendViewHolder.create(parent, object : LiveSingleRecommendViewHolder.ClickListener {
                override fun getClickData(position: Int): Live? {
                    val item = itemList[position]
                    // The safe cast lets a payload that is not a Live yield null instead of
                    // throwing.
                    return (item.item as? Live)
                }
            })
            TYPE_AD -> BigImageViewHolder.create(parent, true)
            TYPE_VIDEO_AD -> VideoAdViewHolder.create(parent)
            TYPE_LIVING_LIST, TYPE_TEASER_LIST -> {
                LiveMultiplyVerticalListViewHolder.create(parent).apply {
                    binding.seeMore.setOnClickListener {
                        val p = bindingAdapterPosition
                        if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                        val item = itemList[p]
                        if (item.itemType == "live_stream_living_list"){
                            // Same pattern as the horizontal group above, but the vertical lists
                            // pass their own mode strings.
                            LivingAllFragment.startFragment(item.itemTitle, parent.context, "living_list")
                        }else if (item.itemType == "live_stream_teaser_list"){
                            LivingAllFragment.startFragment(item.itemTitle, parent.context, "teaser_list")
                        }
                    }
                }
            }
            TYPE_END_LIST -> LiveMultiplyGridListViewHolder.create(parent)
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.progress_bar, parent, false)
                // Unknown types get a real view with zero height, so they take up no visible space
                // and bind to nothing.
                view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0)
                ProgressBarViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == TYPE_PROGRESS_BAR) {
            // If no RecyclerViewUtil has been set, the footer is left in whatever state it already
            // had.
            val progressBarViewHolder = holder as ProgressBarViewHolder
            recyclerViewUtil?.let {
                progressBarViewHolder.setLoading(it.getLoadComplete())
            }
            return
        }
        val item = itemList[position]
        val itemContent = item.item
        when (getItemViewType(position)) {
            TYPE_TOP_LIST -> {
                val list = itemContent as MutableList<Any>
                val realHolder = holder as LiveHomeTopListViewHolder
                realHolder.setItems(list)
                //自动滚动
                realHolder.binding.recyclerView.smoothScrollToPosition(scrollPosition)
                // Message 0 is what onViewRecycled checks to decide whether to save the scroll
                // position.
                realHolder.handler.sendEmptyMessageDelayed(0, 3000)
            }
            TYPE_SINGLE_RECOMMEND -> {
                val list = itemContent as List<*>
                // A first element that is not a PersonalLive leaves the holder unbound.
                val live = list[0] as? PersonalLive
                live?.let {
                    val realHolder = holder as LiveSingleRecommendViewHolder
                    realHolder.bindPersonalLive(it)
                    realHolder.binding.headerTitle.visibility = View.VISIBLE
                    realHolder.binding.headerTitle.text = item.itemTitle
                }
            }
            TYPE_MULTIPLY_LIST -> {
                val list = itemContent as List<*>
                val data = ArrayList<PersonalLive>()
                // Only PersonalLive elements are kept, in order; MultiplyListClickListener filters
                // the same way, so click indexes line up with this list.
                for (i in list){
                    if (i is PersonalLive){
                        data.add(i)
                    }
                }
                val realHolder = holder as LiveMultiplyListViewHolder
                realHolder.bindPersonalLives(data)
                realHolder.binding.groupTitle.visibility = View.VISIBLE
                realHolder.binding.groupTitle.text = item.itemTitle
                // The count is taken after filtering: 2 PersonalLive entries hide "see more",
                // while 3 or more show it.
                realHolder.binding.seeMore.visibility = if (data.size >= 3) View.VISIBLE else View.GONE
            }
            TYPE_OFFICIAL_LIVE -> {
                val live = item.item as OfficialLive
                val realHolder = holder as LiveSingleRecommendViewHolder
                realHolder.bindOfficialLive(live)
            }
            TYPE_AD -> {
                val ad = item.item as Ad
                val realHolder = holder as BigImageViewHolder
                realHolder.bindAdWithTitle(ad, "直播首页推荐位")
            }
            TYPE_VIDEO_AD -> {
                val ad = item.item as Ad
                val realHolder = holder as VideoAdViewHolder
                // These flags are set on the Ad before bind so the holder sees them during
                // binding.
                ad.extraCanJumpApp = true
                // The same page title string is used for the plain ad branch above.
                ad.extraPageTitle = "直播首页推荐位"
                realHolder.bind(ad, position, LiveHomeAdapter::class.java.name)
            }
            TYPE_PERSONAL_LIVE -> {
                val live = item.item as PersonalLive
                val realHolder = holder as LiveSingleRecommendViewHolder
                realHolder.bindPersonalLive(live)
                // A standalone personal live has no group title, so the header reused from the
                // single-recommend layout is hidden.
                realHolder.binding.headerTitle.visibility = View.GONE
            }
            TYPE_LIVING_LIST, TYPE_TEASER_LIST -> {
                val list = item.item as MutableList<Live>
                val realHolder = holder as LiveMultiplyVerticalListViewHolder
                realHolder.binding.groupTitle.text = item.itemTitle
                realHolder.bindLives(list)
                // "total" comes from the item's JSON data. With a total of 12 binding.seeMore is shown;
                // with 10 it is hidden.
                if (JsonUtil.toJsonObject(item.itemData).getInt("total") > 10) {
                    realHolder.binding.seeMore.visibility = View.VISIBLE
                } else {
                    realHolder.binding.seeMore.visibility = View.GONE
                }
            }
            TYPE_END_LIST -> {
                val list = itemContent as MutableList<Live>
                val realHolder = holder as LiveMultiplyGridListViewHolder
                realHolder.binding.seeMore.visibility = View.GONE
                realHolder.binding.groupTitle.text = item.itemTitle
                // Back-to-back end-list groups look like one continuous grid: if the previous item
                // is also an end list, the title is hidden and the top padding shrinks to five dp;
                // otherwise, including position 0, the title shows with 20 dp padding.
                if (position > 0) {
                    val up = itemList[position - 1]
                    if (item.itemType == up.itemType) {
                        realHolder.binding.groupTitle.visibility = View.GONE
                        realHolder.binding.root.topPadding = DensityUtil.FIVE_DP
                    } else {
                        realHolder.binding.groupTitle.visibility = View.VISIBLE
                        realHolder.binding.root.topPadding = DensityUtil.dpToPx(20F)
                    }
                } else {
                    realHolder.binding.groupTitle.visibility = View.VISIBLE
                    realHolder.binding.root.topPadding = DensityUtil.dpToPx(20F)
                }
                realHolder.updateList(list)
            }
            // No binding here; the row created for this type has zero height.
            TYPE_UNKNOWN -> {
            }
        }
    }

    /**
     * A single value shared by every top-list holder; it is written in onViewRecycled and read on
     * each top-list bind.
     */
    private var scrollPosition = 0

    fun setList(list: List<Item>) {
        // Only the reference is replaced and no change notification is sent, so the caller
        // triggers the refresh after setting.
        this.itemList = list
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        // Read each time the footer is bound; passing null leaves later footer binds unchanged.
        this.recyclerViewUtil = recyclerViewUtil
    }

    class TopListClickListener(
        private val holder: LiveHomeTopListViewHolder,
        private val adapter: LiveHomeAdapter, private val group: ViewGroup
    ) : LiveHomeTopListViewHolder.OnClickItemListener {
        /**
         * position is an index inside the group's nested list, while p is the group row in the
         * adapter; elements that are neither OfficialLive nor PersonalLive are ignored.
         */
        override fun onClick(position: Int) {
            val p = holder.bindingAdapterPosition
            if (p == RecyclerView.NO_POSITION) return
            val item = adapter.itemList[p]
            val list = item.item as List<*>
            val it = list[position]
            when (it) {
                is OfficialLive -> {
                    OfficialLive.getDetailAndOpenOfficialByGuid(
                        it.guid,
                        group.context
                    )
                }
                is PersonalLive -> {
                    PersonalLive.getDetailAndStartPersonalLive(
                        it.guid,
                        group.context
                    )
                }
            }
        }
    }

    class MultiplyListClickListener(
        private val holder: LiveMultiplyListViewHolder,
        private val adapter: LiveHomeAdapter, private val group: ViewGroup
    ) : LiveMultiplyListViewHolder.OnClickItemListener {
        override fun onClick(position: Int) {
            val p = holder.bindingAdapterPosition
            if (p == RecyclerView.NO_POSITION) return
            val item = adapter.itemList[p]
            // The filter matches onBindViewHolder, so for a payload of [official, A, B], a click
            // at position 1 opens B.
            val list = (item.item as List<*>).filterIsInstance<PersonalLive>()
            PersonalLive.getDetailAndStartPersonalLive(
                list[position].guid,
                group.context
            )
        }
    }
}
