/*
 * Supplies data and checks for a time picker. Two methods compare "H:mm" strings, one matches them
 * against a 24-hour pattern, and two reshape text by padding it or dropping unit suffixes.
 * buildTimeOptions builds a two-level tree for linked wheels: hour nodes, each holding minute
 * nodes. Every label joins a number with a unit string from the app's resources.
 */
package com.syvonix.lib.applet.page.picker

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.page.picker.model.RegionNode
import java.util.Locale

internal object TimePickerHelper {

    /**
     * Splits each value on ":" and turns non-numeric parts into 0. Hours are compared first, and
     * minutes only when the hours are equal. For example, "9:30" against "9:05" returns valueA,
     * and a tie returns valueB.
     */
    fun maxTime(valueA: String, valueB: String): String {
        val t1 = valueA.split(":").map { it.toIntOrNull() ?: 0 }
        val t2 = valueB.split(":").map { it.toIntOrNull() ?: 0 }
        if (t1[0] > t2[0] || (t1[0] >= t2[0] && t1[1] > t2[1])) {
            return valueA
        } else {
            return valueB
        }
    }

    /**
     * Mirrors maxTime with the comparisons reversed, so a tie again returns valueB. For example,
     * "8:59" against "9:00" returns valueA.
     */
    fun minTime(valueA: String, valueB: String): String {
        val t1 = valueA.split(":").map { it.toIntOrNull() ?: 0 }
        val t2 = valueB.split(":").map { it.toIntOrNull() ?: 0 }
        if (t1[0] < t2[0] || (t1[0] <= t2[0] && t1[1] < t2[1])) {
            return valueA
        } else {
            return valueB
        }
    }

    /**
     * Returns an empty list when sh > eh. Otherwise it builds hours sh..eh, where the first hour
     * starts at sm, the last hour ends at em, and middle hours span 0..59. For example, 8:30–10:15
     * gives hour 8 with minutes 30..59, hour 9 with 0..59 and hour 10 with 0..15.
     */
    fun buildTimeOptions(
        context: Context,
        sh: Int,
        sm: Int,
        eh: Int,
        em: Int
    ): List<RegionNode> {
        val options = arrayListOf<RegionNode>()
        if (sh <= eh) {
            for (h in sh..eh) {
                val minuteList = arrayListOf<RegionNode>()
                // The sh branch is checked first, so when sh == eh the single hour uses the range
                // sm..em and the eh branch is skipped.
                when (h) {
                    sh -> {
                        for (m in sm..(if (h == eh) em else 59)) {
                            minuteList.add(
                                RegionNode(
                                    "$m${context.getString(R.string.fin_time_picker_minute)}"
                                )
                            )
                        }
                    }
                    eh -> {
                        if (em >= 0) {
                            for (m in 0..em) {
                                minuteList.add(
                                    RegionNode(
                                        "$m${context.getString(R.string.fin_time_picker_minute)}"
                                    )
                                )
                            }
                        }
                    }
                    else -> {
                        for (m in 0..59) {
                            minuteList.add(
                                RegionNode(
                                    "$m${context.getString(R.string.fin_time_picker_minute)}"
                                )
                            )
                        }
                    }
                }
                options.add(
                    RegionNode(
                        "$h${context.getString(R.string.fin_time_picker_hour)}", minuteList
                    )
                )
            }
        }
        return options
    }

    fun formatTimeUnits(value: String): String {
        // A null locale counts as Chinese. The equality checks are exact, so other "zh" variants,
        // such as Taiwan, still have their suffixes stripped.
        val locale = FinAppEnv.finAppConfig.locale ?: Locale.CHINESE
        // Non-Chinese locales drop the hour and minute unit suffixes
        return if (locale == Locale.CHINESE || locale == Locale.CHINA) {
            value
        } else {
            // Removes at most one "时" and then one "分" from the end of the value.
            value.removeSuffix("时").removeSuffix("分")
        }
    }

    /**
     * Only one-character values gain a leading zero, so "7" becomes "07". Empty or longer strings
     * come back unchanged.
     */
    fun padTwoDigits(value: String): String {
        return if (value.length == 1) "0$value" else value
    }

    fun validateTime(value: String, defValue: String): String {
        // Hours 0–23 may have one or two digits, and minutes 0–59 may too. For example, "7:5"
        // passes, while "24:00" returns defValue.
        return if (value.matches(Regex("^(([0-1]?[0-9])|([2][0-3])):([0-5]?[0-9])$"))) {
            value
        } else {
            defValue
        }
    }

}
