package com.evmerel.android.app.push

import android.text.TextUtils

import com.heytap.mcssdk.PushManager
import com.igexin.sdk.PushService

/**
 * Polls every 2000 ms with no limit until a register ID appears, or until TMTPushService is
 * destroyed and clears the handler.
 */
class PushRegistrationChecker : Runnable {
    override fun run() {
        val pushManager = PushManager.getInstance()
        // Retry until a register ID is available, then ask for notification permission
        if (TextUtils.isEmpty(pushManager.registerID)) {
            PushService.getHandler().postDelayed(this, 2000)
        } else {
            PushManager.getInstance().requestNotificationPermission()
        }
    }
}
