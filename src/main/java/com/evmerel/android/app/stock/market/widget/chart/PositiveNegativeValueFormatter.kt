/*
 * Labels each bar with the base formatter's text for its y value followed by the unit 亿; barEntry
 * must be non-null.
 */
package com.evmerel.android.app.stock.market.widget.chart

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

class PositiveNegativeValueFormatter : ValueFormatter() {

    override fun getBarLabel(barEntry: BarEntry?): String {
        return super.getFormattedValue(barEntry!!.y) + "亿"
    }
}
