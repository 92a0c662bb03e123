/*
 * Describes one list row in one of two forms. A row is either a ViewBinding factory with a bind
 * action, or a layout resource id with a bind action on the inflated View. The adapter branches on
 * exactly these two cases.
 */
package com.evmerel.android.app.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

sealed class SimpleListItem {

    data class BindingItem(
        val inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
        val bind: (ViewBinding) -> Unit
    ) : SimpleListItem()

    data class LayoutItem(
        @LayoutRes val layoutResId: Int,
        val bind: (View) -> Unit
    ) : SimpleListItem()
}
