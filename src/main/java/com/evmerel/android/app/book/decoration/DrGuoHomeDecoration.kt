/*
 * Draws a header band beneath each item that is directly followed by an item of view type 3, so
 * the header sits just above that run. getItemOffsets and onDraw use the same isGroupEnd test, so
 * space is reserved and painted on the same items. One groupView, inflated once from the
 * callback's layout id, is shared by every match. For each match it is re-measured, laid out
 * against the item's bottom, given the callback's current text and drawn as a bitmap.
 */
package com.evmerel.android.app.book.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.util.BitmapUtils
import kotlin.math.roundToInt

/**
 * 主页条目装饰类
 */
class DrGuoHomeDecoration(val context: Context?, val callback: DecorationCallback) :
        RecyclerView.ItemDecoration() {
    /**
     * Reused for every child's decorated bounds in onDraw, so drawing allocates no new Rect.
     */
    private val tempRect = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Inflated with no parent; it is never attached to the hierarchy, so it must be measured and
     * laid out by hand before use.
     */
    private val groupView: View = LayoutInflater.from(context).inflate(callback.getGroupView(), null) //头部view

    /**
     * True only when the next position exists, has view type 3, and this one does not: types [1,3]
     * at position 0 give true, [3,3] give false, and the last item always gives false.
     */
    private fun isGroupEnd(position: Int, parent: RecyclerView): Boolean {
        val adapter = parent.adapter
        if (adapter != null) {
            val firstViewType = adapter.getItemViewType(position)
            val nextPosition = position + 1
            if (nextPosition < adapter.itemCount) {
                val secondViewType = adapter.getItemViewType(nextPosition)
                return secondViewType == 3 && firstViewType != secondViewType
            }
        }
        return false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (isGroupEnd(position, parent)) {
            // Both specs are UNSPECIFIED, so the reserved gap is the header's natural height,
            // independent of the list width.
            groupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            outRect.bottom = groupView.measuredHeight
        } else {
            // Every other item gets no extra bottom space.
            outRect.bottom = 0
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        canvas.save()
        var left = 0
        var right = parent.width
        // Without clipToPadding the header may draw across the full width, padding included.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                            parent.height - parent.paddingBottom)
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // These bounds include the bottom offset from getItemOffsets, so tempRect.bottom is
            // the bottom of the reserved gap.
            parent.getDecoratedBoundsWithMargins(child, tempRect)

//           currentItem  position
            val position = parent.getChildAdapterPosition(child)
            // Adding translationY keeps the header moving with the item during item animations.
            val viewBottom = tempRect.bottom + (child.translationY).roundToInt()
            if (isGroupEnd(position, parent)) {
                // The header is sized to the clipped width, and its bottom is placed on
                // viewBottom.
                layoutGroupView(groupView, left, viewBottom, right)
                val title = groupView.findViewById<TextView>(R.id.group_name)
                // The text is read from the callback on every draw, so changes appear on the next
                // redraw.
                title.text = callback.getGroupText()
                val bitmap = BitmapUtils.viewToBitmapSized(groupView, groupView.measuredWidth,
                                                           groupView.measuredHeight)
                // Drawn with its top at viewBottom minus its height, filling the gap reserved
                // below the item.
                canvas.drawBitmap(bitmap, left.toFloat(), (viewBottom - groupView.measuredHeight).toFloat(), paint)
            }
        }
        // Undoes the padding clip so later decorations draw unclipped.
        canvas.restore()
    }

    private fun layoutGroupView(view: View, left: Int, bottom: Int, right: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(left, bottom - view.measuredHeight, right, bottom)
    }

    /**
     * getGroupView is read once, at construction; getGroupText is read for every header drawn.
     */
    interface DecorationCallback {
        fun getGroupView(): Int

        fun getGroupText(): String?
    }

}
