/*
 * Shows one row of an image list: it inflates item_original_image, sets the image view's height to
 * what the OriginalImage reports, then loads the picture through GlideUtil.
 */
package com.evmerel.android.app.book.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.OriginalImage
import com.evmerel.android.app.databinding.ItemOriginalImageBinding
import com.evmerel.android.app.network.glide.GlideUtil

class OriginalImageViewHolder(val binding: ItemOriginalImageBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context

    companion object {
        /**
         * Inflates with attachToRoot false so that the RecyclerView adds the row to the parent
         * itself.
         */
        fun create(parent: ViewGroup): OriginalImageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_original_image, parent, false)
            return OriginalImageViewHolder(
                ItemOriginalImageBinding.bind(view)
            )
        }
    }

    fun bindImage(image: OriginalImage) {
        // Assigning layoutParams back, rather than only changing height, makes the view request a
        // new layout with the new height.
        binding.image.layoutParams.run {
            height = image.getImageHeight()
            binding.image.layoutParams = this
        }
        // A null URL loads nothing, so the view keeps whatever it showed before.
        image.getImageUrl()?.let {
            GlideUtil.loadPic(context, it, binding.image)
        }
    }
}
