/*
 * Turns an x-axis value into a label by truncating it, adding one and clamping to the last index,
 * so 0.0 reads entries[1].xAxisValue.
 */
package com.evmerel.android.app.stock.market.widget.chart

import com.github.mikephil.charting.formatter.ValueFormatter

class PositiveNegativeAxisFormatter constructor(private var entries: MutableList<PositiveNegativeBarChart.PositiveNegativeEntry>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return entries[Math.min(value.toInt() + 1, Math.max(0, entries.size - 1))].xAxisValue
    }

}
