/*
 * Lets implementers override only onLoginSuccess, because cancellation defaults to doing nothing.
 */
package com.evmerel.android.app.listener.adapter

import com.evmerel.android.app.listener.LoginFragmentDismissListener

abstract class LoginFragmentDismissAdapter : LoginFragmentDismissListener {
    override fun onLoginCancel() {}
}
