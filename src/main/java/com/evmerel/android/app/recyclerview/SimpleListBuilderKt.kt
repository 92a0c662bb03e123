/*
 * Runs a SimpleListBuilder block and returns the built adapter. setupList also assigns that
 * adapter to the receiving RecyclerView.
 */
@file:JvmName("SimpleListBuilderKt")

package com.evmerel.android.app.recyclerview

import androidx.recyclerview.widget.RecyclerView

fun listAdapter(block: SimpleListBuilder.() -> Unit) =
    SimpleListBuilder().apply(block).build()

fun RecyclerView.setupList(
    block: SimpleListBuilder.() -> Unit
): RecyclerView.Adapter<*> {

    val adapter = SimpleListBuilder().apply(block).build()

    this.adapter = adapter
    return adapter
}
