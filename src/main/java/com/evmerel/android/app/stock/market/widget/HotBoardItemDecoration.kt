/*
 * Draws a grid border with rounded outer corners around the items of a GridLayoutManager.
 * getItemOffsets reserves lineWidth on the sides where lines will be drawn. onDraw walks the
 * attached children and strokes the left and top line of each one. It adds bottom and right lines
 * only on outer edges, and an arc on each of the four grid corners. The item count, span count and
 * row count are read once in init, so every position test works on the grid as it was when the
 * decoration was built.
 */
package com.evmerel.android.app.stock.market.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrito.skin.SkinManager

class HotBoardItemDecoration(
    private var context: Context,
    private var lineColor: Int, // 画笔颜色
    private var lineWidth: Int, // 画笔宽度
    private var corner: Int, // 圆角半径
    private var layoutManager: GridLayoutManager
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG) // 画笔
    private val bounds = Rect() // Decoration 的范围
    private var itemCount: Int // item总数
    private var rowCount: Int // 总行数
    private var spanCount: Int // 列数

    init {
        itemCount = layoutManager.itemCount
        spanCount = layoutManager.spanCount
        // Ceiling division: 7 items over 3 spans gives (6)/3+1 = 3 rows.
        rowCount = (itemCount - 1) / spanCount + 1
        paint.style = Paint.Style.STROKE
    }

    // 获取 item 的列类型：第一列、最后一列、中间列
    private fun getColumnType(position: Int): Int {
        val spanCount = layoutManager.spanCount
        val columnIndex = position % spanCount

        // With spanCount 1, index 0 matches the first branch, so no item is ever LAST; right edges
        // then come only from the last-item checks.
        return when (columnIndex) {
            0 -> POSITION_FIRST_COLUMN // 第一列
            spanCount - 1 -> POSITION_LAST_COLUMN // 最后一列
            else -> POSITION_MIDDLE_COLUMN // 中间列
        }
    }

    //当前item是否在网格的底部
    private fun hasBottomEdge(position: Int): Boolean {
        val rowIndex = position / spanCount + 1
        if (rowIndex == rowCount) {
            return true
        } else if (rowIndex == rowCount - 1) {
            // Cells in the second-to-last row with no item below them are also bottom cells; with
            // 7 items over 3 spans, position 4 (column 1) has 1 >= 1 and gets a bottom edge, while
            // position 3 does not.
            return position % spanCount >= itemCount % spanCount
        }

        return false
    }

    //是否是左下角
    private fun isBottomLeft(position: Int): Boolean {
        return position / spanCount + 1 == rowCount && position % spanCount == 0
    }

    //是否是第一个
    private fun isFirstItem(position: Int): Boolean {
        return position == 0
    }

    //是否是右下角
    private fun isBottomRight(position: Int): Boolean {
        //其他优先，是否是最后一个
        if (position == itemCount - 1) {
            return true
        }

        val rowIndex = position / spanCount + 1
        // True when the last row is full; then the bottom-right is the last-column cell of the
        // last row.
        val hasLessColumn = itemCount % spanCount == 0
        if (hasLessColumn) {
            //是否同时满足底部和右边缘
            if (rowIndex == rowCount && getColumnType(position) == POSITION_LAST_COLUMN) {
                return true
            }
        } else if (rowIndex == rowCount) {
            //如果在最后一行，如果是最后一个越是满足条件 ，不是最后一个就返回false
            return position == itemCount - 1
        } else {
            //不是最后一行 如果在倒数第二行 同时满足底部和右边缘
            if (rowIndex == rowCount - 1 && getColumnType(position) == POSITION_LAST_COLUMN) {
                // Partial last row: e.g. 7 items over 3 spans, position 5 is in row 2, last
                // column, with nothing below, so it takes the bottom-right arc as well as position
                // 6.
                return true
            }
        }
        return false
    }

    // 是否是右边缘
    private fun isRightEdge(position: Int): Boolean {
        return position == itemCount - 1 || getColumnType(position) == POSITION_LAST_COLUMN
    }

    //当item长度小于span是只需要判断当前是否是最后一个item，否则第三个item为右上角
    private fun isTopRight(position: Int): Boolean {
        // With fewer items than spans the single row ends at the last item; otherwise position 2
        // is treated as the top-right.
        return if (itemCount < spanCount) {
            position == itemCount - 1
        } else {
            position == 2
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val left = lineWidth
        val position = parent.getChildAdapterPosition(view)
        //如果在最后一列或是最后一个，那么right为lineWidth，不然为0
        val right = if (getColumnType(position) == POSITION_LAST_COLUMN
            || position == itemCount - 1
        ) lineWidth else 0
        var bottom = 0
        //处理网格最后一行高度 如果是最后一行，那么填充lineWidth
        val rowIndex = position / spanCount + 1
        if (rowIndex == rowCount) {
            bottom = lineWidth
        }
        //如果最后一行没填满，倒数第二行下方没有item的位置也填充lineWidth
        if (itemCount % spanCount != 0 && rowIndex == rowCount - 1
            && position % spanCount >= itemCount % spanCount
        ) {
            bottom = lineWidth
        }
        // Every cell reserves lineWidth on its left and top for its own lines. Right and bottom
        // space is added only where onDraw draws a right or bottom line.
        outRect.set(left, lineWidth, right, bottom)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()

        // lineColor is passed to SkinManager, so the drawn colour follows the current skin rather
        // than being used directly.
        paint.color = SkinManager.getInstance().getColor(lineColor)
        paint.strokeWidth = lineWidth.toFloat()
        // The loop index is the child index; the grid position comes from the adapter. It stops at
        // the first missing child.
        for (index in 0 until itemCount) {
            val child = parent.getChildAt(index) ?: break
            val i = parent.getChildAdapterPosition(child)

            parent.getDecoratedBoundsWithMargins(child, bounds)
            //左上绘制坐标
            val topLeftX = bounds.left.toFloat()
            val topLeftY = bounds.top.toFloat()
            //右下绘制坐标
            val bottomRightX = bounds.right.toFloat()
            val bottomRightY = bounds.bottom.toFloat()
            //各边线的起止坐标，有圆角时让出圆角的位置
            var leftStartY = topLeftY
            var topStartX = topLeftX
            var topRightX = bottomRightX
            var topRightY = topLeftY
            var bottomLeftX = topLeftX
            var bottomLeftY = bottomRightY
            var bottomEndX = bottomRightX
            var rightEndY = bottomRightY
            // Each corner arc sits in a 2r-by-2r square at that corner of the bounds. The two
            // lines meeting there are shortened by r so they end where the arc ends.
            val bgRadius = corner.toFloat()
            //绘制第一个Item的圆角并修改左上起点
            if (isFirstItem(i)) {
                leftStartY = topLeftY + bgRadius
                topStartX = topLeftX + bgRadius
                //绘制左上角
                canvas.drawArc(
                    topLeftX,
                    topLeftY,
                    topLeftX + bgRadius * 2,
                    topLeftY + bgRadius * 2,
                    180F,
                    90F,
                    false,
                    paint
                )
            }
            //判断当前的item是否在左下角
            val bottomLeft = isBottomLeft(i)
            if (bottomLeft) {
                bottomLeftY = bottomRightY - bgRadius
                bottomLeftX = topLeftX + bgRadius

                //绘制左下角
                canvas.drawArc(
                    topLeftX,
                    bottomRightY - bgRadius * 2,
                    topLeftX + bgRadius * 2,
                    bottomRightY,
                    90F,
                    90F,
                    false,
                    paint
                )
            }
            //判断当前的item是否在右上角
            if (isTopRight(i)) {
                topRightX = bottomRightX - bgRadius
                topRightY = topLeftY + bgRadius
                // Start 0 with sweep -90 runs counter-clockwise from the right side up to the top,
                // the mirror of the top-left arc.
                canvas.drawArc(
                    bottomRightX - bgRadius * 2, topLeftY, bottomRightX, topLeftY
                            + bgRadius * 2, 0F, -90F, false, paint
                )
            }

            val hasBottomRight = isBottomRight(i)
            if (hasBottomRight) {
                rightEndY = bottomRightY - bgRadius
                bottomEndX = bottomRightX - bgRadius

                //绘制右下角
                canvas.drawArc(
                    bottomRightX - bgRadius * 2, bottomRightY
                            - bgRadius * 2, bottomRightX, bottomRightY, 0F, 90F, false, paint
                )
            }

            // Left and top lines are always drawn; neighbouring cells supply the shared inner
            // lines, so only outer bottom and right lines need the checks below.
            canvas.drawLine(topLeftX, leftStartY, topLeftX, bottomLeftY, paint)
            canvas.drawLine(topStartX, topLeftY, topRightX, topLeftY, paint)
            if (hasBottomEdge(i)) {
                //有底部边缘
                canvas.drawLine(bottomLeftX, bottomRightY, bottomEndX, bottomRightY, paint)
            }
            if (isRightEdge(i)) {
                //有右边边缘
                canvas.drawLine(bottomRightX, topRightY, bottomRightX, rightEndY, paint)
            }
        }
        canvas.restore()
    }

    companion object {
        private const val POSITION_FIRST_COLUMN = 0
        private const val POSITION_LAST_COLUMN = 1
        private const val POSITION_MIDDLE_COLUMN = 2
    }


}
