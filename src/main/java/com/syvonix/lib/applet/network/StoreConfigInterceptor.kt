/*
 * Reads a store config passed as JSON in the fin-applet-store-config-json header and removes that
 * header before sending. Without a usable config it only adds the common headers. With a config it
 * also points the request at apiServer, or at apmServer for the monitoring-report path, by
 * replacing everything before the /api/v1/mop/ or /api/v2/mop/ segment. Every request leaves with
 * a lang header.
 */
package com.syvonix.lib.applet.network

import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.addCommonHeaders
import com.syvonix.lib.applet.externallib.okhttp3.HttpUrl
import com.syvonix.lib.applet.externallib.okhttp3.Interceptor
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.utils.LanguageUtil

class StoreConfigInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val oldRequestBuilder = oldRequest.newBuilder()

        val storeConfigJson = oldRequest.header("fin-applet-store-config-json")
        // 通过header 获取指定的 config
        val config = try {
            // A missing header makes Gson return null, and malformed JSON throws and is turned
            // into null; both lead to the common-headers-only branch.
            storeConfigJson.let { gSon.fromJson(it, FinStoreConfig::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        oldRequestBuilder.removeHeader("fin-applet-store-config-json")

        val newRequestBuilder = if (config == null) {
            oldRequestBuilder.addCommonHeaders()
        } else {
            /* 是否是 监控上报的 url */
            val apiServer = if (oldRequest.url().encodedPath().contains("runtime/data-report/apm/private"))
                config.apmServer else config.apiServer

            if (apiServer.isNullOrEmpty()) {
                oldRequestBuilder.addCommonHeaders(config.sdkKey, config.fingerprint, config.cryptType)
            } else {
                val urlPrev = oldRequest.url().toString()
                val url = urlPrev.replace(urlPrev.substringBefore("/api/v1/mop/", urlPrev.substringBefore("/api/v2/mop/")), apiServer, ignoreCase = false)
                val newUrl = HttpUrl.parse(url)
                oldRequestBuilder.addCommonHeaders(config.sdkKey, config.fingerprint, config.cryptType)
                // If the rewritten string does not parse, the original URL is kept, but the
                // headers are still added.
                newUrl?.let { oldRequestBuilder.url(it) }
                oldRequestBuilder
            }
        }

        val newRequest = newRequestBuilder
            .header("lang", LanguageUtil.getLang())
            .build()

        return chain.proceed(newRequest)
    }
}
