/*
 * Holds one process-wide set of cache stores and hands out keyed instances of them. getInstance
 * builds the singleton with double-checked locking, so the application and useCache of the first
 * call are kept and later arguments are ignored. Keyed stores are created on first request and
 * kept in maps guarded by @Synchronized, while the fixed stores are created lazily. App-level keys
 * come from buildCacheDir.
 */
package com.syvonix.lib.applet.cache

import android.app.Application
import android.content.Context
import com.syvonix.lib.applet.modules.ext.orDefaultProvider
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.StorageUtil
import com.syvonix.lib.applet.utils.md5

class StoreManager private constructor(private val application: Application, private val useCache: Boolean) {

    companion object {
        @Volatile
        private var instance: StoreManager? = null

        fun getInstance(application: Application, useCache: Boolean = true): StoreManager {
            return instance ?: synchronized(this) {
                instance ?: StoreManager(application, useCache).also {
                    instance = it
                }
            }
        }

        private fun getStoreDir(context: Context, name: String): String {
            return "${StorageUtil.getStorageRootPath(context)}/store/$name"
        }

        fun deleteStore(context: Context, storeName: String, apiUrl: String, appId: String) {
            // Stops at the appId segment under the store root for storeName, one level above where
            // buildCacheDir adds the hashed user.
            val path = getStoreDir(context, storeName) + "/${apiUrl.md5()}/$appId/"
            FileUtil.deleteFile(path)
        }
    }

    private val organStores = mutableMapOf<String, DomainCrtCache>()

    val appletStore by lazy { AppletCache(application, useCache) }

    /**
     * Passes false for useCache regardless of the manager's own flag.
     */
    val usedAppletStore by lazy { UsedAppletStore(application, false) }

    private val apiStores = mutableMapOf<String, ReportEventCache>()

    private val cachedAppStores = mutableMapOf<String, RequestCacheStore>()

    private val appStores = mutableMapOf<String, BackgroundFetchCache>()

    @Synchronized
    fun getOrganStore(organId: String): DomainCrtCache {
        return organStores[organId] ?: DomainCrtCache(application, organId).also {
            organStores[organId] = it
        }
    }

    val renderingCacheStore by lazy { RenderingCacheStore(application) }

    @Synchronized
    fun getApiStore(apiUrl: String): ReportEventCache {
        val url = apiUrl.removePrefix("https://").removePrefix("http://")
        return apiStores[url] ?: ReportEventCache(application, url).also {
            apiStores[url] = it
        }
    }

    @Synchronized
    fun getAppStore(apiUrl: String, appId: String, userId: String?): BackgroundFetchCache {
        val path = buildCacheDir(apiUrl, appId, userId)
        // getAppStore and getCachedAppStore keep separate maps keyed by the same path, so one app
        // and user gets one store of each type.
        return appStores[path] ?: BackgroundFetchCache(path, application, false).also {
            appStores[path] = it
        }
    }

    @Synchronized
    fun getCachedAppStore(apiUrl: String, appId: String, userId: String?): RequestCacheStore {
        val path = buildCacheDir(apiUrl, appId, userId)
        return cachedAppStores[path] ?: RequestCacheStore(path, application, true).also {
            cachedAppStores[path] = it
        }
    }

    val privacySettingStore by lazy {
        PrivacySettingCache(application)
    }

    val appletExtInfoStore by lazy {
        ExtInfoCache(application, useCache)
    }

    private fun buildCacheDir(apiUrl: String, appId: String, userId: String?): String {
        FLog.d("StoreManager", "createDirectoryByAppInfo: apiUrl: $apiUrl ; appId: $appId ; userId: $userId")
        // The API URL and the user segment are hashed, while appId stays readable, giving
        // md5(url)/app1/md5(user) for appId app1; for the user segment, "defaultcache" is supplied
        // through orDefaultProvider.
        return "${apiUrl.md5()}/$appId/${userId.orDefaultProvider { "defaultcache" }.md5()}"
    }
}
