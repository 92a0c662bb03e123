/*
 * Draws one bar per Board, coloured by the sign of its value. A caller turns boards into entries
 * with buildEntries, which also stores the boards in list, and then passes those entries to
 * loadData. loadData copies them into barEntries, picks a colour for each entry from its sign,
 * replaces each y with its absolute value and sets the chart data. The inner BoardLabelFormatter
 * reads the same barEntries and looks board names up in list by index. Each constructor runs the
 * shared setup and an empty loadData before list gets its first, empty, value.
 */
package com.evmerel.android.app.stock.market.widget.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.stock.Board
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.stock.util.StockStyleUtil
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

class BarChartViewMoney : BarChart {

    val barEntries = mutableListOf<BarEntry>()

    /**
     * Caches each entry's colour as chosen from its original sign. loadData overwrites y with its
     * absolute value, so working the colour out again on a later call would no longer see the
     * sign.
     */
    private val colorByEntry = mutableMapOf<BarEntry, Int>()

    /**
     * Boards behind the current bars, indexed like barEntries. buildEntries sets it and the axis
     * formatter reads it.
     */
    var list : List<Board>

    /**
     * All constructors repeat one setup. Here loadData gets no list, so it builds a data set from
     * the still-empty barEntries.
     */
    constructor(context: Context?) : super(context) {
        setDoubleTapToZoomEnabled(false)


        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                ToastUtils.showToast(this@BarChartViewMoney.context, e?.data?.toString())

            }

        })

        mRenderer = RoundedBarRenderer(this, mAnimator, mViewPortHandler)

        initLegend()
        initDescription()
        initXAxis()
        initAxes()
        loadData()

        list = mutableListOf()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setDoubleTapToZoomEnabled(false)

        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                ToastUtils.showToast(this@BarChartViewMoney.context, e?.data?.toString())

            }

        })

        mRenderer = RoundedBarRenderer(this, mAnimator, mViewPortHandler)

        initLegend()
        initDescription()
        initXAxis()
        initAxes()
        loadData()

        list = mutableListOf()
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
                ToastUtils.showToast(this@BarChartViewMoney.context, e?.data?.toString())

            }

        })

        mRenderer = RoundedBarRenderer(this, mAnimator, mViewPortHandler)

        initLegend()
        initDescription()
        initXAxis()
        initAxes()
        loadData()

        list = mutableListOf()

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
        // A colour value of 0 is fully transparent, so only the axis labels show.
        xAxis.setAxisLineColor(0)

        /** 绘制网格线  */
        xAxis.setDrawGridLines(false)
        //X轴值格式化
        xAxis.setValueFormatter(BoardLabelFormatter(barEntries))

        xAxis.setTextSize(8f)

        xAxis.setTextColor(SkinManager.getInstance().getColor(R.color.black))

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

        // Bars start from zero. After loadData every y is non-negative, so zero is the lowest
        // value drawn.
        leftAxis.setAxisMinimum(0f)
    }

    fun initDescription() {
        val description = Description()
        description.setEnabled(false)
        setDescription(description)
    }

    fun resolveColor(@ColorRes res:Int):Int{
        return resources.getColor(res)
    }

    /**
     * barEntries is updated in place with clear and addAll rather than replaced, so the formatter
     * holding the same list sees the new entries. Passing null redraws the current entries.
     */
    fun loadData(list: MutableList<BarEntry>? = null){

        // 如果有数据=》则是更新数据
        if (list!=null){
            barEntries.clear()
            barEntries.addAll(list)
        }
        // Drops cached colours for entries that are no longer shown.
        colorByEntry.keys.retainAll(barEntries)

        val set = BarDataSet(barEntries, "")

        /**
         * 每条数据根据正负设置颜色
         */
        val colorList:MutableList<Int> = mutableListOf()
        // Worked example: an entry with y -3.2 gets stock_green the first time and its y becomes
        // 3.2. On a later loadData() with the same entry, the cached green is reused even though y
        // is now positive. An entry with y 0 gets stock_gray, and one above 0 gets stock_red.
        barEntries.forEachIndexed { index, _ ->
            colorList.add(colorByEntry.getOrPut(barEntries[index]) {
                if (barEntries[index].y <0 ){
                    resolveColor(R.color.stock_green)
                }else if (barEntries[index].y >0 ){
                    resolveColor(R.color.stock_red)
                }else{
                    resolveColor(R.color.stock_gray)
                }
            })

            barEntries[index].y = Math.abs(barEntries[index].y)
            LogUtils.logDebug("柱状图数据","x:${barEntries[index].x},y:${barEntries[index].y}")

        }

        // One colour per entry, in entry order, so each bar keeps the colour chosen for it.
        set.setColors(colorList)

        set.setValueTextSize(12f);

        animateXY(1500, 1500)

        setDrawGridBackground(true)

        setHighlightFullBarEnabled(false)

        setDrawValueAboveBar(true)
        val data = BarData(set)
        data.setBarWidth(0.6f)
        setDrawBorders(false)
        // Horizontal pinch scaling is off, so the bars always span the full x range.
        setScaleXEnabled(false)

        setBackgroundColor(Color.TRANSPARENT)
        setGridBackgroundColor(Color.TRANSPARENT)
        setData(data)

    }

    /**
     * Each board becomes an entry at x = its index, with y = the number parsed from its sixth
     * component. The boards are kept in list so the labels line up with these x values. toFloat
     * throws NumberFormatException if the text from getNumeric is not a number.
     */
    fun buildEntries(list: MutableList<Board>):MutableList<BarEntry>{

        this.list = list

        var entries:MutableList<BarEntry> = mutableListOf()
        list.forEachIndexed { index, board ->
            var flow = board.component6()
            board.component9()
            var numberStr = StockStyleUtil.getNumeric(flow)
            var number = numberStr.toFloat()
            entries.add(BarEntry(index.toFloat(),number))
        }
        return entries
    }

    /**
     * An inner class, so it can read the chart's list. It holds the same barEntries object as the
     * chart.
     */
    inner class BoardLabelFormatter(barEntries: MutableList<BarEntry>) :
        ValueFormatter() {
        var entries: MutableList<BarEntry>

        init {
            this.entries = barEntries
        }

        /**
         * The label for an axis value is the name of the board at the index of the last entry
         * whose x equals it. With entries from buildEntries, value 2f gives list[2].name. A value
         * with no matching entry gives "".
         */
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {

            var name = ""
            entries.forEachIndexed { index, _ ->
                if (value == entries[index].x) {
                    name = getBoardName(index)
                }
            }
            return name
        }

        /**
         * The index must be valid in list. Entries and list only line up when the entries came
         * from buildEntries called on that same list.
         */
        fun getBoardName(index : Int):String{
            return this@BarChartViewMoney.list[index].name
        }

    }


}
