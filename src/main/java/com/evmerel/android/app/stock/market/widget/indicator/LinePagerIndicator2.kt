package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/** The tab line of the app's navigators, coloured from a colour resource (so a skin or night change can re-apply it). */
class LinePagerIndicator2(context: Context?) : LinePagerIndicator(context) {

    /** Colour resource of the line. */
    var lineColorRes: Int = 0
        set(value) {
            field = value
            setColors(ContextCompat.getColor(context, value))
        }

    /** The line colour, given as a colour resource. */
    var lineColor: Int
        get() = lineColorRes
        set(value) {
            lineColorRes = value
        }

    fun setColorRes(colorRes: Int) {
        lineColorRes = colorRes
    }
}
