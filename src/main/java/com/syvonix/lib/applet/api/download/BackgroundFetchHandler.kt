/*
 * Serves the applet's background-fetch calls by reading and writing BackgroundFetchData entries in
 * a per-app store and reporting each outcome through an ICallback. Every public method resolves
 * the store again through getStore, keyed by the API server, app id and user id taken from the
 * FinAppContext, so a change in any of those selects a different store. The token is saved and
 * read under the entity key "token", while fetched data is read under the key equal to the fetch
 * type. Each path ends in exactly one onSuccess or onFail call.
 */
package com.syvonix.lib.applet.api.download

import android.app.Application

import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.cache.BackgroundFetchCache
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.BackgroundFetchData
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.modules.log.FLog

import org.json.JSONObject

class BackgroundFetchHandler(
    private val application: Application,
    private val finAppContext: FinAppContext
) {

    private fun getStore(): BackgroundFetchCache {
        val apiUrl = finAppContext.finAppInfo.finStoreConfig.apiServer
        val appId = finAppContext.appConfig.appId
        val userId = finAppContext.finAppConfig.userId
        FLog.d(TAG, "getBackgroundFetchStore: apiUrl: $apiUrl ; appId: $appId ; userId: $userId")
        return getStoreManager().getAppStore(apiUrl, appId, userId)
    }

    private fun getStoreManager(): StoreManager {
        return StoreManager.getInstance(application)
    }

    fun getToken(event: String, param: JSONObject, callback: ICallback) {
        val entity = getStore().getEntity("token")
        // An entry whose token is null or empty is reported the same way as no entry at all.
        if (entity?.token.isNullOrEmpty()) {
            callback.onFail(apiFail(event, "token not found"))
        } else {
            val res = apiOk(event)
            res.put("token", entity?.token)
            callback.onSuccess(res)
        }
    }

    fun getFetchData(event: String, param: JSONObject, callback: ICallback) {
        val type = param.optString("fetchType")
        // Only "pre" and "periodic" are accepted; optString yields an empty string when fetchType
        // is absent, so a missing type falls to the invalid-fetchType branch.
        if (type == "pre" || type == "periodic") {
            val entity = getStore().getEntity(type)
            if (entity?.fetchedData.isNullOrEmpty()) {
                callback.onFail(apiFail(event, "data not found"))
            } else {
                val apiOk = apiOk(event)
                apiOk.put("fetchedData", entity?.fetchedData)
                apiOk.put("timeStamp", entity?.timeStamp)
                // When startParams is null these three values are null, and JSONObject.put with a
                // null value removes the key, so path, query and scene are simply absent from the
                // result.
                apiOk.put("path", finAppContext.startParams?.pageURL)
                apiOk.put("query", finAppContext.startParams?.launchParams)
                apiOk.put("scene", finAppContext.startParams?.scene)
                callback.onSuccess(apiOk)
            }
        } else {
            callback.onFail(apiFail(event, "invalid fetchType"))
        }
    }

    fun setToken(event: String, param: JSONObject, callback: ICallback) {
        val token = param.optString("token")
        // optString returns an empty string for a missing token, so an absent or empty token fails
        // here and nothing is saved.
        if (token.isNullOrEmpty()) {
            callback.onFail(apiFail(event, "token is invalid"))
        } else {
            // Stored under the same "token" key that getToken reads, replacing whatever the store
            // keeps for that key.
            val entity = BackgroundFetchData("token", token = token)
            getStore().saveEntity(entity)
            callback.onSuccess(null)
        }
    }

    companion object {
        private const val TAG = "BackgroundFetchHandler"
    }
}
