/*
 * Handles startRemoteDebugMiniProgram by navigating to an applet described by a QR code string. If
 * the host activity is not yet resumed, the code is stored and replayed from onResume after 500 ms
 * on the ThreadUtils handler; otherwise navigation starts at once. The callback reports success
 * once the code is accepted or queued, not after navigation completes.
 */
package com.syvonix.lib.applet.api.remotedebug

import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.favorite.AppletNavigateHandler
import com.syvonix.lib.applet.lifecycle.AppletLifecycle
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.utils.ThreadUtils
import org.json.JSONObject

class RemoteDebugApi(private val activity: FinAppHomeActivity, apiListener: ApiListener) : BaseApi(activity) {
    /**
     * Built on first use, only when a navigation is actually performed.
     */
    private val appletNavigateModuleHandler: AppletNavigateHandler by lazy {
        AppletNavigateHandler(activity, apiListener)
    }
    // QR code kept until the activity is resumed again
    private var pendingQrCode: String? = null

    private fun startRemoteDebug(event: String, param: JSONObject, callback: ICallback) {
        val qrCode = param.optString("qrCode")
        // optString returns an empty string for a missing key, so an absent qrCode fails here.
        if (qrCode.isEmpty()) {
            callback.onFail(apiFail(event))
            return
        }

        if (!activity.lifecycleRegistry.currentState.isAtLeast(AppletLifecycle.State.RESUMED)) {
            // Only one code is kept; a second call before resume overwrites the first.
            pendingQrCode = qrCode
        } else {
            appletNavigateModuleHandler.navigateToAppletFromQrCode(qrCode, null)
        }
        callback.onSuccess(JSONObject())
    }

    override fun apis(): Array<String> {
        return arrayOf(API_START_REMOTE_DEBUG)
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            API_START_REMOTE_DEBUG -> {
                startRemoteDebug(event, param, callback)
            }
        }
    }

    override fun onDestroy() {
        // Drops a queued code so a destroyed screen never replays it.
        pendingQrCode = null
    }

    override fun onResume() {
        pendingQrCode?.let {
            // Cleared before posting, so a second resume within the delay cannot navigate twice.
            pendingQrCode = null
            ThreadUtils.getHandler().postDelayed({
                appletNavigateModuleHandler.navigateToAppletFromQrCode(it, null)
            }, 500)
        }
    }

    companion object {
        private const val API_START_REMOTE_DEBUG = "startRemoteDebugMiniProgram"
    }
}
