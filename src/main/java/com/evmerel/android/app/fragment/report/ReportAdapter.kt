/*
 * Shows report reasons as a single-choice list, with a leading drawable that marks the selected
 * row and a different one on every other row. The selection is held only in selectedPosition. A
 * row click moves it, rebinds the old and new rows through notifyItemChanged, then reports the new
 * position to the optional listener. The adapter keeps the caller's list itself, so later changes
 * to that list appear after a notify call.
 */
package com.evmerel.android.app.fragment.report

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.ReportType
import com.evmerel.android.app.databinding.ItemReportBinding

class ReportAdapter : RecyclerView.Adapter<ReportAdapter.ReportViewHolder>() {

    private var dataList: List<ReportType> = mutableListOf()
    /**
     * Starts at 0, so the first row is drawn selected before any click; a caller that tracks the
     * choice separately must also start at 0.
     */
    private var selectedPosition: Int = 0
    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null

    /**
     * Stores the given list itself, not a copy, and does not notify; the caller must call a notify
     * method after changing the list.
     */
    fun setList(list: List<ReportType>) {
        dataList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val holder = ReportViewHolder.create(parent)
        // Both drawables are loaded again for every new holder, replacing the previous pair; rows
        // are bound with whichever pair was loaded last.
        selectedDrawable =
            ContextCompat.getDrawable(parent.context, R.drawable.ic_selected_20)
        unselectedDrawable =
            ContextCompat.getDrawable(parent.context, R.drawable.ic_unselected_20)
        holder.itemView.setOnClickListener {

            // Read at click time from the holder, so the position matches the row's current place
            // in the adapter.
            val oldPosition = holder.bindingAdapterPosition
            val preSelectedPosition = selectedPosition

            // Clicking the row that is already selected does nothing and fires no callback.
            if (oldPosition != selectedPosition) {
                selectedPosition = oldPosition
                // Both rows are rebound so the old one gets the unselected drawable and the new
                // one the selected drawable; moving from 0 to 2 redraws rows 0 and 2.
                notifyItemChanged(preSelectedPosition)
                notifyItemChanged(selectedPosition)

                selectedPositionListener?.changeSelectedPosition(selectedPosition)
            }

        }
        return holder
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        holder.bindReport(dataList[position])
        if (position == selectedPosition) {
            holder.binding.text.setCompoundDrawablesRelativeWithIntrinsicBounds(
                selectedDrawable,
                null,
                null,
                null
            )
        } else {
            holder.binding.text.setCompoundDrawablesRelativeWithIntrinsicBounds(
                unselectedDrawable,
                null,
                null,
                null
            )
        }
    }

    override fun getItemCount(): Int = dataList.size


    /**
     * 举报原因item的点击定义
     */
    interface OnSelectedPositionChangedListener {
        /**
         * Called with the new position only when a click moves the selection to a different row.
         */
        fun changeSelectedPosition(position: Int)
    }

    private var selectedPositionListener: OnSelectedPositionChangedListener? = null
    fun setOnSelectedPositionChangedListener(listener: OnSelectedPositionChangedListener?) {
        selectedPositionListener = listener
    }

    class ReportViewHolder(val binding: ItemReportBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindReport(report: ReportType) {
            binding.text.text = report.msg
        }

        companion object {
            fun create(parent: ViewGroup): ReportViewHolder {
                val binding =
                    ItemReportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ReportViewHolder(binding)
            }
        }
    }

}
