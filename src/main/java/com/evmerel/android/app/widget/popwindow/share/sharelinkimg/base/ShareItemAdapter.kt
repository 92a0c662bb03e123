/*
 * Lists share options in a RecyclerView. Each row shows the option's drawable above its name and
 * runs the option's function when tapped. The list is a private copy that updateItems replaces in
 * full.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.android.app.databinding.ItemShareBinding
import com.evmerel.android.app.util.LogUtils

class ShareItemAdapter(
    val context: Context
) : RecyclerView.Adapter<ShareItemAdapter.ViewHolder>() {
    // 内部类实现ViewHolder
    inner class ViewHolder(val binding: ItemShareBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShareConfigItem) {
            val drawable = ContextCompat.getDrawable(context, item.resId)
            binding.text.setCompoundDrawablesWithIntrinsicBounds(
                null,
                drawable,
                null,
                null
            )
            binding.text.text = item.name

            // Set again on every bind, so a recycled row always runs its current item's action.
            binding.root.setOnClickListener {
                LogUtils.logDebug(
                    "BtSharePopWindow",
                    "点击了-${item.name}"
                )
                item.function.invoke()
            }
        }

    }


    var items: ArrayList<ShareConfigItem> = arrayListOf()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(
            item = item
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without the parent, so the item root's own layout_width and layout_height are
        // not applied.
        val itemBinding = ItemShareBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(itemBinding)
    }

    /**
     * Copies the items and redraws every row; passing items itself would empty it.
     */
    fun updateItems(configMap: ArrayList<ShareConfigItem>) {
        items.clear()
        items.addAll(configMap)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
