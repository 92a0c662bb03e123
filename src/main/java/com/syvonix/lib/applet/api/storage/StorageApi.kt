/*
 * Exposes the applet's local storage calls: apis lists the fourteen event names it answers, and
 * each one is routed to the same-named method on a StorageModuleHandler. Events ending in Sync go
 * through the two-argument invoke and return a String result directly. The others go through the
 * callback overload, which passes the ICallback on to the handler. The handler is created lazily
 * on the first call and receives the context, this API and the apiListener.
 */
package com.syvonix.lib.applet.api.storage

import android.content.Context
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.interfaces.ICallback
import org.json.JSONObject

/**
 * 小程序本地存储 API
 *
 */
internal class StorageApi(context: Context, private val apiListener: ApiListener) : SyncApi(context) {

    /**
     * Event names are matched exactly. Each callback name has a Sync counterpart, and each pair is
     * served by a different invoke overload.
     */
    companion object {
        internal const val API_GET_STORAGE_INFO = "getStorageInfo"
        internal const val API_GET_STORAGE_INFO_SYNC = "getStorageInfoSync"
        internal const val API_SET_STORAGE = "setStorage"
        internal const val API_GET_STORAGE = "getStorage"
        internal const val API_REMOVE_STORAGE = "removeStorage"
        internal const val API_CLEAR_STORAGE = "clearStorage"
        internal const val API_SET_STORAGE_SYNC = "setStorageSync"
        internal const val API_GET_STORAGE_SYNC = "getStorageSync"
        internal const val API_REMOVE_STORAGE_SYNC = "removeStorageSync"
        internal const val API_CLEAR_STORAGE_SYNC = "clearStorageSync"
        internal const val API_BATCH_SET_STORAGE = "batchSetStorage"
        internal const val API_BATCH_SET_STORAGE_SYNC = "batchSetStorageSync"
        internal const val API_BATCH_GET_STORAGE = "batchGetStorage"
        internal const val API_BATCH_GET_STORAGE_SYNC = "batchGetStorageSync"

    }

    /**
     * Created once on first use and then shared by every event, sync or callback.
     */
    private val storageModuleHandler by lazy {
        return@lazy StorageModuleHandler(context, this, apiListener)
    }

    /**
     * Keep this list in step with the two when blocks below: a name listed here but missing there
     * is silently dropped.
     */
    override fun apis(): Array<String> {
        return arrayOf(
            API_SET_STORAGE,
            API_SET_STORAGE_SYNC,
            API_GET_STORAGE,
            API_GET_STORAGE_SYNC,
            API_BATCH_SET_STORAGE,
            API_BATCH_SET_STORAGE_SYNC,
            API_BATCH_GET_STORAGE,
            API_BATCH_GET_STORAGE_SYNC,
            API_GET_STORAGE_INFO,
            API_GET_STORAGE_INFO_SYNC,
            API_REMOVE_STORAGE,
            API_REMOVE_STORAGE_SYNC,
            API_CLEAR_STORAGE,
            API_CLEAR_STORAGE_SYNC
        )
    }

    /**
     * Only the seven Sync events are handled here, and the handler's result is returned as is.
     * getStorageInfoSync and clearStorageSync ignore param.
     */
    override fun invoke(event: String, param: JSONObject): String? {
        return when (event) {
            API_GET_STORAGE_INFO_SYNC -> {
                getStorageInfoSync(event)
            }
            API_CLEAR_STORAGE_SYNC -> {
                clearStorageSync(event)
            }
            API_SET_STORAGE_SYNC -> {
                setStorageSync(event, param)
            }
            API_GET_STORAGE_SYNC -> {
                getStorageSync(event, param)
            }
            API_REMOVE_STORAGE_SYNC -> {
                removeStorageSync(event, param)
            }
            API_BATCH_SET_STORAGE_SYNC -> {
                batchSetStorageSync(event, param)
            }
            API_BATCH_GET_STORAGE_SYNC -> {
                batchGetStorageSync(event, param)
            }
            else -> {
                // Callback-style names that reach this overload, like unknown names, yield null
                // rather than an error.
                null
            }
        }
    }

    /**
     * Only the seven callback events are handled here. Any other name, including a Sync one,
     * matches no branch, so nothing runs and callback is never invoked by this method.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            API_SET_STORAGE -> {
                setStorage(event, param, callback)
            }
            API_GET_STORAGE -> {
                getStorage(event, param, callback)
            }
            API_CLEAR_STORAGE -> {
                clearStorage(event, callback)
            }
            API_GET_STORAGE_INFO -> {
                getStorageInfo(event, callback)
            }
            API_BATCH_SET_STORAGE -> {
                batchSetStorage(event, param, callback)
            }
            API_BATCH_GET_STORAGE -> {
                batchGetStorage(event, param, callback)
            }
            API_REMOVE_STORAGE -> {
                removeStorage(event, param, callback)
            }
        }
    }

    /**
     * The private wrappers below only forward to the handler and pass the event name along
     * unchanged, so the handler knows which API was called.
     */
    private fun setStorage(event: String, param: JSONObject, callback: ICallback) {
        storageModuleHandler.setStorage(event, param, callback)
    }

    private fun getStorage(event: String, param: JSONObject, callback: ICallback) {
        storageModuleHandler.getStorage(event, param, callback)
    }

    private fun clearStorage(event: String, callback: ICallback) {
        storageModuleHandler.clearStorage(event, callback)
    }

    private fun getStorageInfo(event: String, callback: ICallback) {
        storageModuleHandler.getStorageInfo(event, callback)
    }

    private fun removeStorage(event: String, param: JSONObject, callback: ICallback) {
        storageModuleHandler.removeStorage(event, param, callback)
    }

    private fun setStorageSync(event: String, param: JSONObject): String? {
        return storageModuleHandler.setStorageSync(event, param)
    }

    private fun getStorageSync(event: String, param: JSONObject): String? {
        return storageModuleHandler.getStorageSync(event, param)
    }

    private fun removeStorageSync(event: String, param: JSONObject): String? {
        return storageModuleHandler.removeStorageSync(event, param)
    }

    private fun clearStorageSync(event: String): String? {
        return storageModuleHandler.clearStorageSync(event)
    }

    /**
     * Unlike the other sync wrappers, this one is declared String rather than String?, so
     * getStorageInfoSync always hands invoke a non-null result.
     */
    private fun getStorageInfoSync(event: String): String {
        return storageModuleHandler.getStorageInfoSync(event)
    }

    /**
     * The batch wrappers pass the whole param object through; reading the individual entries
     * inside it is left to the handler.
     */
    private fun batchSetStorage(event: String, param: JSONObject, callback: ICallback) {
        return storageModuleHandler.batchSetStorage(event, param, callback)
    }

    private fun batchSetStorageSync(event: String, param: JSONObject): String? {
        return storageModuleHandler.batchSetStorageSync(event, param)
    }

    private fun batchGetStorage(event: String, param: JSONObject, callback: ICallback) {
        return storageModuleHandler.batchGetStorage(event, param, callback)
    }

    private fun batchGetStorageSync(event: String, param: JSONObject): String? {
        return storageModuleHandler.batchGetStorageSync(event, param)
    }

}
