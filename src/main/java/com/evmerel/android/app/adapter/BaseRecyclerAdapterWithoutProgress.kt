/*
 * Holds list and shows one row per element, with no footer; subclasses create and bind holders.
 */
package com.evmerel.android.app.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapterWithoutProgress<T, E : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<E>() {
    var list: List<T> = ArrayList()
    override fun getItemCount(): Int {
        return list.size
    }

}
