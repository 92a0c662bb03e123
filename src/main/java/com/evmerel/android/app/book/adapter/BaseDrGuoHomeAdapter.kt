/*
 * A base RecyclerView adapter for a column home page that mixes a user-status header, a progress
 * footer, custom images, ads, live cards and subclass-defined generic items in one list.
 * getItemViewType picks a view type from the position and from the runtime class of each list
 * element. onCreateViewHolder and onBindViewHolder both switch on those same constants. Subclasses
 * supply only the generic holder and its binding. The state shared by these methods is list,
 * mileLinColumn and recyclerViewUtil, which are public fields that callers set.
 */
package com.evmerel.android.app.book.adapter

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
import com.evmerel.android.app.book.bean.MileLinColumn
import com.evmerel.android.app.book.bean.OriginalImage
import com.evmerel.android.app.book.viewholder.HomeUserStatusViewHolder
import com.evmerel.android.app.book.viewholder.OriginalImageViewHolder
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.live.viewholder.LiveSingleRecommendViewHolder
import com.evmerel.android.app.util.ListUtils
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.zhuge.ZhugeUtil

abstract class BaseDrGuoHomeAdapter(open val fragment: BaseFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only by the progress footer, to decide whether to show its loading state.
     */
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Handed to the header holder and used as the column title and id in click tracking.
     */
    var mileLinColumn: MileLinColumn? = null
    /**
     * Elements may be of any type; their classes, not their positions, decide most view types.
     */
    var list: List<Any> = ArrayList()

    abstract var pageTitle: String?
    abstract var categoryTitle: String?

    override fun getItemCount(): Int {
        // One slot is added for the progress footer, and an empty list shows nothing at all. For
        // example, 3 items give 4 slots.
        return if (list.size > 0) list.size + 1 else list.size
    }

    /**
     * Positions index list directly, with no offset, and the order of checks matters. With 3
     * items, position 0 is the header, positions 1 and 2 come from the list, and position 3 is the
     * footer, so list[0] is never shown as content.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_USER_STATUS
            position == list.size -> TYPE_PROGRESS
            position < 0 || position >= list.size -> TYPE_INVALID
            list[position] is OriginalImage -> TYPE_ORIGINAL_IMAGE
            // An ad is shown as a video only when item_type is "video_ad"; every other ad uses the
            // big image layout.
            list[position] is Ad -> {
                val ad = list[position] as Ad
                if (ad.item_type == "video_ad") {
                    TYPE_VIDEO_AD
                } else {
                    TYPE_BIG_IMAGE_AD
                }
            }
            list[position] is PersonalLive -> TYPE_PERSONAL_LIVE
            list[position] is OfficialLive -> TYPE_OFFICIAL_LIVE
            else -> TYPE_GENERIC
        }
    }

    abstract fun bindItem(holder: RecyclerView.ViewHolder, pos: Int)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_PROGRESS -> {
                // setLoading(true) is called only when the helper reports that loading is
                // complete; in any other state the holder is left as it is.
                if (recyclerViewUtil?.getLoadComplete() == true) {
                    (holder as ProgressBarViewHolder).setLoading(true)
                }
            }
            TYPE_USER_STATUS -> (holder as HomeUserStatusViewHolder).bind(mileLinColumn)
            TYPE_ORIGINAL_IMAGE -> {
                if (ListUtils.isValidIndex(position, list)) {
                    val `object` = list[position]
                    if (`object` is OriginalImage) {
                        (holder as? OriginalImageViewHolder)?.bindImage(`object`)
                    }
                }
            }
            TYPE_GENERIC -> {
                bindItem(holder, position)
            }
            TYPE_BIG_IMAGE_AD -> {
                val ad = list[position] as Ad
                (holder as BigImageViewHolder).bindAdWithSource(ad, "${categoryTitle}推荐位")
            }
            TYPE_VIDEO_AD -> {
                val ad = list[position] as Ad
                // Writes tracking titles onto the Ad object itself before binding, so they stay on
                // the list element afterwards.
                ad.extraPageTitle = "通用会员专栏首页推荐位"
                ad.extraCategoryTitle = categoryTitle
                (holder as VideoAdViewHolder).bind(ad, position, BaseDrGuoHomeAdapter::class.java.name)
            }
            TYPE_OFFICIAL_LIVE -> {
                (holder as LiveSingleRecommendViewHolder).bindOfficialLive(list[position] as OfficialLive)
            }
            TYPE_PERSONAL_LIVE -> {
                (holder as LiveSingleRecommendViewHolder).apply {
                    bindPersonalLive(list[position] as PersonalLive)
                    // This runs after binding, so the V icon is hidden for personal lives whatever
                    // bindPersonalLive set.
                    binding.iconV.visibility = View.GONE
                }
            }
        }
    }

    abstract fun createGenericViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PROGRESS -> ProgressBarViewHolder.create(parent)
            TYPE_USER_STATUS -> HomeUserStatusViewHolder.create(parent)
            TYPE_ORIGINAL_IMAGE -> OriginalImageViewHolder.create(
                parent
            ).apply {
            itemView.setOnClickListener {
                // The position is read when the click happens and checked again, because the list
                // may have changed since the holder was bound.
                val position = bindingAdapterPosition
                if (ListUtils.isValidIndex(position, list)) {
                    val `object` = list[position]
                    if (`object` is OriginalImage) {
                        // A null url opens nothing, but the tracking event below is still sent.
                        `object`.url?.let { url ->
                            WebViewFragmentNew.newInstanceFull(url).start(itemView.context)
                        }

                        ZhugeUtil.getInstance().trackWithAttrs(
                            "【讲书专栏】首页-点击自定义图片",
                            "专栏名称", mileLinColumn?.title, "专栏ID",
                            mileLinColumn?.type
                        )
                    }
                }
            }
            }
            TYPE_GENERIC -> createGenericViewHolder(parent)
            TYPE_BIG_IMAGE_AD -> BigImageViewHolder.create(parent, false)
            TYPE_VIDEO_AD -> VideoAdViewHolder.create(parent)

            TYPE_OFFICIAL_LIVE, TYPE_PERSONAL_LIVE -> {
                LiveSingleRecommendViewHolder.create(parent, object:
                    LiveSingleRecommendViewHolder.ClickListener{
                    // Casts list[position] to Live, so that slot must still hold a live item when
                    // the click arrives.
                    override fun getClickData(position: Int): Live {
                        return list[position] as Live
                    }
                })

            }
            else -> ProgressBarViewHolder.createFullWidth(parent)
        }
    }

    companion object {
        /**
         * These are view-type ids shared by getItemViewType, onCreateViewHolder and
         * onBindViewHolder; each value must stay distinct.
         */
        const val TYPE_INVALID = -1
        const val TYPE_PROGRESS = 0
        const val TYPE_USER_STATUS = 1
        const val TYPE_ORIGINAL_IMAGE = 2
        const val TYPE_GENERIC = 3

        const val TYPE_BIG_IMAGE_AD = 4
        const val TYPE_VIDEO_AD = 5

        const val TYPE_OFFICIAL_LIVE = 6
        const val TYPE_PERSONAL_LIVE = 7
    }
}
