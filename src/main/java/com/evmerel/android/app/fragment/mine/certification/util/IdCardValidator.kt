package com.evmerel.android.app.fragment.mine.certification.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Checks an 18-character resident ID number: a known province code, a real birth date that is
 * not in the future, and the ISO 7064 MOD 11-2 check character (0-9 or X) at the end.
 */
object IdCardValidator {

    private val PROVINCES = setOf(
        11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43, 44, 45, 46,
        50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91
    )
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECK_CHARS = "10X98765432"

    @JvmStatic
    fun isValid(idCard: String?): Boolean {
        if (idCard == null || !idCard.matches(Regex("\\d{17}[\\dXx]"))) {
            return false
        }
        if (idCard.substring(0, 2).toInt() !in PROVINCES) {
            return false
        }
        val format = SimpleDateFormat("yyyyMMdd", Locale.US).apply { isLenient = false }
        val birth = try {
            format.parse(idCard.substring(6, 14))
        } catch (e: ParseException) {
            return false
        }
        if (birth == null || birth.after(Date()) || idCard.substring(6, 10).toInt() < 1900) {
            return false
        }
        var sum = 0
        for (i in 0 until 17) {
            sum += (idCard[i] - '0') * WEIGHTS[i]
        }
        return CHECK_CHARS[sum % 11] == idCard[17].uppercaseChar()
    }
}
