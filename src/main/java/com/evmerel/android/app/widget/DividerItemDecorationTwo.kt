package com.evmerel.android.app.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.util.ScreenUtils2
import com.solrito.skin.SkinManager

import kotlin.math.roundToInt

/**
 * Same divider rules as DividerItemDecorationCommon, but the color comes through SkinManager
 * instead of ContextCompat.
 */
class DividerItemDecorationTwo : RecyclerView.ItemDecoration {

    constructor(orientation: Int, hasProgressBar: Boolean, dividerPaddingDp: Float) :
            this(orientation, 0.5f, hasProgressBar, dividerPaddingDp)

    /**
     * The default color id is passed through SkinManager.getColorId when the decoration is built.
     */
    constructor(orientation: Int, lineHeightDp: Float, hasProgressBar: Boolean, dividerPaddingDp: Float) :
            this(orientation, lineHeightDp, SkinManager.getInstance().getColorId(R.color.divider_line_gray), hasProgressBar, dividerPaddingDp)

    /**
     * lineColor is looked up with SkinManager.getColor on each draw. Height and padding are
     * converted from dp to px once, here.
     */
    constructor(orientation: Int, lineHeightDp: Float, lineColor: Int, hasProgressBar: Boolean, dividerPaddingDp: Float) {
        this.orientation = orientation
        this.lineColor = lineColor
        this.hasProgressBar = hasProgressBar
        this.lineHeight = ScreenUtils2.dpToPx(lineHeightDp)
        this.dividerPadding = ScreenUtils2.dpToPx(dividerPaddingDp)
        this.linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private var boundsRect =  Rect()
    private val linePaint: Paint
    private var lineHeight: Int
    private val dividerPadding: Int
    private var lineColor: Int
    private var orientation: Int
    private var skipPositions = mutableListOf<Int>()

    private var hasProgressBar: Boolean = false

    /**设置需要跳过的 position*/
    fun setSkipPositions(positions: MutableList<Int>) {
        // Stores the caller's list itself rather than a copy, so later edits to it change which
        // dividers appear.
        skipPositions = positions
    }

    /**
     * Reserves the gap that onDraw paints into, so both must exclude the same positions.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter!!.itemCount
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (hasProgressBar) {
                // The item just before the progress bar also gets no gap. With 10 items, positions
                // 0 to 7 get one.
                if (position < itemCount - 2 && !skipPositions.contains(position)) {
                    outRect.set(0, 0, 0, lineHeight)
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            } else {
                if (position != itemCount - 1 && !skipPositions.contains(position)) {
                    outRect.set(0, 0, 0, lineHeight)
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }

        } else {
            if (hasProgressBar) {
                if (position < itemCount - 2 && !skipPositions.contains(position)) {
                    outRect.set(0, 0, lineHeight, 0)
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            } else {
                if (position < itemCount - 1 && !skipPositions.contains(position)) {
                    outRect.set(0, 0, lineHeight, 0)
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter == null || parent.layoutManager == null) {
            return
        }
        // Looked up on every draw, so a color change through SkinManager shows on the next frame.
        linePaint.color = SkinManager.getInstance().getColor(lineColor)
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent)
        } else {
            drawHorizontal(canvas, parent)
        }
    }

    /**
     * 绘制竖直方向的分割线
     */
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()

        val left: Int
        val right: Int

        // When the list clips to its padding, dividers are clipped the same way.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        var left1: Int
        var right1: Int
        if (dividerPadding != 0) {
            left1 = left + dividerPadding
            right1 = right - dividerPadding
        } else {
            left1 = left
            right1 = right
        }

        //最后一项（有进度条时连同进度条）之后不画分割线
        var limit: Int = if (hasProgressBar) {
            parent.adapter!!.itemCount - 2
        } else {
            parent.adapter!!.itemCount - 1
        }

        // With itemCount below 2 (below 3 with a progress bar) this range is empty.
        for (i in 0 until limit) {
            // Positions that are not laid out return null and are skipped. The cast fails for any
            // other kind of layout manager.
            val child = (parent.layoutManager as LinearLayoutManager).findViewByPosition(i) ?: continue
            if (skipPositions.contains(i)) {
                continue
            }

            parent.getDecoratedBoundsWithMargins(child, boundsRect)
            // The line fills the bottom lineHeight px of the decorated bounds, following the
            // item's translation.
            val bottom = boundsRect.bottom + child.translationY.roundToInt()
            val top = bottom - lineHeight
            canvas.drawRect(left1.toFloat(), top.toFloat(), right1.toFloat(), bottom.toFloat(), linePaint)

        }

        // Undoes the clip for later drawing on this canvas.
        canvas.restore()
    }

    /**
     * 绘制水平方向的分割线
     */
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()

        val top: Int
        val bottom: Int

        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top,
                    parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }

        val top1: Int
        val bottom1: Int
        if (dividerPadding != 0) {
            top1 = top + dividerPadding
            bottom1 = bottom - dividerPadding
        } else {
            top1 = top
            bottom1 = bottom
        }


        //最后一项（有进度条时连同进度条）之后不画分割线
        val limit = if (hasProgressBar) {
            parent.adapter!!.itemCount - 2
        } else {
            parent.adapter!!.itemCount - 1
        }
        for (i in 0 until limit) {
            val child = (parent.layoutManager as LinearLayoutManager).findViewByPosition(i) ?: continue
            if (skipPositions.contains(i)) {
                continue
            }

            parent.getDecoratedBoundsWithMargins(child, boundsRect)
            val right = boundsRect.right + child.translationX.roundToInt()
            val left = right - lineHeight
            canvas.drawRect(left.toFloat(), top1.toFloat(), right.toFloat(), bottom1.toFloat(), linePaint)
        }

        canvas.restore()
    }


}
