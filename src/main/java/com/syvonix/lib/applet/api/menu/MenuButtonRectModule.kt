/*
 * Serves getMenuButtonBoundingClientRect to applets. It takes the capsule's button container from
 * the home activity and hands it to a lazily built MenuHandler, which returns the bounds as JSON.
 * The callback fails when the context is not a FinAppHomeActivity or the container is null, and
 * other event names get no callback at all.
 */
package com.syvonix.lib.applet.api.menu

import android.app.Activity
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import org.json.JSONObject

internal class MenuButtonRectModule(mActivity: Activity) : BaseApi(mActivity) {

    private val menuHandler: MenuHandler by lazy {
        MenuHandler(mActivity)
    }

    private fun fetchMenuButtonRect(callback: ICallback) {
        val activity = context as? FinAppHomeActivity
        if (activity == null) {
            callback.onFail()
            return
        }
        val capsuleView = activity.finAppletContainer.capsuleView().buttonContainer
        if (capsuleView == null) {
            callback.onFail()
            return
        }
        callback.onSuccess(menuHandler.getMenuButtonBoundingClientRect(capsuleView))
    }

    override fun apis(): Array<String> {
        return arrayOf(GET_MENU_BUTTON_BOUNDING_CLIENT_RECT)
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            GET_MENU_BUTTON_BOUNDING_CLIENT_RECT -> fetchMenuButtonRect(callback)
        }
    }

    companion object {
        private const val GET_MENU_BUTTON_BOUNDING_CLIENT_RECT = "getMenuButtonBoundingClientRect"
    }
}
