/*
 * Shows Video items in a RecyclerView and adds one progress-bar row after the last video whenever
 * the list is non-empty. The caller shares the mutable list through list and must notify the
 * adapter after changing it. setPageTitle should be called before rows are created, because the
 * title is copied into each video holder only when that holder is built. The RecyclerViewUtil is
 * read at bind time to set the loader row's state.
 */
package com.evmerel.android.app.book.adapter.course

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.Video
import com.evmerel.android.app.book.viewholder.course.CatalogVideoViewHolder
import com.evmerel.android.app.databinding.ItemSingleVideoBinding
import com.evmerel.android.app.databinding.ProgressBarBinding
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil

class CatalogVideoListAdapter constructor(
    private val videos: MutableList<Video>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_VIDEO = 0
        const val TYPE_PROGRESS_BAR = 1
    }

    private var pageTitle: String? = null//页面

    fun setPageTitle(title: String?) {
        pageTitle = title
    }

    val list get() = videos

    private var recyclerViewUtil: RecyclerViewUtil? = null

    fun setRecyclerViewUtil(util: RecyclerViewUtil?) {
        recyclerViewUtil = util
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so no spinner is shown; for example, 3 videos give 4
        // rows, and the fourth is the loader.
        return if (videos.isEmpty()) videos.size else videos.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the index equal to videos.size, which is the extra row, is the loader; every other
        // index maps to a video.
        return if (position == videos.size) TYPE_PROGRESS_BAR else TYPE_VIDEO
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CatalogVideoViewHolder) {
            holder.bind(videos, videos[position])
        } else {
            // If no util has been set, the loader row is left unbound.
            recyclerViewUtil?.run {
                (holder as ProgressBarViewHolder).setLoading(getLoadComplete())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_VIDEO) {
            val binding = ItemSingleVideoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            val holder = CatalogVideoViewHolder(binding)
            // A null title leaves sourceGuid at the holder's own value.
            pageTitle?.run {
                holder.sourceGuid = this
            }
            return holder
        } else {
            val progressBinding = ProgressBarBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ProgressBarViewHolder(progressBinding.root)
        }
    }

}
