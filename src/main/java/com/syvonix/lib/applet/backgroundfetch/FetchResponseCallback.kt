/*
 * Turns the outcome of an OkHttp request into FinCallback calls. An IOException becomes error code
 * 9000 with the exception message. A successful response body is wrapped in BackgroundFetchData
 * for the given fetch type and saved to the cache before onSuccess. Caching happens even when
 * callback is null.
 */
package com.syvonix.lib.applet.backgroundfetch

import com.syvonix.lib.applet.cache.BackgroundFetchCache
import com.syvonix.lib.applet.db.entity.BackgroundFetchData
import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.Callback
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.modules.log.FLog
import java.io.IOException

class FetchResponseCallback(
    private val callback: FinCallback<BackgroundFetchData>?,
    private val fetchType: String,
    private val cache: BackgroundFetchCache,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        FLog.e(
            "BackgroundFetchInitializer",
            "requestFetchData onFailure: ",
            e
        )
        callback?.onError(9000, e.message ?: "")
    }

    override fun onResponse(call: Call, response: Response) {
        // The body can be read only once, so it is read into a string up front and reused for
        // logging, caching and the error message. It may be null, and then fetchedData is null.
        val fetchMessage = response.body()?.string()
        FLog.d(
            "BackgroundFetchInitializer",
            "requestFetchData onResponse: $fetchMessage"
        )
        // When this check fails nothing is cached and the callback receives the HTTP status as an error.
        if (response.isSuccessful) {
            BackgroundFetchData(
                fetchType,
                fetchMessage
            ).also { backgroundFetchData ->
                cache.saveEntity(backgroundFetchData)
                callback?.onSuccess(backgroundFetchData)
            }
        } else {
            // The error message is the body text if present, else the HTTP reason phrase, else an
            // empty string.
            callback?.onError(response.code(), fetchMessage ?: response.message() ?: "")
        }
    }
}
