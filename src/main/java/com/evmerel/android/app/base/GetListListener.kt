/*
 * Declares a generic callback that supplies a list of items, or null.
 */
package com.evmerel.android.app.base

interface GetListListener<T> {
    fun getListForStock(): List<T>?
}
