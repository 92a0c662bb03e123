/*
 * Bridges the applet's favorite-list events to AppletFavoriteManager, passing the FinAppContext
 * given at construction into each call. invoke dispatches by event name. Each handler reads its
 * JSON parameters, calls the manager asynchronously and replies through the caller's ICallback.
 */
package com.syvonix.lib.applet.api.favorite

import android.content.Context

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.favorite.AppletFavoriteManager
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.modules.common.GSon

import org.json.JSONObject

class FavoriteAppletApi(context: Context, private val appContext: FinAppContext) : BaseApi(context) {

    override fun apis(): Array<String> = arrayOf(
        "favoriteAppletGetList",
        "favoriteAppletDelete"
    )

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        // Events not listed in apis() fall through without any callback.
        when (event) {
            "favoriteAppletGetList" -> getFavoriteAppletList(event, param, callback)
            "favoriteAppletDelete" -> deleteFavorite(event, param, callback)
        }
    }

    private fun getFavoriteAppletList(event: String, param: JSONObject, callback: ICallback) {
        // An absent paging field becomes null, which keeps it distinct from the 0 that optInt
        // would return.
        val pageNo = if (param.has("pageNo")) {
            param.optInt("pageNo")
        } else {
            null
        }
        val pageSize = if (param.has("pageSize")) {
            param.optInt("pageSize")
        } else {
            null
        }
        AppletFavoriteManager.instance.getFavoriteList(
            appContext,
            pageNo,
            pageSize,
            { favoriteAppletListResp ->
                if (favoriteAppletListResp == null) {
                    callback.onFail(apiFail(event))
                    return@getFavoriteList
                }
                val ok = apiOk(event)
                // The response goes through GSon to JSON text and is parsed back, so it nests as a
                // JSONObject under "data" in the apiOk result.
                ok.put("data", JSONObject(GSon.toJson(favoriteAppletListResp)))
                callback.onSuccess(ok)
            }, {
                callback.onFail(apiFail(event))
            })
    }

    private fun deleteFavorite(event: String, param: JSONObject, callback: ICallback) {
        // A missing appId becomes an empty string, which is still passed to the manager.
        val appId = param.optString("appId")
        AppletFavoriteManager.instance.removeFavoriteById(appId, appContext, {
            callback.onSuccess(apiOk(event))
        }, {
            callback.onFail(apiFail(event))
        })
    }
}
