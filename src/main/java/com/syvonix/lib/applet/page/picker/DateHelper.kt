/*
 * Compares, validates and pads date strings, localizes picker labels that carry Chinese year,
 * month and day units, and builds the year to month to day RegionNode tree that a cascading date
 * picker shows. The comparison and validation helpers parse with SimpleDateFormat under
 * Locale.CHINA and swallow parse failures, so bad input falls back to a given value instead of
 * throwing. buildYearItems drives buildMonthItems and buildDayItems, which clip the first and last
 * year and month to the start and end dates and use daysInMonth for every full month.
 */
package com.syvonix.lib.applet.page.picker

import android.content.Context

import androidx.annotation.IntRange

import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.getLocalResString
import com.syvonix.lib.applet.page.picker.model.RegionNode
import com.syvonix.lib.applet.utils.AppContextHolder

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {

    /**
     * Tried coarsest first by validOrDefault, where the round-trip check makes a finer value fail
     * the coarser patterns before it reaches its own.
     */
    private val validationFormats = arrayListOf("yyyy", "yyyy-MM", "yyyy-MM-dd")
    /**
     * Tried finest first by maxDate and minDate, so a full date is compared at day precision
     * before falling back to month or year.
     */
    private val comparisonFormats = arrayListOf("yyyy-MM-dd", "yyyy-MM", "yyyy")

    /**
     * Returns whichever string is the later date. Each pattern parses both values; a failed parse
     * keeps the earlier result, and the loop stops once both are set. Ties return valueB, and if
     * either value never parses, valueA comes back. Example: ("2020-01-01", "2021-06-30") parses
     * with yyyy-MM-dd and returns "2021-06-30".
     */
    fun maxDate(valueA: String, valueB: String): String {
        var date1: Date? = null
        var date2: Date? = null

        for (format in comparisonFormats) {
            val dateFormat = SimpleDateFormat(format, Locale.CHINA)
            try {
                date1 = dateFormat.parse(valueA)
            } catch (ignored: Exception) {
            }
            try {
                date2 = dateFormat.parse(valueB)
            } catch (ignored: Exception) {
            }

            if (null != date1 && null != date2) {
                break
            }
        }

        return if (null != date1 && null != date2 && date1.compareTo(date2) <= 0) valueB else valueA
    }

    /**
     * Mirrors maxDate, but valueB is returned only when it is strictly earlier, so ties and
     * unparsable input keep valueA.
     */
    fun minDate(valueA: String, valueB: String): String {
        var date1: Date? = null
        var date2: Date? = null

        for (format in comparisonFormats) {
            val dateFormat = SimpleDateFormat(format, Locale.CHINA)
            try {
                date1 = dateFormat.parse(valueA)
            } catch (ignored: Exception) {
            }
            try {
                date2 = dateFormat.parse(valueB)
            } catch (ignored: Exception) {
            }
            if (null != date1 && null != date2) {
                break
            }
        }

        return if (null != date1 && null != date2 && date1.compareTo(date2) > 0) valueB else valueA
    }

    /**
     * Returns value only if some pattern parses it and formats it back to the identical text. This
     * rejects unpadded or out-of-range input that lenient parsing accepts: "2020-5" re-formats as
     * "2020-05", and "2020-13" rolls over to "2021-01", so both yield defValue.
     */
    fun validOrDefault(value: String, defValue: String): String {
        for (formatStr in validationFormats) {
            val dateFormat = SimpleDateFormat(formatStr, Locale.CHINA)
            try {
                val date = dateFormat.parse(value)
                if (null != date && dateFormat.format(date) == value) {
                    return value
                }
            } catch (ignored: Exception) {
            }
        }
        return defValue
    }

    /**
     * Zero-pads month and day, e.g. "2020-5-7" becomes "2020-05-07"; anything without exactly
     * three dash-separated parts is returned as is, and the year is never padded.
     */
    fun padDateParts(value: String): String {
        val parts = value.split("-")
        if (parts.size != 3) {
            return value
        }
        return "${parts[0]}-${parts[1].padStart(2, '0')}-${parts[2].padStart(2, '0')}"
    }

    fun padTwoDigits(value: String): String {
        // Only a single character gets a leading zero; an empty or longer string passes through.
        if (value.length == 1) {
            return "0$value"
        }
        return value
    }

    /**
     * Labels stay untouched when the configured locale, Chinese if unset, equals exactly zh or
     * zh_CN; any other locale, including other Chinese regions, gets the unit stripped or, for
     * months, replaced by a localized month string.
     */
    fun stripChineseUnits(value: String): String {
        val locale =  FinAppEnv.finAppConfig.locale ?: Locale.CHINESE
        if (locale == Locale.CHINESE || locale == Locale.CHINA) {
            return value
        }
        // Checked in order year, month, day, so the first unit found wins; removeSuffix drops only
        // a trailing unit.
        return when {
            value.contains("年") -> {
                value.removeSuffix("年")
            }
            value.contains("月") -> {
                when (value) {
                    "1月" -> {
                        // With no app context the bare month number is shown instead of the
                        // resource string.
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_1) ?: "1"
                    }
                    "2月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_2) ?: "2"
                    }
                    "3月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_3) ?: "3"
                    }
                    "4月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_4) ?: "4"
                    }
                    "5月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_5) ?: "5"
                    }
                    "6月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_6) ?: "6"
                    }
                    "7月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_7) ?: "7"
                    }
                    "8月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_8) ?: "8"
                    }
                    "9月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_9) ?: "9"
                    }
                    "10月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_10) ?: "10"
                    }
                    "11月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_11) ?: "11"
                    }
                    "12月" -> {
                        AppContextHolder.context?.getLocalResString(R.string.fin_time_picker_month_12) ?: "12"
                    }
                    else -> {
                        // A month label outside 1 to 12, or with extra text, is kept unchanged.
                        value
                    }
                }
            }
            value.contains("日") -> {
                value.removeSuffix("日")
            }
            else -> value
        }
    }

    /**
     * Builds one node per year from startYear to endYear inclusive, labeled with the number plus
     * the localized year suffix and filled with month and day children; startYear after endYear
     * gives an empty list.
     */
    fun buildYearItems(
        context: Context,
        startYear: Int, startMonth: Int, startDay: Int,
        endYear: Int, endMonth: Int, endDay: Int
    ): List<RegionNode> {
        val outerList = ArrayList<RegionNode>()
        for (year in startYear..endYear) {
            val yearModel = RegionNode(year.toString() + context.getString(R.string.fin_time_picker_year))
            buildMonthItems(
                context, year, yearModel,
                startYear, startMonth, startDay, endYear, endMonth, endDay
            )
            outerList.add(yearModel)
        }
        return outerList
    }

    private fun buildMonthItems(
        context: Context, year: Int, yearModel: RegionNode,
        startYear: Int, startMonth: Int, startDay: Int,
        endYear: Int, endMonth: Int, endDay: Int
    ) {
        // The start-year branch is tested first, so when start and end share a year it also stops
        // at endMonth; e.g. 2020-02-10 to 2020-03-05 gives months 2 and 3.
        when {
            year == startYear -> {
                val monthEnd = if (startYear == endYear) endMonth else 12
                for (month in startMonth..monthEnd) {
                    val monthModel =
                        RegionNode(month.toString() + context.getString(R.string.fin_time_picker_month))
                    buildDayItems(
                        context, year, month, monthModel,
                        startYear, startMonth, startDay, endYear, endMonth, endDay
                    )
                    yearModel.subLevelList.add(monthModel)
                }
            }
            // An end year after the start year begins at January and stops at endMonth; years in
            // between get all twelve months.
            year == endYear -> {
                for (month in 1..endMonth) {
                    val monthModel =
                        RegionNode(month.toString() + context.getString(R.string.fin_time_picker_month))
                    buildDayItems(
                        context, year, month, monthModel,
                        startYear, startMonth, startDay, endYear, endMonth, endDay
                    )
                    yearModel.subLevelList.add(monthModel)
                }
            }
            else -> {
                for (month in 1..12) {
                    val monthModel =
                        RegionNode(month.toString() + context.getString(R.string.fin_time_picker_month))
                    buildDayItems(
                        context, year, month, monthModel,
                        startYear, startMonth, startDay, endYear, endMonth, endDay
                    )
                    yearModel.subLevelList.add(monthModel)
                }
            }
        }
    }

    private fun buildDayItems(
        context: Context,
        year: Int, month: Int, monthModel: RegionNode,
        startYear: Int, startMonth: Int, startDay: Int,
        endYear: Int, endMonth: Int, endDay: Int
    ) {
        // In that example, February 2020 runs from the 10th to daysInMonth, 29, while March 2020
        // takes the end branch and gets days 1 to 5.
        when {
            (year == startYear && month == startMonth) -> {
                val dayStart = startDay
                // the range may start and end within the same month
                val dayEnd = if (year == endYear && month == endMonth) endDay else daysInMonth(year, month)
                for (day in dayStart..dayEnd) {
                    val dayModel = RegionNode(day.toString() + context.getString(R.string.fin_time_picker_day))
                    monthModel.subLevelList.add(dayModel)
                }
            }
            (year == endYear && month == endMonth) -> {
                val dayStart = 1
                val dayEnd = endDay
                for (day in dayStart..dayEnd) {
                    val dayModel =
                        RegionNode(day.toString() + context.getString(R.string.fin_time_picker_day))
                    monthModel.subLevelList.add(dayModel)
                }
            }
            else -> {
                val dayStart = 1
                val dayEnd = daysInMonth(year, month)
                for (day in dayStart..dayEnd) {
                    val dayModel =
                        RegionNode(day.toString() + context.getString(R.string.fin_time_picker_day))
                    monthModel.subLevelList.add(dayModel)
                }
            }
        }
    }

    /**
     * Gregorian rule: divisible by 4 but not by 100, unless by 400, so 2000 gives 29 and 1900
     * gives 28. A month outside 1 to 12 gives 0, making the caller's 1..0 loop add no days.
     */
    private fun daysInMonth(year: Int, @IntRange(from = 1, to = 12) month: Int): Int {
        return when (month) {
            1 -> 31
            2 -> if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) 29 else 28
            3 -> 31
            4 -> 30
            5 -> 31
            6 -> 30
            7 -> 31
            8 -> 31
            9 -> 30
            10 -> 31
            11 -> 30
            12 -> 31
            else -> 0
        }
    }
}
