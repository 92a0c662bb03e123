/*
 * Lists paid columns followed by one footer row whose loading state comes from RecyclerViewUtil.
 * The footer always sits at position columns.size, and an empty list shows no rows at all, not
 * even the footer. Clicks go through an ItemClickListener that turns a position into a column and
 * records the click with PaySpecialColumnTracker.
 */
package com.evmerel.android.app.payspecialcolumn.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.payspecialcolumn.viewholder.PaySpecialColumnViewHolder
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil
import com.evmerel.android.app.zhuge.PaySpecialColumnTracker

class PaySpecialColumnAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var columns: List<PaySpecialColumn> = ArrayList()
    var recyclerViewUtil: RecyclerViewUtil? = null
    /**
     * Passed to every column holder during bind.
     */
    var canLoadMore = false

    private val normalViewType = 0
    private val progressViewType = 1

    fun setList(list: List<PaySpecialColumn>) {
        columns = list
    }

    /**
     * With 3 columns there are 4 rows: positions 0 to 2 are columns and position 3 is the footer.
     */
    override fun getItemCount(): Int = if (columns.isNotEmpty()) columns.size + 1 else 0

    override fun getItemViewType(position: Int): Int {
        return if (position == columns.size) progressViewType else normalViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaySpecialColumnViewHolder) {
            holder.bind(columns[position], canLoadMore)
        } else if (holder is ProgressBarViewHolder) {
            // The footer is updated only when recyclerViewUtil is set and getLoadComplete is
            // non-null.
            recyclerViewUtil?.getLoadComplete()?.let{
                holder.setLoading(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == progressViewType) {
            ProgressBarViewHolder.create(parent)
        } else {
            PaySpecialColumnViewHolder.create(parent, object : PaySpecialColumnViewHolder.ItemClickListener{
                override fun getPaySpecialColumn(position: Int): PaySpecialColumn? {
                    // Any position outside the list, NO_POSITION included, returns null, so the
                    // holder gets no column and nothing is tracked.
                    return if (position in 0 until columns.size && position != RecyclerView.NO_POSITION) {
                        // Tracking happens inside the lookup, so every successful lookup counts as
                        // one click.
                        PaySpecialColumnTracker.trackColumnListClick(columns[position])
                        columns[position]
                    } else {
                        null
                    }
                }

            })
        }
    }

}
