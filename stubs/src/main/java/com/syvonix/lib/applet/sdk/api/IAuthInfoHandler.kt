// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.api

import android.content.Context
import android.view.View
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.log.FLog

/** The host's own auth info on the scope dialog (the host names its class in the config; the app names none). */
interface IAuthInfoHandler {
    fun customizeAuthInfo(context: Context, scope: String, finAppInfo: FinAppInfo, callback: com.syvonix.lib.applet.sdk.api.IAuthInfoCallback)

    /** Hands the dialog a title and text for its auth notice. */
    interface IAuthInfoCallback {
        fun authInfoCallback(authInfo: AuthInfo)
    }

    class AuthInfo(val title: String?, val copyWriting: String?)

    companion object {
        /** The host's handler by class name; null when none is named or it can't be made. */
        fun getInstance(className: String?): IAuthInfoHandler? = try {
            if (className.isNullOrEmpty()) null else Class.forName(className).newInstance() as IAuthInfoHandler
        } catch (e: Exception) {
            FLog.e("IAuthInfoHandler", null, e)
            null
        }
    }
}

/** What a host's auth info may do on the scope dialog: show its view or text, or answer the request. */
interface IAuthInfoCallback {
    fun onSetView(view: View)

    fun onSetText(content: String)

    fun allow()

    fun allow(status: AppletScopeBean.Status?)

    fun deny()

    fun setAuthInfoWithDefault()
}

/** The host's own scope settings page (the host names its class in the config; the app names none). */
interface IScopeSettingHandler {
    fun customizeSettingPageOnAppletInfo(applet: com.syvonix.lib.applet.db.entity.FinApplet): Boolean

    fun openCustomizeSettingPage(context: Context, applet: com.syvonix.lib.applet.db.entity.FinApplet)

    companion object {
        fun getInstance(className: String?): IScopeSettingHandler? = try {
            if (className.isNullOrEmpty()) null else Class.forName(className).newInstance() as IScopeSettingHandler
        } catch (e: Exception) {
            FLog.e("IScopeSettingHandler", null, e)
            null
        }
    }
}
