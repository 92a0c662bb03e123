/*
 * Binds one row of a related-tag list: the tag text wrapped in hash marks, and its follower count
 * formatted by NumberFormatUtil.formatWan behind a fixed label.
 */
package com.evmerel.android.app.square.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.R
import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.databinding.ItemSquareRelateTagBinding
import com.evmerel.android.app.util.NumberFormatUtil

class SquareRelateTagViewHolder(val binding: ItemSquareRelateTagBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        fun create(parent: ViewGroup): SquareRelateTagViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_square_relate_tag, parent, false)
            val binding = ItemSquareRelateTagBinding.bind(view)
            return SquareRelateTagViewHolder(binding)
        }
    }

    fun bindTag(tag: Tag) {
        // A tag of "abc" is shown as "#abc#".
        binding.tag.text = "#${tag.tag}#"
        // Only the count goes through formatWan; the label in front of it is fixed text.
        binding.talkNumber.text = "讨论${NumberFormatUtil.formatWan(tag.number_of_followers)}"
    }
}
