/*
 * Hosts subclass this to customize the scope permission dialog: the open hooks supply a custom
 * view or hide the title, buttons or location option, and by default they change nothing. allow
 * and deny forward a decision through invokers assigned internally, and getInstance builds a
 * subclass from its class name by reflection.
 */
package com.syvonix.lib.applet.modules.applet_scope.factory

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.log.FLog

open class ScopeDialogCustomHandler {
    internal lateinit var allowInvoker: (AppletScopeBean.Status?) -> Unit
    internal lateinit var denyInvoker: () -> Unit

    @JvmOverloads
    fun allow(status: AppletScopeBean.Status? = null) {
        // A call made before the invoker is assigned is ignored instead of throwing.
        if (this::allowInvoker.isInitialized) {
            allowInvoker.invoke(status)
        }
    }

    fun deny() {
        if (this::denyInvoker.isInitialized) {
            denyInvoker.invoke()
        }
    }

    open fun onCustomView(context: Context, finAppInfo: FinAppInfo, scope: AppletScopeBean): View? {
        return null
    }

    open fun isHideTitleAndDescription(context: Context, finAppInfo: FinAppInfo, scope: AppletScopeBean): Boolean {
        return false
    }

    open fun isHideButton(context: Context, finAppInfo: FinAppInfo, scope: AppletScopeBean): Boolean {
        return false
    }

    open fun isHideLocationScopeOption(context: Context, finAppInfo: FinAppInfo, scope: AppletScopeBean): Boolean {
        return false
    }

    companion object {
        private const val TAG = "ScopeDialogCustomHandler"
        @JvmStatic
        fun getInstance(className: String?): ScopeDialogCustomHandler? {
            // A null or empty name yields null; a class that cannot be found, created with no
            // arguments, or cast to this type is caught, logged, and also yields null.
            return try {
                if (className.isNullOrEmpty()) {
                    return null
                }
                (Class.forName(className).newInstance() as ScopeDialogCustomHandler)
            } catch (e: Exception) {
                e.printStackTrace()
                FLog.e(TAG, "class $className error")
                null
            }
        }
    }
}
