/*
 * Lists Attitude items in a RecyclerView, followed by one trailing progress row. Items come from
 * setList, and the footer's loading state comes from an optional RecyclerViewUtil. simpleMode and
 * compactMode pick which ItemAttitudeViewHolder bind method each row uses. None of the setters
 * notify the adapter, so callers refresh it themselves after changing the list or the modes.
 */
package com.evmerel.android.app.square.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.viewholder.ItemAttitudeViewHolder
import com.evmerel.android.app.square.widget.AttitudeView
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class AttitudeHomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var afterItemClickListener: AttitudeView.AfterItemClickZhugeListener? = null
    private var compactMode = false
    private var simpleMode = false

    fun setAfterItemClickListener(afterItemClickZhugeListener: AttitudeView.AfterItemClickZhugeListener) {
        afterItemClickListener = afterItemClickZhugeListener
    }

    fun setCompactMode(compactMode: Boolean) {
        this.compactMode = compactMode
    }

    fun setSimpleMode(simpleMode: Boolean) {
        this.simpleMode = simpleMode
    }

    private var items: List<Attitude> = emptyList()
    private val itemViewType = 1
    private val progressViewType = 0
    private var recyclerViewUtil: RecyclerViewUtil? = null

    override fun getItemCount(): Int {
        var cnt = items.size
        // The footer is added only when there is at least one item: 0 items give 0 rows, and 3
        // items give 4.
        if (cnt > 0) {
            cnt++
        }
        return cnt
    }

    override fun getItemViewType(position: Int): Int {
        // The index just past the last item is the footer; with 3 items, position 3 is the
        // progress row.
        return if (position == items.size) progressViewType else itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProgressBarViewHolder -> {
                // Without a RecyclerViewUtil, the footer keeps whatever loading state it was
                // created or recycled with.
                recyclerViewUtil?.let { holder.setLoading(it.getLoadComplete()) }
            }
            is ItemAttitudeViewHolder -> {
                val item = items[position]
                // simpleMode takes precedence over compactMode, and only the two non-simple binds
                // receive the click listener.
                if (simpleMode) {
                    holder.bindAttitudeInfo(item)
                } else {
                    if (compactMode) {
                        holder.bindAttitude(item, afterItemClickListener)
                    } else {
                        holder.bindAttitudeDetail(item, afterItemClickListener)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == progressViewType) {
            ProgressBarViewHolder.create(parent)
        } else {
            ItemAttitudeViewHolder.create(parent)
        }
    }

    fun setList(list: List<Attitude>) {
        // Keeps the given reference without copying it, so later changes to a mutable list show up
        // on the next bind.
        items = list
    }

    fun setRecyclerViewUtil(util: RecyclerViewUtil?) {
        recyclerViewUtil = util
    }
}
