/*
 * Fills a vertical grid card with a Book's title, cover image and reading-progress badge, and
 * opens the book's detail fragment by guid on tap. create inflates the layout unattached, and bind
 * may be called many times on the same holder. Each call overwrites the title, sets the badge
 * visibility and replaces the click listener.
 */
package com.evmerel.android.app.book.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.book.fragment.DrGuoDetailFragment
import com.evmerel.android.app.databinding.ItemBookVerticalBinding
import com.evmerel.android.app.network.glide.GlideUtil

class GridBookVerticalViewHolder(val binding: ItemBookVerticalBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context
    private fun bindBook(item: Book) {
        binding.title.text = item.title
        // Skipped when the cover string is null, so the image view is left as the previous bind
        // set it.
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

        // The lambda captures this call's item, so the tap opens the most recently bound book.
        binding.root.setOnClickListener {
            openDetail(item, this, it)
        }
    }

    private fun openDetail(
        item: Book,
        holder: GridBookVerticalViewHolder,
        view: View,

        ) {
        DrGuoDetailFragment.newInstance(item.guid).start(holder.context)
    }

    fun bind(item: Book) {
        bindBook(item)
    }

    companion object {
        fun create(parent: ViewGroup): GridBookVerticalViewHolder {
            val view = ItemBookVerticalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GridBookVerticalViewHolder(view)
        }
    }

}
