// Plain stand-in for the mini-program engine client, for this project: keeps the registered APIs and files,
// but runs no applet (there is no engine).
package com.syvonix.lib.applet.client

import android.content.Context
import com.syvonix.lib.applet.api.AbsApi
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import java.io.File

object FinAppClient {
    val appletApiManager = AppletApiManager()
    val extensionApiManager = ExtensionApiManager()

    /** An applet known on this device. */
    class FinApplet(val id: String, val appVersion: String?)

    class AppletApiManager {
        private val applets = HashMap<String, FinApplet>()

        /** No engine runs applets here: the applet counts as started (and known), so the app's start callback runs. */
        fun startApplet(context: Context, request: IFinAppletRequest, callback: FinCallback<String>?) {
            applets.getOrPut(request.appId) { FinApplet(request.appId, "1.0.0") }
            callback?.onSuccess(request.appId)
        }

        fun getAppletInfo(appId: String): FinApplet? = applets[appId]

        /** An applet file path ("finfile://name" or a plain name) as a file of the app's applet folder. */
        fun getFinFileAbsolutePath(context: Context, appId: String, path: String): String {
            val name = path.substringAfter("://")
            return File(File(File(context.filesDir, "finapplet"), appId), name).absolutePath
        }
    }

    class ExtensionApiManager {
        private val apis = LinkedHashMap<String, AbsApi>()

        fun registerApi(api: AbsApi) {
            api.apis().forEach { apis[it] = api }
        }

        fun getRegisteredApis(): Map<String, AbsApi> = apis
    }
}
