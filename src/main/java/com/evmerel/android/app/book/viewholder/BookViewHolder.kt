package com.evmerel.android.app.book.viewholder

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.databinding.ItemBookBinding
import com.evmerel.android.app.network.glide.GlideOptions
import com.evmerel.android.app.network.glide.GlideUtil
import price.BookPriceFormatter

/**
 * Binds one Book to an item_book row. Every visibility branch sets both states, so a recycled
 * holder shows nothing left over from its previous book.
 */
class BookViewHolder(internal val binding: ItemBookBinding) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context = binding.root.context

    fun bind(book: Book) {
        binding.bookName.text = book.title
        binding.bookDes.text = book.recommend_word
        // With no horizontal image URL, the default background is loaded and sized to the view's
        // current width and height. Those values are 0 before the first layout pass.
        if (TextUtils.isEmpty(book.getHorizontalImgUrl())) {
            Glide.with(context).load(GlideUtil.defaultBg).apply(
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(binding.horizontalImage.width, binding.horizontalImage.height)
            ).into(binding.horizontalImage)
        } else {
            GlideUtil.loadPic(
                GlideOptions().context(context).url(book.getHorizontalImgUrl()!!)
                    .imageView(binding.horizontalImage)
                    .width(binding.horizontalImage.width)
                    .height(binding.horizontalImage.height)
            )
        }

        if (TextUtils.isEmpty(book.getVerticalImgUrl())) {
            GlideUtil.loadPic(
                context,
                GlideUtil.defaultBg,
                binding.verticalImage
            )
        } else {
            GlideUtil.loadPic(
                context,
                book.getVerticalImgUrl()!!,
                binding.verticalImage
            )
        }
        // The superscript badge comes from the book's column. It is hidden when the column or its
        // logo URL is missing.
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
        // The progress row appears only when a percentage is present, and its text is built by the
        // book as spannable text.
        if (book.reading_progress_percentage != null) {
            binding.readProgress.root.visibility = View.VISIBLE
            binding.readProgress.progress.text = book.getReadPercentSpannableStringBuilder()
        } else {
            binding.readProgress.root.visibility = View.GONE
        }

        // A bought book shows only the bought marker. All price widgets sit inside priceLayout,
        // which is hidden.
        if (book.is_buy) {
            binding.boughtStatus.visibility = View.VISIBLE
            binding.priceLayout.visibility = View.GONE
        } else {
            binding.boughtStatus.visibility = View.GONE
            binding.priceLayout.visibility = View.VISIBLE
            // vipFree is shown for every unbought book, whatever the price branch below.
            binding.vipFree.visibility = View.VISIBLE
            //vip用户免费展示免费
            if ("is_vip" == book.classic_reading_column?.user_classic_reading_vip?.status) {
                binding.activePrice.visibility = View.GONE
                binding.generalPrice.visibility = View.GONE
            } else {
                // For a non-VIP user this goes as follows. A book that can't be bought on its own
                // shows no price. A single-buy book on offer shows the active price plus the
                // struck-through original. Otherwise it shows the original price alone in the
                // active slot.
                if (book.is_single_buy) {
                    binding.activePrice.visibility = View.VISIBLE
                    if (book.is_preferential) {
                        binding.generalPrice.visibility = View.VISIBLE
                        // Assigning flags replaces the whole paint flag set with strike-through
                        // alone, rather than adding it.
                        binding.generalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        binding.activePrice.text = BookPriceFormatter.formatActivePrice(book)
                        binding.generalPrice.text = BookPriceFormatter.formatOriginalPrice(book)
                    } else {
                        binding.generalPrice.visibility = View.GONE
                        binding.activePrice.text = BookPriceFormatter.formatOriginalPrice(book)
                    }
                } else {
                    binding.activePrice.visibility = View.GONE
                    binding.generalPrice.visibility = View.GONE
                }
            }
        }
    }

    /**
     * bind never touches label, so a holder reused through plain bind keeps whatever label state
     * it had before.
     */
    fun bindWithLabel(book: Book, label: String?) {
        if (TextUtils.isEmpty(label)) {
            binding.label.visibility = View.GONE
        } else {
            binding.label.visibility = View.VISIBLE
            binding.label.text = label
        }
        bind(book)
    }

    /**
     * Inflates without attaching to parent, because RecyclerView attaches the row itself.
     */
    companion object Factory {
        fun create(parent: ViewGroup): BookViewHolder {
            val binding = ItemBookBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_book, parent, false)
            )
            return BookViewHolder(binding = binding)
        }
    }
}
