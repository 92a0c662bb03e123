/*
 * Builds a mixed RecyclerView list from one list of Any: video courses, ads shown as video or big
 * image, personal lives and official lives, plus a trailing progress-bar row when the list is
 * non-empty. getItemViewType picks the row type from each element's runtime class and splits Ad by
 * its item_type. onCreateViewHolder builds the matching holder and wires its clicks, and
 * onBindViewHolder casts the element back to the class its type implies. A course click opens a
 * detail page for the course guid and sends a tracking event. The RecyclerViewUtil given to
 * setRecyclerViewUtil supplies the loader row's state.
 */
package com.evmerel.android.app.book.adapter.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.adapter.viewholder.VideoAdViewHolder
import com.evmerel.android.app.base.BaseFragment
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.book.bean.VideoCourse
import com.evmerel.android.app.book.fragment.course.NewCourseDetailFragment
import com.evmerel.android.app.book.viewholder.CourseViewHolder
import com.evmerel.android.app.databinding.ItemCourseBinding
import com.evmerel.android.app.databinding.ProgressBarBinding
import com.evmerel.android.app.live.viewholder.LiveSingleRecommendViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.zhuge.ZhugeUtil

/**
 * 课程列表页
 * 可展示课程
 * 广告，包含大图和视频广告
 * 个人直播，官方直播
 */
class CourseListAdapter constructor(
    val fragment: BaseFragment,
    private val items: MutableList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val list get() = items

    private var recyclerViewUtil: RecyclerViewUtil? = null

    fun setRecyclerViewUtil(util: RecyclerViewUtil?) {
        recyclerViewUtil = util
    }

    override fun getItemCount(): Int {
        // Zero items give zero rows; n items give n+1 rows, and the last one is the loader.
        return if (items.isEmpty()) items.size else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The loader index must be tested first because items[items.size] would throw. Any
            // element that is not an Ad, PersonalLive or OfficialLive is treated as a course.
            position == items.size -> {
                TYPE_PROGRESS_BAR
            }
            items[position] is Ad -> {
                val data = (items[position] as Ad)
                // Only an item_type of exactly "video_ad" selects the video ad layout; any other
                // value, null included, falls back to the big image layout.
                if (data.item_type == "video_ad") {
                    TYPE_VIDEO_AD
                } else {
                    TYPE_BIG_IMAGE_AD
                }
            }
            items[position] is PersonalLive -> {
                TYPE_PERSONAL_LIVE
            }
            items[position] is OfficialLive -> {
                TYPE_OFFICIAL_LIVE
            }
            else -> {
                TYPE_COURSE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // Course rows are matched by holder class. The other branches recompute the view type,
            // which repeats the checks in getItemViewType.
            holder is CourseViewHolder -> {
                val item = items[position] as VideoCourse
                holder.bindWithoutClick(item)
            }
            // The page title is written onto the Ad object itself, so it stays on that element in
            // the shared list after binding.
            getItemViewType(position) == TYPE_VIDEO_AD -> {
                //视频广告
                val pageTitle = "精品课列表推荐位"
                (items[position] as Ad).extraPageTitle = pageTitle
                (holder as VideoAdViewHolder).bind(
                    items[position] as Ad,
                    position,
                    CourseListAdapter::class.java.name
                )
            }
            getItemViewType(position) == TYPE_BIG_IMAGE_AD -> {
                //大图广告
                val pageTitle = "精品课列表推荐位"
                (holder as BigImageViewHolder).bindAdWithTitle(
                    items[position] as Ad,
                    pageTitle
                )
            }
            getItemViewType(position) == TYPE_PERSONAL_LIVE -> {
                (holder as LiveSingleRecommendViewHolder).run {
                    bindPersonalLive(items[position] as PersonalLive)
                    // iconV is hidden only on personal live rows. RecyclerView pools holders by
                    // view type, so these holders are reused only for personal lives.
                    binding.iconV.visibility = View.GONE
                }
            }
            getItemViewType(position) == TYPE_OFFICIAL_LIVE -> {
                (holder as LiveSingleRecommendViewHolder).run {
                    bindOfficialLive(items[position] as OfficialLive)
                }
            }
            else -> {
                //加载更多
                recyclerViewUtil?.run {
                    (holder as ProgressBarViewHolder).setLoading(getLoadComplete())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_COURSE -> {
                val binding = ItemCourseBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                val holder = CourseViewHolder(binding)
                // The position is read when the click happens, through bindingAdapterPosition, so
                // it follows items that have moved since binding.
                holder.itemView.setOnClickListener {
                    val item = items[holder.bindingAdapterPosition] as VideoCourse
                    NewCourseDetailFragment
                        .newInstance(item.guid)
                        .start(parent.context)
                    // Tracks the click with the course title and guid as attributes after the
                    // detail page has been started.
                    ZhugeUtil.getInstance().trackWithAttrs(
                        "【精品课首页】点击精品课",
                        "精品课名称",
                        item.title,
                        "精品课ID",
                        item.guid
                    )
                }
                holder
            }
            TYPE_VIDEO_AD -> {
                VideoAdViewHolder.create(parent)
            }
            TYPE_BIG_IMAGE_AD -> {
                BigImageViewHolder.create(parent, false)
            }
            TYPE_PERSONAL_LIVE,
            TYPE_OFFICIAL_LIVE -> {
                // Personal and official lives share one holder class. Its listener looks up the
                // clicked Live in the current list by position.
                LiveSingleRecommendViewHolder.create(parent, object : LiveSingleRecommendViewHolder.ClickListener {
                    override fun getClickData(position: Int): Live {
                        return list[position] as Live
                    }
                })
            }
            else -> {
                val progressBinding = ProgressBarBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ProgressBarViewHolder(progressBinding.root)
            }
        }
    }

    companion object {
        /**
         * The loader uses -1 so it cannot clash with content types 0 to 4; onCreateViewHolder
         * sends any type it does not list to the loader layout.
         */
        const val TYPE_PROGRESS_BAR = -1
        const val TYPE_COURSE = 0//数据
        const val TYPE_VIDEO_AD = 1//视频广告
        const val TYPE_BIG_IMAGE_AD = 2//大图广告
        const val TYPE_PERSONAL_LIVE = 3//个人直播
        const val TYPE_OFFICIAL_LIVE = 4//官方直播
    }

}
