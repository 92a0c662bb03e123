/*
 * Shows a fixed nine-bar distribution chart with hard-coded values. Each constructor turns off
 * double-tap zoom, shows a toast when a bar is selected and swaps in RoundedBarRenderer. It then
 * hides the legend, the description and both y axes, styles the x axis and calls loadData, which
 * fills barEntries and hands the data to the chart. MarketLabelFormatter holds the same barEntries
 * list, so at draw time the x axis turns each bar's x position back into the label for its index.
 */
package com.evmerel.android.app.stock.market.widget.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.evmerel.android.app.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.luck.picture.lib.utils.ToastUtils
import com.solrito.skin.SkinManager

class BarChartViewMarket : BarChart {

    /**
     * Filled only by loadData. The same list object is handed to the x-axis formatter, so labels
     * are looked up in exactly these entries. Each call to loadData appends nine more entries that
     * reuse x values 0 to 8.
     */
    val barEntries = mutableListOf<BarEntry>()

    /**
     * All three constructors run the same setup. The renderer is replaced after the base
     * constructor has created its default one. loadData runs last so the axes and the label
     * formatter are configured before setData hands the data over.
     */
    constructor(context: Context?) : super(context) {
        setDoubleTapToZoomEnabled(false)

        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // e?.data is the object attached to the selected entry; when the entry carries
                // none, null is passed on as the toast text.
                ToastUtils.showToast(this@BarChartViewMarket.context, e?.data?.toString())

            }

        })

        // Built with the chart's own animator and viewport handler, so animateXY and the viewport
        // still drive how the rounded bars are drawn.
        mRenderer = RoundedBarRenderer(this, mAnimator, mViewPortHandler)

        initLegend()
        initDescription()
        initXAxis()
        initAxes()
        loadData()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setDoubleTapToZoomEnabled(false)

        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                ToastUtils.showToast(this@BarChartViewMarket.context, e?.data?.toString())

            }

        })

        mRenderer = RoundedBarRenderer(this, mAnimator, mViewPortHandler)

        initLegend()
        initDescription()
        initXAxis()
        initAxes()
        loadData()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setDoubleTapToZoomEnabled(false)

        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                ToastUtils.showToast(this@BarChartViewMarket.context, e?.data?.toString())

            }

        })

        mRenderer = RoundedBarRenderer(this, mAnimator, mViewPortHandler)

        initLegend()
        initDescription()
        initXAxis()
        initAxes()
        loadData()
    }

    /**
     * 初始化图例
     */
    private fun initLegend() {

        val legend = legend

        legend.setEnabled(false)
    }

    /**
     * 初始化x轴
     */
    private fun initXAxis() {
        val xAxis = xAxis

        /** 设置x轴显示位置  */
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        /** 设置当前X轴刻度个数  */
        xAxis.setLabelCount(9)
        // A colour value of 0 is fully transparent, so the axis line is hidden while its labels
        // stay visible.
        xAxis.setAxisLineColor(0)
        /** 绘制网格线  */
        xAxis.setDrawGridLines(false)
        //X轴值格式化
        xAxis.setValueFormatter(MarketLabelFormatter(barEntries))

        xAxis.setTextSize(10f)

        xAxis.setTextColor(SkinManager.getInstance().getColor(R.color.black))

        // A granularity of 1 keeps labels on whole x values, which is where the entries sit (0 to
        // 8). Each label position can then match an entry's x exactly in the formatter.
        xAxis.setGranularity(1f)

    }

    /**
     * 轴线的设置
     */
    private fun initAxes() {
        //Y轴（右边部分）
        axisRight.setEnabled(false)

        //左边的y轴标签
        val leftAxis = axisLeft
        /** 不使用轴左侧 */
        leftAxis.setEnabled(false)

    }

    fun initDescription() {
        val description = Description()
        description.setEnabled(false)
        setDescription(description)
    }

    /**
     * Reads a colour resource through the view's Resources; loadData uses it to build the bar
     * colour list.
     */
    fun resolveColor(@ColorRes res:Int):Int{
        return resources.getColor(res)
    }

    /**
     * Each entry's x is its slot (0 to 8) and its y is the bar height. The same slot picks the
     * label in MarketLabelFormatter.labelFor and the colour from the list below, so all three stay
     * aligned by index.
     */
    fun loadData(){
        barEntries.add(BarEntry(0f, 5f))
        barEntries.add(BarEntry(1f, 7f))
        barEntries.add(BarEntry(2f, 13f))
        barEntries.add(BarEntry(3f, 10f))
        barEntries.add(BarEntry(4f, 5f))
        barEntries.add(BarEntry(5f, 10f))
        barEntries.add(BarEntry(6f, 8f))
        barEntries.add(BarEntry(7f, 4f))
        barEntries.add(BarEntry(8f, 2f))

        // The nine colours map to bars by position. Bar 0 gets stock_red_01, bar 4 gets stock_gray
        // and bar 8 gets stock_green_04, in step with the labels running from 涨停 through 平盘 to 跌停.
        val set = BarDataSet(barEntries, "")
        set.setColors(
            resolveColor(R.color.stock_red_01),
            resolveColor(R.color.stock_red_02),
            resolveColor(R.color.stock_red_03),
            resolveColor(R.color.stock_red_04),
            resolveColor(R.color.stock_gray),
            resolveColor(R.color.stock_green_01),
            resolveColor(R.color.stock_green_02),
            resolveColor(R.color.stock_green_03),
            resolveColor(R.color.stock_green_04))

        set.setValueTextSize(12f);

        // Both axes animate over 1500 ms each.
        animateXY(1500, 1500)

        setDrawGridBackground(true)

        setHighlightFullBarEnabled(false)

        // Pads the x range by half a bar width at each end, so the first and last bars are not
        // clipped.
        setFitBars(true)

        setDrawValueAboveBar(true)
        val data = BarData(set)
        // Bar width is in x units. With entries spaced 1 apart, 0.6 leaves a gap of 0.4 between
        // neighbouring bars.
        data.setBarWidth(0.6f)
        setDrawBorders(false)

        setBackgroundColor(Color.TRANSPARENT)
        setGridBackgroundColor(Color.TRANSPARENT)
        setData(data)

    }

    /**
     * Keeps a reference to the list it is given, not a copy, so entries added to barEntries later
     * are visible here.
     */
    class MarketLabelFormatter(barEntries: MutableList<BarEntry>) :
        ValueFormatter() {
        var entries: MutableList<BarEntry>

        init {
            this.entries = barEntries
        }

        /**
         * Scans every entry and keeps the last one whose x equals value exactly. For example,
         * value 3f matches index 3 and yields "1-0%". A value that matches no entry gets an empty
         * label.
         */
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {

            var name = ""
            entries.forEachIndexed { index, _ ->
                if (value == entries[index].x) {
                    name = labelFor(index)
                }
            }
            return name
        }

        /**
         * Maps a bar index to its fixed label; any index outside 0 to 8 gets an empty string.
         */
        fun labelFor(index:Int):String{
            return when(index){
                0 ->{
                    "涨停"
                }
                1 -> {
                    "涨停-5%"
                }
                2 -> {
                    "5-1%"
                }
                3 -> {
                    "1-0%"
                }
                4 -> {
                    "平盘"
                }
                5 -> {
                    "0-1%"
                }
                6 -> {
                    "1-5%"
                }
                7 -> {
                    "5%-跌停"
                }
                8 -> {
                    "跌停"
                }
                else -> {
                    ""
                }
            }
        }

    }


}
