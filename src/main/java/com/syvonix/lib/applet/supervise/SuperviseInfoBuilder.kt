/*
 * Gathers host, Android, SDK and device details from the context and helper classes and packs them
 * into one SuperviseInfo. A missing applet SDK version, brand, factory or model becomes an empty
 * string.
 */
package com.syvonix.lib.applet.supervise

import android.content.Context
import com.syvonix.lib.applet.modules.common.AndroidSystemInfo
import com.syvonix.lib.applet.modules.common.AppInfoProvider
import com.syvonix.lib.applet.modules.common.getAndroidSystemVersion
import com.syvonix.lib.applet.modules.supervise.model.SuperviseInfo
import com.syvonix.lib.applet.utils.AppContextHolder

class SuperviseInfoBuilder(private val context: Context) {

    fun buildInfo(): SuperviseInfo {
        // A new provider is created on each call, bound to the builder's context.
        val infoProvider = AppInfoProvider(context)
        val hostPackageName = context.packageName
        val systemVersion = getAndroidSystemVersion()
        val appletSdkVersion = infoProvider.getAppletSdkVersion() ?: ""
        val mPaasSdkVersion = infoProvider.getMPaasSdkVersion()
        // These four version fields have no source here and are always sent empty. So are the
        // three literal "" arguments in the constructor call below.
        val mPaasSdkMinVersion = ""
        val sdkPatchVersion = ""
        val appletMinVersion = ""
        val appletMaxVersion = ""
        val appCode = infoProvider.getAppCode()
        val deviceBrand = AndroidSystemInfo.getDeviceBrand() ?: ""
        // Factory and model are read through the context, while the brand needs none.
        val deviceFactory = AppContextHolder.getDeviceFactory(context) ?: ""
        val deviceTypeModel = AppContextHolder.getDeviceTypeModel(context) ?: ""

        // Arguments are passed in the constructor's declared order
        return SuperviseInfo(
            systemVersion,
            "",
            appletSdkVersion,
            mPaasSdkVersion,
            mPaasSdkMinVersion,
            sdkPatchVersion,
            appletMinVersion,
            appletMaxVersion,
            appCode,
            deviceBrand,
            "",
            "",
            deviceFactory,
            deviceTypeModel,
            hostPackageName
        )
    }
}
