/*
 * Builds a list row whose inner RecyclerView scrolls sideways by inflating recommend_item_set and
 * giving that list a horizontal MyLinearLayoutManager.
 */
package com.evmerel.android.app.read.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.RecommendItemSetBinding
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

import kotlin.jvm.JvmStatic

class RecommendHorizontalItemSetViewHolder(val binding: RecommendItemSetBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    init {
        // Set once per holder, so a recycled holder keeps horizontal, non-reversed scrolling; no
        // adapter is attached here.
        binding.recyclerview.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(parent: ViewGroup): RecommendHorizontalItemSetViewHolder {
            // attachToRoot is false so RecyclerView adds the view itself, while parent still
            // supplies layout params.
            val binding = RecommendItemSetBinding.bind(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.recommend_item_set, parent, false)
            )
            return RecommendHorizontalItemSetViewHolder(binding)
        }
    }
}
