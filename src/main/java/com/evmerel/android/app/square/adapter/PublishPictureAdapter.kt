/*
 * Shows picked media as photo tiles, followed by an add tile while fewer than maxCount are held.
 * Tapping a photo asks the click listener to preview that index, and tapping the add tile asks it
 * to open the gallery. The close button removes the photo from the list and notifies the removal,
 * and a long press on a photo reports its index. The list is the one passed to setList and is kept
 * by reference, so removals made here show up in the caller's list and in getList.
 */
package com.evmerel.android.app.square.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.square.viewholder.PublishPictureViewHolder
import com.luck.picture.lib.entity.LocalMedia

class PublishPictureAdapter : RecyclerView.Adapter<PublishPictureViewHolder>() {
    companion object {
        /**
         * View type for a photo tile, used at every position except a trailing add tile.
         */
        const val TYPE_PHOTO = 0
        /**
         * View type for the add tile, which is only ever at position mediaList.size.
         */
        const val TYPE_ADD = 1
    }

    private var mediaList = mutableListOf<LocalMedia>()
    private var clickListener: ClickListener? = null
    private var longClickListener: LongClickListener? = null
    /**
     * Defaults to 9; setMaxCount calls no notify method, so rows already shown keep the old layout
     * until a rebind.
     */
    private var maxCount = 9

    interface ClickListener {
        fun openPreview(index: Int)

        fun openGallery()
    }

    interface LongClickListener {
        fun onItemLongClick(index: Int)
    }

    private fun handleContentClick(
        holder: PublishPictureViewHolder,
        adapter: PublishPictureAdapter,
        viewType:Int,
        view: View?
    ) {
        val index = holder.bindingAdapterPosition
        // The bound includes mediaList.size so the add tile, at that position, passes the check.
        if (index >= 0 && index <= adapter.mediaList.size) {
            // viewType is the type this holder was created with. RecyclerView reuses holders only
            // within their own view type, so it matches the tapped row.
            if (viewType == TYPE_ADD) {
                adapter.clickListener?.openGallery()
            } else {
                adapter.clickListener?.openPreview(index)
            }
        }
    }

    private fun handleRemoveClick(
        holder: PublishPictureViewHolder,
        adapter: PublishPictureAdapter,
        view: View?) {
        val index = holder.bindingAdapterPosition
        if(index>=0 && index <adapter.mediaList.size){
            // wasFull is read before the removal. With maxCount 9 and 9 photos there is no add
            // tile; removing one leaves 8, so the add tile is reported as inserted at position 8.
            val wasFull = adapter.mediaList.size >= adapter.maxCount
            adapter.mediaList.removeAt(index)
            // The entry is removed from the same list the adapter reads, then that row is reported
            // as removed, and the add tile as inserted when the list was full.
            adapter.notifyItemRemoved(index)
            if (wasFull && adapter.mediaList.size < adapter.maxCount) {
                adapter.notifyItemInserted(adapter.mediaList.size)
            }
        }
    }

    override fun onBindViewHolder(holder: PublishPictureViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_PHOTO -> {
                // Visibility is set on every bind because the close button is shown on photo tiles
                // and hidden on the add tile.
                holder.binding.close.visibility = View.VISIBLE
                holder.bindMedia(mediaList[position])
            }
            TYPE_ADD -> {
                holder.binding.close.visibility = View.GONE
                holder.binding.image.setImageResource(R.drawable.ic_square_photo_add)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PublishPictureViewHolder {
        val holder = PublishPictureViewHolder.Factory.create(parent)
        holder.itemView.setOnClickListener {view->
            handleContentClick(holder,this,viewType,view)
        }
        holder.binding.close.setOnClickListener { view->
            handleRemoveClick(holder,this,view)
        }
        holder.itemView.setOnLongClickListener {
            val index = holder.bindingAdapterPosition
            // Only photo tiles consume a long press; on the add tile the handler returns false and
            // the event is not consumed.
            if (index >= 0 && index < mediaList.size) {
                longClickListener?.onItemLongClick(index)
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
        return holder
    }

    override fun getItemCount(): Int {
        // With maxCount 9, 3 photos give 4 rows (3 photos plus the add tile) and 9 photos give 9
        // rows with no add tile.
        return if (mediaList.size < maxCount) mediaList.size + 1 else mediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        if (mediaList.size < maxCount) {
            if (position == mediaList.size) {
                return TYPE_ADD
            }
        }
        return TYPE_PHOTO
    }

    fun getList(): List<LocalMedia> {
        return mediaList
    }

    fun setClickListener(listener: ClickListener) {
        clickListener = listener
    }

    fun setLongClickListener(listener: LongClickListener) {
        longClickListener = listener
    }

    fun setMaxCount(max: Int) {
        this.maxCount = max
    }

    fun setList(list: MutableList<LocalMedia>) {
        this.mediaList = list
    }

}
