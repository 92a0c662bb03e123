// Plain stand-in for the mini-program engine client, for this project: keeps the registered APIs and files,
// and opens the runtime's applet screen, which runs no applet (there is no engine).
package com.syvonix.lib.applet.client

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.syvonix.lib.applet.api.AbsApi
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.main.FinAppBaseActivity
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import java.io.File

object FinAppClient {
    val appletApiManager = AppletApiManager()
    val extensionApiManager = ExtensionApiManager()

    /** The host's settings for the runtime: the runtime's defaults (the app sets none). */
    @get:JvmName("finAppConfig")
    val finAppConfig: FinAppConfig?
        get() = FinAppEnv.finAppConfig

    fun getFinAppConfig(): FinAppConfig? = finAppConfig

    /** The app, once an applet screen has run. */
    fun getApplication(): android.app.Application? = com.syvonix.lib.applet.utils.AppContextHolder.context?.applicationContext as? android.app.Application

    /** What the host answers the runtime about its applets: no gray-release settings here. */
    val appletHandler = AppletHandler()

    class AppletHandler {
        fun getGrayAppletVersionConfigs(appId: String): List<com.syvonix.lib.applet.rest.model.GrayAppletVersionConfig>? = null
    }

    /** An applet known on this device. */
    class FinApplet(val id: String, val appVersion: String?)

    class AppletApiManager {
        private val applets = HashMap<String, FinApplet>()

        /**
         * Opens the runtime's applet screen for the applet, with its start parameters (the "query" and "path"
         * of the request) and the title and version that the request gives or the applet holds (no store
         * answers here, so an applet's own title is its id), and reports it started. The applet becomes
         * known on this device.
         */
        fun startApplet(context: Context, request: IFinAppletRequest, callback: FinCallback<String>?) {
            val applet = applets.getOrPut(request.appletId) { FinApplet(request.appletId, "1.0.0") }
            val info = request.toFinAppInfo().apply {
                startParams = FinAppInfo.StartParams(request.startParamsMap["path"], request.startParamsMap["query"], null, null)
                appTitle = appTitle ?: applet.id
                appVersion = appVersion ?: applet.appVersion
            }
            val intent = Intent(context, FinAppHomeActivity::class.java)
                .putExtra(FinAppBaseActivity.KEY_APP_ID, request.appletId)
                .putExtra(FinAppBaseActivity.EXTRA_FIN_APP_INFO, gSon.toJson(info))
                .putExtra(FinAppBaseActivity.EXTRA_IS_SINGLE_PROCESS, request.processMode == IFinAppletRequest.ProcessMode.SINGLE)
                .putExtra(FinAppBaseActivity.EXTRA_IS_SINGLE_TASK, request.taskMode == IFinAppletRequest.TaskMode.SINGLE)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            callback?.onSuccess(request.appletId)
        }

        fun getAppletInfo(appId: String): FinApplet? = applets[appId]

        /** The info of the applet running on its screen, while it runs. */
        fun getAppletInfoFromRunning(appId: String): FinAppInfo? =
            (FinAppEnv.getAppletActivity(appId) as? FinAppHomeActivity)?.mFinAppInfo

        /** The user's id as the store's reports carry it (not in plain). */
        fun generateTokenWithOriginText(text: String): String = com.syvonix.lib.applet.utils.MD5Utils.getMD5String(text)

        /** An applet file path ("finfile://name" or a plain name) as a file of the app's applet folder. */
        fun getFinFileAbsolutePath(context: Context, appId: String, path: String): String {
            val name = path.substringAfter("://")
            return File(File(File(context.filesDir, "finapplet"), appId), name).absolutePath
        }

        /** The applets opened on this device, for the scope management screen. */
        val usedApplets: List<com.syvonix.lib.applet.db.entity.FinApplet>
            get() = applets.values.map { applet ->
                com.syvonix.lib.applet.db.entity.FinApplet().apply {
                    id = applet.id
                    version = applet.appVersion
                    name = getAppletInfoFromRunning(applet.id)?.appTitle ?: applet.id
                }
            }
    }

    class ExtensionApiManager {
        private val apis = LinkedHashMap<String, AbsApi>()

        fun registerApi(api: AbsApi) {
            api.apis().forEach { apis[it] = api }
        }

        fun getRegisteredApis(): Map<String, AbsApi> = apis
    }

    /** Whether this is the applets' process: they run in the app's own process here. */
    fun isFinAppProcess(context: Context): Boolean = FinAppEnv.isAppletProcess()

    /** Whether the X5 web core has been set up in this process: the runtime never sets it up here. */
    fun isX5InitFinished(context: Context): Boolean = false
}
