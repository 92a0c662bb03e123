/*
 * Decides whether the X5 web engine may be used: the config's opt-out is checked first, then
 * whether its WebView class loads, then whether the installed engine version is above zero,
 * returning false at the first failing check and logging each step.
 */
package com.syvonix.lib.applet.tbs

import android.content.Context
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.modules.log.FLog
import com.tencent.smtt.sdk.QbSdk

internal class TbsChecker {

    fun isTbsClassPresent(): Boolean =
        try {
            Class.forName("com.tencent.smtt.sdk.WebView")
            true
        } catch (e: Exception) {
            false
        }

    fun canUseTbs(context: Context, config: FinAppConfig?): Boolean {
        val disableTs = config?.isDisableTbs()
        FLog.d("TbsChecker", "disableTbs = $disableTs")
        // A null config or null flag leaves the engine allowed, since only true disables it.
        if (disableTs == true) {
            return false
        }
        val hasTbs = isTbsClassPresent()
        FLog.d("TbsChecker", "hasTbs = $hasTbs")
        if (!hasTbs) {
            return false
        }
        val tbsVersion = QbSdk.getTbsVersion(context)
        FLog.d("TbsChecker", "tbsVersion: $tbsVersion")
        return if (tbsVersion > 0) {
            FLog.d("TbsChecker", "canUseTbsWithX5:true")
            true
        } else {
            false
        }
    }
}
