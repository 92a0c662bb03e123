/*
 * Shows one search text in a list row; create inflates the row and, only when a listener is
 * passed, forwards taps on the whole item to it with the row's position.
 */
package com.evmerel.android.app.read.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.R
import com.evmerel.android.app.databinding.ItemSearchTextBinding

class SearchViewHolder(val binding: ItemSearchTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    interface OnClickItemListener {
        fun clickItemView(position: Int)
    }

    fun setContent(content: String) {
        binding.text.text = content
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, listener: OnClickItemListener?): SearchViewHolder {
            val binding = ItemSearchTextBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_text, parent, false)
            )
            val viewHolder = SearchViewHolder(binding)
            listener?.let {
                viewHolder.itemView.setOnClickListener {
                    // bindingAdapterPosition is read at tap time, so it follows later list
                    // changes, and it can be RecyclerView.NO_POSITION once the holder is no longer
                    // bound.
                    listener.clickItemView(viewHolder.bindingAdapterPosition)
                }
            }

            return viewHolder
        }
    }
}
