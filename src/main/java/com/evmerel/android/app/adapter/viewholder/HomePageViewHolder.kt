/*
 * Holds a feed item that shows a horizontal RecyclerView backed by a FirstTopRecommendAdapter. The
 * adapter is created and attached in init, so adapter is non-null after construction unless a
 * caller sets it again.
 */
package com.evmerel.android.app.adapter.viewholder

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.home.FirstTopRecommendAdapter
import com.evmerel.android.app.databinding.FragmentSmoothRecyclerviewBinding
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class HomePageViewHolder(val binding: FragmentSmoothRecyclerviewBinding) :RecyclerView.ViewHolder(binding.root) {

    var snapHelper:PagerSnapHelper
    var adapter:FirstTopRecommendAdapter? = null
    init {
        snapHelper = PagerSnapHelper()
        binding.recyclerview.layoutManager = MyLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        adapter = FirstTopRecommendAdapter()
        binding.recyclerview.adapter = adapter
    }
}
