/*
 * Shows one picture cell with rounded corners and a placeholder background. When a
 * ClickPictureListener is supplied, tapping the cell opens an image pager over the listener's full
 * image list, starting at this cell's position.
 */
package com.evmerel.android.app.square.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemShowPictureBinding
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.util.ImagePagerUtils

class AttitudeImageViewHolder(val binding: ItemShowPictureBinding, val clickListener: ClickPictureListener? = null) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Without a listener, no click handler is installed, so taps do nothing.
        if (clickListener != null) {
            binding.image.setOnClickListener { view: View ->
                onPictureClick(this, clickListener, view)
            }
        }
    }

    /**
     * This is initialized after the init block runs, so init must not read it; loadImage uses it
     * only after construction.
     */
    private val context = binding.root.context
    fun loadImage(url: String) {
        GlideUtil.loadPic(
            GlideOptions()
                .context(context)
                .url(url)
                .imageView(binding.image)
                .defaultBgRes(R.drawable.default_bg)
                .radius(5)
        )
    }

    interface ClickPictureListener {
        /**
         * Called at tap time, so the pager gets the list as it is at the moment of the tap.
         */
        fun getImageList(): List<String>
    }

    companion object {
        private fun onPictureClick(
            holder: AttitudeImageViewHolder,
            clickListener: ClickPictureListener,
            view: View
        ) {
            // The adapter position is used as the pager's start index, so the listener's list must
            // be in the same order as the adapter's items.
            val position = holder.bindingAdapterPosition
            ImagePagerUtils.openImagePagerFromContext(
                holder.binding.image.context,
                clickListener.getImageList(),
                position
            )
        }

        fun create(parent: ViewGroup, clickListener: ClickPictureListener? = null): AttitudeImageViewHolder {
            val binding = ItemShowPictureBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_show_picture, parent, false)
            )

            return AttitudeImageViewHolder(binding, clickListener )
        }
    }
}
