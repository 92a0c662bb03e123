/*
 * Keeps device attributes in a shared map and turns them into GrayAppletVersionConfig key/value
 * pairs. Configs from the applet handler are appended after them. collectDeviceInfo must run first
 * to add the model, OS release and runtime entries; without it only netType can appear. The map
 * persists across calls and is never cleared.
 */
package com.syvonix.lib.applet.gray

import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.GrayAppletVersionConfig

object GrayVersionManager {

    private val extraInfo = mutableMapOf<String, Any>()

    fun collectDeviceInfo() {
        extraInfo["phoneModels"] = android.os.Build.MODEL
        extraInfo["aSysVer"] = android.os.Build.VERSION.RELEASE
        extraInfo["aRunTimeVer"] = "2.43.7"
        collectNetType()
    }

    fun getGrayAppletVersionConfigs(appId: String): List<GrayAppletVersionConfig> {
        // The network type is refreshed on every request. A null or "unknown" result keeps any
        // earlier value.
        collectNetType()
        val extraInfoConfigs = extraInfo.map { GrayAppletVersionConfig(it.key, it.value) }
        return extraInfoConfigs
                .toMutableList()
                .apply {
                    // A null result from the handler is treated as an empty list.
                    addAll(FinAppClient.appletHandler.getGrayAppletVersionConfigs(appId) ?: emptyList())
                }
                .also {
                    FLog.d("GrayVersionManager", "grayAppletVersionConfigs : $it")
                }
    }

    private fun collectNetType() {
        // The !! throws if FinAppClient has no application set yet.
        val netType = AndroidSystemInfo.getNetType(FinAppClient.getApplication()!!)
        if (netType != null && "unknown" != netType) {
            extraInfo["netType"] = netType
        }
    }

}
