/*
 * Draws date-group headers, item dividers and a sticky top header for a list, deciding group
 * starts by comparing each Word's formatted publication date with the nearest earlier Word.
 * getItemOffsets reserves the header height above each group start and the divider height below
 * every item but the last, and onDraw paints headers and dividers into that space. One inflated
 * group view serves both the inline headers and the sticky header, re-bound and laid out before
 * each draw and then drawn as a bitmap. The sticky header is pushed up by the next group and
 * backed by a white strip.
 */
package com.evmerel.android.app.word.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.util.BitmapUtils
import com.evmerel.android.app.util.DateFormatHelper
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager
import kotlin.math.roundToInt

class WordDecoration(val context: Context?, val callback: WordAllDecorationCallback) :
        RecyclerView.ItemDecoration() {

    private val rect = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared by the inline headers and the sticky header, so its text must be set immediately
     * before each measure and draw.
     */
    private val groupView: View = LayoutInflater.from(context).inflate(callback.groupView, null)

    interface WordAllDecorationCallback {

        val groupView: Int // 获取GroupView布局

        fun getGroupText(realPosition: Int): String?

        fun getPositionObject(realPosition: Int): Any?

        val dividerHeight: Int

        val dividerPadding: Int

        val dividerColor: Int
    }

    /**
     * 判断当前item是否是组的开始
     *
     * @param realPosition RecyclerView真实位置（包括Header）
     * @param parent
     * @return true：是组的开始
     */
    private fun isGroupStart(realPosition: Int, parent: RecyclerView): Boolean {
        if (realPosition == 0) {
            return true
        }
        val adapter = parent.adapter ?: return false
        if (realPosition == adapter.itemCount - 1) {
            return false
        }
        val `object` = callback.getPositionObject(realPosition)
        // Only a Word can open a group past position 0; non-Word rows always return false.
        if (`object` is Word) {
            for (i in realPosition - 1 downTo 0) {
                val previousObject = callback.getPositionObject(i)
                if (previousObject is Word) {
                    val previousDate: String? = DateFormatHelper.formatDateDot(previousObject.time_published * 1000L)
                    val currentDate: String? = DateFormatHelper.formatDateDot(`object`.time_published * 1000L)
                    // The first earlier Word found decides: a different formatted date starts a
                    // new group, the same date continues it.
                    return previousDate != currentDate
                }
            }
        }
        // Reached for non-Word items and for Words with no earlier Word.
        return false
    }

    private fun layoutView(view: View, left: Int, top: Int, right: Int) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        view.layout(left, top, right, top + view.measuredHeight)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val realPosition = parent.getChildAdapterPosition(view)
        // Measured with unspecified width and height, so the reserved top space is the header's
        // natural height with its current text.
        if (isGroupStart(realPosition, parent)) {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            groupView.measure(widthSpec, heightSpec)
            outRect.top = groupView.measuredHeight
        }
        val adapter = parent.adapter
        if (adapter != null && realPosition != adapter.itemCount - 1) {
            outRect.bottom = callback.dividerHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, rect)
            val realPosition = parent.getChildAdapterPosition(child)
            // rect.top includes the reserved header space, and adding translationY keeps the
            // header with its item during animations.
            val y = rect.top + child.translationY.roundToInt()
            if (isGroupStart(realPosition, parent)) {
                // The header text comes straight from the group start's position, whether or not
                // it holds a Word.
                groupView.findViewById<TextView>(R.id.group_name).text = callback.getGroupText(realPosition)
                layoutView(groupView, left, y, right)
                val b = BitmapUtils.viewToBitmapSized(groupView, groupView.measuredWidth, groupView.measuredHeight)
                canvas.drawBitmap(b, left.toFloat(), y.toFloat(), paint)
            }
            if (context != null) {
                paint.color = SkinManager.getInstance().getColor(callback.dividerColor)
            }
            // The divider covers the bottom dividerHeight pixels reserved in getItemOffsets, inset
            // by dividerPadding on each side.
            // The last adapter item reserves no divider space, so none is drawn for it.
            if (realPosition != (parent.adapter?.itemCount ?: 0) - 1) {
                canvas.drawRect(left + callback.dividerPadding.toFloat(), (rect.bottom - callback.dividerHeight).toFloat(),
                        right - callback.dividerPadding.toFloat(), rect.bottom.toFloat(), paint)
            }
        }
        canvas.restore()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        // The sticky header uses the first attached child; its text comes from that child's
        // position without searching for a Word.
        val view = parent.getChildAt(0)
        val realPosition = parent.getChildAdapterPosition(view)

        if (view != null) {
            groupView.findViewById<TextView>(R.id.group_name).text = callback.getGroupText(realPosition)
            layoutView(groupView, left, 0, right)
            val b = BitmapUtils.viewToBitmapSized(groupView, groupView.measuredWidth, groupView.measuredHeight)
            // The push-up threshold adds a 10 dp gap to the header height: if dpToPx(10f) returned
            // 30 and the header were 40 px, a row bottom at 50 gives y = 50 - 70 = -20.
            if (view.bottom < groupView.measuredHeight + ScreenUtils2.dpToPx(10f) && isGroupStart(realPosition + 1, parent)) {
                val y = (view.bottom - (groupView.measuredHeight + ScreenUtils2.dpToPx(10f))).toFloat()
                canvas.drawBitmap(b, left.toFloat(), y, paint)
                if (context != null) {
                    // The paint is shared with the dividers, so it is recolored before drawing the
                    // strip below the header.
                    paint.color = SkinManager.getInstance().getColor(R.color.white)
                }
                // An 11 dp strip drawn just below the moved header.
                canvas.drawRect(left.toFloat(), y + groupView.measuredHeight, right.toFloat(), y + groupView.measuredHeight + ScreenUtils2.dpToPx(11f), paint)
                // The canvas is restored here because the method returns early, keeping save and
                // restore calls balanced.
                canvas.restore()
                return
            } else {
                canvas.drawBitmap(b, left.toFloat(), 0f, paint)
                if (context != null) {
                    paint.color = SkinManager.getInstance().getColor(R.color.white)
                }
                // When pinned at the top, the strip spans from the header's bottom down by TEN_DP.
                canvas.drawRect(left.toFloat(), groupView.measuredHeight.toFloat(), right.toFloat(), groupView.measuredHeight + ScreenUtils2.TEN_DP.toFloat(), paint)
            }
        }
        canvas.restore()
    }
}
