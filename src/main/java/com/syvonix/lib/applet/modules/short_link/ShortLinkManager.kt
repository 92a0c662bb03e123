/*
 * Requests a shortened form of a link from the store's API server and hands the result back on the
 * main thread. requestShortLink signs a ShortLinkReq with the store config's secret and posts it
 * as JSON through the app context's HTTP client. The pending Call stays in requests until its
 * asynchronous callback finishes. Every outcome reaches the caller through one of the two lambdas,
 * posted to the main handler.
 */
package com.syvonix.lib.applet.modules.short_link

import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.Callback
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.externallib.okhttp3.MediaType
import com.syvonix.lib.applet.externallib.okhttp3.RequestBody
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.addCommonHeaders
import com.syvonix.lib.applet.utils.ThreadUtils

import java.io.IOException
import java.util.Vector

import org.json.JSONObject

class ShortLinkManager private constructor() {

    companion object {
        private const val API_PATH_REQUEST_SHORT_LINK = "open-api/app/short-chain/generate"

        /**
         * Single shared instance, created on first access under a lock; the private constructor
         * leaves this as the only way to get one.
         */
        @JvmStatic
        val instance: ShortLinkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShortLinkManager() }
    }

    /**
     * Holds calls that are in flight; each is added before enqueue and removed when its callback
     * ends, and Vector keeps those adds and removes synchronized across HTTP client threads.
     */
    private val requests = Vector<Call>()

    fun requestShortLink(originLink: String, appContext: FinAppContext, onResponse: (String) -> Unit, onFailure: (String) -> Unit) {
        val host = appContext.finAppInfo.finStoreConfig
        val body = ShortLinkReq(originLink)
        body.generateSign(host.sdkSecret, host.cryptType)
        // For an apiServer of X this yields X/api/v1/mop/open-api/app/short-chain/generate;
        // apiServer is used as given, with no slash added.
        val url = host.apiServer + "/api/v1/mop/" + API_PATH_REQUEST_SHORT_LINK
        val req = Request.Builder().url(url).addCommonHeaders(host.sdkKey, host.fingerprint, host.cryptType)
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gSon.toJson(body))).build()
        val call = appContext.okHttpUtil.newCall(req)
        requests.add(call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.getMainHandler().post {
                    // Falls back to the literal "error" when the exception has no message.
                    onFailure.invoke(e.localizedMessage ?: "error")
                }
                requests.remove(call)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A missing body becomes an empty string, which JSONObject rejects, so that
                    // case ends in the catch block; the HTTP status is not checked, only data.sUrl
                    // decides success.
                    val jsonStr = response.body()?.string() ?: ""
                    val json = JSONObject(jsonStr)
                    val data = json.optJSONObject("data")
                    var shortUrl = data?.optString("sUrl") ?: ""
                    if (shortUrl.isNotEmpty()) {
                        // The returned value is treated as relative to the server, so sUrl "/s/ab"
                        // becomes X/s/ab for an apiServer of X.
                        shortUrl = host.apiServer + shortUrl
                    }
                    ThreadUtils.getMainHandler().post {
                        if (shortUrl.isEmpty()) {
                            onFailure.invoke("error")
                        } else {
                            onResponse.invoke(shortUrl)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ThreadUtils.getMainHandler().post {
                        onFailure.invoke(e.localizedMessage ?: "error")
                    }
                } finally {
                    // Runs after success and failure alike, so the call never stays in requests.
                    requests.remove(call)
                }
            }
        })
    }

}
