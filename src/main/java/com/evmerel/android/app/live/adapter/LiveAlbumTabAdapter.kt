/*
 * Renders one tab per album title and marks the tab at selectedPosition as selected. A click only
 * reports the album and its position to the caller. The selection changes only when
 * setSelectedPosition is called, which rebinds the old and the new tab.
 */
package com.evmerel.android.app.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.live.LiveAlbum
import com.evmerel.android.app.databinding.ItemLiveAlbumTabBinding

/**
 * 专辑标签适配器
 */
class LiveAlbumTabAdapter(
    private val albums: List<LiveAlbum>,
    private var selectedPosition: Int,
    private val onItemClick: (LiveAlbum, Int) -> Unit
) : RecyclerView.Adapter<LiveAlbumTabAdapter.AlbumTabViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumTabViewHolder {
        val binding = ItemLiveAlbumTabBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AlbumTabViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlbumTabViewHolder, position: Int) {
        // The current selectedPosition is passed in at bind time, and each row compares its own
        // position against it.
        holder.bind(albums[position], position, selectedPosition, onItemClick)
    }

    override fun getItemCount(): Int = albums.size

    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        // Both rows are refreshed, so the old tab loses the selected state and the new one gains
        // it; if the positions are equal, the same row is notified twice.
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    class AlbumTabViewHolder(private val binding: ItemLiveAlbumTabBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            album: LiveAlbum,
            position: Int,
            selectedPosition: Int,
            onItemClick: (LiveAlbum, Int) -> Unit
        ) {
            binding.tvAlbumName.text = album.title

            // 设置选中状态
            binding.tvAlbumName.isSelected = position == selectedPosition

            // 点击事件
            binding.root.setOnClickListener {
                // Reports the position captured at bind time, not a position looked up at click
                // time.
                onItemClick(album, position)
            }
        }
    }
}
