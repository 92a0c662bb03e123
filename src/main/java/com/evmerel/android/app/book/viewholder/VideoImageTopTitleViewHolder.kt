/*
 * Binds one pager page: a rounded-rectangle image loaded by GlideUtil when a URL is given, plus a
 * title.
 */
package com.evmerel.android.app.book.viewholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.databinding.ItemTopImageTitle2Binding
import com.evmerel.android.app.network.glide.GlideUtil

class VideoImageTopTitleViewHolder(val binding: ItemTopImageTitle2Binding) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    fun bind(url: String?, title: String?) {
        url?.let {
            GlideUtil.loadRoundedRectanglePic(context, it, binding.image)
        }
        // A null title leaves the text view empty.
        binding.title.text = title
    }

}
