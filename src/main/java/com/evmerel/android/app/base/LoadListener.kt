/*
 * Declares a completion callback whose default implementation does nothing.
 */
package com.evmerel.android.app.base

interface LoadListener {
    fun loadComplete() {}
}
