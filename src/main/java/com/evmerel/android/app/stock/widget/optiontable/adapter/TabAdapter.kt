/*
 * Shows the header row of sortable column titles and tracks which column is the sort key and in
 * which direction. A tap updates selectedPosition and sortDescending and posts a
 * RefreshStockOrderEvent through the default EventBus, carrying the column index and "desc" or
 * "asc". It then rebinds every tab so that only the selected one shows a sort arrow. The first and
 * last tabs get the same fixed widths and end padding as the first and last quote cells.
 */
package com.evmerel.android.app.stock.widget.optiontable.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemTabBinding
import com.evmerel.android.app.event.RefreshStockOrderEvent
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import org.greenrobot.eventbus.EventBus

class TabAdapter: RecyclerView.Adapter<TabAdapter.TabViewHolder>() {
    val firstViewType = 0
    val lastViewType = 1
    val defaultViewType = 2
    var items: List<String> = ArrayList()
        set(value) {
            field = value
        }
    /**
     * Before any tap, column 1 is selected and sorted descending.
     */
    var selectedPosition = 1
    var sortDescending = true

    inner class TabViewHolder(val binding: ItemTabBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    override fun getItemCount(): Int {
        return if (items.size==0) {
            0
        }else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is checked first, so a single tab gets the first width.
        return if (position == 0) {
            firstViewType
        } else if (position == itemCount - 1) {
            lastViewType
        } else {
            defaultViewType
        }
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        if (selectedPosition == position) {
            // The selected tab shows a down or up arrow from the skin manager; every other tab
            // shows the unselected icon.
            if (sortDescending) {
                val d = SkinManager.getInstance().getDrawable(R.drawable.sort_down)
                holder.binding.tabText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
            } else {
                val d = SkinManager.getInstance().getDrawable(R.drawable.sort_up)
                holder.binding.tabText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
            }
        } else {
            val d = SkinManager.getInstance().getDrawable(R.drawable.sort_unselected)
            holder.binding.tabText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
        }
        holder.binding.tabText.text = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val binding = ItemTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = TabViewHolder(binding)
        holder.itemView.setOnClickListener {
            // Tapping the selected tab flips the direction, and tapping another tab selects it and
            // resets to descending. Starting from column 1 descending, tapping 1 gives ascending,
            // then tapping 4 gives column 4 descending.
            if (selectedPosition == holder.bindingAdapterPosition) {
                sortDescending = !sortDescending
            } else {
                sortDescending = true
                selectedPosition = holder.bindingAdapterPosition
            }
            var sort = if (sortDescending) {
                "desc"
            } else {
                "asc"
            }
            // The adapter only records and posts the choice; it does not reorder anything itself.
            EventBus.getDefault().post(RefreshStockOrderEvent(selectedPosition, sort))
            // A full rebind is needed because both the previously selected tab and the newly
            // selected one change their icon.
            notifyDataSetChanged()
        }
        when (viewType) {
            firstViewType -> {
                holder.binding.root.layoutParams.width = ScreenUtils2.dpToPxInt(75)
            }
            lastViewType -> {
                holder.binding.root.layoutParams.width = ScreenUtils2.dpToPxInt(115)
                holder.binding.root.setPadding(0, 0, ScreenUtils2.FIFTEEN_DP, 0)
            }
        }
        return holder
    }
}
