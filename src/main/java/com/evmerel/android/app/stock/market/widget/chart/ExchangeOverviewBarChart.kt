/*
 * Draws a market overview as a bar chart of nine buckets. buildEntries turns an ExchangeOverview
 * into nine OverviewEntry points at x 0 to 8, each named from labels. setData then maps those
 * points to BarEntry values coloured by sign. It either refreshes the existing first data set or
 * builds a new BarData with value text size 13 and bar width 0.4. initChart runs from every
 * constructor and hides labels, grid lines, legend, description and the right axis, leaving only
 * the left axis zero line. Each setData call also installs a new ExchangeOverviewAxisFormatter
 * over the given list.
 */
package com.evmerel.android.app.stock.market.widget.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.ExchangeOverview
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.solrito.skin.SkinManager
import java.text.DecimalFormat

// 市场涨跌概况 柱状图
class ExchangeOverviewBarChart : BarChart3 {
    /**
     * One bar: xValue places it on the x-axis, yValue gives its height and colour, and xAxisValue
     * is the text the axis formatter returns for it.
     */
    class OverviewEntry(val xValue: Float, val yValue: Float, val xAxisValue: String)

    constructor(context: Context?) : super(context) {
        initChart()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initChart()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initChart()
    }


    companion object {
        /**
         * Bucket names in bar order, so the name at index i belongs to the bar at x = i;
         * buildEntries reads all nine.
         */
        val labels: Array<String> = arrayOf("涨停", "涨停-5%", "5-1%", "1-0%", "平盘", "0-1%", "1-5%", "5%-跌停", "跌停")

        /**
         * Builds exactly nine entries at x 0 to 8 from fixed fields of data; each field becomes a
         * bar height through toFloat, and labels supply the names in the same order.
         */
        fun buildEntries(data: ExchangeOverview): MutableList<OverviewEntry> {
            var list = ArrayList<OverviewEntry>()

            // The first and last bars come from IND3 and IND5, and the seven between come from
            // INDEX8 down to INDEX2.
            list.add(OverviewEntry(0f, data.IND3.toFloat(), labels[0]))
            list.add(OverviewEntry(1f, data.INDEX8.toFloat(), labels[1]))
            list.add(OverviewEntry(2f, data.INDEX7.toFloat(), labels[2]))
            list.add(OverviewEntry(3f, data.INDEX6.toFloat(), labels[3]))
            list.add(OverviewEntry(4f, data.INDEX5.toFloat(), labels[4]))
            list.add(OverviewEntry(5f, data.INDEX4.toFloat(), labels[5]))
            list.add(OverviewEntry(6f, data.INDEX3.toFloat(), labels[6]))
            list.add(OverviewEntry(7f, data.INDEX2.toFloat(), labels[7]))
            list.add(OverviewEntry(8f, data.IND5.toFloat(), labels[8]))

            return list
        }
    }

    /**
     * A new formatter is made on each call, so label lookups read the list passed to the latest
     * setData rather than an earlier one.
     */
    private fun setXAxis(list: MutableList<OverviewEntry>) {
        xAxis.valueFormatter = ExchangeOverviewAxisFormatter(list)
    }

    /**
     * Called from each constructor before any data is set; turns off highlighting by tap and drag,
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

        // Nine labels match the nine buckets, and granularity 1 keeps labels on whole x values,
        // which the axis formatter truncates to an index.
        xAxis.setLabelCount(9)
        xAxis.setGranularityEnabled(true)
        xAxis.setAvoidFirstLastClipping(true)

        xAxis.setGranularity(1f)
        // With labels off, the x-axis draws no label text, even though setData installs a
        // formatter.
        xAxis.setDrawLabels(false)

        // Keeps a minimum offset of 15 around the content and holds horizontal zoom between half
        // and double size.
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
    fun setData(dataList: MutableList<ExchangeOverviewBarChart.OverviewEntry>) {
        val values = java.util.ArrayList<BarEntry>()
        val mChartEntry = dataList
        val colors = java.util.ArrayList<Int>()

        // Each bar and its value text share one colour: red when the count is above zero, gray
        // when it is exactly zero, green otherwise.
        val red = Color.rgb(247, 97, 53)
        val green = Color.rgb(4, 194, 137)
        val gray = Color.rgb(170, 170, 170)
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
        // When data already exists, the first data set is updated in place; otherwise the else
        // branch creates it.
        if (data != null && data.dataSetCount > 0) {

            val set1 = data.getDataSetByIndex(0) as BarDataSet
            set1.setValues(values)
            set1.setColors(colors)
            set1.setValueTextColors(colors)
            //因为之前我们的x轴是动态的，所以换了数据我们的x轴也应该跟着变化
            setXAxis(dataList)
            // notifyDataChanged recomputes the data's minimum and maximum, and
            // notifyDataSetChanged recomputes the chart's axes and offsets from them, so the new
            // values are not drawn against the old range.
            data.notifyDataChanged()

            notifyDataSetChanged()

        } else {
            val set1 = BarDataSet(values, "Values")
            // 柱子颜色
            set1.setColors(colors)
            set1.setValueTextColors(colors)
            val data = BarData(set1)
            data.setValueTextSize(13f)
            // Bar labels use the base ValueFormatter's text for the entry's y value; barEntry is
            // asserted non-null.
            data.setValueFormatter(object : ValueFormatter() {
                override fun getBarLabel(barEntry: BarEntry?): String {
                    return getFormattedValue(barEntry!!.y)
                }
            })
            //如果我们初始时，MPAndroidChart的x轴是动态变化的，那么我们这里也应该动态的setXAxis
            setXAxis(dataList)

            // Bars take 0.4 of the one-unit spacing, so bars at x 0 and 1 span -0.2 to 0.2 and 0.8
            // to 1.2, leaving a gap of 0.6.
            data.setBarWidth(0.4f)
            // Resolves to the chart's BarData overload, not this list overload, because data is a
            // BarData.
            setData(data)
            invalidate()
        }
    }

    /**
     * A pattern made only of # prints whole numbers, so 12.6 is formatted as 13.
     */
    private class IntegerValueFormatter : ValueFormatter() {
        private val decimalFormat: DecimalFormat

        init {
            decimalFormat = DecimalFormat("######")
        }

        override fun getFormattedValue(value: Float): String {
            return decimalFormat.format(value.toDouble())
        }
    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

}
