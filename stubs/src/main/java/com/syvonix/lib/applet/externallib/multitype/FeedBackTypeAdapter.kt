// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.externallib.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvonix.lib.applet.ui.adapter.BaseRecyclerAdapter

/** A list whose rows are made by the binder registered for each item's class. */
class FeedBackTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val classes = mutableListOf<Class<*>>()
    private val binders = mutableListOf<BaseRecyclerAdapter<*, *>>()
    var items: List<Any> = emptyList()

    fun <T> register(cls: Class<T>, binder: BaseRecyclerAdapter<T, *>) {
        classes.add(cls)
        binders.add(binder)
    }

    @JvmName("replaceItems")
    fun setItems(items: List<Any>) {
        this.items = items
    }

    @JvmName("itemList")
    fun getItems(): List<Any> = items

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = classes.indexOfFirst { it.isInstance(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        binders[viewType].onCreateViewHolder(LayoutInflater.from(parent.context), parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (binders[getItemViewType(position)] as BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>).onBindViewHolder(holder, items[position])
    }
}
