/*
 * Gives each RecyclerView row a bottom gap and paints a divider that fills it, with height and
 * color chosen per position by a GroupProvider. Group rows use the group values and other rows use
 * the common ones. getItemOffsets reserves the space and onDraw paints into it using the same
 * heights, so both depend on isGroup giving the same answer. onDraw assumes a LinearLayoutManager
 * and casts to it.
 */
package com.evmerel.android.app.stock.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrito.skin.SkinManager
import kotlin.math.roundToInt

class SectionStockItemDecoration(private val mGroupListener: GroupProvider) : RecyclerView.ItemDecoration() {
    /**
     * Reused for each child's bounds so drawing does not allocate a Rect per child.
     */
    private val mBounds = Rect()
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (mGroupListener.isGroup(parent.getChildAdapterPosition(view))) {
            outRect.bottom = mGroupListener.groupDividerHeight()
        } else {
            outRect.bottom = mGroupListener.commonDividerHeight()
        }
    }


    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        canvas.save()
        val left: Int
        val right: Int
        val clipToPadding = parent.clipToPadding
        // With clipToPadding, dividers stay inside the padding box and the canvas is clipped to
        // it; restore at the end undoes the clip.
        if (clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        var leftPadding = left
        var rightPadding = right

        // The common padding insets both ends of every divider, group dividers included.
        if (mGroupListener.commonDividerPadding() != 0) {
            leftPadding += mGroupListener.commonDividerPadding()
            rightPadding -= mGroupListener.commonDividerPadding()
        }

        val adapter = parent.adapter
        if (adapter != null) {
            // The last two adapter positions are skipped, so their reserved gap stays unpainted;
            // positions not currently laid out return null below and are skipped too.
            val childCount = adapter.itemCount - 2

            for (i in 0 until childCount) {
                val view = (parent.layoutManager as LinearLayoutManager).findViewByPosition(i)
                if (view != null){
                    parent.getDecoratedBoundsWithMargins(view, mBounds)
                    //加上平移量，使分割线跟随条目的位移
                    val bottom = mBounds.bottom + view.translationY.roundToInt()
                    val top: Int
                    if (mGroupListener.isGroup(parent.getChildAdapterPosition(view))) {
                        mPaint.color = SkinManager.getInstance().getColor(mGroupListener.groupDividerColor())
                        // The divider is the bottom slice of the decorated bounds; for example,
                        // bottom 300 with group height 10 fills 290..300.
                        top = bottom - mGroupListener.groupDividerHeight()
                    } else {
                        mPaint.color = SkinManager.getInstance().getColor(mGroupListener.commonDividerColor())
                        top = bottom - mGroupListener.commonDividerHeight()
                    }
                    canvas.drawRect(leftPadding.toFloat(), top.toFloat(), rightPadding.toFloat(), bottom.toFloat(), mPaint)
                }

            }
        }

        canvas.restore()
    }

    /**
     * Supplies colors passed through SkinManager.getColor, heights and padding in pixels as used
     * by outRect and the canvas, and which positions are groups.
     */
    interface GroupProvider{
        fun groupDividerColor(): Int

        fun groupDividerHeight(): Int

        fun commonDividerColor(): Int

        fun commonDividerHeight(): Int

        fun commonDividerPadding(): Int

        fun isGroup(position: Int): Boolean
    }

}
