/*
 * Fills a TagLayout with one clickable child view per list item, for stocks, plain tags, word
 * categories or special tags, adding the views in list order. Each function builds a view, sets
 * its text or data, and attaches a click lambda that forwards the tapped view to a listener the
 * caller supplies, either inside TagOptions or passed on its own. Every function calls addView and
 * none removes children, so calling one again on the same layout appends a second set of views.
 */
package com.evmerel.android.app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evmerel.android.app.R
import com.evmerel.android.app.WordCategory
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.bean.stock.Stock
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.widget.StockTagView
import com.evmerel.android.app.widget.StockTagViewDay
import com.evmerel.android.app.widget.TagLayout
import com.evmerel.android.app.widget.TagView

class TagLayoutGenerator {
    /**
     * Only initTags(List<Tag>) reads the styling fields; the other builders use nothing here but
     * onTagClickListener.
     */
    data class TagOptions (
        val textColor: Int,
        val backgroundRes: Int,
        val textSize: Float,
        val onTagClickListener: View.OnClickListener
    ) {
        /**
         * Declared in the body, not the constructor, so equals, hashCode, copy and toString ignore
         * them; the private setters leave them at 0 and null unless TagOptions itself changes
         * them.
         */
        var backgroundColor = 0
            private set
        var backgroundDrawable: Drawable? = null
            private set
    }

    companion object{
        @JvmStatic
        fun initStockTags(stocks: List<Stock>, context: Context, tagLayout: TagLayout, tagOptions: TagOptions?) {
            // Gaps of 10dp horizontally and 12dp vertically are set on the layout itself rather
            // than on each child.
            tagLayout.setHorizontalPadding(ScreenSizeUtil.Dp2Px(10f))
            tagLayout.setVerticalPadding(ScreenSizeUtil.Dp2Px(12f))
            for (i in stocks.indices) {
                val stock = stocks[i]
                val stockTag = StockTagView(context)
                stockTag.setStockData(stock)
                // The lambda captures tagOptions, so a null options object makes every stock tap a
                // no-op; the StockTagView is passed on, letting the listener tell which stock was
                // tapped.
                stockTag.setOnClickListener { view: View -> dispatchStockTagClick(tagOptions, view) }
                tagLayout.addView(stockTag)
            }
        }

        @JvmStatic
        fun initStockTagsDay(stocks: List<Stock>, context: Context, tagLayout: TagLayout, tagOptions: TagOptions?) {
            tagLayout.setHorizontalPadding(ScreenSizeUtil.Dp2Px(10f))
            tagLayout.setVerticalPadding(ScreenSizeUtil.Dp2Px(12f))
            for (i in stocks.indices) {
                val stock = stocks[i]
                val stockTagDay = StockTagViewDay(context)
                stockTagDay.setStockData(stock)
                stockTagDay.setOnClickListener { view: View ->
                    dispatchStockDayTagClick(
                        tagOptions,
                        view
                    )
                }
                tagLayout.addView(stockTagDay)
            }
        }

        private fun dispatchStockTagClick(options: TagOptions?, view: View) {
            if (options != null && options.onTagClickListener != null) {
                options.onTagClickListener.onClick(view)
            }
        }

        private fun dispatchStockDayTagClick(options: TagOptions?, view: View) {
            if (options != null && options.onTagClickListener != null) {
                options.onTagClickListener.onClick(view)
            }
        }

        /**
         * Sets no padding on the layout; spacing comes only from the per-view margins below.
         */
        fun initTags(tags: List<Tag>, context: Context, tagLayout: TagLayout, tagOptions: TagOptions) {
            val margin = ScreenSizeUtil.Dp2Px(10f)
            val size = tags.size
            for (i in 0 until size) {
                val tag = tags[i]
                val tagView = TagView(context)
                tagView.text = tag.tag
                tagView.setTextColor(tagOptions.textColor)
                tagView.setTextSize(tagOptions.textSize)
                // Background precedence: nonzero backgroundColor first, then a nonzero
                // backgroundRes, then backgroundDrawable, so when both a resource id and a
                // drawable are set, the resource wins.
                if (tagOptions.backgroundColor != 0) {
                    tagView.setBackgroundColor(tagOptions.textColor)
                } else if (tagOptions.backgroundRes != 0) {
                    tagView.background = ContextCompat.getDrawable(context, tagOptions.backgroundRes)
                } else if (tagOptions.backgroundDrawable != null) {
                    tagView.background = tagOptions.backgroundDrawable
                }
                val parm = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Margins go only on the right and bottom, 10dp each, so the first column sits
                // flush left and the top row flush top.
                parm.setMargins(0, 0, margin, margin)
                tagView.layoutParams = parm
                tagView.setOnClickListener { v: View -> dispatchTagClick(tagOptions, v) }
                tagLayout.addView(tagView)
            }
        }

        /**
         * Needs no null check, because both the options parameter and its listener have non-null
         * types.
         */
        private fun dispatchTagClick(tagViewOptions: TagOptions, v: View) {
            tagViewOptions.onTagClickListener.onClick(v)
        }

        @JvmStatic
        fun initWordClassifyTags(
            tags: List<WordCategory>,
            context: Context,
            tagLayout: TagLayout,
            tagViewLayoutId: Int,
            tagOptions: TagOptions?
        ) {
            val margin = ScreenSizeUtil.Dp2Px(10f)
            tagLayout.setHorizontalPadding(margin)
            tagLayout.setVerticalPadding(margin)
            for (i in tags.indices) {
                val wordCategory = tags[i]
                // With attachToRoot false, inflate returns the inflated view built with the
                // TagLayout's layout params, and addView then attaches it exactly once.
                val contentView = LayoutInflater.from(context).inflate(tagViewLayoutId, tagLayout, false)
                // The inflated layout must contain a TextView with id tag; if it does not, setting
                // text on the null result throws a NullPointerException.
                val tag = contentView.findViewById<TextView>(R.id.tag)
                tag.text = wordCategory.title
                contentView.setOnClickListener { v: View -> dispatchWordTagClick(tagOptions, v) }
                tagLayout.addView(contentView)
            }
        }

        private fun dispatchWordTagClick(tagViewOptions: TagOptions?, v: View) {
            if (tagViewOptions != null && tagViewOptions.onTagClickListener != null) {
                tagViewOptions.onTagClickListener.onClick(v)
            }
        }

        /**
         * An overload for TagSpecial lists that takes a bare listener instead of TagOptions.
         */
        fun initTags(
            tags: List<TagSpecial>,
            context: Context?,
            tagLayout: TagLayout,
            tagViewLayoutId: Int,
            tagOnClickListener: View.OnClickListener?
        ) {
            val margin = ScreenSizeUtil.Dp2Px(10f)
            tagLayout.setHorizontalPadding(margin)
            tagLayout.setVerticalPadding(margin)
            val size = tags.size
            for (i in 0 until size) {
                val tag = tags[i]
                // A null context breaks on the first item, so no views are added, but the padding
                // above has already been applied.
                if (context == null)
                {
                    break
                }
                val contentView = LayoutInflater.from(context).inflate(tagViewLayoutId, tagLayout, false)
                val tagView = contentView.findViewById<TextView>(R.id.tag)
                tagView.text = tag.tag
                contentView.setOnClickListener { v: View -> dispatchListenerClick(tagOnClickListener, v) }
                tagLayout.addView(contentView)
            }
        }

        private fun dispatchListenerClick(tagViewOptions: View.OnClickListener?, v: View) {
            // A null listener makes taps a no-op.
            tagViewOptions?.onClick(v)
        }
    }
}
