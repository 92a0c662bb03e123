/*
 * Holds one applet's runtime state for the rest of the program: its id, configs, store,
 * performance manager and mutable flags such as background-task state and the certificate checker.
 * The local-applet flags and framework version are read through from finAppInfo. isStrongVerify
 * checks a domain against the app config's domain list.
 */
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.domain.check.DomainCertificates
import com.syvonix.lib.applet.sdk.api.IAppletPerformanceManager
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.utils.JsonUtils

interface FinAppContext {

    val appId: String?

    val appConfig: AppConfig

    val finAppInfo: FinAppInfo

    val finAppConfig: FinAppConfig

    val storeManager: StoreManager

    val okHttpUtil: JsonUtils

    val isGame: Boolean

    val performanceManager: IAppletPerformanceManager

    val isLocalApplet: Boolean
        get() = finAppInfo.isLocalApplet

    val isLocalAssetsApplet: Boolean
        get() = finAppInfo.isLocalAssetsApplet

    val isLocalInterfaceApplet: Boolean
        get() = finAppInfo.isLocalInterfaceApplet

    var isRunningBackgroundTasks: Boolean

    var domainCrtChecker: DomainCertificates?

    var startParams: FinAppInfo.StartParams?

    val frameworkVersion: String?
        get() = finAppInfo.frameworkVersion

    /**
     * Returns true only when domain is non-blank and exactly equals an entry of appConfig.domains;
     * a null domain list gives false.
     */
    fun isStrongVerify(domain: String?): Boolean {
        if (domain.isNullOrBlank()) {
            return false
        }

        return appConfig.domains?.find {
            it == domain
        } != null
    }
}
