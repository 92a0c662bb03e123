/*
 * Top-level list of the glance detail feed, with one row per GlanceClassify in list, each created
 * and bound as a GlanceClassifyViewHolder that draws its own nested list of items.
 */
package com.evmerel.android.app.glance.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.glance.bean.GlanceClassify

/**
 * 一览 详情 信息流 列表，只有分组模式
 */
class GlanceDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var list = mutableListOf<GlanceClassify>()


    /**
     * Returned for every position, so all rows share one type and any recycled holder can be
     * rebound to any group.
     */
    val viewType = 1


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GlanceClassifyViewHolder) {
            holder.bind16(list[position])
        } else {
            (holder as ProgressBarViewHolder).setLoading(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder comes from here, so the holder check in onBindViewHolder takes the bind16
        // branch.
        return GlanceClassifyViewHolder.from(parent)
    }

    override fun getItemViewType(position: Int): Int {
        return this.viewType
    }

}
