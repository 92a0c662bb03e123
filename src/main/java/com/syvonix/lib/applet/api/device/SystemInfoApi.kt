/*
 * Serves device, system, app and window information to the applet layer, and opens two system
 * settings screens. Events named in apis() are routed by two invoke overloads: the synchronous one
 * returns a JSON string at once, and the callback one reports through ICallback. Every query goes
 * through one SystemInfoHandler, which is built from the host activity on first use and then
 * reused. Synchronous results get an errMsg of the form "<event>:ok" added before being turned
 * into a string, and any thrown error is printed and gives null. getRendererUserAgent is routed by
 * both overloads.
 */
package com.syvonix.lib.applet.api.device

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

class SystemInfoApi(
    activity: FinAppHomeActivity
) : SyncApi(
    activity
) {

    companion object {
        private const val API_GET_SYSTEM_INFO_SYNC = "getSystemInfoSync"
        private const val API_GET_SYSTEM_INFO = "getSystemInfo"
        private const val API_GET_SYSTEM_SETTING = "getSystemSetting"
        private const val API_GET_DEVICE_INFO = "getDeviceInfo"
        private const val API_GET_APP_BASE_INFO = "getAppBaseInfo"
        private const val API_GET_RENDERER_USER_AGENT = "getRendererUserAgent"
        private const val API_GET_WINDOW_INFO = "getWindowInfo"
        private const val API_OPEN_APP_AUTHORIZE_SETTING = "openAppAuthorizeSetting"
        private const val API_OPEN_SYSTEM_BLUETOOTH_SETTING = "openSystemBluetoothSetting"
        private const val API_GET_APP_AUTHORIZE_SETTING = "getAppAuthorizeSetting"
    }

    /**
     * getSystemInfo and the two open events are handled only by the callback overload.
     * getRendererUserAgent appears once here but has a branch in both overloads.
     */
    override fun apis(): Array<String> {
        return arrayOf(
            API_GET_SYSTEM_INFO,
            API_GET_SYSTEM_INFO_SYNC,
            API_GET_SYSTEM_SETTING,
            API_GET_DEVICE_INFO,
            API_GET_APP_BASE_INFO,
            API_GET_RENDERER_USER_AGENT,
            API_GET_WINDOW_INFO,
            API_OPEN_APP_AUTHORIZE_SETTING,
            API_OPEN_SYSTEM_BLUETOOTH_SETTING,
            API_GET_APP_AUTHORIZE_SETTING
        )
    }

    /**
     * Built lazily, so the activity is not used until the first query arrives. All later queries
     * share this one instance.
     */
    private val systemInfoHandler: SystemInfoHandler by lazy {
        SystemInfoHandler(activity)
    }

    /**
     * Returns null for any event without a branch here, including events that exist only in the
     * callback form.
     */
    override fun invoke(event: String, param: JSONObject): String? {
        return when (event) {
            API_GET_SYSTEM_INFO_SYNC -> {
                getSystemInfoSync()
            }
            API_GET_APP_BASE_INFO -> {
                getAppBaseInfo()
            }
            API_GET_RENDERER_USER_AGENT -> {
                getRendererUserAgent()
            }
            API_GET_SYSTEM_SETTING -> {
                getSystemSetting()
            }
            API_GET_DEVICE_INFO -> {
                getDeviceInfo()
            }
            API_GET_WINDOW_INFO -> {
                getWindowInfo()
            }
            API_GET_APP_AUTHORIZE_SETTING -> {
                getAppAuthorizeSetting()
            }
            else -> null
        }
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            API_GET_SYSTEM_INFO -> {
                handleGetSystemInfo(callback)
            }
            API_GET_RENDERER_USER_AGENT -> {
                handleGetRendererUserAgent(callback)
            }
            API_OPEN_APP_AUTHORIZE_SETTING -> {
                openAppAuthorizeSetting(callback)
            }
            API_OPEN_SYSTEM_BLUETOOTH_SETTING -> {
                openSystemBluetoothSetting(callback)
            }
        }
    }

    /**
     * A null result from the handler goes to cancelAsFail. handleGetRendererUserAgent below uses
     * onFail for the same case.
     */
    private fun handleGetSystemInfo(callback: ICallback) {
        systemInfoHandler.getSystemInfo()?.let {
            callback.onSuccess(it)
        } ?: callback.cancelAsFail()
    }

    private fun handleGetRendererUserAgent(callback: ICallback) {
        systemInfoHandler.getRendererUserAgent()?.let {
            callback.onSuccess(it)
        } ?: callback.onFail()
    }

    private fun getSystemInfoSync(): String? {
        return try {
            // JSONObject.put returns the same object, so errMsg is added to the handler's result
            // before it is converted to a string.
            systemInfoHandler.getSystemInfo()?.put("errMsg", "getSystemInfoSync:ok").toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getAppBaseInfo(): String? {
        return try {
            systemInfoHandler.getAppBaseInfo()?.put("errMsg", "getAppBaseInfo:ok").toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    private fun getRendererUserAgent(): String? {
        return try {
            systemInfoHandler.getRendererUserAgent()?.put("errMsg", "getRendererUserAgent:ok").toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    private fun getSystemSetting(): String? {
        return try {
            systemInfoHandler.getSystemSetting()?.put("errMsg", "getSystemSetting:ok").toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    private fun getDeviceInfo(): String? {
        return try {
            systemInfoHandler.getDeviceInfo()?.put("errMsg", "getDeviceInfo:ok").toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    private fun getWindowInfo(): String? {
        return try {
            systemInfoHandler.getWindowInfo()?.put("errMsg", "getWindowInfo:ok").toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    private fun getAppAuthorizeSetting(): String? {
        return try {
            systemInfoHandler.getAppAuthorizeSetting()?.put("errMsg", "getAppAuthorizeSetting:ok").toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    /**
     * Success is reported only after startActivity returns without throwing.
     */
    private fun openAppAuthorizeSetting(callback: ICallback) {
        try {
            val intent = Intent()
            // Asks Android to start the settings screen in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The "package" scheme with this app's package name tells the settings screen which
            // app's details page to show.
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            callback.startActivity(intent)
        } catch (e: Exception) {
            // Returns early so that a failure is not followed by onSuccess as well.
            callback.onFail()
            return
        }
        callback.onSuccess(null)
    }

    /**
     * Success is reported as soon as the intent has been handed to the callback.
     */
    private fun openSystemBluetoothSetting(callback: ICallback) {
        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        callback.startActivity(intent)
        callback.onSuccess(null)
    }

}
