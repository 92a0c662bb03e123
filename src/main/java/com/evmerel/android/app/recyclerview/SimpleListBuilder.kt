/*
 * Collects rows in call order as SimpleListItem entries and wraps them in a SimpleListAdapterImpl.
 * Each item call appends exactly one row.
 */
package com.evmerel.android.app.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class SimpleListBuilder {

    val items = mutableListOf<SimpleListItem>()

    /**
     * Reified B lets the stored lambda cast the generic ViewBinding back to the concrete type that
     * inflate produces.
     */
    inline fun <reified B : ViewBinding> item(
        noinline inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
        noinline bind: B.() -> Unit
    ) {
        @Suppress("UNCHECKED_CAST")
        items += SimpleListItem.BindingItem(
            inflate = inflate,
            bind = { bind(it as B) }
        )
    }

    fun item(
        @LayoutRes layoutResId: Int,
        bind: View.() -> Unit
    ) {
        items += SimpleListItem.LayoutItem(
            layoutResId = layoutResId,
            bind = bind
        )
    }

    /**
     * The adapter receives this same mutable list, not a snapshot of it.
     */
    fun build(): RecyclerView.Adapter<*> {
        return SimpleListAdapterImpl(items)
    }
}
