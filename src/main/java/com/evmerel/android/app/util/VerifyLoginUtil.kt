package com.evmerel.android.app.util

import android.content.Context

/**
 * Older name of the login check: the same flow as account.VerifyLoginUtil.
 */
class VerifyLoginUtil {

    companion object {
        @JvmField
        val instance = this

        @JvmField
        val INSTANCE = this

        @JvmStatic
        @JvmOverloads
        fun startVerifyLogin(context: Context?, source: String? = null): Boolean =
            com.evmerel.android.app.account.VerifyLoginUtil.initVerify(context, source)
    }
}
