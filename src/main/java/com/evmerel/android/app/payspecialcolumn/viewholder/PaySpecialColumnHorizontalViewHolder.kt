/*
 * Shows a titled, horizontally scrolling group of paid special columns with a see-more control.
 * create inflates recommend_item_set and wires see-more to the optional listener. init attaches a
 * lazily built adapter, a horizontal layout manager and a spacing decoration. bind sets the group
 * title and pushes the list and page name into the adapter before redrawing it.
 */
package com.evmerel.android.app.payspecialcolumn.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.bean.PaySpecialColumn
import com.evmerel.android.app.databinding.RecommendItemSetBinding
import com.evmerel.android.app.payspecialcolumn.adapter.PaySpecialColumnHorizontalAdapter
import com.evmerel.android.app.widget.DividerItemDecorationTwo
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager

class PaySpecialColumnHorizontalViewHolder(
    val binding: RecommendItemSetBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object PaySpecialColumnHorizontalViewHolderFactory {
        @JvmStatic
        fun create(
            parent: ViewGroup,
            listener: OnClickListener?
        ): PaySpecialColumnHorizontalViewHolder {
            val binding = RecommendItemSetBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recommend_item_set, parent, false)
            )
            val viewHolder = PaySpecialColumnHorizontalViewHolder(binding)
            // The click is forwarded only if a listener was given; with null the control does
            // nothing.
            viewHolder.binding.seeMore.setOnClickListener {
                listener?.clickSeeMore()
            }

            return viewHolder
        }
    }

    val adapter: PaySpecialColumnHorizontalAdapter by lazy {
        PaySpecialColumnHorizontalAdapter()
    }

    init {
        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager =
            MyLinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        // Places a 5-unit white divider between the horizontal cards.
        val decoration = DividerItemDecorationTwo(
            RecyclerView.HORIZONTAL,
            5f,
            R.color.white,
            false,
            0f
        )
        binding.recyclerview.addItemDecoration(decoration)
    }

    fun bind(
        groupTitle: String,
        list: List<PaySpecialColumn>,
        @PaySpecialColumnHorizontalAdapter.PageName pageName: String
    ) {
        binding.title.text = groupTitle
        adapter.setList(list)
        adapter.setPageName(pageName)
        // A full refresh follows so the inner list shows the new items and page name, since bind
        // gives no per-item change details.
        adapter.notifyDataSetChanged()
    }

    interface OnClickListener {
        fun clickSeeMore()
    }

}
