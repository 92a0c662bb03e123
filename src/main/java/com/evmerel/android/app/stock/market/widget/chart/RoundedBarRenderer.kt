/*
 * Renders bars with both top corners rounded and never draws highlights. drawDataSet follows the
 * base BarChartRenderer flow. It first draws optional full-height shadows for the visible entries.
 * It then fills the shared bar buffer for this data set, converts it to pixels and walks it four
 * values per bar. Bars under 5% of the set's maximum are drawn 10 pixels tall from their bottom so
 * they stay visible.
 */
package com.evmerel.android.app.stock.market.widget.chart

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.util.ScreenUtils2
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class RoundedBarRenderer(chart: BarDataProvider?, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?) : BarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * A radius of 4 dp, converted once to whole pixels and applied to both top corners.
     */
    val cornerRadius: Int = ScreenUtils2.dpToPxInt(4)
    /**
     * Scratch rectangle reused for each shadow; it is filled in value units and then converted to
     * pixels in place.
     */
    val rect = RectF()

    // 不绘制高亮
    override fun drawHighlighted(c: Canvas?, indices: Array<Highlight>?) {
    }

    /**
     * Returns at once for an empty set; index selects this data set's buffer in mBarBuffers.
     */
    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        if (dataSet.getEntryCount() == 0) {
            return
        }
        val trans = mChart.getTransformer(dataSet.getAxisDependency())
        mBarBorderPaint.setColor(dataSet.getBarBorderColor())
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()))
        val drawBorder = dataSet.getBarBorderWidth() > 0f
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor())
            val barData = mChart.getBarData()
            val barWidth = barData.barWidth
            val barWidthHalf = barWidth / 2.0f
            var x: Float
            var i = 0

            // Only the first ceil(entryCount × phaseX) entries get shadows, so at phaseX 0.5 with
            // 9 entries, 5 shadows are drawn.
            val count = Math.min(Math.ceil((dataSet.getEntryCount() * phaseX).toDouble()).toInt(), dataSet.getEntryCount()).let { i = 0; it }
            while (i < count) {
                val e = dataSet.getEntryForIndex(i)
                x = e.x
                rect.left = x - barWidthHalf
                rect.right = x + barWidthHalf
                trans.rectValueToPixel(rect)
                // Shadows left of the viewport are skipped, and the first one past the right edge
                // ends the loop.
                if (!mViewPortHandler.isInBoundsLeft(rect.right)) {
                    i++
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(rect.left)) break
                rect.top = mViewPortHandler.contentTop()
                rect.bottom = mViewPortHandler.contentBottom()
                c.drawRect(rect, mShadowPaint)
                i++
            }
        }
        // initialize the buffer
        val buffer = mBarBuffers[index]
        // Phases, inversion and bar width must be set before feed, which computes each bar's four
        // edge values from them.
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()))
        buffer.setBarWidth(mChart.getBarData().barWidth)
        buffer.feed(dataSet)
        // Converts the buffer from values to pixels in place; each bar then holds left, top, right
        // and bottom at j to j+3.
        trans.pointValuesToPixel(buffer.buffer)
        // With a single colour the paint is set once; otherwise each bar takes the colour at its
        // index j / 4.
        val isSingleColor = dataSet.getColors().size == 1
        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor())
        }
        var j = 0


        while (j < buffer.size()) {
            // Uses the same viewport clipping as the shadows, but a bar past the right edge
            // returns from the method.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) return
            if (!isSingleColor) {
                mRenderPaint.setColor(dataSet.getColor(j / 4))
            }

            var top = 0f
            LogUtils.logDebug("柱状图", buffer.buffer[j + 1].toString())
            // 数值不足最大值的5%时，顶部取底部上方10像素
            if (dataSet.getEntryForIndex(j / 4).y / dataSet.getYMax() < 0.05) {
                top = buffer.buffer[j + 3] - 10
            } else {
                top = buffer.buffer[j + 1]
            }
            val rectF = RectF(buffer.buffer[j], top,
                    buffer.buffer[j + 2], buffer.buffer[j + 3])
            LogUtils.logDebug("柱状图", rectF.toString())
            val path = Path()
            // Radii come in pairs for top-left, top-right, bottom-right and bottom-left; the
            // bottom-right y radius and the whole bottom-left pair are zero, so both bottom
            // corners stay square.
            path.addRoundRect(rectF, floatArrayOf(cornerRadius.toFloat(), cornerRadius.toFloat(), cornerRadius.toFloat(),
                    cornerRadius.toFloat(), cornerRadius.toFloat(), 0f, 0f, 0f), Path.Direction.CCW)

            c.drawPath(path, mRenderPaint)
            // The border strokes the same rounded path, with its width converted from the data
            // set's dp value.
            if (drawBorder) {
                c.drawPath(path, mBarBorderPaint)
            }
            j += 4
        }
    }

}
