/*
 * Holds one market snapshot of integer counts plus four served texts. getIndex maps positions 0 to
 * 8 onto nine of the counts, matching by index the companion's labels, colors and drawables.
 * getMax gives the largest of those same nine, so each bucket can be scaled against it. The three
 * percent methods split IND1, IND2 and IND6 into shares of their sum.
 */
package com.evmerel.android.app.bean.stock

import androidx.annotation.Keep
import com.evmerel.android.app.R

// 交易所概览
@Keep
data class ExchangeOverview(
    val IND1: Int,
    val IND2: Int,
    val IND3: Int,
    val IND4: Int,
    val IND5: Int,
    val IND6: Int,
    val INDEX2: Int,
    val INDEX3: Int,
    val INDEX4: Int,
    val INDEX5: Int,
    val INDEX6: Int,
    val INDEX7: Int,
    val INDEX8: Int,
    /** Turnover, volume change (signed), trading day of the comparison, total market value: texts as served. */
    val INDEX9: String? = null,
    val INDEX10: String? = null,
    val INDEX12: String? = null,
    val INDEX13: String? = null
) {
    /**
     * Position 0 gives IND3 and positions 1 to 7 walk backwards from INDEX8 to INDEX2. Any other
     * value, including 8 or a negative, falls to IND5.
     */
    fun getIndex(index: Int) = when (index) {
        0 -> IND3
        1 -> INDEX8
        2 -> INDEX7
        3 -> INDEX6
        4 -> INDEX5
        5 -> INDEX4
        6 -> INDEX3
        7 -> INDEX2
        else -> IND5
    }

    /**
     * Takes exactly the nine fields getIndex can return.
     */
    fun getMax() = maxOf(
        IND3,
        IND5,
        INDEX2,
        INDEX3,
        INDEX4,
        INDEX5,
        INDEX6,
        INDEX7,
        INDEX8
    )

    /**
     * The numerator is a Float, so an all-zero sum gives NaN rather than throwing. Example: 30 up,
     * 10 down and 10 gray gives 0.6.
     */
    fun getUpPercent(): Float {
        return this.IND1 * 1f / (this.IND1 + this.IND2 + this.IND6)
    }

    fun getDownPercent(): Float {
        return this.IND2 * 1f / (this.IND1 + this.IND2 + this.IND6)
    }

    fun getGrayPercent(): Float {
        return this.IND6 * 1f / (this.IND1 + this.IND2 + this.IND6)
    }

    companion object {

        /**
         * labels, colors and drawables must stay the same length and order, as one index selects
         * from all three.
         */
        val labels = arrayOf(
            "涨停",
            "涨停-5%",
            "5-1%",
            "1-0%",
            "平盘",
            "0-1%",
            "1-5%",
            "5%-跌停",
            "跌停"
        )

        val colors = arrayOf(
            R.color.stock_red_01,
            R.color.stock_red_02,
            R.color.stock_red_03,
            R.color.stock_red_04,
            R.color.stock_gray,
            R.color.stock_green_01,
            R.color.stock_green_02,
            R.color.stock_green_03,
            R.color.stock_green_04
        )

        val drawables = arrayOf(
            R.drawable.stock_red_01,
            R.drawable.stock_red_02,
            R.drawable.stock_red_03,
            R.drawable.stock_red_04,
            R.drawable.stock_gray,
            R.drawable.stock_green_01,
            R.drawable.stock_green_02,
            R.drawable.stock_green_03,
            R.drawable.stock_green_04
        )
    }
}
