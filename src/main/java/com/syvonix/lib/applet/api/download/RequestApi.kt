/*
 * Exposes the request call and passes it to a lazily built RequestModuleHandler, which also
 * handles cancelling by task id and cancelling everything on destroy. When forceCellularNetwork is
 * set and findRequestHandler returns null, the request waits for a cellular network and runs over
 * that network's socket factory. Otherwise it runs with a null factory. Unknown events fail.
 */
package com.syvonix.lib.applet.api.download

import android.content.Context
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.forceCellularNetworkError
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.utils.NetworkUtils2
import org.json.JSONObject

class RequestApi(context: Context, val appContext: FinAppContext) : BaseApi(context) {

    /**
     * Built on first use, so onDestroy creates it if no request or cancel came first.
     */
    private val requestModuleHandler by lazy { RequestModuleHandler(context, appContext) }

    override fun apis(): Array<String> {
        return arrayOf(
                "request"
        )
    }

    fun cancelRequest(taskId: String) {
        requestModuleHandler.cancelRequest(taskId)
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        val apiName = event
        when (apiName) {
            "request" -> {
                val forceCellularNetwork = param.optBoolean("forceCellularNetwork", false)
                val finStoreHandler = requestModuleHandler.findRequestHandler(event, appContext.finAppConfig)
                // A non-null handler from findRequestHandler wins, and the cellular flag is then
                // ignored.
                if (forceCellularNetwork && finStoreHandler == null) {
                    when {
                        // Cellular is requested whether or not Wi-Fi is connected, and the request
                        // uses the socket factory of the granted network.
                        forceCellularNetwork -> { // cellular explicitly requested, use cellular network
                            if (NetworkUtils2.isCellularAvailable(context)) {
                                // A null network means none was granted, and the caller gets the
                                // cellular error instead of a Wi-Fi fallback.
                                NetworkUtils2.requestCellularNetwork(context) { network ->
                                    if (network == null) {
                                        forceCellularNetworkError(callback)
                                    } else {
                                        requestModuleHandler.request(event, param, callback, network.getSocketFactory())
                                    }
                                }
                            } else {
                                forceCellularNetworkError(callback)
                            }
                        }
                        else -> requestModuleHandler.request(apiName, param, callback, null)
                    }
                } else {
                    requestModuleHandler.request(apiName, param, callback, null)
                }
            }
            else -> callback.onFail()
        }
    }

    override fun onDestroy() {
        requestModuleHandler.cancelAll()
    }

}
