/*
 * Hosts a horizontal, snapping strip of video cards inside one list row and reports which card was
 * tapped. Callers can use filterVideos to pull the Video entries out of a mixed list and pass them
 * to setVideos. The inner adapter keeps that list and builds a child holder for each card. A tap
 * goes from the child's click listener to the single registered OnClickItemListener along with the
 * card's adapter position, and countVideosBefore converts a position in the mixed list into an
 * index among its videos.
 */
package com.evmerel.android.app.video.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.bean.base.RecommendData
import com.evmerel.android.app.databinding.ItemVideoSpecialVideoListBinding
import com.evmerel.android.app.databinding.ItemVideoSpecialVideoListChildBinding
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class VideoSpecialVideoListViewHolder constructor(val binding: ItemVideoSpecialVideoListBinding) :
    RecyclerView.ViewHolder(binding.root) {


    private var listener: OnClickItemListener? = null
    private val adapter by lazy { VideoSpecialVideoListAdapter() }

    /**
     * 区分出视频列表
     */
    fun filterVideos(list: List<Any>): List<Video> {
        // Keeps source order: top-level Video items and the Video entries nested in a
        // RecommendData's items are collected, while null items lists and other types are skipped.
        val videos: MutableList<Video> = mutableListOf()
        list.forEach { item ->
            run {
                if (item is Video) {
                    videos.add(item)
                }
                if (item is RecommendData) {
                    item.items?.let {
                        it.forEach { i ->
                            if (i is Video) {
                                videos.add(i)
                            }
                        }
                    }
                }
            }
        }
        return videos
    }

    /**
     * @param clickBindingPosition 在原始列表中的位置position
     * @description 计算在videos中的位置
     */
    fun countVideosBefore(list: List<Any>, clickBindingPosition: Int): Int {
        // subList excludes clickBindingPosition, so this counts videos strictly before it and
        // needs 0 <= clickBindingPosition <= list.size. Example: [Video, RecommendData{Video,
        // other}, other] at position 2 gives 2.
        return filterVideos(list.subList(0, clickBindingPosition)).size
    }


    init {
        val mLayoutManager = MyLinearLayoutManager(binding.root.context)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = adapter
        LinearSnapHelper().attachToRecyclerView(binding.recyclerView)
    }

    fun setVideos(list: List<Video>) {
        adapter.setList(list)
        adapter.notifyDataSetChanged()
    }

    inner class VideoSpecialVideoListAdapter : RecyclerView.Adapter<VideoSpecialListChildViewHolder>() {

        private var videos: ArrayList<Video> = arrayListOf()

        private fun onItemClick(holder: VideoSpecialListChildViewHolder, view: View) {
            val clickPosition = holder.bindingAdapterPosition
            // bindingAdapterPosition is the card's index in videos; nothing happens if no listener
            // is registered.
            this@VideoSpecialVideoListViewHolder.listener?.onClick(clickPosition)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoSpecialListChildViewHolder {
            val binding = ItemVideoSpecialVideoListChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VideoSpecialListChildViewHolder(binding).also { holder ->
                holder.itemView.setOnClickListener { onItemClick(holder, it) }
            }

        }

        override fun onBindViewHolder(holder: VideoSpecialListChildViewHolder, position: Int) {
            holder.bind(this.videos[position])
        }

        fun setList(list: List<Video>) {
            // The cast requires an ArrayList at runtime, and the adapter holds that same instance.
            this.videos = list as ArrayList<Video>
        }

        override fun getItemCount(): Int {
            return this.videos.size
        }

    }

    fun addOnClickItemListener(listener: OnClickItemListener) {
        // Replaces any earlier listener, because only one is kept.
        this.listener = listener
    }

    interface OnClickItemListener {
        fun onClick(position: Int)
    }

}
