/*
 * Binds a list of paid columns into a grid of at most two rows inside a horizontal scroll view,
 * with a top indicator that follows the scroll. bindData picks the column count from the list size
 * and sets a fresh GridLayoutManager. It also sets the margins and indicator visibility according
 * to whether there are more than six items. The scroll view and indicator are linked once in init.
 */
package com.evmerel.android.app.stock.viewholder.keguvip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.ItemKeguVipPaySpecialColumnListBinding
import com.evmerel.android.app.stock.adapter.keguvip.KeguVIPGridAdapter
import com.evmerel.android.app.stock.market.widget.indicator.SlidingIndicator
import com.evmerel.android.app.util.ScreenSizeUtil

class PaySpecialColumnListViewHolder(private val binding: ItemKeguVipPaySpecialColumnListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    private val adapter: KeguVIPGridAdapter by lazy { KeguVIPGridAdapter() }

    init {
        // Linked once, so across all binds the indicator follows this holder's scroll view.
        SlidingIndicator.bindScrollView(binding.customHorizontalScroll, binding.topIndicator)
        binding.gridLayout.adapter = adapter
    }

    fun bindData(data: List<PaySpecialColumn>) {
        // More than six items no longer fit in the minimum of three columns across two rows, so
        // only then is there anything to scroll.
        if (data.size > 6) {
            binding.topIndicator.visibility = View.VISIBLE
        } else {
            binding.topIndicator.visibility = View.GONE
        }
        adapter.list = data.toMutableList()
        // Column count is half the item count, rounded up, so the items fill two rows: 7 items
        // give 4 columns, and 8 items also give 4.
        var count = if (data.size % 2 == 0) {
            data.size / 2
        } else {
            data.size / 2 + 1
        }
        // Never fewer than three columns: 4 items would give 2, which is raised to 3.
        if (count < 3) {
            count = 3
        }
        val layoutManager = GridLayoutManager(context, count)
        binding.gridLayout.layoutManager = layoutManager

        val lp = binding.customHorizontalScroll.layoutParams
        // Margins change only when the scroll view sits in a LinearLayout; otherwise its layout
        // params are left as they are.
        if (lp is LinearLayout.LayoutParams) {
            if (data.size > 6) {
                lp.topMargin = ScreenSizeUtil.Dp2Px(4)
                lp.bottomMargin = ScreenSizeUtil.Dp2Px(4)
                binding.topIndicator.visibility = View.VISIBLE
                // The indicator is reset to the start, so it begins at the left for the new list.
                binding.topIndicator.setScrollRatio(0f)
            } else {
                lp.topMargin = ScreenSizeUtil.Dp2Px(16)
                lp.bottomMargin = ScreenSizeUtil.Dp2Px(12)
                binding.topIndicator.visibility = View.GONE
            }
        }

        // A full refresh, because the adapter's whole list was replaced.
        adapter.notifyDataSetChanged()
    }

    companion object {
        fun newInstance(parent: ViewGroup): PaySpecialColumnListViewHolder {
            val binding = ItemKeguVipPaySpecialColumnListBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            return PaySpecialColumnListViewHolder(binding)
        }
    }

}
