/*
 * Answers checkIsOpenAccessibility with {"open": boolean}. The flag is true only when
 * accessibility is enabled, touch exploration is on, and at least one spoken-feedback service is
 * enabled. A missing manager or service list yields false, and the callback is always called with
 * success.
 */
package com.syvonix.lib.applet.api.device

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

class AccessibilityApi(context: Context) : BaseApi(context) {

    private fun checkAccessibility(callback: ICallback) {
        var open = false
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        val isEnabled = accessibilityManager?.isEnabled ?: false
        val isTouchExplorationEnabled = accessibilityManager?.isTouchExplorationEnabled ?: false
        // Both conditions are required; accessibility without touch exploration reports false
        // without querying services.
        if (isEnabled && isTouchExplorationEnabled) {
            val services = accessibilityManager?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            // open is true only for a non-null list with one or more entries.
            open = services?.isNullOrEmpty()?.not() ?: false
        }
        val res = JSONObject()
            .put("open", open)
        FLog.d(TAG, "checkIsOpenAccessibility res : $res")
        callback.onSuccess(res)
    }

    override fun apis(): Array<String> {
        return arrayOf(API_CHECK_ACCESSIBILITY)
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        // Unrecognised events are ignored and get no callback.
        when (event) {
            API_CHECK_ACCESSIBILITY -> {
                checkAccessibility(callback)
            }
        }
    }

    companion object {
        private const val API_CHECK_ACCESSIBILITY = "checkIsOpenAccessibility"
        private const val TAG = "InnerApi"
    }
}
