/*
 * Callback pair telling a caller whether login ended in success or cancellation.
 */
package com.evmerel.android.app.listener

interface LoginFragmentDismissListener {
    fun onLoginSuccess()
    fun onLoginCancel()
}
