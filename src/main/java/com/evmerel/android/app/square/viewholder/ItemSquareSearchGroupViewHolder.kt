/*
 * Shows one group row that holds a nested two-column grid of hot search entries. The factory
 * inflates the row layout and binds it. The init block then gives the inner RecyclerView its
 * layout manager and adapter, once per holder, so later updateList calls only swap the data. The
 * list a caller passes to updateList goes to that adapter, and the whole grid is redrawn.
 */
package com.evmerel.android.app.square.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.HotEntity
import com.evmerel.android.app.databinding.ItemSquareSearchGroupBinding
import com.evmerel.android.app.square.adapter.ItemSquareSearchAdapter

class ItemSquareSearchGroupViewHolder(val binding: ItemSquareSearchGroupBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        const val VIEW_TYPE = 0

        fun create(parent: ViewGroup): ItemSquareSearchGroupViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_square_search_group, parent, false)
            val binding = ItemSquareSearchGroupBinding.bind(view)
            return ItemSquareSearchGroupViewHolder(binding)
        }
    }

    private val searchAdapter: ItemSquareSearchAdapter by lazy {
        ItemSquareSearchAdapter()
    }

    init {
        // With a span count of 2, entries fill each row left to right, so five entries lay out as
        // rows of 2, 2 and 1.
        binding.recyclerView.layoutManager = GridLayoutManager(binding.root.context, 2)
        binding.recyclerView.adapter = searchAdapter
    }

    fun updateList(list: MutableList<HotEntity.HotBean>) {
        searchAdapter.setList(list)
        // This rebinds every cell of the inner grid, not just the entries that changed.
        searchAdapter.notifyDataSetChanged()
    }
}
