package com.evmerel.android.app.book

/**
 * Single-method callback whose implementers supply onInitData for a holder to invoke.
 */
interface DrCallback {
    fun onInitData()
}
