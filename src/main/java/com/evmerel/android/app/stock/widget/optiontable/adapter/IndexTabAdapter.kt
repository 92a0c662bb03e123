/*
 * Sortable header tabs for the index list: each tab shows an unselected, up or down arrow, and a
 * tap picks the sort column and direction. orderByPosition and isDesc hold the current choice. A
 * tap updates them, posts a RefreshStockOrderEvent on the default EventBus carrying the position
 * and "desc" or "asc", then redraws all tabs. No tab is selected until the first tap.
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
class IndexTabAdapter : RecyclerView.Adapter<IndexTabAdapter.TabViewHolder>() {

    /**
     * View type codes that give the first and last tabs their own widths; RecyclerView pools
     * holders by type, so a resized holder is not reused for a middle tab.
     */
    val FIRST: Int = 0
    val LAST: Int = 1
    val NORMAL: Int = 2

    var tabData = mutableListOf<String>()

    /**
     * -1 matches no position, so every tab starts with the unselected arrow.
     */
    var orderByPosition = -1
    var isDesc = true


    inner class TabViewHolder(val binding: ItemTabBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return if (tabData.size != 0) tabData.size else 0
    }

    /**
     * With a single tab, position 0 is FIRST, because that check runs before the last-position
     * check.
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

        if (orderByPosition == position) {
            if (isDesc == true) {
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
     * Tapping the selected tab flips the direction, and tapping another tab selects it in
     * descending order. For example, starting from -1, tapping tab 2 gives 2/desc, tapping 2 again
     * gives 2/asc, and tapping 3 gives 3/desc.
     */
    private fun onTabClicked(adapter: IndexTabAdapter, holder: TabViewHolder, view: View) {
        if (adapter.orderByPosition == holder.bindingAdapterPosition) {
            adapter.isDesc = !adapter.isDesc
        } else {
            adapter.isDesc = true
            adapter.orderByPosition = holder.bindingAdapterPosition
        }

        val order = if (adapter.isDesc == true) "desc" else "asc"
        EventBus.getDefault().post(RefreshStockOrderEvent(adapter.orderByPosition, order))
        // A full refresh is needed because both the old and the new selected tab must redraw their
        // arrows.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val holder = TabViewHolder(ItemTabBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        holder.itemView.setOnClickListener {
            onTabClicked(this, holder, it)
        }
        if (viewType == FIRST) {
            // The cast requires the tab layout's root to be a TextView; the last tab also gets
            // right padding so its text clears the edge.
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
