/*
 * Fills one purchased-book row of a RecyclerView from a Book: the cover, title, author name and
 * signature, recommendation text and an optional corner badge from the book's
 * classic_reading_column. The Factory's create inflates item_bought_book and wraps it, and bind
 * then runs for each position, possibly more than once on the same holder.
 */
package com.evmerel.android.app.book.viewholder.bought

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.databinding.ItemBoughtBookBinding
import com.evmerel.android.app.network.glide.GlideUtil

class BoughtDrGuoViewHolder(val binding: ItemBoughtBookBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    fun bind(book: Book) {

        // A null or empty cover string loads GlideUtil.defaultBg instead, so the image view is
        // reloaded on every bind and a recycled row never keeps the previous cover.
        if (!TextUtils.isEmpty(book.getMileLinCoverImageStr())) {
            GlideUtil.loadRoundedRectanglePic(context, book.getMileLinCoverImageStr()!!, binding.coverImage, 4)
        } else {
            GlideUtil.loadRoundedRectanglePic(context, GlideUtil.defaultBg, binding.coverImage)
        }
        binding.bookName.text = book.title
        binding.authorName.text = book.author_name
        binding.authorDes.text = book.author_signature
        binding.bookDes.text = book.recommend_word

        // The badge is hidden when the column is null or has no logo URL; both branches set
        // visibility because a reused holder may still be showing the last book's badge.
        if (TextUtils.isEmpty(book.classic_reading_column?.getLogoSuperScripUrl())) {
            binding.tag.visibility = View.GONE
        } else {
            binding.tag.visibility = View.VISIBLE
            GlideUtil.loadPic(
                context,
                book.classic_reading_column?.getLogoSuperScripUrl(),
                binding.tag
            )
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup
        ): BoughtDrGuoViewHolder {
            val binding = ItemBoughtBookBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_bought_book, parent, false))
            return BoughtDrGuoViewHolder(
                binding
            )
        }
    }
}
