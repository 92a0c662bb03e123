/*
 * Lists searched videos followed by one progress footer row. getItemCount adds the footer only
 * when videos is non-empty, and getItemViewType marks position videos.size as that footer. The
 * footer's loading state comes from the RecyclerViewUtil set through setRecyclerViewUtil. Clicking
 * a video opens its detail by guid.
 */
package com.evmerel.android.app.video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.databinding.ItemMyVideoBinding
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.video.util.VideoActions
import com.evmerel.android.app.video.viewholder.MyVideoViewHolder

class VideoSearchAdapter(private val videos: List<Video>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recyclerViewUtil:RecyclerViewUtil? = null
    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_PROGRESS = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder:RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_ITEM) {
            val binding = ItemMyVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = MyVideoViewHolder(binding)
            // Status views are reset once, when the holder is created, not on each bind.
            holder.resetStatusViews()
            holder.itemView.setOnClickListener { view ->
                val position = holder.bindingAdapterPosition
                // The position is read at click time; NO_POSITION, which a holder has while it has
                // no adapter position, is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val guid = videos[position].guid
                VideoActions.showVideoDetail(guid, parent.context)
            }
        } else {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.progress_bar, parent, false)
            holder = ProgressBarViewHolder(v)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyVideoViewHolder) {
            holder.bind(videos[position])
        } else if (holder is ProgressBarViewHolder) {
            // The footer follows recyclerViewUtil.getLoadComplete(). Without a util, its state is left
            // unchanged.
            recyclerViewUtil?.let { holder.setLoading(it.getLoadComplete()) }
        }
    }

    override fun getItemCount(): Int {
        // An empty list shows nothing, not even the footer; 5 videos give 6 rows, with the footer
        // at position 5.
        return if (videos.isEmpty()) videos.size else videos.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position just past the last video is the footer.
        return if (position == videos.size) VIEW_TYPE_PROGRESS else VIEW_TYPE_ITEM
    }

    /**
     * Returns the list given to the constructor.
     */
    fun getList(): List<Video> {
        return videos
    }

    fun setRecyclerViewUtil(recyclerViewUtil: RecyclerViewUtil?){
        this.recyclerViewUtil = recyclerViewUtil
    }
}
