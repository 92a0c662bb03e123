/*
 * Puts a report text value into the cell, and shows "--" when the value is empty.
 */
package com.evmerel.android.app.stock.market.widget.grid

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.databinding.GridReportItemTextBinding

class GridFinanceTextViewHolder(val binding: GridReportItemTextBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindText(item: String) {
        if (TextUtils.isEmpty(item)) {
            binding.root.text = "--"
        } else {
            binding.root.text = item
        }
    }
}
