package com.evmerel.android.app.account

import android.content.Context
import android.content.Intent
import com.evmerel.android.app.util.AppPreferences
import com.evmerel.android.app.util.UserSettings
import com.tencent.tauth.Tencent

/**
 * Login checks before an action that needs an account. Each check returns true when a user is
 * signed in (a stored user key); otherwise it opens the login flow, the quick login dialog first
 * when an account is kept from a logout, and returns false. The login screens report the outcome to the listener kept here.
 * The source names the place that asked, for the login statistics.
 */
class VerifyLoginUtil {

    interface LoginOperationListener {
        fun loginSuccess() {}
        fun loginError() {}
        fun loginCancel() {}
    }

    open class EmptyLoginOperationListener : LoginOperationListener

    open class LoginCallback : EmptyLoginOperationListener()

    companion object {

        /** Listener of the login flow in progress; the login screens call it back. */
        @JvmField
        var loginListener: LoginOperationListener? = null

        @JvmStatic
        fun getLoginListener(): LoginOperationListener? = loginListener

        @JvmStatic
        fun getLoginOperationListener(): LoginOperationListener? = loginListener

        @JvmStatic
        fun isLoggedIn(): Boolean = AppPreferences.getInstance().isLoggedIn()

        /** The core check: true when signed in, else the quick login dialog (the other ways with no account kept) opens. */
        @JvmStatic
        @JvmOverloads
        fun initVerify(context: Context?, source: String? = null, listener: LoginOperationListener? = null): Boolean {
            if (isLoggedIn()) {
                return true
            }
            // Told of one sign-in only, or of its cancel: a later sign-in of another flow does not call it again.
            loginListener = listener?.let { l ->
                object : LoginOperationListener {
                    override fun loginSuccess() {
                        loginListener = null
                        l.loginSuccess()
                    }

                    override fun loginError() = l.loginError()
                    override fun loginCancel() {
                        loginListener = null
                        l.loginCancel()
                    }
                }
            }
            if (context != null) {
                if (UserSettings.getInstance().getStringByKey(UserSettings.logoutUserGuidKey).isNullOrEmpty()) verifyLoginWithListener(context, source = source)
                else QuickLoginDialogActivity.startQuickLoginDialogActivity(context, source)
            }
            return false
        }

        /** The other login ways (WeChat, phone, account), without the quick login dialog. */
        @JvmStatic
        @JvmOverloads
        fun initVerifyWithoutQuickLogin(context: Context?, agreed: Boolean = false, source: String? = null) {
            WechatLoginDialogActivity.startWechatLoginDialogActivity(context, agreed, source)
        }

        @JvmStatic
        @JvmOverloads
        fun verifyLoginWithListener(context: Context?, agreed: Boolean = false, source: String? = null) {
            initVerifyWithoutQuickLogin(context, agreed, source)
        }

        @JvmStatic
        @JvmOverloads
        fun loginWithListener(context: Context?, source: String? = null, listener: LoginOperationListener? = null): Boolean =
            initVerify(context, source, listener)

        @JvmStatic
        @JvmOverloads
        fun loginWithSourceAndListener(context: Context?, source: String? = null, listener: LoginOperationListener? = null): Boolean =
            initVerify(context, source, listener)

        @JvmStatic
        @JvmOverloads
        fun checkLogin(context: Context?, source: String? = null, callback: LoginCallback? = null): Boolean =
            initVerify(context, source, callback)

        @JvmStatic
        @JvmOverloads
        fun loginWithSource(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        @JvmOverloads
        fun quickLogin(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        @JvmOverloads
        fun verifyLogin(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        @JvmOverloads
        fun verifyLoginWithFlagAndSource(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        @JvmOverloads
        fun verifyLoginFromSource(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        @JvmOverloads
        fun verifyLoginWithSource(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        fun verifyLoginWithDefaults(context: Context?): Boolean = initVerify(context)

        @JvmStatic
        @JvmOverloads
        fun startVerifyLogin(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        @JvmOverloads
        fun login(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        @JvmOverloads
        fun startLogin(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        @JvmOverloads
        fun toLogin(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        @JvmOverloads
        fun showLoginDialog(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        @JvmStatic
        @JvmOverloads
        fun promptLogin(context: Context?, source: String? = null): Boolean = initVerify(context, source)

        /** QQ login result (request code 11101) that came back to the main activity. */
        @JvmStatic
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null)
        }
    }
}
