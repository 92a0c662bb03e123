/*
 * Groups string constants for chart periods, market codes and index codes, each set paired with a
 * runtime-retained StringDef annotation that lets lint check String parameters against it. Two
 * lookups translate between the sets and return null for null or unknown input.
 */
package com.evmerel.android.app.stock.bean

import androidx.annotation.Keep
import androidx.annotation.StringDef

@Keep
class StockParams {
    companion object {
        const val DAY = "day"
        const val WEEK = "week"
        const val MON = "mon"
        const val FIVE_DAY = "fday"
        const val MIN = "min"

        @Retention(AnnotationRetention.RUNTIME)
        @StringDef(DAY, WEEK, MON, FIVE_DAY, MIN)
        annotation class KType

        const val A = "A"
        const val U = "U"
        const val H = "H"

        const val SH = "SH"
        const val SZ = "SZ"
        const val US = "US"
        const val HK = "HK"
        const val HUSHEN = "HUSHEN"

        @Retention(AnnotationRetention.RUNTIME)
        @StringDef(A, U, H, SH, SZ, US, HK, HUSHEN)
        annotation class Market

        /**
         * Maps only the one-letter codes, so getMarketType("A") gives "HUSHEN", while "SH" or
         * "HUSHEN" itself gives null.
         */
        fun getMarketType(stockType: String?): String? {
            return when (stockType) {
                A -> HUSHEN
                U -> US
                H -> HK
                else -> null
            }
        }

        const val SHI = "000001"
        const val HSI = "HSI"
        const val NSI = ".IXIC"
        const val CYI = "399006"

        @Retention(AnnotationRetention.RUNTIME)
        @StringDef(SHI, HSI, NSI, CYI)
        annotation class IndexType

        /**
         * Returns the constant's name rather than its value, e.g. "399006" becomes "CYI".
         */
        fun getIndexType(indexType: String?): String? {
            return when (indexType) {
                SHI -> "SHI"
                NSI -> "NSI"
                HSI -> "HSI"
                CYI -> "CYI"
                else -> null
            }
        }

        /**
         * Accepts the same eight values as Market.
         */
        @Retention(AnnotationRetention.RUNTIME)
        @StringDef(A, U, H, SH, SZ, US, HK, HUSHEN)
        annotation class StockType
    }
}
