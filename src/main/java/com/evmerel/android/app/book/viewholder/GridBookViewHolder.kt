/*
 * Fills the item_dr_guo card from a Book in three ways. bind fills title, image, corner tag,
 * purchase or price state and author, then adds a click that opens the detail page and logs a
 * reading-home event. bindAll fills title, image, tag and reading progress, hides the author and
 * price views, and logs a home-page event on click. bindDetails fills the same fields as bind but
 * sets no listener, so any listener set earlier stays on the card. Both click paths open the
 * detail page first and log only when isDrGuoType is true.
 */
package com.evmerel.android.app.book.viewholder

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.book.bean.Book
import com.evmerel.android.app.databinding.ItemDrGuoBinding
import com.evmerel.android.app.network.glide.GlideUtil
import com.evmerel.android.app.zhuge.ZhugeUtil
import price.BookPriceFormatter

/**
 * 拆书 - 解读 holder
 */
class GridBookViewHolder(val binding: ItemDrGuoBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): GridBookViewHolder {
            // Inflates by layout id without attaching, then binds the generated class to the
            // inflated view.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dr_guo, parent, false)
            return GridBookViewHolder(ItemDrGuoBinding.bind(view))
        }
    }

    private val context = binding.root.context
    private fun bindBookFields(item: Book) {
        binding.title.text = item.title
        // The horizontal image wins; the cover is used only when it is null, and with neither
        // nothing is loaded.
        if (item.getMileLinHorizontalImageStr() != null) {
            GlideUtil.loadPic(context, item.getMileLinHorizontalImageStr(), binding.image)
        } else {
            item.getMileLinCoverImageStr()?.let {
                GlideUtil.loadPic(context, it, binding.image)
            }
        }

        // book cover tag
        if (!TextUtils.isEmpty(item.classic_reading_column?.getLogoSuperScripUrl())) {
            binding.tag.visibility = View.VISIBLE
            GlideUtil.loadPic(context, item.classic_reading_column?.getLogoSuperScripUrl(), binding.tag)
        } else {
            binding.tag.visibility = View.GONE
        }
        // The checks run in a fixed order. A bought book shows only the bought label. Otherwise,
        // VIP status "is_vip" on the column shows the free label. Otherwise, a single-buy book
        // shows a price, and every other case hides all price views. INVISIBLE keeps each view's
        // space in the layout. Example: is_buy false, status null, is_single_buy true,
        // is_preferential true gives the discounted price plus the normal price struck through.
        if (item.is_buy) {
            binding.isBuy.visibility = View.VISIBLE
            binding.originPrice.visibility = View.INVISIBLE
            binding.price.visibility = View.INVISIBLE
            binding.isProFree.visibility = View.INVISIBLE
        } else {
            binding.isBuy.visibility = View.INVISIBLE
            if ("is_vip" == item.classic_reading_column?.user_classic_reading_vip?.status) {
                binding.originPrice.visibility = View.INVISIBLE
                binding.price.visibility = View.INVISIBLE
                binding.isProFree.visibility = View.VISIBLE
            } else {
                binding.isProFree.visibility = View.INVISIBLE
                if (item.is_single_buy) {
                    binding.price.visibility = View.VISIBLE
                    if (item.is_preferential) {
                        binding.originPrice.visibility = View.VISIBLE
                        // The strike flag is added with or and is never removed; the other
                        // branches hide originPrice, so a flag left over from reuse does not show.
                        binding.originPrice.paint.flags = binding.originPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                        binding.price.text = BookPriceFormatter.formatPreferentialPrice(item)
                        binding.originPrice.text = BookPriceFormatter.formatPrice(item)
                    } else {
                        binding.originPrice.visibility = View.INVISIBLE
                        binding.price.text = BookPriceFormatter.formatPrice(item)
                    }
                } else {
                    binding.price.visibility = View.INVISIBLE
                    binding.originPrice.visibility = View.INVISIBLE
                }
            }
        }

        binding.author.text = item.getAuthorAndSignature()
    }

    private fun trackHomeClick(
        item: Book,
        holder: GridBookViewHolder,
        view: View,
    ) {
        // Navigation happens for every book type; only the analytics event depends on isDrGuoType.
        Book.startDetail(item, holder.binding.root.context)
        if (item.isDrGuoType()) {
            ZhugeUtil.getInstance()
                .trackWithAttrs(
                    "【首页】宽博士推荐位-点击推荐讲书",
                    "讲书名称", item.title,
                    "讲书ID", item.guid.toString()
                )
        }
    }

    /**
     * Same flow as trackHomeClick, with a different event name for the reading-home column slot.
     */
    private fun trackReaderClick(
        item: Book,
        holder: GridBookViewHolder,
        view: View,
    ) {
        Book.startDetail(item, holder.binding.root.context)
        if (item.isDrGuoType()) {
            ZhugeUtil.getInstance()
                .trackWithAttrs(
                    "【读书首页】通用专栏推荐位-点击推荐讲书",
                    "讲书名称", item.title,
                    "讲书ID", item.guid.toString()
                )
        }
    }

    private fun bindWithListener(item: Book) {
        bindBookFields(item)
        // itemView is binding.root, the same view that bindAll puts its listener on, so whichever
        // bind ran last decides which event is logged.
        itemView.setOnClickListener {
            trackReaderClick(item, this, it)
        }
    }

    /**
     * 读书首页 - 通用专栏推荐位
     */
    fun bind(item: Book) {
        bindWithListener(item)
    }

    /**
     * 宽博士首页展示
     */
    fun bindAll(item: Book) {
        // Does not call bindBookFields, so the purchase labels and author text set by that method
        // are left untouched and are only hidden below.
        binding.title.text = item.title
        if (item.getMileLinHorizontalImageStr() != null) {
            GlideUtil.loadPic(context, item.getMileLinHorizontalImageStr(), binding.image)
        } else {
            item.getMileLinCoverImageStr()?.let {
                GlideUtil.loadPic(context, it, binding.image)
            }
        }

        // book cover tag
        if (!TextUtils.isEmpty(item.classic_reading_column?.getLogoSuperScripUrl())) {
            binding.tag.visibility = View.VISIBLE
            GlideUtil.loadPic(context, item.classic_reading_column?.getLogoSuperScripUrl(), binding.tag)
        } else {
            binding.tag.visibility = View.GONE
        }

        //阅读进度
        if (item.reading_progress_percentage != null) {
            binding.readProgress.root.visibility = View.VISIBLE
            binding.readProgress.progress.text = item.getReadPercentSpannableStringBuilder()
        } else {
            binding.readProgress.root.visibility = View.GONE
        }

        // GONE, not INVISIBLE, so these views take no space in this layout; isProFree is not
        // changed here.
        binding.author.visibility = View.GONE
        binding.isBuyLayout.visibility = View.GONE
        binding.price.visibility = View.GONE
        binding.originPrice.visibility = View.GONE
        binding.root.setOnClickListener {
            trackHomeClick(item, this, it)
        }
    }

    /**
     * 只绑定内容，不设置点击
     */
    fun bindDetails(item: Book) {
        // Content only; use when the caller handles clicks or wants none.
        bindBookFields(item)
    }
}
