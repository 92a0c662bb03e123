/*
 * Applies the configured screen orientation to an activity. Inside the applet process the value
 * comes from FinAppEnv's config. Elsewhere it comes from FinAppClient's config, where a missing
 * config or UI config yields -3.
 */
package com.syvonix.lib.applet.utils

import android.annotation.SuppressLint
import android.app.Activity
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.main.FinAppEnv

object OrientationUtil {

    @SuppressLint("WrongConstant")
    fun configOrientation(activity: Activity) {
        // -3 means no orientation is configured
        val supportOrientation = when (FinAppEnv.isAppletProcess()) {
            true -> {
                FinAppEnv.finAppConfig.uiConfig.commonUISupportOrientation
            }
            else -> {
                val finAppConfig = FinAppClient.getFinAppConfig()
                finAppConfig?.uiConfig?.commonUISupportOrientation
                        ?: -3
            }
        }
        // A value of -3 leaves the activity's requested orientation as it was.
        if (supportOrientation != -3) {
            activity.requestedOrientation = supportOrientation
        }
    }
}
