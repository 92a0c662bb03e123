/*
 * Binds untyped items from the base adapter's list to product view holders. The base class is left
 * to handle the progress footer.
 */
package com.evmerel.android.app.video.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.base.BaseAdapterWithProgressBar
import com.evmerel.android.app.video.viewholder.VideoTopicProductViewHolder

class VideoTopicProductAdapter : BaseAdapterWithProgressBar<Any>() {

    /**
     * This constant is reported to the base adapter as the view type used for data rows.
     */
    private final val spanCount = 1

    override fun getNormalViewType(): Int {
        return spanCount
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder,
                                    position: Int) {
        // The item is read before the type check, and only a VideoTopicProductViewHolder receives
        // it.
        val data: Any = list[position]
        if (holder is VideoTopicProductViewHolder) {
            holder.bind(data)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoTopicProductViewHolder.create(parent)
    }
}
