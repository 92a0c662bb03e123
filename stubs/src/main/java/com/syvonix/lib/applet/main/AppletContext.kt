// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

import android.content.Context
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.domain.check.DomainCertificates
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager
import com.syvonix.lib.applet.sdk.model.Performance
import com.syvonix.lib.applet.utils.JsonUtils
import com.syvonix.lib.applet.utils.StorageUtil
import java.io.File

/** How the applet's first page was rendered (reported with the launch). */
class PreloadRecorder {
    var renderMode: String = "dynamic"
        private set

    fun setRenderMode(mode: String) {
        renderMode = mode
    }
}

/** Whether the applet's service was loaded ahead of the screen (never here). */
class PreloadState {
    fun isServicePreloaded(): Boolean = false
}

/** The applet's downloaded packages on disk. */
class PackageStore(private val context: Context, private val appInfo: () -> FinAppInfo) {
    fun getPackageFile(name: String?): File =
        StorageUtil.getSubpackageFileByName(context, appInfo().finStoreConfig?.storeName, appInfo().frameworkVersion, appInfo().appId, name)

    fun getPackageFile(pack: com.syvonix.lib.applet.rest.model.Package, appInfo: FinAppInfo): File =
        StorageUtil.getPackageFile(context, appInfo, pack)
}

/** The running applet's context (its info, configs, stores and performance entries), read from its screen. */
open class AppletContext(protected val activity: FinAppHomeActivity) : FinAppContext {
    override val appId: String?
        get() = finAppInfo.appId
    override val appConfig: AppConfig
        get() = activity.mAppConfig
    override val finAppInfo: FinAppInfo
        get() = activity.mFinAppInfo
    override val finAppConfig: FinAppConfig
        get() = activity.finAppletContainer.getFinAppConfig()
    override val storeManager: StoreManager
        get() = StoreManager.getInstance(activity.application)
    override val okHttpUtil: JsonUtils = JsonUtils()
    override val isGame: Boolean
        get() = finAppInfo.isGame
    /** The applet's performance records, kept by the runtime's own manager on its screen. */
    override val performanceManager: IAppletPerformanceManager by lazy { com.syvonix.lib.applet.performance.LocalPerformanceManager(activity) }
    override var isRunningBackgroundTasks: Boolean = false
    override var domainCrtChecker: DomainCertificates? = null
    override var startParams: FinAppInfo.StartParams?
        get() = finAppInfo.startParams
        set(value) {
            finAppInfo.startParams = value
        }
}
