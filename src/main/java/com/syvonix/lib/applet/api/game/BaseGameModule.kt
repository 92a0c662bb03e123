/*
 * Base class for game API modules bound to one FinAppHomeActivity. Every JsApi override here only
 * forwards to the interface default, so subclasses override just the calls they need. It also
 * gives subclasses a page manager resolved on first use and a check on whether the applet
 * container is active.
 */
package com.syvonix.lib.applet.api.game

import android.content.Intent
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.interfaces.api.JsApi
import com.syvonix.lib.applet.main.AppPageManager
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.cast
import org.json.JSONObject

internal abstract class BaseGameModule(val activity: FinAppHomeActivity): JsApi {
    
    /**
     * AppPageManager.get runs on the first read of gameManager, not at construction, and the
     * result is then reused for the module's lifetime.
     */
    private val gameManagerLazy = lazy { 
        AppPageManager.get(activity)
    }

    val gameManager: AppPageManager by gameManagerLazy

    override fun invokeAsync(event: String, params: String, callback: ICallback) {
        super.invokeAsync(event, params, callback)
    }

    override fun invokeSync(event: String, params: String): String? {
        return super.invokeSync(event, params)
    }

    override fun apis(): Array<String> {
        return super.apis()
    }

    @Deprecated(message = "Do not use this, use IApiInner.invokeAsync(String, String, ICallback)", 
        replaceWith = ReplaceWith("com.syvonix.lib.applet.interfaces.inner.IApiInner.invokeAsync"))
    override fun invoke(s: String?, jsonObject: JSONObject?, callback: ICallback?) {
        super.invoke(s, jsonObject, callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback?) {
        super.onActivityResult(requestCode, resultCode, data, callback)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * OrientationModule checks this before adding, removing, enabling or disabling its listeners,
     * so that work is skipped while the container reports itself inactive.
     */
    fun isContainerActive(): Boolean {
        return activity.cast<FinAppHomeActivity>().finAppletContainer.isActive
    }

}
