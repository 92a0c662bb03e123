/*
 * Draws grouped separators in a RecyclerView: the first item of each group gets a header band with
 * its title, every other item a thin inset line, and the header for the first visible item is
 * drawn again over the list as a sticky header. getItemOffsets reserves the space above each
 * child, onDraw paints into that space, and onDrawOver paints the pinned header after the children
 * so it covers them. Group starts come from isGroupStart, which compares the titles the callback
 * returns for neighbouring positions. Sizes, colors and titles all come from the callback, and
 * both paints are reused on every frame.
 */
package com.talrovex.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.talrovex.base.util.ScreenUtil

import kotlin.math.roundToInt

/**
 * 列表分组绘制器：分组首项绘制组标题，其余项绘制普通分隔线。
 */
class ItemDecorationWithGroup(private val callback: ItemDecorationWithGroupCallback) : RecyclerView.ItemDecoration() {
    /**
     * Shared by the divider lines and the header background, so its color is set again before
     * every drawRect that uses it.
     */
    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val titlePaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Scratch rectangle filled by getDecoratedBoundsWithMargins for each child, kept as a field so
     * no Rect is allocated per child per frame.
     */
    private val decoratedBounds = Rect()
    /**
     * 实现该接口以适配不同业务列表数据。
     * 标题为空表示普通分隔项。
     */
    interface ItemDecorationWithGroupCallback {
        // A null title marks a plain divider item; after position 0, isGroupStart never treats a
        // null-titled item as a group start.
        fun getGroupTitle(adapterPosition: Int): String?

        val groupDpHeight: Int

        // A color resource id, resolved through ContextCompat.getColor in drawGroupHeader, whereas
        // normalDividerColor is used as a color value directly.
        val groupBackgroundColorRes: Int

        val groupTitleTextColorRes: Int

        // Given in dp and converted with dpToPxFloat for the text size; it also enters the
        // baseline arithmetic in drawGroupHeader.
        val groupTitleTextDpSize: Float
        val groupTitleTextDpPaddingStart: Int

        // Used as a pixel height in both getItemOffsets and onDraw with no dp conversion, unlike
        // groupDpHeight.
        val normalDividerHeight: Int get() = ScreenUtil.DP_HALF

        val normalDividerColor: Int get() = Color.parseColor("#EEEEEE")

        // Inset applied to both the left and the right end of each divider line.
        val normalDividerPadding: Int get() = ScreenUtil.DP_15

        // Each function returns a fixed color and does not read its callback argument.
        object Defaults {
            fun groupBackgroundColor(callback: ItemDecorationWithGroupCallback): Int {
                return Color.parseColor("#EEEEEE")
            }

            fun groupTitleTextColor(callback: ItemDecorationWithGroupCallback): Int {
                return Color.BLACK
            }

            fun normalDividerColor(callback: ItemDecorationWithGroupCallback): Int {
                return Color.parseColor("#EEEEEE")
            }
        }
    }

    /**
     * Reserves the top strip that onDraw later fills: the converted header height for group
     * starts, the divider height for every other item.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (isGroupStart(adapterPosition)) {
            outRect.top = ScreenUtil.dpToPx(callback.groupDpHeight)
        } else {
            outRect.top = callback.normalDividerHeight
        }
    }

    /**
     * With clipToPadding on, drawing is clipped to the padded area and lines run between the
     * paddings; otherwise they run the full width from 0.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        var left = 0
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            right = parent.width
        }

        val childCount = parent.childCount
        for (childIndex in 0 until childCount) {
            val child = parent.getChildAt(childIndex)
            val childAdapterPosition = parent.getChildAdapterPosition(child)
            parent.getDecoratedBoundsWithMargins(child, decoratedBounds)
            // decoratedBounds.top already includes the offset from getItemOffsets, and adding
            // translationY keeps the decoration attached to a child that is being animated.
            val top = decoratedBounds.top + child.translationY.roundToInt()
            if (isGroupStart(childAdapterPosition)) {
                drawGroupHeader(parent, canvas, top.toFloat(), left.toFloat(), right.toFloat(), childAdapterPosition)
            } else {
                val bottom = top + callback.normalDividerHeight
                // Set for every divider because drawGroupHeader changes this same paint to the
                // header background color.
                dividerPaint.color = callback.normalDividerColor
                canvas.drawRect(
                    left.toFloat() + callback.normalDividerPadding,
                    top.toFloat(),
                    right.toFloat() - callback.normalDividerPadding,
                    bottom.toFloat(),
                    dividerPaint
                )
            }
        }
        canvas.restore()
    }

    /**
     * Runs after the children are drawn, so the header for the first visible child stays pinned at
     * the top over the content; with no children nothing is drawn.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        var left = 0
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            right = parent.width
        }

        val firstChild = parent.getChildAt(0)
        if (firstChild != null) {
            val position = parent.getChildAdapterPosition(firstChild)
            var top = 0f
            // Slides the sticky header up as the last child of a group scrolls out. For example,
            // a 120 px header and a child bottom of 80 px give top = -40.
            if (isGroupStart(position + 1) && firstChild.bottom < ScreenUtil.dpToPx(callback.groupDpHeight)) {
                top += (firstChild.bottom - ScreenUtil.dpToPx(callback.groupDpHeight)).toFloat()
            }
            drawGroupHeader(parent, canvas, top, left.toFloat(), right.toFloat(), position)
        }
        canvas.restore()
    }

    private fun drawGroupHeader(recyclerView: RecyclerView, canvas: Canvas, top: Float, left: Float, right: Float, adapterPosition: Int) {
        dividerPaint.color = ContextCompat.getColor(recyclerView.context, callback.groupBackgroundColorRes)
        titlePaint.color = ContextCompat.getColor(recyclerView.context, callback.groupTitleTextColorRes)
        titlePaint.textSize = ScreenUtil.dpToPxFloat(callback.groupTitleTextDpSize).toFloat()

        // The baseline sits half the leftover height above the band bottom: groupDpHeight 40 and
        // text size 14 give 40 - (40 - 14) / 2 = 27 dp, converted to pixels and offset by top.
        val titleBaseline = ScreenUtil.dpToPxFloat((callback.groupDpHeight.toFloat() - (callback.groupDpHeight.toFloat() - callback.groupTitleTextDpSize) / 2f)) + top
        canvas.drawRect(left, top, right, top + ScreenUtil.dpToPx(callback.groupDpHeight).toFloat(), dividerPaint)

        // The background band is drawn even when the title for this position is null; only the
        // text is skipped.
        val title = callback.getGroupTitle(adapterPosition)
        if (title != null) {
            canvas.drawText(title, ScreenUtil.dpToPx(callback.groupTitleTextDpPaddingStart).toFloat(), titleBaseline, titlePaint)
        }
    }

    /**
     * Position 0 always starts a group; elsewhere both titles must be non-null and differ, so
     * titles A, A, B make position 2 a start while A, null or null, B do not.
     */
    private fun isGroupStart(adapterPosition: Int): Boolean {
        if (adapterPosition == 0) {
            return true
        }

        val previousTitle = callback.getGroupTitle(adapterPosition - 1)
        val currentTitle = callback.getGroupTitle(adapterPosition)
        return previousTitle != null && currentTitle != null && previousTitle != currentTitle
    }
}
