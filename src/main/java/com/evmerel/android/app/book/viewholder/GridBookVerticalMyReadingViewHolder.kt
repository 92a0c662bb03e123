/*
 * Shows one Book as a vertical grid card with its title, cover image and optional reading
 * progress, and opens the book's detail page when tapped. create inflates the item layout without
 * attaching it to the parent. bind fills the views and replaces the click listener on every call,
 * so a reused holder always opens the book it was bound to last.
 */
package com.evmerel.android.app.book.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment
import com.evmerel.android.app.databinding.ItemBookVerticalMyReadingBinding
import com.evmerel.android.app.network.glide.GlideUtil

/**
我读过的书
* */
class GridBookVerticalMyReadingViewHolder(val binding: ItemBookVerticalMyReadingBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context
    private fun bindBook(item: Book) {
        binding.title.text = item.title
        // When no cover string comes back, no image is loaded, and nothing here clears the view,
        // so it keeps the previous book's image.
        item.getMileLinCoverImageStr()?.let {
            GlideUtil.loadPic(context, it, binding.image)
        }
        //阅读进度
        if (item.reading_progress_percentage != null) {
            binding.readProgress.root.visibility = View.VISIBLE
            binding.readProgress.progress.text = item.getReadPercentSpannableStringBuilder()
        } else {
            binding.readProgress.root.visibility = View.GONE
        }

        binding.root.setOnClickListener {
            openDetail(item, this, it)
        }
    }

    private fun openDetail(
        item: Book,
        holder: GridBookVerticalMyReadingViewHolder,
        view: View,

        ) {
        // Only the book's guid is passed on; the fragment starts from the holder's own context.
        DrGuoDetailFragment.newInstance(item.guid).start(holder.context)
    }

    fun bind(item: Book) {
        bindBook(item)
    }

    companion object {
        fun create(
            parent: ViewGroup,
        ): GridBookVerticalMyReadingViewHolder {
            val view = ItemBookVerticalMyReadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GridBookVerticalMyReadingViewHolder(view)
        }
    }

}
