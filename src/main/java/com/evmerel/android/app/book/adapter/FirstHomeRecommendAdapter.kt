/*
 * Turns a mixed list of feed entries into RecyclerView rows, with one more row at the end for a
 * loading footer. getItemViewType maps each entry's item_type string to a view-type constant, and
 * onCreateViewHolder and onBindViewHolder switch on that constant to build and fill the matching
 * holder. Click listeners are attached once when a holder is created and look up the entry by the
 * holder's current adapter position when they fire. Like and bookmark requests write the new state
 * back into the Video and then call notifyItemChanged with a payload, so only the counts are
 * rebound. The adapter also keeps the top pager's page across recycling.
 */
package com.evmerel.android.app.book.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.github.like.LikeButton
import com.github.like.OnLikeListener

import com.evmerel.android.app.R
import com.evmerel.android.app.account.VerifyLoginUtil
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.adapter.viewholder.VideoAdViewHolder
import com.evmerel.android.app.author.fragment.AuthorFragment
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.User
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.bean.video.VideoTopic
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.bean.ReadingRecommendData
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.book.viewholder.ReadingGroupViewHolder
import com.evmerel.android.app.book.viewholder.VideoRecommendTopViewHolder
import com.evmerel.android.app.book.viewholder.course.BigCourseViewHolder
import com.evmerel.android.app.book.viewholder.course.BigVideoViewHolder
import com.evmerel.android.app.book.viewholder.course.GroupCourseViewHolder
import com.evmerel.android.app.book.viewholder.course.GroupVideoViewHolder
import com.evmerel.android.app.book.viewholder.home.BossTalkGroupViewHolder
import com.evmerel.android.app.book.viewholder.home.DrGuoGroupViewHolder
import com.evmerel.android.app.databinding.ItemCourseBigBinding
import com.evmerel.android.app.databinding.ItemDrguoGroupRecommendBinding
import com.evmerel.android.app.databinding.ItemGroupReadingBinding
import com.evmerel.android.app.databinding.ItemGroupRecommendBinding
import com.evmerel.android.app.databinding.ItemSingleVideoBigBinding
import com.evmerel.android.app.databinding.ItemVideoBinding
import com.evmerel.android.app.databinding.ItemVideoSpecialVideoListBinding
import com.evmerel.android.app.databinding.ItemViewPager2RecommendBinding
import com.evmerel.android.app.live.viewholder.LiveSingleRecommendViewHolder
import com.evmerel.android.app.network.factory.GsonFactory
import com.evmerel.android.app.util.AppCommonUtils
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.util.JsonUtil
import com.evmerel.android.app.util.UsuallyServiceUtil
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.fragment.VideoFlipFragment
import com.evmerel.android.app.video.fragment.VideoTopicFragment
import com.evmerel.android.app.video.viewholder.VideoHolder
import com.evmerel.android.app.video.viewholder.VideoSpecialVideoListViewHolder
import com.evmerel.android.app.widget.popwindow.share.BtShareLinkPopWindow
import com.evmerel.android.app.zhuge.EventTracker
import com.evmerel.android.app.zhuge.ZhugeUtil

/**
 * fromPage selects the page-specific behaviour: the ad source label, and how a tapped video opens.
 * fragment is kept as a public property but is not read anywhere in this class.
 */
