/*
 * Answers the single bridge event getNonBusinessDomainHtmlParams for the non-business-domain error
 * page. invoke passes it to buildHtmlParams, which reads the applet's name and avatar from the
 * activity's app info and the URL recorded under "business" from the app context's URL recorder,
 * then reports them through the callback.
 */
package com.syvonix.lib.applet.api.bridge

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContextInner
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * 仅用于小程序非业务域名限制的 html 错误页
 */
internal class DomainParamsApi(private val activity: FinAppHomeActivity) : BaseApi(activity) {

    companion object {
        private const val GET_NON_BUSINESS_DOMAIN_HTML_PARAMS = "getNonBusinessDomainHtmlParams"
    }

    private val appContext = activity.appContext

    override fun apis(): Array<String> {
        return arrayOf(GET_NON_BUSINESS_DOMAIN_HTML_PARAMS)
    }

    /**
     * Events other than the one listed in apis() fall through the when, and the callback is never
     * called.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            GET_NON_BUSINESS_DOMAIN_HTML_PARAMS -> {
                buildHtmlParams(callback)
            }
        }
    }

    private fun buildHtmlParams(callback: ICallback) {
        val data = JSONObject()
        try {
            activity.mFinAppInfo.let {
                // A null or blank title falls back to the appId, so a title of "  " shows the
                // appId instead.
                data.put("appName", if (it.appTitle.isNullOrBlank()) it.appId else it.appTitle)
                data.put("appAvatar", it.appAvatar)
            }
            // If there is no URL recorder, or it has nothing recorded, the value is null, and
            // JSONObject.put with a null value leaves the "url" key out.
            data.put("url",
                    (appContext as FinAppContextInner).getUrlRecorder()?.getRecordedUrl("business"))
            callback.onSuccess(data)
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onFail()
        }
    }
}
