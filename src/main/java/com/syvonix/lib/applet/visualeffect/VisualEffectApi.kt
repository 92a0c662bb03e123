/*
 * Provides one bridge call, setVisualEffectOnCapture, that hides or shows an applet's screen in
 * captures by toggling FLAG_SECURE on the host Activity's window. invoke routes the event name to
 * setVisualEffect. That method checks the parameter and the screenshot permission before changing
 * the window, then reports through the ICallback.
 */
package com.syvonix.lib.applet.visualeffect

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.client.FinAppConfigPriority
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContext
import org.json.JSONObject

class VisualEffectApi(context: Context, private val appContext: FinAppContext): BaseApi(context) {

    private fun setVisualEffect(event: String, param: JSONObject, callback: ICallback) {
        val visualEffect = param.optString("visualEffect")
        // Only "none" (clear the flag) and "hidden" (set it) are accepted; optString returns a
        // string for an absent key, so that case also fails here.
        if (visualEffect != "none" && visualEffect != "hidden") {
            callback.onFail(apiFail(event, "invalid request data"))
            return
        }
        // Allowed when the priority is APPLET_FILE or the applet config enables screenshots;
        // otherwise the request is rejected.
        if (appContext.finAppConfig.screenShotPriority != FinAppConfigPriority.APPLET_FILE &&
                !appContext.appConfig.enableScreenShot) {
            callback.onFail(apiFail(event, "invalid request"))
            return
        }
        // When context is not an Activity, neither onSuccess nor onFail is called.
        val activity = context as? Activity
        if (activity != null && visualEffect != null) {
            when (visualEffect) {
                "none" -> {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    callback.onSuccess(apiOk(event))
                }
                "hidden" -> {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    callback.onSuccess(apiOk(event))
                }
            }
        }
    }

    override fun apis(): Array<String> {
        return arrayOf("setVisualEffectOnCapture")
    }

    /**
     * Any other event name is ignored without calling the callback.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "setVisualEffectOnCapture" -> setVisualEffect(event, param, callback)
        }
    }

    companion object {

    }

}
