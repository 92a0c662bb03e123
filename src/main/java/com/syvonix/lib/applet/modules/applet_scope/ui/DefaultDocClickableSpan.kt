/*
 * Provides a tappable span in the scope dialog that opens a privacy document. When the custom
 * document is marked valid, it opens that URL directly. Otherwise it asks the server for the app's
 * privacy document and shows the returned HTML in a web page. If the request fails or is
 * unsuccessful, it shows a "no privacy info" toast instead. The link color follows the dialog's
 * dark mode flag.
 */
package com.syvonix.lib.applet.modules.applet_scope.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.showToast
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.webview.WebViewActivity
import com.syvonix.lib.applet.network.api.ApiRequestFactory
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.PrivacyDoc

internal class DefaultDocClickableSpan(
    private val dialog: AppletScopeDialog,
    private val isCustomDocValid: Boolean,
    private val customDocUrl: String?,
    private val guideTitle: String?,
    private val appInfo: FinAppInfo
) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        if (isCustomDocValid) {
            // The caller must pass a non-null URL whenever isCustomDocValid is true, because the
            // !! throws otherwise.
            WebViewActivity.start(
                dialog.context,
                customDocUrl!!,
                guideTitle,
                "default",
                appId = dialog.appContext.appId
            )
        } else {
            // The store config is sent as JSON together with the app id. enqueue runs the request
            // asynchronously and reports to the callback below.
            ApiRequestFactory.getApiRequest().getPrivacyDoc(
                gSon.toJson(appInfo.finStoreConfig),
                appInfo.appId
            )
                .enqueue(object : Callback<ApiResponse<PrivacyDoc>> {
                    // Network or conversion failures only log and toast. No retry is made.
                    override fun onFailure(call: Call<ApiResponse<PrivacyDoc>>, t: Throwable) {
                        FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                        showToast(dialog.context, dialog.context.getString(R.string.fin_applet_no_privacy_info_exists))
                    }

                    override fun onResponse(
                        call: Call<ApiResponse<PrivacyDoc>>,
                        response: Response<ApiResponse<PrivacyDoc>>
                    ) {
                        if (!response.isSuccessful) {
                            FLog.d("RestUtil", "response is not successful:$response")
                            val errorBody = ApiError.convert(response)
                            var errorMsg = errorBody.errorMsg
                            // When the parsed error message is blank, the raw body error is used
                            // instead. Either way the user sees the same toast.
                            if (errorMsg.isBlank()) {
                                errorMsg = errorBody.bodyError
                            }
                            Throwable(errorMsg)
                            showToast(dialog.context, dialog.context.getString(R.string.fin_applet_no_privacy_info_exists))
                        } else {
                            // On success the body is cast directly. A null data field leads to a
                            // null HTML string being passed on.
                            val authGuide = response.body() as ApiResponse<PrivacyDoc>
                            val webTitle =
                                appInfo.appTitle + dialog.context.getString(R.string.fin_applet_privacy_protect_guide)
                            WebViewActivity.start(
                                dialog.context,
                                "",
                                webTitle,
                                "default",
                                htmlStr = authGuide.data?.htmlStr,
                                appId = dialog.appContext.appId
                            )
                        }
                    }
                })
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Only the color is set, so the link has no underline.
        ds.color = if (dialog.systemDarkMode) {
            dialog.authViewConfig.linkDarkColor
        } else {
            dialog.authViewConfig.linkLightColor
        }
    }
}
