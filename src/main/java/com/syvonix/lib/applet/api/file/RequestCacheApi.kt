/*
 * Stores and serves cached request responses for the applet, keyed by cacheId. Every call looks up
 * a RequestCacheStore by API server, app id and user id, all read from the listener's app context.
 * Reads always return the entry's metadata, but return the payload only while the current time is
 * within createTime + maxAge. Puts, removals and clears report success through the callback once
 * the store call returns.
 */
package com.syvonix.lib.applet.api.file

import android.app.Activity
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.cache.RequestCacheStore
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.RequestCache
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

class RequestCacheApi(
    private val activity: Activity,
    private val apiListener: ApiListener
) {

    private fun getCacheStore(): StoreManager {
        return StoreManager.getInstance(activity.application)
    }

    /**
     * The store is looked up again on every call, so it always reflects the current app context
     * values.
     */
    private fun getCacheDao(): RequestCacheStore {
        val appContext = apiListener.appContext
        return getCacheStore().getCachedAppStore(
            appContext.finAppInfo.finStoreConfig.apiServer,
            appContext.appConfig.appId,
            appContext.finAppConfig.userId
        )
    }

    /**
     * An unknown cacheId still gives an ok result, with an empty JSON object as its data.
     */
    fun getRequestCache(event: String, param: JSONObject): String {
        val cacheId = param.optString("cacheId")
        val cacheData = getCacheDao().getEntity(cacheId)
        if (cacheData != null) {
            val validTime = cacheData.createTime + cacheData.maxAge
            val nowTime = System.currentTimeMillis()
            val result = JSONObject().apply {
                put("cacheId", cacheData.cacheId)
                put("createTime", cacheData.createTime)
                put("maxAge", cacheData.maxAge)
                put("ruleId", cacheData.ruleId)
            }
            // createTime is compared with System.currentTimeMillis, so it is in milliseconds. For
            // example, createTime 1000 and maxAge 500 give validTime 1500: at 1500 the entry is
            // still valid, and at 1501 it has expired.
            val isCacheExpired = nowTime > validTime
            FLog.d("RequestCacheModule", "isCacheExpired: $isCacheExpired ;  cacheData: ${gSon.toJson(cacheData)}")
            // The outer data field holds the metadata object, and the cached payload sits in that
            // object's own data field.
            return apiOk(event).apply {
                if (!isCacheExpired) {
                    result.put("data", cacheData.data)
                }
                put("data", result)
            }.toString()
        }
        return apiOk(event).apply {
            put("data", JSONObject())
        }.toString()
    }

    /**
     * If the cacheIds array is missing, nothing is removed but success is still reported. Each id
     * triggers its own store lookup.
     */
    fun removeCaches(param: JSONObject, callback: ICallback) {
        val cacheIdArray = param.optJSONArray("cacheIds")
        if (cacheIdArray != null) {
            val cacheIdList = cacheIdArray.length()
            repeat(cacheIdList) {
                val cacheId = cacheIdArray.optString(it)
                getCacheDao().removeEntity(cacheId)
            }
        }
        callback.onSuccess(null)
    }

    fun putCache(event: String, param: JSONObject, callback: ICallback) {
        val data = param.optString("data")
        // Only data is checked. A missing createTime or maxAge is stored as 0 by optLong.
        if (data == null || data.isEmpty()) {
            callback.onFail(apiFail(event, "data is invalid"))
            return
        }

        val cacheId = param.optString("cacheId")
        val createTime = param.optLong("createTime")
        val maxAge = param.optLong("maxAge")
        val ruleId = param.optString("ruleId")
        val cacheData = RequestCache(cacheId, createTime, maxAge, data, ruleId)
        getCacheDao().saveEntity(cacheData)
        callback.onSuccess(null)
    }

    fun removeCache(param: JSONObject, callback: ICallback) {
        val cacheId = param.optString("cacheId")
        getCacheDao().removeEntity(cacheId)
        callback.onSuccess(null)
    }

    /**
     * Clears every entry in the store for the current server, app and user.
     */
    fun clearCache(callback: ICallback) {
        getCacheDao().clear()
        callback.onSuccess(null)
    }
}
