package com.evmerel.android.app.stock.market.widget.indicator

import android.content.Context
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/** The tab line of the app's navigators, coloured from a colour resource (so a skin or night change can re-apply it). */
class LinePagerIndicator2(context: Context?) : LinePagerIndicator(context) {

    /** The line colour, given as a colour resource. */
    var lineColor: Int = 0
        set(value) {
            field = value
            setColors(ContextCompat.getColor(context, value))
        }

    /** Colour resource of the line; written only (its getter is hidden), so that an adapter's own
     *  lineColorRes read inside `LinePagerIndicator2(context).apply { }` stays the adapter's. */
    var lineColorRes: Int
        @Deprecated("write-only", level = DeprecationLevel.HIDDEN) get() = lineColor
        set(value) {
            lineColor = value
        }

    fun setColorRes(colorRes: Int) {
        lineColorRes = colorRes
    }
}
