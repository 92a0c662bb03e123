/*
 * Stores, reads, removes and clears key/value data for the current app and user in one private
 * SharedPreferences file, and reports its keys and size. Every entry point rebuilds the file name
 * from the app id plus the user id and rejects the call when that name is blank. curSize is shared
 * by all methods. It is recalculated after each write or removal and compared with a 10 MiB total
 * before any write. Each operation has a callback form and a Sync form that returns a JSON result
 * string. Values are always stored through toString, so reads return them with dataType "String".
 */
package com.syvonix.lib.applet.api.storage

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Has no lifecycle of its own. curSize is filled at construction from whatever the preference file
 * already holds, so a new handler starts with the stored total rather than zero.
 */
internal class StorageModuleHandler(
    private val context: Context,
    private val syncApi: SyncApi,
    private val apiListener: ApiListener
) {
    /**
     * Approximate byte count of everything stored, as measured by computeCurSize. Writes test it
     * against 10485760 (10 * 1024 * 1024) before storing.
     */
    private var curSize: Long = computeCurSize(getPreferenceName())
    private var storageFile: File? = null

    /**
     * Concatenates appId with userId, using an empty string when userId is null, so different
     * users of one app get separate files. The format call with "%s" returns the string unchanged.
     */
    private fun getPreferenceName(): String {
        return String.format("%s", apiListener.appConfig.appId + (apiListener.appContext.finAppConfig.userId
            ?: ""))
    }

    /**
     * 批量插入数据
     * @param event String
     * @param params JSONObject
     * @return String?
     */
    fun batchSetStorageSync(event: String, params: JSONObject): String? {
        val TAG = "StorageModuleHandler"
        FLog.d(TAG, "batchSetStorageSync event=$event params=$params")

        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "mPreferenceName is ${getPreferenceName()}")
        }

        // The test uses the total before this batch and runs once. A batch that starts under the
        // limit is not stopped partway through for crossing it.
        if (curSize >= 10485760) {
            return syncApi.getFailureRes(event, context.getString(R.string.fin_applet_all_data_max_ten_mb))
        }
        val dataArr = params.optJSONArray("data")
        if (dataArr == null || dataArr.length() == 0) {
            return syncApi.getFailureRes(event, "data is null or empty")
        }

        //检测key的合法性
        for (index in 0 until dataArr.length()) {
            val itemData = dataArr.optJSONObject(index) ?: continue
            val key = itemData.optString("key")
            if (key.isBlank()) {
                return syncApi.getFailureRes(event, "internal error set DB data fail")
            }
        }

        val sharePref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        //插入所有数据
        for (index in 0 until dataArr.length()) {
            val itemData = dataArr.optJSONObject(index) ?: continue
            val key = itemData.optString("key")
            if (key.isBlank()) {
                return syncApi.getFailureRes(event, "internal error set DB data fail")
            }
            // opt returns null only when "data" is missing; a JSON null arrives as the org.json
            // NULL object and is stored as its string form. Returning here leaves the items
            // written earlier in the loop in place.
            val value = itemData.opt("data") ?: return syncApi.getFailureRes(event, "value is null")
            // Size is counted on key plus the value's string form, encoded as UTF-8. For example,
            // key "ab" with value "cde" gives "abcde", which is 5 bytes, well under the
            // 1048576-byte (1 MiB) limit per item.
            val keyValue = key + value
            val size = keyValue.toByteArray().size
            if (size > 1048576) {
                return syncApi.getFailureRes(event, context.getString(R.string.fin_applet_single_key_max_one_mb))
            }
            // apply() updates the in-memory map at once and writes to disk in the background, so
            // the recount on the next line already includes this item.
            sharePref.edit().putString(key, value.toString()).apply()
            curSize = computeCurSize(getPreferenceName())
        }

        return syncApi.getSuccessRes(event).toString()
    }

    fun getStorage(event: String, params: JSONObject, callback: ICallback) {
        val TAG = "StorageModuleHandler"
        if (getPreferenceName().isBlank()) {
            callback.onFail()
            return
        }

        val key = params.optString("key")
        if (key.isBlank()) {
            fail(callback, "key is empty")
            return
        }

        try {
            val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            // contains separates a missing key, which is reported as "data not found", from a key
            // stored with an empty string.
            if (!pref.contains(key)) {
                callback.onFail(JSONObject().put("errMsg", "$event:fail data not found"))
                return
            }
            // Everything is written with putString, so getString is the matching reader. The ""
            // default is not used, because contains was checked just before.
            val value = pref.getString(key, "")
            val data = JSONObject().put("data", value).put("dataType", "String")
            callback.onSuccess(data)
        } catch (e: JSONException) {
            FLog.e(TAG, "getStorage assemble result exception!")
            callback.onFail()
        }
    }

    fun removeStorage(event: String, params: JSONObject, callback: ICallback) {
        val TAG = "StorageModuleHandler"
        if (getPreferenceName().isBlank()) {
            callback.onFail()
            return
        }

        val key = params.optString("key")
        if (key.isBlank()) {
            fail(callback, "key is empty")
            return
        }
        try {
            val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            // Reads the old value before removing it so the callback can return it. A key that
            // does not exist still succeeds, with data set to "".
            val data = pref.getString(key, "")
            pref.edit().remove(key).apply()
            curSize = computeCurSize(getPreferenceName())
            callback.onSuccess(JSONObject().put("data", data))
        } catch (e: JSONException) {
            FLog.e(TAG, "removeStorage assemble result exception!")
            curSize = computeCurSize(getPreferenceName())
            callback.onFail()
        }
    }

    fun setStorage(event: String, params: JSONObject, callback: ICallback) {
        val TAG = "StorageModuleHandler"
        if (getPreferenceName().isBlank()) {
            callback.onFail()
            return
        }
        // Same pre-write total check as the batch path: only the size already stored is compared,
        // not the size this write adds.
        if (curSize >= 10485760) {
            callback.onFail(
                JSONObject().put(
                    "errMsg",
                    "$event:fail ${context.getString(R.string.fin_applet_all_data_max_ten_mb)}"
                )
            )
            return
        }
        val key = params.optString(API_SET_STORAGE_PARAM_KEY)
        if (key.isBlank()) {
            fail(callback, "key is empty")
            return
        }
        // A missing "data" field fails with no message, unlike the blank-key case above.
        val value = params.opt(API_SET_STORAGE_PARAM_DATA)
            ?: return callback.onFail()
        val keyValue = key + value
        val dataSize = keyValue.toByteArray().size
        FLog.d(TAG, "setStorage dataSize : $dataSize")
        if (dataSize > 1048576) {
            callback.onFail(
                JSONObject().put(
                    "errMsg",
                    "$event:fail ${context.getString(R.string.fin_applet_single_key_max_one_mb)}"
                )
            )
            return
        }

        val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        pref.edit().putString(key, value.toString()).apply()

        curSize = computeCurSize(getPreferenceName())
        FLog.d(TAG, "setStorage mCurSize : $curSize")
        callback.onSuccess(null)
    }

    /**
     * 批量获取数据 同步调用时的实现
     * @param event String
     * @param params JSONObject
     * @return String?
     */
    fun batchGetStorageSync(event: String, params: JSONObject): String? {
        val TAG = "StorageModuleHandler"
        FLog.d(TAG, "batchGetStorageSync event=$event params=$params")

        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "mPreferenceName is ${getPreferenceName()}")
        }
        return try {
            val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            val keyUs = params.optJSONArray("data") ?: return syncApi.getFailureRes(event, "empty keys")
            val dataUs = JSONArray()
            // Builds the result array in the same order as the keys. Each missing key adds a null
            // entry so positions still line up. For keys ["a","x","b"] with only a and b stored,
            // the result is [valueA, null, valueB].
            for (i in 0 until keyUs.length()) {
                val key = keyUs.optString(i)
                // A blank key aborts the whole read, discarding any values already collected.
                if (key.isBlank()) {
                    return syncApi.getFailureRes(event, "key is $key")
                }
                if (pref.contains(key)) {
                    dataUs.put(pref.getString(key, ""))
                } else {
                    dataUs.put(null)
                }
            }
            syncApi.getSuccessRes(event).put("data", dataUs).toString()
        } catch (e: Throwable) {
            e.printStackTrace()
            syncApi.getFailureRes(event, e.localizedMessage)
        }
    }

    fun removeStorageSync(event: String, params: JSONObject): String? {
        val TAG = "StorageModuleHandler"
        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "mPreferenceName is ${getPreferenceName()}")
        }
        val key = params.optString("key")
        if (key.isBlank()) {
            return syncApi.getFailureRes(event, "key is $key")
        }
        return try {
            val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            // As in removeStorage, the returned data is the prior value, or "" when the key was
            // absent.
            val data = pref.getString(key, "")
            pref.edit().remove(key).apply()
            curSize = computeCurSize(getPreferenceName())
            FLog.d(TAG, "removeStorageSync mCurSize : $curSize")
            syncApi.getSuccessRes(event).put("data", data).toString()
        } catch (e: JSONException) {
            FLog.e(TAG, "removeStorage assemble result exception!")
            curSize = computeCurSize(getPreferenceName())
            FLog.d(TAG, "removeStorageSync mCurSize : $curSize")
            syncApi.getFailureRes(event, e.localizedMessage)
        }
    }

    fun getStorageSync(event: String, params: JSONObject): String? {
        val TAG = "StorageModuleHandler"
        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "mPreferenceName is ${getPreferenceName()}")
        }

        val key = params.optString("key")
        if (key.isBlank()) {
            return syncApi.getFailureRes(event, "key is $key")
        }

        return try {
            val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            // Answers a missing key with a failure result, not with empty data.
            if (!pref.contains(key)) {
                return syncApi.getFailureRes(event, "data not found")
            }
            val value = pref.getString(key, "")
            syncApi.getSuccessRes(event).put("data", value)
                .put("dataType", "String").toString()
        } catch (e: JSONException) {
            FLog.e(TAG, "getStorage assemble result exception!")
            syncApi.getFailureRes(event, e.localizedMessage)
        }
    }

    /**
     * Callback twin of batchGetStorageSync. It reads keys from "keyList" and reports the values
     * under "dataList".
     */
    fun batchGetStorage(event: String, params: JSONObject, callback: ICallback) {
        val TAG = "StorageModuleHandler"
        FLog.d(TAG, "batchGetStorageSync event=$event params=$params")

        if (getPreferenceName().isBlank()) {
            callback.onFail(apiFail("mPreferenceName is ${getPreferenceName()}"))
            return
        }

        try {
            val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            val keyUs = params.optJSONArray("keyList") ?: kotlin.run {
                callback.onFail(apiFail(event, "empty keys"))
                return
            }
            val dataUs = JSONArray()
            for (i in 0 until keyUs.length()) {
                val key = keyUs.optString(i)
                if (key.isBlank()) {
                    callback.onFail(apiFail(event, "key is $key"))
                    return
                }
                if (pref.contains(key)) {
                    dataUs.put(pref.getString(key, ""))
                } else {
                    dataUs.put(null)
                }
            }
            callback.onSuccess(apiOk(event).put("dataList", dataUs))

        } catch (e: Throwable) {
            e.printStackTrace()
            callback.onFail(apiFail(event, e.localizedMessage.orEmpty()))
        }
    }

    fun setStorageSync(event: String, params: JSONObject): String? {
        val TAG = "StorageModuleHandler"
        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "mPreferenceName is ${getPreferenceName()}")
        }
        // Mirrors setStorage's checks in the same order: blank name, then the stored total, then
        // the key, the data presence and the per-item size. Each failure is returned as a string
        // instead of being passed to a callback.
        if (curSize >= 10485760) {
            return syncApi.getFailureRes(event, context.getString(R.string.fin_applet_all_data_max_ten_mb))
        }
        val key = params.optString("key")
        if (key.isBlank()) {
            return syncApi.getFailureRes(event, "key is $key")
        }
        val value = params.opt("data") ?: return syncApi.getFailureRes(event, "data is null")
        val keyValue = key + value
        val dataSize = keyValue.toByteArray().size
        FLog.d(TAG, "setStorage dataSize : $dataSize")
        if (dataSize > 1048576) {
            return syncApi.getFailureRes(event, context.getString(R.string.fin_applet_single_key_max_one_mb))
        }

        val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        pref.edit().putString(key, value.toString()).apply()

        curSize = computeCurSize(getPreferenceName())
        FLog.d(TAG, "setStorageSync mCurSize : $curSize")
        return syncApi.getSuccessRes(event).toString()
    }

    /**
     * 批量插入数据 异步的实现方式
     * @param event String
     * @param params JSONObject
     */
    fun batchSetStorage(event: String, params: JSONObject, callback: ICallback) {
        val TAG = "StorageModuleHandler"
        FLog.d(TAG, "batchSetStorage event=$event params=$params")

        if (getPreferenceName().isBlank()) {
            callback.onFail(apiFail(event, "mPreferenceName is ${getPreferenceName()}"))
            return
        }

        if (curSize >= 10485760) {
            callback.onFail(apiFail(event, context.getString(R.string.fin_applet_all_data_max_ten_mb)))
            return
        }
        val dataArr = params.optJSONArray("data")
        if (dataArr == null || dataArr.length() == 0) {
            callback.onFail(apiFail(event, "data is null or empty"))
            return
        }

        //检测key的合法性
        for (index in 0 until dataArr.length()) {
            val itemData = dataArr.optJSONObject(index) ?: continue
            val key = itemData.optString("key")
            if (key.isBlank()) {
                callback.onFail(apiFail(event, "internal error set DB data fail"))
                return
            }
        }

        val sharePref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        //插入所有数据
        for (index in 0 until dataArr.length()) {
            val itemData = dataArr.optJSONObject(index) ?: continue
            val key = itemData.optString("key")
            if (key.isBlank()) {
                callback.onFail(apiFail(event, "internal error set DB data fail"))
                return
            }
            val value = itemData.opt("data") ?: kotlin.run {
                callback.onFail(apiFail(event, "value is null"))
                return
            }
            val keyValue = key + value
            val size = keyValue.toByteArray().size
            if (size > 1048576) {
                callback.onFail(apiFail(event, context.getString(R.string.fin_applet_single_key_max_one_mb)))
                return
            }
            // Each item is committed with its own apply rather than one editor for the whole
            // batch. curSize is then recounted, so the total stays current between items.
            sharePref.edit().putString(key, value.toString()).apply()
            curSize = computeCurSize(getPreferenceName())
        }
        callback.onSuccess(null)
    }

    companion object {
        /**
         * Field names read by setStorage. The other methods use the same literals "key" and "data"
         * directly.
         */
        private const val API_SET_STORAGE_PARAM_KEY = "key"
        private const val API_SET_STORAGE_PARAM_DATA = "data"
    }

    /**
     * Measures the string form of the whole preference map, for example {a=1}, encoded as UTF-8.
     * Braces, separators and "=" are included, so the figure is above the raw key and value bytes.
     * The count is 0 when the map or its string is null.
     */
    private fun computeCurSize(preferenceName: String): Long {
        val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
        return pref.all?.toString()?.toByteArray()?.size.orZero().toLong()
    }

    /**
     * Clears every key in the current file. curSize is set to 0 directly instead of being
     * recounted. Unlike the other methods, the name is not checked for blank first.
     */
    fun clearStorage(event: String, callback: ICallback) {
        context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).edit().clear().apply()
        storageFile?.delete()
        curSize = 0L
        callback.onSuccess(null)
    }

    fun clearStorageSync(event: String): String? {
        context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).edit().clear().apply()
        storageFile?.delete()
        curSize = 0L
        return syncApi.getSuccessRes(event).toString()
    }

    /**
     * Recounts curSize before reporting it, so the figure matches the file even if it changed
     * elsewhere. currentSize uses integer division into KiB, for example 5000 bytes gives 4.
     * limitSize 10240 KiB equals the 10485760-byte write limit.
     */
    fun getStorageInfo(event: String, callback: ICallback) {
        val TAG = "StorageModuleHandler"
        if (getPreferenceName().isBlank()) {
            callback.onFail()
            return
        }
        try {
            val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            val keys = JSONArray(pref.all?.keys)
            val data = JSONObject()
            curSize = computeCurSize(getPreferenceName())
            data.put("keys", keys).put("currentSize", curSize / 1024).put("limitSize", 10240)
            callback.onSuccess(data)
        } catch (e: JSONException) {
            FLog.e(TAG, "getStorageInfo assemble result exception!")
            callback.onFail()
        }
    }

    fun getStorageInfoSync(event: String): String {
        val TAG = "StorageModuleHandler"
        if (getPreferenceName().isBlank()) {
            return syncApi.getFailureRes(event, "mPreferenceName is ${getPreferenceName()}")
        }
        return try {
            val pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
            // pref.all returns a snapshot of the stored map, so the key list reflects the entries
            // at this moment, including pending apply() writes.
            val keys = JSONArray(pref.all?.keys)
            curSize = computeCurSize(getPreferenceName())
            syncApi.getSuccessRes(event).put("keys", keys)
                .put("currentSize", curSize / 1024).put("limitSize", 10240).toString()
        } catch (e: JSONException) {
            FLog.e(TAG, "getStorageInfo assemble result exception!")
            syncApi.getFailureRes(event, e.localizedMessage)
        }
    }

}
