/*
 * Turns an x-axis value into a label: the value is truncated, raised by one and clamped to the
 * last entry, so 2.7 reads entries[3].xAxisValue.
 */
package com.evmerel.android.app.stock.market.widget.chart

import android.util.Log
import com.github.mikephil.charting.formatter.ValueFormatter

class ExchangeOverviewAxisFormatter constructor(private var entries: MutableList<ExchangeOverviewBarChart.OverviewEntry>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        Log.e("xaxias", value.toString())
        Log.e("xaxias", entries[Math.min(value.toInt() + 1, entries.size - 1)].xAxisValue)
        return entries[Math.min(value.toInt() + 1, Math.max(0, entries.size - 1))].xAxisValue
    }

}
