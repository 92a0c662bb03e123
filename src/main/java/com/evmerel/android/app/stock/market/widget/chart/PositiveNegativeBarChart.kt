/*
 * Draws a bar chart whose bars are red above zero, green below zero and gray at zero, with one
 * data set built from a list of PositiveNegativeEntry. initChart runs from every constructor and
 * strips interaction and decorations down to the left axis zero line. setData maps the list to
 * BarEntry values and colours. It then refreshes the existing first data set or, on first use,
 * creates BarData with bar width 0.8 and value labels ending in 亿. Every setData call also
 * installs a PositiveNegativeAxisFormatter over the new list.
 */
package com.evmerel.android.app.stock.market.widget.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.evmerel.android.app.R
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.solrito.skin.SkinManager
import java.text.DecimalFormat

class PositiveNegativeBarChart : BarChart2 {

    /**
     * xValue places the bar, yValue gives its height and colour, and xAxisValue is the text the
     * axis formatter returns for it.
     */
    class PositiveNegativeEntry(val xValue: Float, val yValue: Float, val xAxisValue: String)

    constructor(context: Context?) : super(context) {
        initChart()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initChart()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initChart()
    }

    /**
     * A new formatter is made on each call, so the axis reads the current list rather than an
     * earlier one.
     */
    private fun setXAxis(list: MutableList<PositiveNegativeEntry>) {
        xAxis.valueFormatter = PositiveNegativeAxisFormatter(list)
    }

    /**
     * Called from each constructor before any data exists; turns off highlighting by tap and drag,
     * double-tap zoom and pinch zoom.
     */
    public fun initChart() {
        setTouchEnabled(true)
        setHighlightFullBarEnabled(false)
        /**
         * 是否可以通过轻击来突出显示值，或者将其设置为false以防止值被突出显示
         * 通过敲击。
         * 注意:如果被tapped选中，则来自onvalueselected的回调仍然有效*/
        setHighlightPerTapEnabled(false)
        setHighlightPerDragEnabled(false)
        setSelected(false)

//        是否设置可以使用双击放大图表。
        setDoubleTapToZoomEnabled(false)
        setOnChartValueSelectedListener(null)

        setBackgroundColor(SkinManager.getInstance().getColor(R.color.white))
        // 显示每个条的图形图形
        setDrawBarShadow(false)
        // 值(标签)是否应该在气泡上方或气泡上方
        setDrawValueAboveBar(true)
        // 是否画标记
        setDrawMarkers(false)

        description.isEnabled = false

        // 如果禁用，两个轴可以单独的放大和/或比例,如果启用,X轴和Y轴是捏紧在同一尺度上，默认为ture
        setPinchZoom(false)

        // 确定背景颜色是应该被启用或忽略
        setDrawGridBackground(false)
        // 获取此图的`XAxis`(x轴)
        val xAxis = xAxis

        // 设置x轴上的标签位置。
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        xAxis.setTextSize(10f)

        // Six labels with granularity 1 keep labels on whole x values, but with drawLabels off
        // below, none of this text is drawn.
        xAxis.setLabelCount(6)
        xAxis.setGranularityEnabled(true)
        xAxis.setAvoidFirstLastClipping(true)

        xAxis.setGranularity(1f)
        xAxis.setDrawLabels(false)

        // Keeps a minimum offset of 15 around the content and holds horizontal zoom between 0.5x
        // and 2x.
        mMinOffset = 15f
        mViewPortHandler.setMaximumScaleX(2f)
        mViewPortHandler.setMinimumScaleX(0.5f)

        val leftAxis = axisLeft
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawZeroLine(true)
        leftAxis.setZeroLineColor(Color.GRAY)
        leftAxis.setZeroLineWidth(0.7f)

        axisRight.isEnabled = false
        legend.isEnabled = false//启用/禁用图例

        data = data

    }

    // 加数据
    fun setData(dataList: MutableList<PositiveNegativeBarChart.PositiveNegativeEntry>) {
        val values = java.util.ArrayList<BarEntry>()
        val mChartEntry = dataList
        val colors = java.util.ArrayList<Int>()

        val red = Color.rgb(247, 97, 53)
        val green = Color.rgb(4, 194, 137)
        val gray = Color.rgb(170, 170, 170)
        // values and colors are filled at the same index, so colour i belongs to entry i; an empty
        // list yields an empty data set.
        for (i in mChartEntry.indices) {
            values.add(BarEntry(mChartEntry.get(i).xValue, mChartEntry.get(i).yValue))
            if (mChartEntry.get(i).yValue > 0) {
                colors.add(red)
            } else if (mChartEntry.get(i).yValue === 0f) {
                colors.add(gray)
            } else {
                colors.add(green)
            }
        }
        // The first data set is updated in place if present; afterwards both the data and the
        // chart recompute their ranges before the next draw.
        if (data != null && data.dataSetCount > 0) {

            val set1 = data.getDataSetByIndex(0) as BarDataSet
            set1.setValues(values)
            set1.setColors(colors)
            set1.setValueTextColors(colors)
            //因为之前我们的x轴是动态的，所以换了数据我们的x轴也应该跟着变化
            setXAxis(dataList)
            data.notifyDataChanged()

            notifyDataSetChanged()

        } else {
            val set1 = BarDataSet(values, "Values")
            // 柱子颜色
            set1.setColors(colors)
            set1.setValueTextColors(colors)
            val data = BarData(set1)
            data.setValueTextSize(13f)
            // Labels each bar with its y value followed by 亿.
            data.setValueFormatter(PositiveNegativeValueFormatter())
            //如果我们初始时，MPAndroidChart的x轴是动态变化的，那么我们这里也应该动态的setXAxis
            setXAxis(dataList)

            // Bars take 0.8 of the unit spacing, so bars at x 0 and 1 span -0.4 to 0.4 and 0.6 to
            // 1.4, leaving a gap of 0.2.
            data.setBarWidth(0.8f)
            // Resolves to the BarData overload inherited from the chart, because data is a
            // BarData.
            setData(data)
            invalidate()
        }
    }

    /**
     * Formats with exactly one decimal place, so 3.14 prints as 3.1; because the integer digits
     * are all optional, 0.5 prints as .5.
     */
    private class DecimalValueFormatter : ValueFormatter() {
        private val decimalFormat: DecimalFormat

        init {
            decimalFormat = DecimalFormat("######.0")
        }

        override fun getFormattedValue(value: Float): String {
            return decimalFormat.format(value.toDouble())
        }
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

}
