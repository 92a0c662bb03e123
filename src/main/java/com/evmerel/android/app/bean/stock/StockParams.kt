/*
 * Collects string constants for exchanges, markets, index codes and K-line periods, plus two
 * lookups that turn codes into labels. getIndexType maps an index code to a short index label, and
 * getMarketType maps a one-letter security type to a market constant. Both match exact strings and
 * return null for null or unknown input. The nested annotation classes declare no members.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Keep
class StockParams {
    companion object {
        const val SH = "SH"
        const val SZ = "SZ"
        const val BJ = "BJ"

        const val HUSHEN = "HUSHEN"

        const val HK = "HK"

        const val US = "US"

        /**
         * 获取指数
         */
        const val SZI = "399001"
        const val SHI = "000001"
        const val HSI = "HSI"
        const val NSI = ".IXIC"
        const val CYI = "399006"

        /**
         * Example: "399006" yields "CYI". Matching is exact, so "000001" must keep its leading
         * zeros, and "1" yields null.
         */
        fun getIndexType(stockcode: String?): String? {
            return when (stockcode) {
                SZI -> "SZI"
                SHI -> "SHI"
                HSI -> "HSI"
                CYI -> "CYI"
                NSI -> "NSI"
                else -> null
            }
        }

        const val U = "U"
        const val H = "H"
        const val A = "A"

        /**
         * Example: "H" yields HK, which is "HK". Lowercase "h" matches no branch and yields null.
         */
        fun getMarketType(stockType: String?): String? {
            return when (stockType) {
                A -> HUSHEN
                H -> HK
                U -> US
                else -> null
            }
        }

        /**
         * K 线类型
         */
        const val MIN = "min"
        const val DAY = "day" //日K线
        const val DAYQFQ = "dayqfq" //前复权日K线
        const val WEEK = "week" //周k线
        const val WEEKQFQ = "weekqfq" //前复权周k线
        const val MON = "mon" //月k 线
        const val MONQFQ = "monqfq" //前复权月K线
        const val FIVE_DAY = "fday" //五日

        /**
         * All five minute constants carry the qfq suffix, like DAYQFQ, unlike the plain MIN value.
         */
        const val MINUTE_1 = "minute1qfq" //前复权一分钟K线
        const val MINUTE_5 = "minute5qfq" // 5 min
        const val MINUTE_15 = "minute15qfq"
        const val MINUTE_30 = "minute30qfq"
        const val MINUTE_60 = "minute60qfq"
    }


    annotation class KType

    /**
     * 证券类型
     */
    annotation class StockType

    /**
     * 市场
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Market

    @Retention(AnnotationRetention.RUNTIME)
    annotation class IndexType

}
