/*
 * Routes the three background-fetch API events to a BackgroundFetchHandler and fails any other
 * event. apis() lists the event names this module answers, and invoke logs each call and matches
 * the event against the same constants. Work and replies happen in the handler.
 */
package com.syvonix.lib.applet.api.download

import android.app.Activity

import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.log.FLog

import org.json.JSONObject

/**
 * 小程序后台数据拉取接口
 */
class BackgroundFetchModule(mActivity: Activity, apiListener: ApiListener) : BaseApi(mActivity) {

    private val activity = mActivity
    private val apiListener = apiListener

    /**
     * Built on first use, so apiListener.appContext is read at the first invoke rather than when
     * the module is constructed.
     */
    private val backgroundFetchHandler: BackgroundFetchHandler by lazy {
        BackgroundFetchHandler(
            application = activity.application,
            finAppContext = apiListener.appContext
        )
    }

    override fun apis(): Array<String> = arrayOf(
        API_SET_BACKGROUND_FETCH_TOKEN, API_GET_BACKGROUND_FETCH_TOKEN, API_GET_BACKGROUND_FETCH_DATA
    )

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke: $event ; param: $param")
        when (event) {
            API_SET_BACKGROUND_FETCH_TOKEN -> {
                backgroundFetchHandler.setToken(event, param, callback)
            }
            API_GET_BACKGROUND_FETCH_TOKEN -> {
                backgroundFetchHandler.getToken(event, param, callback)
            }
            API_GET_BACKGROUND_FETCH_DATA -> {
                backgroundFetchHandler.getFetchData(event, param, callback)
            }
            else -> {
                // Reached only for event names not listed in apis(); the failure carries no
                // message.
                callback.onFail()
            }
        }
    }

    companion object {
        private const val TAG = "BackgroundFetchModule"
        private const val API_SET_BACKGROUND_FETCH_TOKEN = "setBackgroundFetchToken"
        private const val API_GET_BACKGROUND_FETCH_TOKEN = "getBackgroundFetchToken"
        private const val API_GET_BACKGROUND_FETCH_DATA = "getBackgroundFetchData"
    }
}
