/*
 * Builds a row view that inflates its own layout, fills a title and a content text from XML
 * attributes, and can show a bottom divider line with a top margin that also comes from XML. The
 * constructor stores every attribute in a field before applying any, because the divider setup
 * reads the stored margin.
 */
package com.evmerel.android.app.fragment.mine.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ViewWriteOffItemBinding

class WriteOffItemView : RelativeLayout{

    private var binding: ViewWriteOffItemBinding
    private var title: String? = null
    private var content: String? = null
    private var showBottomLine: Boolean = false
    private var bottomLineTopMargin: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        binding = ViewWriteOffItemBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_write_off_item, this)
        )
        // attribute indices within R.styleable.WriteOffItemView
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WriteOffItemView)
        // Values are read by position, so these indices must match the attribute order of the
        // generated styleable array. Absent attributes give null texts, no line and a zero margin.
        title = typedArray.getString(1)
        content = typedArray.getString(0)
        showBottomLine = typedArray.getBoolean(3, false)
        bottomLineTopMargin  = typedArray.getDimensionPixelOffset(2, 0)

        typedArray.recycle()
        setTitle(title)
        setContent(content)
        setBottomLineVisible(showBottomLine)
    }

    private fun setBottomLineVisible(visible: Boolean){
        if(visible){
            binding.line.visibility = View.VISIBLE
            // LayoutParams here resolves to RelativeLayout.LayoutParams. Assigning the params back
            // makes the new top margin take effect.
            val params = binding.line.layoutParams as LayoutParams
            params.topMargin = bottomLineTopMargin
            binding.line.layoutParams = params
        }else{
            binding.line.visibility = View.GONE
        }
    }

    fun setContent(content : String?){
        binding.itemContent.text = content
    }

    fun setTitle(title: String?){
        binding.itemTitle.text = title
    }

}
