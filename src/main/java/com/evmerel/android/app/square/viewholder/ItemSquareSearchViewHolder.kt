/*
 * A single hot search cell: the factory inflates its layout, and bindHotBean writes the entry's
 * word into its text view.
 */
package com.evmerel.android.app.square.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.HotEntity
import com.evmerel.android.app.databinding.ItemSquareSearchBinding

class ItemSquareSearchViewHolder(val binding: ItemSquareSearchBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        const val VIEW_TYPE = 0

        fun create(parent: ViewGroup): ItemSquareSearchViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_square_search, parent, false)
            val binding = ItemSquareSearchBinding.bind(view)
            return ItemSquareSearchViewHolder(binding)
        }
    }

    /**
     * The text is overwritten on every bind, so a recycled holder never keeps the word from the
     * entry it showed before.
     */
    fun bindHotBean(hotBean: HotEntity.HotBean) {
        binding.hotSearchText.text = hotBean.word
    }
}
