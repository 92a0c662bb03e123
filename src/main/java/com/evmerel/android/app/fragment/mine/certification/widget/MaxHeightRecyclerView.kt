/*
 * A RecyclerView that reads a maximum height from its MaxRecyclerView styled attributes when it is
 * built, then measures as usual and cuts the measured height down to that maximum.
 */
package com.evmerel.android.app.fragment.mine.certification.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R

/*
 *
 * 自定义最大高度的RecyclerView，在xml中指定最大高度
 *
 * */
class MaxHeightRecyclerView : RecyclerView {
    private var maxHeight = 0

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        /**
         * 读取属性值，然后进行赋值
         */
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaxRecyclerView)
        maxHeight = a.getLayoutDimension(0, maxHeight)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is kept as measured. For example, with a maximum of 300 and content that
        // measures 800, the view reports 300 and scrolls the rest.
        if (measuredHeight > maxHeight) {
            //内部矫正最大高度
            setMeasuredDimension(measuredWidth, maxHeight)
        }
    }


}
