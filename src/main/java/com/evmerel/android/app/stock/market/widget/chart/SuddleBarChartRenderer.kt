/*
 * Draws bar-chart bars as paths with rounded top corners in place of the base renderer's plain
 * rectangles, and draws nothing for highlights. For each data set it may first paint full-height
 * shadow columns behind the bars. It then fills the base renderer's bar buffer, converts it to
 * pixels and walks it four floats per bar. A bar whose value is under 5% of the set's maximum is
 * drawn with a fixed 10-pixel height. The paints inherited from the base renderer are recoloured
 * per data set or per bar before each draw.
 */
package com.evmerel.android.app.stock.market.widget.chart

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.evmerel.android.app.util.ScreenSizeUtil
import com.evmerel.android.app.util.TLog
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil
import kotlin.math.min

//柱子顶部圆角
class SuddleBarChartRenderer(
    chart: BarDataProvider?,
    animator: ChartAnimator?,
    viewPortHandler: ViewPortHandler?
) : BarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Corner radius of 4 dp, converted to pixels once when the renderer is built.
     */
    val mRadius: Int = ScreenSizeUtil.Dp2Px(4)
    /**
     * Reused for every shadow column so the loop does not allocate a rect per bar.
     */
    val mBarShadowRectBuffer = RectF()

    /**
     * Left empty, so tapping a bar draws no highlight overlay.
     */
    override fun drawHighlighted(c: Canvas?, indices: Array<out Highlight>?) {
    }

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        if (dataSet.entryCount == 0) {
            return
        }
        val trans = mChart.getTransformer(dataSet.axisDependency)
        mBarBorderPaint.color = dataSet.barBorderColor
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)
        val drawBorder = dataSet.barBorderWidth > 0f
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY


        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled) {
            mShadowPaint.color = dataSet.barShadowColor
            val barData = mChart.barData
            val barWidth = barData.barWidth
            val barWidthHalf = barWidth / 2.0f
            var i = 0
            // Shadows follow the x animation, for example 10 entries at phaseX 0.35 give ceil(3.5)
            // = 4 columns, and min keeps the count within the entry count.
            val count = min(
                ceil((dataSet.entryCount * phaseX).toDouble()).toInt(),
                dataSet.entryCount
            )
            while (i < count) {
                val e = dataSet.getEntryForIndex(i)
                val x = e.x
                mBarShadowRectBuffer.left = x - barWidthHalf
                mBarShadowRectBuffer.right = x + barWidthHalf
                trans.rectValueToPixel(mBarShadowRectBuffer)
                // Columns wholly left of the viewport are skipped, and the loop stops at the first
                // one past the right edge, which assumes entries are ordered by x.
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right)) {
                    i++
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left)) break
                mBarShadowRectBuffer.top = mViewPortHandler.contentTop()
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom()
                c.drawRect(mBarShadowRectBuffer, mShadowPaint)
                i++
            }
        }

        // initialize the buffer
        val buffer = mBarBuffers[index]
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)
        buffer.feed(dataSet)
        // Converts the buffer's value coordinates to screen pixels in place.
        trans.pointValuesToPixel(buffer.buffer)


        val isSingleColor = dataSet.colors.size == 1

        if (isSingleColor) {
            mRenderPaint.color = dataSet.color
        }

        var j = 0
        // Each bar takes four floats in the order left, top, right, bottom, so j / 4 is the bar's
        // entry index.
        while (j < buffer.size()) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j+=4
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break
            if (!isSingleColor) {
                mRenderPaint.color = dataSet.getColor(j / 4)
            }

            TLog.i("柱状图", "" + buffer.buffer[j + 1])
            // 数值过小的柱子固定为底部以上10像素高
            val top =
                if ((dataSet.getEntryForIndex(j / 4).y / dataSet.yMax) < 0.05) {
                    // For example, with yMax 200 and y 8 the ratio is 0.04, so the top is set 10
                    // pixels above the bar's bottom.
                    buffer.buffer[j + 3] - 10
                } else {
                    buffer.buffer[j + 1]
                }
            val rect = RectF(
                buffer.buffer[j],
                top,
                buffer.buffer[j + 2],
                buffer.buffer[j + 3]
            )
            TLog.i("柱状图", rect.toString())
            val leftRadius = mRadius
            val path = Path()
            // The first four radii round the top-left and top-right corners, and the bottom
            // corners have a zero vertical radius, so they stay square.
            path.addRoundRect(
                rect, floatArrayOf(
                    leftRadius.toFloat(),
                    leftRadius.toFloat(),
                    leftRadius.toFloat(),
                    leftRadius.toFloat(),
                    leftRadius.toFloat(),
                    0f,
                    0f,
                    0f
                ), Path.Direction.CCW
            )
            c.drawPath(path, mRenderPaint)
            if (drawBorder) {
                // The border is stroked on the same path after the fill, so it follows the rounded
                // outline.
                c.drawPath(path, mBarBorderPaint)
            }
            j += 4
        }

    }
}
