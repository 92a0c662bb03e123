// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.showToast
import com.syvonix.lib.applet.modules.webview.WebViewActivity
import com.syvonix.lib.applet.network.api.ApiRequestFactory
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.PrivacyDoc

/** The scope dialog's look: the host's, or the runtime's own with its pictures. */
internal fun buildAuthViewConfig(activity: FinAppHomeActivity): FinAppConfig.UIConfig.AuthViewConfig =
    activity.appContext.finAppConfig.uiConfig?.authViewConfig ?: FinAppConfig.UIConfig.AuthViewConfig().apply {
        agreementLightImage = R.drawable.fin_applet_ic_auth_info
        agreementDarkImage = R.drawable.fin_applet_ic_auth_info
        authorizeSelectedLightImage = R.drawable.fin_applet_ic_scope_selected
        authorizeSelectedDarkImage = R.drawable.fin_applet_ic_scope_selected
    }

/** Opens a document of the applet (its own privacy document) in the web page screen. */
internal fun Context.startWeb(url: String, title: String?, appId: String) =
    WebViewActivity.start(this, url, title, "default", appId = appId)

/** Opens the applet's privacy guide, which the applet store serves; says so when there is none. */
internal fun Context.startPrivacyProtectGuideActivity(title: String?, appId: String, finAppInfo: FinAppInfo) {
    val context = this
    ApiRequestFactory.getApiRequest().getPrivacyDoc(gSon.toJson(finAppInfo.finStoreConfig), appId)
        .enqueue(object : Callback<ApiResponse<PrivacyDoc>> {
            override fun onFailure(call: Call<ApiResponse<PrivacyDoc>>, t: Throwable) =
                showToast(context, context.getString(R.string.fin_applet_no_privacy_info_exists))

            override fun onResponse(call: Call<ApiResponse<PrivacyDoc>>, response: Response<ApiResponse<PrivacyDoc>>) {
                val html = response.body()?.data?.htmlStr
                if (html == null) {
                    showToast(context, context.getString(R.string.fin_applet_no_privacy_info_exists))
                } else {
                    WebViewActivity.start(context, "", title, "default", htmlStr = html, appId = appId)
                }
            }
        })
}
