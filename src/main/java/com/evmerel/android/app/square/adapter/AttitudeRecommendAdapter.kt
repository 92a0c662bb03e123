/*
 * Renders a mixed recommendation feed of ad lists, articles, videos, live streams and Attitude
 * posts, on top of BaseMultiDataRecyclerAdapterWithProgress. getItemType maps each entry's runtime
 * class to a view type, and createItemViewHolder builds the matching holder. bindItem then casts
 * the entry back according to the holder's class. Each ad holder gets a timer message posted five
 * seconds after it is attached, and all of its pending messages are cleared on detach.
 */
package com.evmerel.android.app.square.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.BaseMultiDataRecyclerAdapterWithProgress
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.ad.Ad
import com.evmerel.android.app.bean.live.Live
import com.evmerel.android.app.bean.live.OfficialLive
import com.evmerel.android.app.bean.live.PersonalLive
import com.evmerel.android.app.read.viewholder.RecommendLiveViewHolder
import com.evmerel.android.app.read.viewholder.RecommendVideoViewHolderWithPlayer
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.viewholder.AdListViewHolder
import com.evmerel.android.app.square.viewholder.ArticleViewHolderWithUserInfo
import com.evmerel.android.app.square.viewholder.ItemAttitudeViewHolder

class AttitudeRecommendAdapter : BaseMultiDataRecyclerAdapterWithProgress<Any, RecyclerView.ViewHolder>() {

    private val adViewType = 1
    private val articleViewType = 2
    private val videoViewType = 3
    private val liveViewType = 4
    private val attitudeViewType = 5

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]

        when (holder) {
            is AdListViewHolder -> {
                val adList = ArrayList<Ad>()
                // Ad entries are lists: elements that are not Ad are dropped, and a non-list entry
                // yields an empty ad list.
                if (item is List<*>) {
                    item.forEach {
                        if (it is Ad) {
                            adList.add(it)
                        }
                    }
                }
                holder.showAds(adList)
            }
            is ArticleViewHolderWithUserInfo -> {
                holder.bind(item)
            }
            is ItemAttitudeViewHolder -> {
                holder.bindAttitudeDetail((item as Attitude))
            }
            is RecommendLiveViewHolder -> {
                // Both live subtypes are bound the same way; any other item leaves the holder
                // unbound.
                if (item is OfficialLive) holder.bindLive(item as Live)
                else if (item is PersonalLive) holder.bindLive(item as Live)
            }
            is RecommendVideoViewHolderWithPlayer -> {
                // Passes this adapter's class name as a string tag alongside the position.
                holder.bind(item as Video, position, AttitudeRecommendAdapter::class.java.name)
            }
        }
    }

    override fun getItemType(position: Int): Int {
        // Negative positions and those beyond list.size fall back to the base class's data view
        // type.
        if (position < 0 || position > list.size) {
            return getDataViewType()
        }

        val item = list[position]
        return when {
            item is List<*> -> {
                // A list counts as ads only when its first element is an Ad; an empty list, or one
                // led by another type, gets the default type.
                if (item.isNotEmpty() && item[0] is Ad) adViewType else getDataViewType()
            }
            item is Article -> {
                articleViewType
            }
            item is Video -> {
                videoViewType
            }
            item is PersonalLive || item is OfficialLive -> {
                liveViewType
            }
            item is Attitude -> {
                attitudeViewType
            }
            else -> getDataViewType()
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            adViewType -> AdListViewHolder.create(parent)
            articleViewType -> ArticleViewHolderWithUserInfo.create(parent)
            videoViewType -> RecommendVideoViewHolderWithPlayer.create(parent)
            liveViewType -> RecommendLiveViewHolder.create(parent)
            attitudeViewType -> ItemAttitudeViewHolder.create(parent)
            else -> ProgressBarViewHolder.createFullWidth(parent)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is AdListViewHolder) {
            // Posts an empty message with what = 0 after 5000 ms; the holder's handler decides
            // what it does.
            holder.handler.sendEmptyMessageDelayed(0, 5000)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is AdListViewHolder) {
            // Clears every pending callback and message so a detached holder stops handling timer
            // messages.
            holder.handler.removeCallbacksAndMessages(null)
        }
    }
}
