/*
 * Shows a list of IndustryChain items with one IndustryChainStockGroupViewHolder per item. Callers
 * pass a new list to submitList, and AsyncListDiffer compares it with the current list off the
 * main thread and sends the changes to this adapter. getItemCount and onBindViewHolder both read
 * differ.currentList, so they match the changes the differ reported.
 */
package com.evmerel.android.app.industry.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.bean.industry.IndustryChain
import com.evmerel.android.app.industry.viewholder.IndustryChainStockGroupViewHolder

class IndustryChainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows are matched by industry_title, so two items with the same title count as one row that
     * moved or changed.
     */
    private val itemCallback = object : DiffUtil.ItemCallback<IndustryChain>() {
        override fun areItemsTheSame(oldItem: IndustryChain, newItem: IndustryChain): Boolean {
            return oldItem.industry_title == newItem.industry_title
        }

        // Contents compare the whole item, so a change to any field causes the row to be rebound.
        override fun areContentsTheSame(oldItem: IndustryChain, newItem: IndustryChain): Boolean {
            return oldItem == newItem
        }
    }
    /**
     * The differ holds this adapter as the target of its update calls.
     */
    private val differ = AsyncListDiffer(this, itemCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryChainStockGroupViewHolder {
        return IndustryChainStockGroupViewHolder.create(parent)
    }

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]
        (holder as IndustryChainStockGroupViewHolder).bind(item)
    }

    fun submitList(list: List<IndustryChain>) {
        differ.submitList(list)
    }

}
