/*
 * Shows a dialog with linked year, month and day wheels, fed from a year-to-month-to-days map, and
 * a label with the weekday of the chosen date. createBodyView builds a wheel layout whose scroll
 * and select callbacks call validateSelection. That method reads all three wheels, rebuilds the
 * date and rejects any day later than maxDate, and the wheel then rolls back to where the drag
 * began. setDefaultValue and config only reach the weekday label once createBodyView has created
 * it.
 */
package com.evmerel.android.app.stock.fragment

import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evmerel.android.app.R
import com.evmerel.android.app.util.FontUtil
import com.evmerel.android.app.util.TimeUtil
import com.github.gzuliyujiang.wheelpicker.LinkagePicker
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.solrito.skin.SkinManager
import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TradingDayLinkagePicker(activity: Activity) : LinkagePicker(activity) {

    /**
     * Filled by the string form of setDefaultValue with the unpadded year, 1-based month and day,
     * e.g. "2024", "3", "5"; selectedDate holds the parsed Date.
     */
    private var selectedYear: String? = null
    private var selectedMonth: String? = null
    private var selectedDay: String? = null

    private var selectedDate: Date? = null

    /**
     * Null until createBodyView creates it; every use goes through ?., so calls made earlier show
     * no weekday.
     */
    private var weekTextView: TextView? = null

    /**
     * Wheel position recorded when a drag starts (state 1); the wheel scrolls back here if the
     * settled date is past the limit.
     */
    private var scrollStartPosition = -1
    /**
     * Latest selectable day; if it is still null at the first check, validateSelection sets it to
     * the current time and keeps that value.
     */
    private var maxDate: Date? = null

    override fun setDefaultValue(
        first: Any?,
        second: Any?,
        third: Any?
    ) {
        super.setDefaultValue(first, second, third)

        // Rebuilds the date text from the three parts, e.g. 2024, 3, 5 gives "2024年3月5日", parses
        // it in TimeUtil.pst and shows its weekday name (pattern EEEE); text that fails to parse
        // leaves the label unchanged.
        val df: DateFormat = SimpleDateFormat("yyyy年MM月dd日")
        df.timeZone = TimeUtil.pst
        val pos = ParsePosition(0)

        val strtodate = df.parse("$first" + "年" + second + "月" + third + "日", pos)
        val simpleDateFormat: DateFormat = SimpleDateFormat("EEEE")
        if (strtodate != null) {
            val dateStr = simpleDateFormat.format(strtodate)
            weekTextView?.text = dateStr
        }
    }

    fun setDefaultValue(dateStr: String?) {
        val date: Date?
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        dateFormat.timeZone = TimeUtil.pst
        // A null or empty string means today: the current time is formatted as a day in
        // TimeUtil.pst and parsed back, which drops the time of day.
        date = if (TextUtils.isEmpty(dateStr)) {
            dateFormat.parse(dateFormat.format(Date()))
        } else {
            // The ParsePosition overload returns null instead of throwing on bad input, and then
            // nothing below runs.
            dateFormat.parse(dateStr!!, ParsePosition(0))
        }
        val calendar = Calendar.getInstance()
        if (date != null) {
            calendar.time = date
            // Calendar months start at 0, hence the +1: "2024-03-05" gives "2024", "3", "5",
            // without leading zeros.
            setDefaultValue(
                "${calendar[Calendar.YEAR]}",
                "${(calendar[Calendar.MONTH] + 1)}",
                "${calendar[Calendar.DATE]}"
            )
            selectedYear = "${calendar[Calendar.YEAR]}"
            selectedMonth = "${(calendar[Calendar.MONTH] + 1)}"
            selectedDay = "${calendar[Calendar.DATE]}"
            selectedDate = date

        }
    }

    /**
     * Wheel labels append the unit character to the raw value, e.g. 2024 shows as "2024年";
     * validateSelection adds the same units itself to the items it reads.
     */
    private fun formatYear(year: Any): String {
        return "${year}年"
    }

    private fun formatMonth(month: Any): String {
        return "${month}月"
    }

    private fun formatDay(day: Any): String {
        return "${day}日"
    }

    // 返回 true 表示当前选中的日期晚于最大日期（不可选）；否则更新星期显示并返回 false
    private fun validateSelection(wheelView: WheelView?): Boolean {
        if (wheelView == null) {
            return false
        }
        // All three wheels are read, not only the one that moved, so a change at any level checks
        // the whole date.
        val currentItem = wheelLayout.firstWheelView.getCurrentItem<String>()
        val currentItem2 = wheelLayout.secondWheelView.getCurrentItem<String>()
        val currentItem3 = wheelLayout.thirdWheelView.getCurrentItem<String>()
        val select = "${currentItem}年${currentItem2}月${currentItem3}日"
        val df: DateFormat = SimpleDateFormat("yyyy年MM月dd日")
        df.timeZone = TimeUtil.pst
        val pos = ParsePosition(0)
        val strToDate = df.parse(select, pos)
        if (maxDate == null) {
            maxDate = Date()
        }
        // A result of true leaves the weekday label as it was, and the callers then roll back or
        // drop the selection.
        return if (TimeUtil.getMorningLong(strToDate) > TimeUtil.getMorningLong(maxDate!!)) {
            true
        } else {
            if (strToDate != null) {
                val calendar = Calendar.getInstance()
                calendar.time = strToDate
                val simpleDateFormat: DateFormat = SimpleDateFormat("EEEE")
                val dateStr = simpleDateFormat.format(calendar.time)
                weekTextView?.text = dateStr
            }
            false
        }
    }

    /**
     * Styles the dialog and the wheels; when run after createBodyView, the label color and size
     * set here replace those set there.
     */
    fun config() {
        disableCancel()
        setBackgroundResource(R.drawable.white_top_solid_circle_12)
        setDimAmount(.7f)
        setTitle("选择日期时间")
        cancelView.setTextColor(SkinManager.getInstance().getColor(R.color.text_gray))
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        okView.setTextColor(SkinManager.getInstance().getColor(R.color.colorAccent))
        okView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        titleView.typeface = FontUtil.getTypeface(context, R.font.tmt_m)
        topLineView.visibility = View.GONE
        weekTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.black))
        weekTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        weekTextView?.gravity = Gravity.CENTER_HORIZONTAL
        firstWheelView.setFormatter { year ->
            formatYear(year)
        }
        secondWheelView.setFormatter { month ->
            formatMonth(month)
        }
        thirdWheelView.setFormatter { day ->
            formatDay(day)
        }
        wheelLayout.setCurvedEnabled(true)
        wheelLayout.setVisibleItemCount(7)
    }

    override fun createBodyView(): View {
        wheelLayout = object : LinkageWheelLayout(activity) {
            override fun onWheelScrollStateChanged(view: WheelView?, state: Int) {
                super.onWheelScrollStateChanged(view, state)
                if (view == null) {
                    return
                }
                // 1：开始拖动时记下位置；0：停止后若超出最大日期则滚回记下的位置
                when (state) {
                    1 -> {
                        scrollStartPosition = view.currentPosition
                    }
                    0 -> {
                        if (validateSelection(view)) {
                            // The check runs only once the wheel is at rest, so the rollback
                            // targets the position recorded at the last drag start.
                            view.smoothScrollTo(scrollStartPosition)
                        }
                    }
                }
            }

            override fun onWheelSelected(view: WheelView?, position: Int) {
                // For a rejected date super is skipped, so the layout's own handling of that
                // selection does not run.
                if (validateSelection(view)) {
                    return
                }
                super.onWheelSelected(view, position)
            }
        }
        // A default LinearLayout is horizontal, and after addView each child carries
        // LinearLayout.LayoutParams, which is why the casts below hold; spare width is split 3:1
        // between the wheels and the weekday label.
        val bodyView = LinearLayout(activity)
        bodyView.addView(wheelLayout)
        (wheelLayout.layoutParams as LinearLayout.LayoutParams).weight = 3f
        weekTextView = TextView(activity)
        weekTextView?.setTextColor(SkinManager.getInstance().getColor(R.color.logo_black))
        weekTextView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        weekTextView?.typeface = FontUtil.getTypeface(context, R.font.tmt_m)
        bodyView.addView(weekTextView)
        (weekTextView!!.layoutParams as LinearLayout.LayoutParams).run {
            weight = 1f
            gravity = Gravity.CENTER_VERTICAL
        }
        return bodyView
    }

    /**
     * Keys are sorted numerically with toInt on every call, so all must be integer strings, and
     * every index refers to that sorted order, e.g. months "1", "10", "2" become 1, 2, 10.
     */
    private class DateProvider(val dateMap: HashMap<String, HashMap<String, List<String>>>) :
        LinkageProvider {

        override fun firstLevelVisible(): Boolean {
            return true
        }

        override fun thirdLevelVisible(): Boolean {
            return true
        }

        override fun provideFirstData(): MutableList<*> {
            val data: MutableList<String> = ArrayList()
            dateMap.keys.sortedBy {
                it.toInt()
            }.forEachIndexed { index, year ->
                data.add(year)
            }
            return data
        }

        /**
         * Returns -1 when nothing matches or the value is not a String; return@forEachIndexed only
         * ends the current pass, but year keys are unique, so at most one index is set, e.g.
         * "2024" among 2023, 2024 gives 1.
         */
        override fun findFirstIndex(firstValue: Any?): Int {
            var index = -1
            dateMap.keys.sortedBy {
                it.toInt()
            }.forEachIndexed { i, year ->
                if (firstValue is String && year == firstValue) {
                    index = i
                    return@forEachIndexed
                }
            }
            return index
        }

        /**
         * A -1 from findFirstIndex is passed on; any other firstIndex must be in range, or the
         * list lookup throws.
         */
        override fun findSecondIndex(firstIndex: Int, secondValue: Any?): Int {
            if (firstIndex == -1) {
                return -1
            }

            var index = -1
            val month = dateMap.keys.sortedBy {
                it.toInt()
            }[firstIndex]

            dateMap[month]?.keys?.sortedBy {
                it.toInt()
            }?.forEachIndexed { i, m ->
                if (secondValue is String && m == secondValue) {
                    index = i
                    return@forEachIndexed
                }
            }

            return index
        }

        override fun findThirdIndex(
            firstIndex: Int,
            secondIndex: Int,
            thirdValue: Any?
        ): Int {
            if (firstIndex == -1 || secondIndex == -1) {
                return -1
            }

            var index = -1

            val year = dateMap.keys.sortedBy {
                it.toInt()
            }[firstIndex]

            // Day lists are used in their stored order, not sorted like years and months.
            dateMap[year]?.keys?.sortedBy {
                it.toInt()
            }?.get(secondIndex)?.let { day ->
                dateMap[year]?.get(day)?.forEachIndexed { i, d ->
                    // 只取第一个匹配的位置
                    if (index == -1 && thirdValue is String && d == thirdValue) {
                        index = i
                        return@forEachIndexed
                    }
                }
            }

            return index
        }

        /**
         * There is no -1 guard here, so the index must point at an existing year; a missing month
         * map yields an empty list.
         */
        override fun linkageSecondData(firstIndex: Int): MutableList<*> {
            val year = dateMap.keys.sortedBy {
                it.toInt()
            }[firstIndex]
            return dateMap[year]?.keys?.sortedBy {
                it.toInt()
            }?.toMutableList() ?: mutableListOf<String>()
        }

        override fun linkageThirdData(
            firstIndex: Int,
            secondIndex: Int
        ): MutableList<*> {
            val year = dateMap.keys.sortedBy {
                it.toInt()
            }[firstIndex]
            val month = dateMap[year]?.keys?.sortedBy {
                it.toInt()
            }?.get(secondIndex)

            // toMutableList returns a new list, so the wheel does not hold the list stored in the
            // map.
            return month?.let { dateMap[year]?.get(it) }?.toMutableList() ?: mutableListOf<String>()
        }
    }

    fun setData(hashMapYear: HashMap<String, HashMap<String, List<String>>>) {
        // The provider keeps a reference to the given map, not a copy, so later changes to it show
        // up in the next lookups.
        wheelLayout.setData(DateProvider(hashMapYear))
    }

    /**
     * Passing null brings back the fallback to the current time at the next check.
     */
    fun setMaxDate(date:Date?){
        maxDate = date
    }

}
