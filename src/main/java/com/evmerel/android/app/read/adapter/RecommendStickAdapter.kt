/*
 * Binds recommended stick items to view holders. Each holder gets a click listener that looks up
 * the clicked item's payload in this adapter's list. The list is whatever setList stored last.
 */
package com.evmerel.android.app.read.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evmerel.android.app.bean.recommend.Item
import com.evmerel.android.app.read.viewholder.RecommendStickViewHolder

class RecommendStickAdapter : RecyclerView.Adapter<RecommendStickViewHolder>() {
    private var items: List<Item> = ArrayList()
    override fun onBindViewHolder(holder: RecommendStickViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendStickViewHolder {
        return RecommendStickViewHolder.createHolder(
            parent,
            object : RecommendStickViewHolder.ClickListener {
                // Reads items when the click happens. It therefore sees the list set most recently
                // by setList, not the list present when the holder was created.
                override fun getClickData(position: Int): Any {
                    return items[position].item
                }
            })
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setList(list: List<Item>) {
        items = list
    }
}
