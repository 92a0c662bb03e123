/*
 * Does the same sortable-tab work as IndexTabAdapter and serves the header row of
 * IndexProgressBarHAdapter. Each tap updates orderByPosition and isDesc, posts a
 * RefreshStockOrderEvent with the position and "desc" or "asc", then redraws every tab's arrow.
 * Unlike IndexTabAdapter, the second tab starts out selected in descending order.
 */
package com.evmerel.android.app.stock.widget.optiontable.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemTabBinding
import com.evmerel.android.app.event.RefreshStockOrderEvent
import com.evmerel.android.app.util.ScreenSizeUtil
import com.solrito.skin.SkinManager

import org.greenrobot.eventbus.EventBus

/**
 * 指数列表表头排序标签适配器
 */
class IndexTabHAdapter : RecyclerView.Adapter<IndexTabHAdapter.TabViewHolder>() {

    /**
     * View type codes for the first and last tabs' special widths; holders are pooled by type, so
     * their sizing stays with those positions.
     */
    val FIRST: Int = 0
    val LAST: Int = 1
    val NORMAL: Int = 2

    var tabData = mutableListOf<String>()

    /**
     * Starts at 1, so before any tap the second tab shows the down arrow, and a first tap on it
     * switches to ascending rather than descending.
     */
    var orderByPosition = 1
    var isDesc: Boolean = true


    inner class TabViewHolder(val binding: ItemTabBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return if (tabData.size != 0) tabData.size else 0
    }

    /**
     * With a single tab, position 0 is FIRST, because that check comes first.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            FIRST
        } else if (position == itemCount - 1) {
            LAST
        } else {
            NORMAL
        }
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {

        // Only the selected tab gets a direction arrow; all other tabs are reset to the unselected
        // icon so recycled views do not keep an old arrow.
        if (orderByPosition == position) {
            if (isDesc) {
                holder.binding.tabText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getInstance().getDrawable(R.drawable.sort_down), null)
            } else {
                holder.binding.tabText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getInstance().getDrawable(R.drawable.sort_up), null)
            }
        } else {
            holder.binding.tabText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getInstance().getDrawable(R.drawable.sort_unselected), null)
        }
        holder.binding.tabText.text = tabData[position]
    }


    /**
     * The same tab flips the direction, and a different tab becomes selected as descending. For
     * example, from the initial 1/desc, tapping 1 gives 1/asc, and then tapping 3 gives 3/desc.
     */
    private fun onTabClicked(adapter: IndexTabHAdapter, holder: TabViewHolder, view: View) {
        if (adapter.orderByPosition == holder.bindingAdapterPosition) {
            adapter.isDesc = !adapter.isDesc
        } else {
            adapter.isDesc = true
            adapter.orderByPosition = holder.bindingAdapterPosition
        }

        val order = if (adapter.isDesc) "desc" else "asc"
        EventBus.getDefault().post(RefreshStockOrderEvent(adapter.orderByPosition, order))
        // A full refresh redraws the arrows on both the previously selected tab and the newly
        // selected one.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val holder = TabViewHolder(ItemTabBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        holder.itemView.setOnClickListener {
            onTabClicked(this, holder, it)
        }
        if (viewType == FIRST) {
            // The cast requires the tab layout's root to be a TextView; the last tab gets a wider
            // slot and right padding.
            val tv = holder.binding.root as TextView
            tv.layoutParams.width = ScreenSizeUtil.Dp2Px(75)
        } else if (viewType == LAST) {
            val tv = holder.binding.root as TextView
            tv.layoutParams.width = ScreenSizeUtil.Dp2Px(115)
            tv.setPadding(0, 0, ScreenSizeUtil.DP_15, 0)
        }
        return holder
    }
}
