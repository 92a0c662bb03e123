/*
 * Lets an applet switch memory-warning notifications on and off. An onMemoryWarning call registers
 * or unregisters a ComponentCallbacks2 on the host activity, depending on the enable flag, and
 * then reports success. The registered flag makes repeated register or unregister calls harmless,
 * and onDestroy unregisters so the callbacks do not outlive the module. On each trim event the
 * callback collapses the level into 5, 10 or 15 and forwards it as JSON to the home activity's
 * subscribeHandler.
 */
package com.syvonix.lib.applet.api.memory

import android.app.Activity
import android.content.Context
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

internal class MemoryWarningModule(mActivity: Activity) : BaseApi(mActivity) {

    private val hostActivity: Activity = mActivity

    /**
     * Created lazily once and reused, so unregister receives the same instance that was
     * registered.
     */
    private val memoryWarningCallbacks: MemoryWarningCallbacks by lazy {
        MemoryWarningCallbacks(context)
    }

    private var registered = false

    private fun registerCallbacks() {
        if (!registered) {
            hostActivity.registerComponentCallbacks(memoryWarningCallbacks)
            registered = true
        }
    }

    private fun unregisterCallbacks() {
        if (registered) {
            hostActivity.unregisterComponentCallbacks(memoryWarningCallbacks)
            registered = false
        }
    }

    override fun apis(): Array<String> {
        return arrayOf(MEMORY_WARNING)
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "event: $event   param: $param ")
        when (event) {
            MEMORY_WARNING -> {
                // A missing enable key reads as false and therefore unregisters.
                if (param.optBoolean("enable")) {
                    registerCallbacks()
                } else {
                    unregisterCallbacks()
                }
                callback.onSuccess(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterCallbacks()
    }

    internal class MemoryWarningCallbacks(private val context: Context) : EmptyComponentCallbacks() {

        override fun onTrimMemory(level: Int) {
            FLog.d(TAG, "onTrimMemory: $level")
            // Collapse the trim level into 5, 10 or 15
            var parsedLevel = 0
            when {
                // Levels up to 5 map to 5, 6 through 10 map to 10, and anything above 10 maps to
                // 15; for example, 20 becomes 15.
                level > 5 -> {
                    parsedLevel = if (level > 10) {
                        15
                    } else {
                        10
                    }
                }
                else -> parsedLevel = 5
            }

            // The event is delivered only when context is a FinAppHomeActivity; otherwise it is
            // dropped without any callback.
            val params = JSONObject()
            params.put("level", parsedLevel)
            (context as? FinAppHomeActivity)?.subscribeHandler(ON_MEMORY_WARNING_CALLBACK, params.toString(), 0, null)
        }
    }

    companion object {
        private const val ON_MEMORY_WARNING_CALLBACK = "onMemoryWarningCallback"
        private const val MEMORY_WARNING = "onMemoryWarning"

        private const val TAG = "MemoryWarningModule"
    }
}
