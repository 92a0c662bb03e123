/*
 * Shows a nested vertical list inside one row of an outer RecyclerView. Construction wires the
 * inner list's layout manager, adapter and divider once, and callers then fill the inner list
 * through getMAdapter.
 */
package com.evmerel.android.app.read.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.RecommendItemSetBinding
import com.evmerel.android.app.read.adapter.RecommendStickAdapter
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

import kotlin.jvm.JvmStatic

class RecommendVerticalItemSetViewHolder
constructor(val binding: RecommendItemSetBinding) : RecyclerView.ViewHolder(binding.root) {

  private val context = binding.root.context
  // Lazy, but first read in init, so each holder builds its one inner adapter at construction and
  // keeps it.
  private val adapter by lazy { RecommendStickAdapter() }

  init {
    binding.recyclerview.layoutManager = MyLinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.recyclerview.adapter = adapter
    // Added only in init, because adding it on every bind would stack duplicate dividers.
    binding.recyclerview.addItemDecoration(DividerItemDecorationTwo(RecyclerView.VERTICAL, 0.5f, R.color.shape_out, false, 15f))
  }
  
  companion object {
    @JvmStatic
    fun newInstance(parent: ViewGroup): RecommendVerticalItemSetViewHolder {
      val binding = RecommendItemSetBinding.bind(
          LayoutInflater.from(parent.context)
              .inflate(R.layout.recommend_item_set, parent, false)
      )
      return RecommendVerticalItemSetViewHolder(binding)
    }
  }

  fun getMAdapter(): RecommendStickAdapter {
    return adapter
  }
}
