/*
 * Holds one row view for CommonAdapter and can build another holder by inflating a layout
 * resource.
 */
package com.evmerel.android.app.stock.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CommonViewHolder<T>(val view: View) : RecyclerView.ViewHolder(view){

    fun bind(item: T) {

    }


    private fun inflate(parent: ViewGroup, layoutId: Int): View {
        // Passing false takes layout params from parent without adding the view, leaving
        // attachment to the RecyclerView.
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }

    /**
     * As a member function, this needs an existing holder to be called on.
     */
    fun create(parent: ViewGroup, layoutId: Int): CommonViewHolder<T> {
        return CommonViewHolder<T>(inflate(parent, layoutId))
    }
}
