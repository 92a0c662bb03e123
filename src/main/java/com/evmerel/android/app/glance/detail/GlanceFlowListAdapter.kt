package com.evmerel.android.app.glance.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GlanceFlowListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var index = 0

    var list = mutableListOf<Any>()
    val defaultViewType = -1

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns a GlanceFlowViewHolder, so every row is bound through
        // bind with its own list entry.
        if(holder is GlanceFlowViewHolder) {
            holder.bind(list[position])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GlanceFlowViewHolder.create(parent)
    }

}
