/*
 * Holds a feed item that shows a list of FM audio entries. init sets up MyLinearLayoutManager and
 * a new RecommendFmAdapter, which is exposed as adapter for the owner to fill.
 */
package com.evmerel.android.app.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.home.RecommendFmAdapter
import com.evmerel.android.app.databinding.ItemFmAlbumAudioListBinding
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class FmAlbumAudioViewHolder(val binding: ItemFmAlbumAudioListBinding) :RecyclerView.ViewHolder(binding.root) {

    val adapter: RecommendFmAdapter

    init {

        binding.fmAudioList.layoutManager = MyLinearLayoutManager(itemView.context)
        adapter = RecommendFmAdapter()
        binding.fmAudioList.adapter = adapter
    }
}
