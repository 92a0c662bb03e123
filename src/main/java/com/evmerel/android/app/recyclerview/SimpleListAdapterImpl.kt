/*
 * A RecyclerView adapter over a fixed list of SimpleListItem. Each position gets its own view
 * type, equal to its index, so onCreateViewHolder can fetch the item by viewType and inflate it
 * through its binding factory or its layout id. onBindViewHolder then runs that item's bind lambda
 * on the matching binding or view.
 */
package com.evmerel.android.app.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class SimpleListAdapterImpl(
    private val items: List<SimpleListItem>
) : RecyclerView.Adapter<SimpleListAdapterImpl.SimpleViewHolder>() {

    class SimpleViewHolder(
        val view: View,
        val binding: ViewBinding?
    ) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    /**
     * Because the type equals the position, a holder is only reused for the same position, and
     * each row keeps its own layout.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SimpleViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (val item = items[viewType]) {

            is SimpleListItem.BindingItem -> {
                val binding = item.inflate(inflater, parent, false)
                SimpleViewHolder(binding.root, binding)
            }

            is SimpleListItem.LayoutItem -> {
                val view = inflater.inflate(
                    item.layoutResId,
                    parent,
                    false
                )
                SimpleViewHolder(view, null)
            }
        }
    }

    override fun onBindViewHolder(
        holder: SimpleViewHolder,
        position: Int
    ) {
        when (val item = items[position]) {

            is SimpleListItem.BindingItem -> {
                // Binding is non-null here, because the holder for this type was created from the
                // same BindingItem.
                holder.binding?.let { item.bind(it) }
            }

            is SimpleListItem.LayoutItem -> {
                item.bind(holder.view)
            }
        }
    }
}
