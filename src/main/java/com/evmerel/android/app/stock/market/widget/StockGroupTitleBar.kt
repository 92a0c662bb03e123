/*
 * Shows a group heading with an optional "see more" arrow and text, both taken from XML
 * attributes. The three-argument constructor reads the styled attributes, inflates the binding,
 * and routes clicks on both see-more views to one stored listener. That listener is looked up at
 * click time, so it can be set after construction. setGroupTitle changes the heading later.
 */
package com.evmerel.android.app.stock.market.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.LayoutStockGroupTitleBinding

/**
 * 组标题：标题文字，可带 see more
 * */
class StockGroupTitleBar : LinearLayout {
    lateinit var binding: LayoutStockGroupTitleBinding
    var text: String? = ""
    var seeMoreText: String? = ""
    /**
     * Set only from the stockGroupTitleHideSeeMore attribute, whose default is false.
     */
    private var hideSeeMore: Boolean? = false
    private var onClickSeeMoreListener: View.OnClickListener? = null

    fun setOnClickSeeMoreListener(listener: View.OnClickListener?) {
        onClickSeeMoreListener = listener
    }

    /**
     * Builds the bar from code with no XML attributes; binding is inflated as for the other
     * constructors.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context?,attributeSet: AttributeSet?,defStyle: Int) : super(context, attributeSet, defStyle) {
        // Stays null when context is null, so every attribute read and recycle is skipped.
        var mTypedArray = context?.obtainStyledAttributes(attributeSet, R.styleable.StockGroupTitleBarStyle)
        text = mTypedArray?.getString(R.styleable.StockGroupTitleBarStyle_stockGroupTitleText)
        seeMoreText = mTypedArray?.getString(R.styleable.StockGroupTitleBarStyle_stockGroupTitleSeeMore)
        hideSeeMore =
            mTypedArray?.getBoolean(R.styleable.StockGroupTitleBarStyle_stockGroupTitleHideSeeMore, false)
        mTypedArray?.recycle()

        binding = LayoutStockGroupTitleBinding.inflate(LayoutInflater.from(context))
        binding.title.text = text

        // Hides only the arrow; the see-more text is handled separately below.
        if ((hideSeeMore != null) && hideSeeMore!!) {
            binding.seeMore.visibility = View.GONE
        }

        // getString gives null when the attribute is absent. In that case the text view keeps its
        // layout visibility and gets no click handler.
        seeMoreText?.let {
            binding.seeMoreText.text = it
            binding.seeMoreText.visibility = View.VISIBLE
            // Reads onClickSeeMoreListener on each click, so a listener set later still applies.
            binding.seeMoreText.setOnClickListener { v ->
                onClickSeeMoreListener?.onClick(v)
            }
        }

        binding.seeMore.setOnClickListener {view ->
            onClickSeeMoreListener?.onClick(view)
        }
        val layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Added with full width and wrapped height, since the binding was inflated without a
        // parent.
        addView(binding.root, layoutParams)
    }

    fun clear() {}

    fun setGroupTitle(title: String) {
        // Updates both the stored text and the shown title.
        text = title
        binding.title.text = text
    }
}
