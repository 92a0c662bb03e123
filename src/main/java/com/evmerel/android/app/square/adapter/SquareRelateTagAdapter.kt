/*
 * Binds tag rows for the shared related-data adapter base by building tag view holders and passing
 * each holder its tag.
 */
package com.evmerel.android.app.square.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.Tag
import com.evmerel.android.app.square.viewholder.SquareRelateTagViewHolder

class SquareRelateTagAdapter : BaseSquareRelateDataAdapter<Tag>() {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not tag holders are skipped, and position indexes the inherited list
        // directly.
        if(holder is SquareRelateTagViewHolder){
            val tag = list[position]
            holder.bindTag(tag)
        }
    }

    override fun createItemViewHolder(
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return SquareRelateTagViewHolder.Factory.create(parent)
    }
}
