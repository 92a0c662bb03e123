/*
 * Fills a TagLayout with tag views built from stocks, special tags, plain tags or word categories,
 * using static helpers on the companion object. Each helper only appends views, so calling it
 * twice on the same layout shows every tag twice. TagOptions carries styling and one click
 * listener for a call. Every created view passes itself to that single listener, so the caller
 * must tell tags apart by the view it receives.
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
import com.evmerel.android.app.util.DensityUtil
import com.evmerel.android.app.widget.StockTagView
import com.evmerel.android.app.widget.StockTagViewDay
import com.evmerel.android.app.widget.TagLayout
import com.evmerel.android.app.widget.TagView

class StockTagBinder {

    /**
     * Only addTags reads textColor, backgroundRes and textSize; the stock and category helpers
     * read only onTagClickListener.
     */
    data class TagOptions(
            val textColor: Int,
            val backgroundRes: Int,
            val textSize: Float,
            val onTagClickListener: View.OnClickListener
    ) {
        /**
         * Declared in the body rather than the constructor, so it has no constructor parameter and
         * is left out of equals, hashCode and copy. With its private setter it can be changed only
         * inside TagOptions.
         */
        var backgroundColor: Int = 0
            private set
        var background: Drawable? = null
            private set
    }

    companion object {

        /**
         * Sets 10dp horizontal and 12dp vertical padding on the layout, then adds one StockTagView
         * for each stock. A null options means the tags can be tapped but do nothing.
         */
        @JvmStatic
        fun addStockTags(stocks: List<Stock>, context: Context, tagLayout: TagLayout, options: TagOptions?) {
            val tagH = DensityUtil.dpToPx(10f)
            val tagV = DensityUtil.dpToPx(12f)
            tagLayout.setHorizontalPadding(tagH)
            tagLayout.setVerticalPadding(tagV)
            for (i in 0 until stocks.size) {
                val stock = stocks[i]
                val stockTagView = StockTagView(context)
                stockTagView.setStockData(stock)
                stockTagView.setOnClickListener { view -> options?.onTagClickListener?.onClick(view) }
                tagLayout.addView(stockTagView)
            }
        }

        /**
         * Same steps as addStockTags, except that it builds StockTagViewDay views.
         */
        @JvmStatic
        fun addStockDayTags(stocks: List<Stock>, context: Context, tagLayout: TagLayout, options: TagOptions?) {
            val tagH = DensityUtil.dpToPx(10f)
            val tagV = DensityUtil.dpToPx(12f)
            tagLayout.setHorizontalPadding(tagH)
            tagLayout.setVerticalPadding(tagV)
            for (i in 0 until stocks.size) {
                val stock = stocks[i]
                val stockTagView = StockTagViewDay(context)
                stockTagView.setStockData(stock)
                stockTagView.setOnClickListener { view -> options?.onTagClickListener?.onClick(view) }
                tagLayout.addView(stockTagView)
            }
        }

        /**
         * 加载特定类型的 tag   热门 / 专有名词 势力 人
         */
        fun addSpecialTags(tags: List<TagSpecial>, context: Context?, tagLayout: TagLayout, layoutId: Int, globalOnClickListener: View.OnClickListener?) {

            // Both paddings are 10dp. The layout given by layoutId must contain a TextView with id
            // tag. A null context stops the loop at its first item, so no views are added, but the
            // padding is still set.
            val tagH = DensityUtil.dpToPx(10f)
            tagLayout.setHorizontalPadding(tagH)
            tagLayout.setVerticalPadding(tagH)
            for (i in 0 until tags.size) {
                val wordTag: Tag = tags[i]
                if (context != null) {
                    // Inflating with attachToRoot false gives the view layout params for tagLayout
                    // without adding it; it is added after its text and listener are set.
                    val view = LayoutInflater.from(context).inflate(layoutId, tagLayout, false)
                    val tagTv = view.findViewById<TextView>(R.id.tag)
                    tagTv.text = wordTag.tag
                    view.setOnClickListener { view1 ->
                        globalOnClickListener?.onClick(view1)
                    }
                    tagLayout.addView(view)
                } else {
                    break
                }
            }
        }

        /**
         * Leaves the layout's own padding unchanged; spacing comes only from the 10dp right and
         * bottom margins set on each tag below.
         */
        fun addTags(tags: List<Tag>, context: Context, tagLayout: TagLayout, tagOptions: TagOptions) {
            // 设定标签间距
            val tagH = DensityUtil.dpToPx(10f)
            // 遍历标签并创建 View
            for (i in 0 until tags.size) {
                val wordTag = tags[i]
                val tagTextView = TagView(context)
                tagTextView.setText(wordTag.tag)
                tagTextView.setTextColor(tagOptions.textColor)
                tagTextView.setTextSize(tagOptions.textSize)
                // Only one background branch runs: a non-zero backgroundColor wins over
                // backgroundRes, which wins over background.
                if (tagOptions.backgroundColor != 0) {
                    tagTextView.setBackgroundColor(tagOptions.textColor)
                } else if (tagOptions.backgroundRes != 0) {
                    // The resource id is resolved against this context, so theme-dependent
                    // drawables follow the caller's theme.
                    val drawable = ContextCompat.getDrawable(context, tagOptions.backgroundRes)
                    tagTextView.setBackground(drawable)

                } else if (tagOptions.background != null) {
                    tagTextView.setBackground(tagOptions.background)
                }

                // 设置 LayoutParams，包括横向间距
                val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // 设置右边距和下边距为标签间距
                lp.setMargins(0, 0, tagH, tagH)
                tagTextView.setLayoutParams(lp)

                // tagOptions is non-null here, so every tag forwards its clicks without the null
                // checks the other helpers use.
                tagTextView.setOnClickListener { view -> tagOptions.onTagClickListener.onClick(view) }
                // 将创建的 View 添加到布局中
                tagLayout.addView(tagTextView)
            }
        }


        /**
         * Both paddings are 10dp, and each category's title goes into the TextView with id tag in
         * the inflated layoutId view. A null options gives tags that ignore taps.
         */
        @JvmStatic
        fun addCategoryTags(tags: List<WordCategory>, context: Context, tagLayout: TagLayout, layoutId: Int, options: TagOptions?) {
            // 设定标签间距
            val tagH = DensityUtil.dpToPx(10f)

            tagLayout.setHorizontalPadding(tagH)
            tagLayout.setVerticalPadding(tagH)
            // 遍历标签并创建 View
            for (i in 0 until tags.size) {
                val wordTag = tags[i]
                val view = LayoutInflater.from(context).inflate(layoutId, tagLayout, false)
                val tagTv = view.findViewById<TextView>(R.id.tag)
                tagTv.text = wordTag.title
                view.setOnClickListener { view1 ->
                    options?.onTagClickListener?.onClick(view1)
                }
                tagLayout.addView(view)
            }
        }
    }


}