class FirstHomeRecommendAdapter(private val fromPage: Int, val fragment: BaseFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Returned for an entry that is not RecommendData, for an item_type with no mapping, and
         * for a classic_reading_general_list entry whose data cannot be read. Such rows get a
         * zero-height view and are never bound.
         */
        const val VIEW_TYPE_UNKNOWN = -1

        /**
         * Used only for the extra footer row at position items.size, which getItemCount adds when
         * the list is not empty.
         */
        const val VIEW_TYPE_PROGRESS = -2

        /**
         * The top carousel row, built on a ViewPager2 binding that auto-scrolls.
         */
        const val VIEW_TYPE_TOP = 0

        const val VIEW_TYPE_VIDEO = 1

        const val VIEW_TYPE_BIG_VIDEO = 2

        const val VIEW_TYPE_SPECIAL_LIST = 3

        const val VIEW_TYPE_BIG_COURSE = 4

        const val VIEW_TYPE_COURSE_GROUP = 5

        const val VIEW_TYPE_VIDEO_GROUP = 6

        const val VIEW_TYPE_READING_GROUP = 10

        const val VIEW_TYPE_DR_GUO_GROUP = 11

        const val VIEW_TYPE_BOSS_TALK_GROUP = 12

        const val VIEW_TYPE_7 = 7

        const val VIEW_TYPE_8 = 8

        const val VIEW_TYPE_9 = 9

        /**
         * VIEW_TYPE_11 and VIEW_TYPE_12 have the same values as VIEW_TYPE_DR_GUO_GROUP and
         * VIEW_TYPE_BOSS_TALK_GROUP, so either name matches the same when branch.
         */
        const val VIEW_TYPE_11 = 11

        const val VIEW_TYPE_12 = 12

        const val VIEW_TYPE_13 = 13

        const val VIEW_TYPE_14 = 14

        const val VIEW_TYPE_15 = 15

        const val VIEW_TYPE_16 = 16

        /**
         * The FROM_PAGE values are compared only with fromPage and never with view types, even
         * though the numbers overlap.
         */
        const val FROM_PAGE_0 = 10

        const val FROM_PAGE_3 = 11

        const val FROM_PAGE_2 = 12
    }

    /**
     * Backing list that holds many kinds of entry. setList replaces it with the caller's own list,
     * so positions here are adapter positions, except for the footer.
     */
    private var items: MutableList<Any> = ArrayList()

    /**
     * Supplies the load-complete state for the footer. While it is null, the footer is left
     * exactly as it was inflated.
     */
    private var recyclerViewUtil: RecyclerViewUtil? = null

    /**
     * Passed to VideoFlipFragment.newInstance when a video opens from FROM_PAGE_2 or FROM_PAGE_0.
     */
    private var guid: String? = null

    private var sourceFrom: String? = null


    fun setGuid(guid: String) {
        this.guid = guid
    }

    /**
     * One value shared by all top carousel holders. onViewRecycled saves the page into it and the
     * next VIEW_TYPE_TOP bind restores it.
     */
    private var savedPagerPosition = 0

    /**
     * For the classic_reading_general_list case, this runs a JSON round trip on every call.
     * RecyclerView calls it during layout, and onBindViewHolder calls it again.
     */
    override fun getItemViewType(position: Int): Int {
        // Checked before indexing, because position items.size is the footer and has no entry. For
        // example, with 5 items the count is 6 and position 5 returns VIEW_TYPE_PROGRESS.
        if (position == items.size) {
            return VIEW_TYPE_PROGRESS
        }
        val item = items[position]
        if (item is RecommendData) {
            return when (item.item_type) {
                // Both null and video_article map to VIEW_TYPE_VIDEO. Binding then casts the same
                // entry to Video, so entries of these types must also be Video instances.
                null -> VIEW_TYPE_VIDEO
                "video_ad" -> VIEW_TYPE_14
                "ad" -> VIEW_TYPE_13
                "classic_reading_index_top_group" -> VIEW_TYPE_TOP
                "personal_live_stream" -> VIEW_TYPE_15
                "live_stream" -> VIEW_TYPE_16
                "video_article" -> VIEW_TYPE_VIDEO
                "video_article_pay" -> VIEW_TYPE_BIG_VIDEO
                "video_topic_video_list" -> VIEW_TYPE_SPECIAL_LIST
                "video_course" -> VIEW_TYPE_BIG_COURSE
                "video_course_list" -> VIEW_TYPE_COURSE_GROUP
                "video_article_pay_list" -> VIEW_TYPE_VIDEO_GROUP
                "classic_reading_viewing_list" -> VIEW_TYPE_READING_GROUP
                "classic_reading_general_list" -> {
                    // item_data is written back to JSON and read as MileLinColumn to choose
                    // between the two book-group layouts. This runs on every getItemViewType call,
                    // bind included. Null item_data or a parse failure gives VIEW_TYPE_UNKNOWN.
                    val itemData = (items[position] as? RecommendData)?.item_data ?: return VIEW_TYPE_UNKNOWN

                    try {
                        val dataString = JsonUtil.toJsonObject(itemData).toString()
                        val clr = GsonFactory.getSingletonGson().fromJson(dataString, MileLinColumn::class.java)
                        if (clr.isDrGuoColumn()) {
                            VIEW_TYPE_DR_GUO_GROUP
                        } else {
                            VIEW_TYPE_BOSS_TALK_GROUP
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        VIEW_TYPE_UNKNOWN
                    }
                }

                "classic_reading_dr_guo_list" -> VIEW_TYPE_DR_GUO_GROUP

                "classic_reading_president_talk_list" -> VIEW_TYPE_BOSS_TALK_GROUP

                else -> VIEW_TYPE_UNKNOWN
            }
        }
        // Reached for any entry that is not a RecommendData.
        return VIEW_TYPE_UNKNOWN
    }

    /**
     * Each branch attaches its listeners only here, once per holder. Binding then only fills in
     * data, so the listeners must read the position when they fire.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context: Context = parent.context
        val inflater: LayoutInflater = LayoutInflater.from(context)
        when (viewType) {
            VIEW_TYPE_PROGRESS -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false)
                return ProgressBarViewHolder(v)
            }
            VIEW_TYPE_TOP -> {
                val pager = ItemViewPager2RecommendBinding.inflate(inflater, parent, false)
                val holder = VideoRecommendTopViewHolder(pager)
                val params = holder.binding.viewPager.layoutParams
                // Sets a 3:7 height-to-width ratio over the screen width less 30dp. For example,
                // with a 1080px screen and dpToPx(30f) = 90, the height is (990 / 7 * 3).toInt() =
                // 424px.
                params.height = ((DensityUtil.screenWidth() - DensityUtil.dpToPx(30f)) / 7f * 3).toInt()
                holder.binding.viewPager.layoutParams = params
                configureTopicHolder(holder, context)
                return holder
            }
            VIEW_TYPE_VIDEO -> {
                val binding = ItemVideoBinding.inflate(inflater, parent, false)
                val holder = VideoHolder(binding)
                bindVideoHolderListeners(holder, context)
                return holder
            }
            VIEW_TYPE_BIG_VIDEO -> {
                val binding = ItemSingleVideoBigBinding.inflate(inflater, parent, false)
                return BigVideoViewHolder(binding)
            }
            VIEW_TYPE_SPECIAL_LIST -> {
                val binding = ItemVideoSpecialVideoListBinding.inflate(inflater, parent, false)
                val holder = VideoSpecialVideoListViewHolder(binding)
                bindSpecialListListeners(holder, context)
                return holder
            }
            VIEW_TYPE_BIG_COURSE -> {
                val binding = ItemCourseBigBinding.inflate(inflater, parent, false)
                val holder = BigCourseViewHolder(binding)
                holder.setOnItemClickListener(object : BigCourseViewHolder.OnItemClickListener {
                    override fun onItemClick(position: Int, course: VideoCourse) {
                        ZhugeUtil.getInstance().trackWithAttrs(
                            "【首页】单个精品课大图推荐位",
                            "精品课名称", course.title,
                            "精品课ID", course.guid
                        )
                    }
                })
                return holder
            }
            VIEW_TYPE_COURSE_GROUP -> {
                val binding = ItemGroupRecommendBinding.inflate(inflater, parent, false)
                return GroupCourseViewHolder(binding)
            }
            VIEW_TYPE_VIDEO_GROUP -> {
                val binding = ItemGroupRecommendBinding.inflate(inflater, parent, false)
                return GroupVideoViewHolder(binding)
            }
            VIEW_TYPE_READING_GROUP -> {
                val binding = ItemGroupReadingBinding.inflate(inflater, parent, false)
                return ReadingGroupViewHolder(binding)
            }
            VIEW_TYPE_DR_GUO_GROUP -> {
                val binding = ItemDrguoGroupRecommendBinding.inflate(inflater, parent, false)
                return DrGuoGroupViewHolder(binding)
            }
            VIEW_TYPE_BOSS_TALK_GROUP -> {
                val binding = ItemDrguoGroupRecommendBinding.inflate(inflater, parent, false)
                return BossTalkGroupViewHolder(binding)
            }
            // Plain ad rows and video ad rows come from the holders' own create factories, not
            // from a binding inflated here.
            VIEW_TYPE_13 -> return BigImageViewHolder.create(parent, false)
            VIEW_TYPE_14 -> return VideoAdViewHolder.create(parent)

            // Personal and official live rows share one holder class. Each type still keeps its
            // own recycling pool.
            VIEW_TYPE_15, VIEW_TYPE_16 -> return LiveSingleRecommendViewHolder.create(
                parent,
                object : LiveSingleRecommendViewHolder.ClickListener {
                    // Reads the entry when it is clicked, so the row at that position must hold a
                    // Live.
                    override fun getClickData(position: Int): Live {
                        return  items[position] as Live
                    }

                }
            )
            else -> {
                // Unknown types get a big-image view with a height of 0. This hides unsupported
                // entries, and onBindViewHolder has no branch for them.
                val v = LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false)
                v.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
                return BigImageViewHolder(v, context, true)
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list gives 0 rows with no footer. Otherwise one row is added for the loading
        // footer.
        return if (items.isEmpty()) items.size else items.size + 1
    }

    fun setSourceFrom(sourceFrom: String) {
        this.sourceFrom = sourceFrom
    }

    /**
     * Partial bind. A payload applies only to a VideoHolder, and only to its first element:
     * updateLike rebinds the upvotes and updateCollect rebinds the bookmarks. Any other payload
     * leaves the row unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (!payloads.isEmpty()) {
            if (holder is VideoHolder) {
                if (payloads[0] == "updateLike") {
                    val video = items[position] as Video
                    holder.bindUpvotes(video)
                } else if (payloads[0] == "updateCollect") {
                    val video = items[position] as Video
                    holder.bindBookmarks(video)
                }
            }
        } else {
            // With no payload, this falls back to the full bind.
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Works out the view type again from the entry, rather than reading holder.itemViewType, so
     * each branch casts the holder to the class that type's create branch made.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (getItemViewType(pos)) {

            VIEW_TYPE_PROGRESS -> {
                // Passes the loader's completion state to the footer so that it can show loading
                // or finished.
                if (recyclerViewUtil != null) {
                    (holder as ProgressBarViewHolder).setLoading(recyclerViewUtil!!.getLoadComplete())
                }
            }
            // Each bind restores the shared saved page and queues message 0 on the holder's
            // handler after 3000 ms. That pending message is what onViewRecycled looks for.
            VIEW_TYPE_TOP -> {
                 val data =
                    items[pos] as RecommendData
                 val with = holder as VideoRecommendTopViewHolder
                 val pages =
                    data.items
                with.bindPages(pages as MutableList<Any>)
                with.binding.viewPager.currentItem = savedPagerPosition
                with.handler.sendEmptyMessageDelayed(0, 3000)
            }
            // The entry must be a Video; see the note on item_type null and video_article.
            VIEW_TYPE_VIDEO -> {
                val holder = holder as VideoHolder
                holder.bind(items[pos] as Video)
            }
            VIEW_TYPE_BIG_VIDEO -> {
                val bigVideoViewHolder = holder as BigVideoViewHolder
                bigVideoViewHolder.bind(items[pos] as Video)
            }
            VIEW_TYPE_SPECIAL_LIST -> {
                  val data =
                    items[pos] as RecommendData
                val videoHolder = holder as VideoSpecialVideoListViewHolder
                val videos = data.items
                // The list's data.items is passed as the Video list. The click handler later finds
                // a tapped video through its index in this group.
                videoHolder.setVideos(videos as MutableList<Video>)
                videoHolder.binding.groupTitle.text = data.item_title
            }
            VIEW_TYPE_BIG_COURSE -> {
                val item = items[pos]
                val bigCourseViewHolder = holder as BigCourseViewHolder
                bigCourseViewHolder.bindCourse(item as VideoCourse)
            }
            // Grid-style data uses mode 0 and any other style uses mode 1. The mode is set before
            // the courses are shown.
            VIEW_TYPE_COURSE_GROUP -> {
                 val data =
                    items[pos] as RecommendData
                if (data.isGridStyle()) {
                    (holder as GroupCourseViewHolder).applyMode(0)
                } else {
                    (holder as GroupCourseViewHolder).applyMode(1)
                }
                  val viewHolder = holder as GroupCourseViewHolder
                viewHolder.showCourses(data.items as MutableList<VideoCourse>)
                viewHolder.binding.groupTitle.text = data.item_title
            }
            VIEW_TYPE_VIDEO_GROUP -> {
                 val data =
                    items[pos] as RecommendData
                if (data.isGridStyle()) {
                    (holder as GroupVideoViewHolder).applyMode(0)
                } else {
                    (holder as GroupVideoViewHolder).applyMode(1)
                }
                  val viewHolder = holder as GroupVideoViewHolder
                viewHolder.showVideos(data.items as MutableList<Video>)
                viewHolder.binding.groupTitle.text = data.item_title
            }
            // This type casts to ReadingRecommendData, so classic_reading_viewing_list entries
            // must be of that class.
            VIEW_TYPE_READING_GROUP -> {
                 val data =
                    items[pos] as ReadingRecommendData
                val readingHolder = holder as ReadingGroupViewHolder
                readingHolder.setTitle(data.item_title)
                // If items2 is null, the holder keeps whatever books it showed last, but the title
                // is still updated.
                data.items2?.let { readingHolder.bind(it) }
            }

            VIEW_TYPE_DR_GUO_GROUP -> {
                 val data =
                    items[pos] as RecommendData
                val dmHolder = holder as DrGuoGroupViewHolder
                dmHolder.setTitle(data.item_title)
                dmHolder.bindBooks(data.items as MutableList<Book>)
            }

            VIEW_TYPE_BOSS_TALK_GROUP -> {
                val data =
                    items[pos] as RecommendData
                val btHolder = holder as BossTalkGroupViewHolder
                btHolder.setTitle(data.item_title)
                btHolder.bindBooks(data.items as MutableList<Book>)
            }

            // The ad source label is one fixed string for FROM_PAGE_3 and another for every other
            // fromPage.
            VIEW_TYPE_13 -> {
                holder as BigImageViewHolder
                holder.bindAdWithSource(
                    items.get(pos) as Ad,
                    if (fromPage == FROM_PAGE_3) "读书首页推荐位" else "通用会员专栏首页推荐位"
                )
            }
            // Writes the page label into the Ad entry itself before binding, so the Ad object
            // keeps that label after this call.
            VIEW_TYPE_14 -> {
                if (fromPage == FROM_PAGE_3) {
                    (items[pos] as Ad).extraPageTitle = "读书首页推荐位"
                } else {
                    (items[pos] as Ad).extraPageTitle = "通用会员专栏首页推荐位"
                }
                // The holder receives the position and this adapter's class name along with the
                // ad.
                holder as VideoAdViewHolder
                holder.bind(items[pos] as Ad, pos, FirstHomeRecommendAdapter::class.java.name)
            }

            // The verified icon is hidden after bindPersonalLive, so this hide is the last change
            // to iconV.
            VIEW_TYPE_15 -> {
                (holder as LiveSingleRecommendViewHolder).bindPersonalLive(items.get(pos) as PersonalLive)
                holder.binding.iconV.visibility = View.GONE
            }

            VIEW_TYPE_16 -> {
                (holder as LiveSingleRecommendViewHolder).bindOfficialLive(items.get(pos) as OfficialLive)
            }
        }
    }

    /**
     * Only the top carousel holder needs cleanup when it is recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is VideoRecommendTopViewHolder) {
            // Remember the pager page and stop auto-scrolling while the holder is recycled
            if (holder.handler.hasMessages(0)) {
                // The page is saved only when auto-scroll message 0 is still pending, so a
                // carousel that was never bound keeps the earlier saved page.
                savedPagerPosition = holder.binding.viewPager.currentItem
                holder.handler.removeCallbacksAndMessages(null)
            }
        }
    }

    private fun configureTopicHolder(holder: VideoRecommendTopViewHolder, context: Context) {
    }

    /**
     * Each listener reads bindingAdapterPosition when it fires and uses that to find the Video in
     * items, so the row must still be bound to a Video entry.
     */
    private fun bindVideoHolderListeners(holder: VideoHolder, context: Context) {
        holder.itemView.setOnClickListener {
            // getVideoIndex gives the tapped video's index in the flattened video list. That list
            // includes videos nested in group entries that come before this row.
            val realIndex = getVideoIndex(holder.bindingAdapterPosition)
            val videos = collectVideos(items)
            lateinit var fragment: VideoFlipFragment
            // FROM_PAGE_3 opens only the tapped video. FROM_PAGE_2 and FROM_PAGE_0 pass the whole
            // flattened list with the start index, mode 0 or mode 1, and guid. Only these three
            // values assign fragment before it is read below.
            when (fromPage) {
                FROM_PAGE_3 -> fragment = context?.let { VideoFlipFragment.createSingle(videos[realIndex]) }!!
                FROM_PAGE_2 -> fragment =
                    VideoFlipFragment.newInstance(videos as MutableList<Video>, realIndex, 0, guid)
                FROM_PAGE_0 -> fragment =
                    VideoFlipFragment.newInstance(videos as MutableList<Video>, realIndex, 1, guid)
            }
            // The parent's context must be a BaseActivity, because the cast is checked.
            val activity = context as BaseActivity?
            activity?.startFragment(fragment, fragment::class.java.name)
        }
        // The avatar and the username open the same author page, using the author's user_guid and
        // user_group_id.
        holder.binding.userAvatar.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            val video = items[pos] as Video
            val author = video.author
            openAuthorPage(context, author?.user_guid, author?.user_group_id)
        }
        holder.binding.username.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            val video = items[pos] as Video
            val author = video.author
            openAuthorPage(context, author?.user_guid, author?.user_group_id)
        }
        // A user who is not logged in gets the quick-login prompt. A logged-in user toggles
        // follow, chosen by the author's is_current_user_following; nothing happens if the video
        // has no author.
        holder.binding.focus.setOnClickListener {
            if (AppCommonUtils.isLoggedIn()) {
                val pos = holder.bindingAdapterPosition
                val video = items[pos] as Video
                val author = video.author
                if (author != null) {
                    if (author.is_current_user_following) {
                        unfollowAuthor(author, holder.binding.focus)
                    } else {
                        followAuthor(author, holder.binding.focus)
                    }
                }
            } else {
                VerifyLoginUtil.quickLogin(context, "")
            }
        }

        // Tapping the wider like area forwards the click to the like button, so both paths run the
        // same listener.
        holder.binding.likeLayout.setOnClickListener { holder.binding.like.performClick() }
        holder.binding.like.setOnLikeListener(object :
            OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                val pos = holder.bindingAdapterPosition
                val video = items[pos] as Video
                upvote(holder, video, pos)
            }

            override fun unLiked(likeButton: LikeButton) {
                val pos = holder.bindingAdapterPosition
                val video = items[pos] as Video
                cancelUpvote(holder, video, pos)
            }
        })
        holder.binding.collect.setOnLikeListener(object :
            OnLikeListener {
            // Only bookmarks check login; the like listener above calls the service with no check.
            // When the user is not logged in, the button is reset to unliked and the login prompt
            // is shown.
            override fun liked(likeButton: LikeButton) {
                if (AppCommonUtils.isLoggedIn()) {
                    val pos = holder.bindingAdapterPosition
                    val video = items[pos] as Video
                    addBookmark(holder, video, pos)
                } else {
                    holder.binding.collect.setLiked(false)
                    VerifyLoginUtil.quickLogin(context, "")
                }
            }

            override fun unLiked(likeButton: LikeButton) {
                if (AppCommonUtils.isLoggedIn()) {
                    val pos = holder.bindingAdapterPosition
                    val video = items[pos] as Video
                    cancelBookmark(holder, video, pos)
                } else {
                    holder.binding.collect.setLiked(false)
                    VerifyLoginUtil.quickLogin(context, "")
                }
            }
        })
        holder.binding.collectLayout.setOnClickListener { holder.binding.collect.performClick() }
        // Fills the share popup from the tapped video and shows it at offset 0,0 from the row.
        holder.binding.share.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            val video = items[pos] as Video
            BtShareLinkPopWindow.Builder()
                .setContext(context)
                .setShareTitle(video.title)
                .setShareDescription(video.main)
                .setShareImgUrl(video.bannerUrl)
                .setEntityGuid(video.guid)
                .setShareEntity(video)
                .setShareLink(video.share_link)
                .build().showAtLocation(holder.itemView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    /**
     * The special-list holder reports which video in its group was tapped, and the adapter turns
     * that into an index in the flattened list.
     */
    private fun bindSpecialListListeners(holder: VideoSpecialVideoListViewHolder, context: Context) {
        holder.addOnClickItemListener(object : VideoSpecialVideoListViewHolder.OnClickItemListener {
            override fun onClick(clickIndex: Int) {

                val pos = holder.bindingAdapterPosition
                // The videos before this row plus the tapped index inside the group. For example,
                // if 4 videos come before the group and its third video is tapped (clickIndex 2),
                // the result is 6. This assumes clickIndex counts only the group's Video entries,
                // in order.
                val videoRealIndex = getVideoIndex(pos) + clickIndex
                val videoFlipFragment = VideoFlipFragment.createSingle(collectVideos(items)[videoRealIndex])
                val activity: BaseActivity? = context as BaseActivity?
                if (activity != null) {
                    activity.startFragment(videoFlipFragment, videoFlipFragment::class.java.name)
                }
                val video = collectVideos(items)[videoRealIndex]
                ZhugeUtil.getInstance().trackWithAttrs(
                    "【读书首页】视频专题推荐位-点击小视频",
                    "视频名称", video.title,
                    "视频ID", video.guid
                )
            }
        })
        // Reads the topic by formatting item_data into a string and parsing it as VideoTopic. The
        // guid must be present, because it is forced non-null.
        holder.binding.seeMore.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            val data = items[pos]
            if (data is RecommendData) {
                // Unlike getItemViewType, this step relies on item_data's toString producing JSON
                // text.
                val videoTopic = GsonFactory.getSingletonGson().fromJson("${data.item_data}", VideoTopic::class.java)
                if (context != null) {
                    VideoTopicFragment.start(context, videoTopic.guid!!)
                }
                ZhugeUtil.getInstance().trackWithAttrs(
                    "【读书首页】视频专题推荐位-点击全部"
                )
            }
        }
    }

    private fun openAuthorPage(
        context: Context?,
        authorGuid: String?,
        authorGroupId: String?
    ) {
        AuthorFragment.openAuthorByGroup(context, authorGuid, authorGroupId)
    }

    /**
     * The service receives the current count and the video. Its callback returns the new count and
     * the new liked state, which are stored on the Video.
     */
    private fun upvote(
        holder: VideoHolder,
        video: Video,
        position: Int
    ) {
        UsuallyServiceUtil.upvoteById(
            video.guid, video.number_of_upvotes.toLong(), video,
            callback = object : UsuallyServiceUtil.Callback {
                override fun callback(value: Long, liked: Boolean) {
                    holder.binding.like.setLiked(liked)
                    video.if_current_user_voted = liked
                    video.number_of_upvotes = value.toInt()
                    // The payload sends the row through the partial bind, which calls bindUpvotes.
                    // The position is the one read at click time.
                    notifyItemChanged(position, "updateLike")
                    // Only a successful upvote is tracked; cancelUpvote sends no tracking event.
                    EventTracker.trackLike(video, liked)
                }
            }
        )
    }

    /**
     * Mirrors upvote, but cancels the upvote, and there is no tracking call.
     */
    private fun cancelUpvote(
        holder: VideoHolder,
        video: Video,
        position: Int
    ) {
        UsuallyServiceUtil.cancelUpvoteById(
            video.guid, video.number_of_upvotes.toLong(), video,
            callback = object : UsuallyServiceUtil.Callback {
                override fun callback(value: Long, liked: Boolean) {
                    holder.binding.like.setLiked(liked)
                    video.if_current_user_voted = liked
                    video.number_of_upvotes = value.toInt()
                    notifyItemChanged(position, "updateLike")
                }
            }
        )
    }

    /**
     * Bookmark add and cancel follow the same pattern with the bookmark count and the
     * updateCollect payload, which leads to bindBookmarks.
     */
    private fun addBookmark(
        holder: VideoHolder,
        video: Video,
        position: Int
    ) {
        UsuallyServiceUtil.addBookmarkById(
            video.guid,
            video.number_of_bookmarks.toLong(),
            video,
            object : UsuallyServiceUtil.Callback {
                override fun callback(value: Long, bookmarked: Boolean) {
                    holder.binding.collect.setLiked(bookmarked)
                    video.if_current_user_bookmarked = bookmarked
                    video.number_of_bookmarks = value.toInt()
                    notifyItemChanged(position, "updateCollect")
                }
            }
            )
    }

    private fun cancelBookmark(
        holder: VideoHolder,
        video: Video,
        position: Int
    ) {
        UsuallyServiceUtil.cancelBookmarkById(
            video.guid, video.number_of_bookmarks.toLong(), video,
            object : UsuallyServiceUtil.Callback {
                override fun callback(value: Long, bookmarked: Boolean) {
                    holder.binding.collect.setLiked(bookmarked)
                    video.if_current_user_bookmarked = bookmarked
                    video.number_of_bookmarks = value.toInt()
                    notifyItemChanged(position, "updateCollect")
                }
            }
        )
    }

    /**
     * The callback changes only the focus icon. Any change to the author's following flag is left
     * to UsuallyServiceUtil.
     */
    private fun followAuthor(author: User, view: ImageView) {
        UsuallyServiceUtil.follow(author, object : UsuallyServiceUtil.Callback {
            override fun callback(value: Long, followed: Boolean) {
                // The icon is set whatever the followed value is.
                view.setImageResource(R.drawable.ic_focused)
            }
        })
    }

    private fun unfollowAuthor(author: User, view: ImageView) {
        UsuallyServiceUtil.unfollow(author, object : UsuallyServiceUtil.Callback {
            override fun callback(value: Long, unfollowed: Boolean) {
                view.setImageResource(R.drawable.ic_focus)
            }
        })
    }

    /**
     * Keeps the caller's list object instead of a copy and does not notify. Callers must trigger
     * the refresh themselves.
     */
    fun setList(items: List<Any>) {
        this.items = items as MutableList<Any>
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?) {
        this.recyclerViewUtil = recyclerViewUtil
    }

    private fun getVideoIndex(clickBindingPosition: Int): Int {
        // 影片 VideoHolder 或者特定專題 VideoSpecialVideoListViewHolder
        val itemUpToClick = items.subList(0, clickBindingPosition)
        // Counts the videos in the entries before the clicked position, with the same flattening
        // as collectVideos. For example, for [group with 3 videos, Ad, Video] and a click at 2,
        // the result is 3, which is the clicked Video's index in collectVideos(items).
        return collectVideos(itemUpToClick).size
    }

    /**
     * Flattens in list order: top-level Video entries, plus Video elements inside each
     * RecommendData's items. Non-video elements are skipped.
     */
    private fun collectVideos(items: List<Any>): List<Video> {
        val videos = ArrayList<Video>()
        for (item in items) {
            if (item is Video) {
                videos.add(item)
            }
            // This is a separate if, not an else, so an entry that is both a Video and a
            // RecommendData is added and then also has its items scanned.
            if (item is RecommendData) {
                item.items?.run {
                    for (i in this) {
                        if (i is Video) {
                            videos.add(i)
                        }
                    }
                }
            }
        }
        return videos
    }
}
