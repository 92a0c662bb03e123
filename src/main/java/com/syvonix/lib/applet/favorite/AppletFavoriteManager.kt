/*
 * Keeps an in-memory cache of favorite states keyed by user and applet, and talks to a remote
 * favorite API through asynchronous requests. syncFavoriteState fetches the current state into the
 * cache. addFavorite and removeFavoriteById ask the server to change the state and, on success,
 * replace the cached record. getFavoriteList hands a page of the server's list straight to the
 * caller and leaves the cache alone. isFavorite reads only the cache, so it has nothing to report
 * until one of these requests has stored a record for that pair.
 */
package com.syvonix.lib.applet.favorite

import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.favorite.bean.AppletFavoriteBean
import com.syvonix.lib.applet.modules.favorite.req.AppletFavoriteStateChangeReq
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateChangeResp
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateResp
import com.syvonix.lib.applet.modules.favorite.resp.FavoriteAppletListResp
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.network.api.getApiRequest
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import java.util.Vector

/**
 * The private constructor together with the companion's lazy instance means callers share a single
 * cache through AppletFavoriteManager.instance.
 */
class AppletFavoriteManager private constructor() {

    // Cached favorite states, one record per user and applet.
    private val favorites: Vector<AppletFavoriteBean> = Vector()

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first accesses still create just
        // one manager.
        val instance: AppletFavoriteManager by lazy { AppletFavoriteManager() }
    }

    /**
     * Linear scan that returns the first record matching both ids. A null userId or appId returns
     * null without scanning. Writers remove the old match before adding, so at most one record per
     * pair is kept through this class.
     */
    private fun findRecord(userId: String?, appId: String?): AppletFavoriteBean? {
        var bean: AppletFavoriteBean? = null
        if (userId != null && appId != null) {
            for (item in favorites) {
                if (item.userId == userId && item.appId == appId) {
                    bean = item
                    break
                }
            }
        }
        return bean
    }

    /**
     * Returns null when no record is cached, so "unknown" stays distinct from a cached false.
     */
    fun isFavorite(userId: String?, appId: String?): Boolean? {
        val bean = findRecord(userId, appId)
        return bean?.state
    }

    /**
     * Every early return here is silent, with no callback and no log. The request is skipped when
     * the store is offline, the applet type is not "release", the favorite menu is hidden, or
     * either id is missing.
     */
    fun syncFavoriteState(appContext: FinAppContext) {
        if (appContext.finAppInfo.finStoreConfig.isOffline ||
            appContext.finAppInfo.appType != "release"
        ) return
        val favoriteMenuVisible = !appContext.finAppConfig.uiConfig.isHideFavoriteMenu
        if (!favoriteMenuVisible) return
        // Null ids are turned into "" so the single isEmpty check covers both null and empty. For
        // example, a null userId becomes "" and the method returns.
        val userId = appContext.finAppConfig.userId ?: ""
        val appId = appContext.appId ?: ""
        if (userId.isEmpty() || appId.isEmpty()) return
        val storeConfig = appContext.finAppInfo.finStoreConfig

        // enqueue returns at once, and the cache is written later inside the callback, after this
        // method has already returned.
        getApiRequest().getAppletFavoriteState(
            gSon.toJson(storeConfig),
            appId, userId,
        ).enqueue(object : Callback<ApiResponse<AppletFavoriteStateResp>> {
            override fun onResponse(
                call: Call<ApiResponse<AppletFavoriteStateResp>>,
                response: Response<ApiResponse<AppletFavoriteStateResp>>
            ) {
                if (response.isSuccessful()) {
                    val resp = response.body() as ApiResponse<AppletFavoriteStateResp>
                    // If the response has no isFavorite value, the method returns without touching
                    // the cache and any earlier record for the pair is kept.
                    val state = resp.data?.isFavorite ?: return
                    val bean = AppletFavoriteBean(userId = userId, appId = appId, state = state)
                    // Dropping the previous record before adding keeps one entry per pair. For
                    // example, a cached true followed by a server false leaves only the false
                    // record.
                    findRecord(userId, appId)?.let { favorites.remove(it) }
                    favorites.add(bean)
                } else {
                    FLog.d("RestUtil", "response is not successful:${response}")
                    val error = ApiError.convert(response)
                    val msg = if (error.errorMsg.isBlank())
                        error.bodyError else error.errorMsg
                    Throwable(msg).localizedMessage
                }
            }

            override fun onFailure(call: Call<ApiResponse<AppletFavoriteStateResp>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                t.localizedMessage
            }
        })
    }

    /**
     * Unlike syncFavoriteState, failed guards call onError synchronously before any request is
     * made, and the hidden-favorite-menu setting is not checked.
     */
    fun addFavorite(appContext: FinAppContext, onSuccess: () -> Unit, onError: () -> Unit) {
        if (appContext.finAppInfo.finStoreConfig.isOffline ||
            appContext.finAppInfo.appType != "release" ) return onError()

        val userId = appContext.finAppConfig.userId ?: ""
        val appId = appContext.appId ?: ""
        if (userId.isEmpty() || appId.isEmpty() ) return onError()
        val storeConfig = appContext.finAppInfo.finStoreConfig

        getApiRequest().addAppletFavorite(
            gSon.toJson(storeConfig),
            AppletFavoriteStateChangeReq(appId, userId)
        ).enqueue(object : Callback<ApiResponse<AppletFavoriteStateChangeResp>> {
            override fun onResponse(
                call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                response: Response<ApiResponse<AppletFavoriteStateChangeResp>>
            ) {
                if (response.isSuccessful()) {
                    val resp = response.body() as ApiResponse<AppletFavoriteStateChangeResp>
                    // Success is decided only by the HTTP status. The cached state is set to true
                    // without reading the response data.
                    val bean = AppletFavoriteBean(userId = userId, appId = appId, state = true)
                    findRecord(userId, appId)?.let { favorites.remove(it) }
                    favorites.add(bean)
                    onSuccess()
                } else {
                    FLog.d("RestUtil", "response is not successful:${response}")
                    val error = ApiError.convert(response)
                    val msg = if (error.errorMsg.isBlank())
                        error.bodyError else error.errorMsg
                    val exception = Throwable(msg)
                    // The caller receives no error details, only the onError signal.
                    onError()
                    exception.localizedMessage
                }
            }

            override fun onFailure(call: Call<ApiResponse<AppletFavoriteStateChangeResp>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                // Transport failures, such as no connection, also end in onError, and the cache is
                // left as it was.
                onError()
                t.localizedMessage
            }
        })
    }

    /**
     * Uses the running applet's own id. A null appId becomes "", which removeFavoriteById rejects
     * through onError.
     */
    fun removeFavorite(appContext: FinAppContext, onSuccess: () -> Unit, onError: () -> Unit) {
        val appId = appContext.appId ?: ""
        removeFavoriteById(appId, appContext, onSuccess, onError)
    }

    /**
     * The applet to remove comes from the caller, while the user and store config still come from
     * appContext, so an applet other than the running one can be removed.
     */
    fun removeFavoriteById(appId: String, appContext: FinAppContext, onSuccess: () -> Unit, onError: () -> Unit) {
        if (appContext.finAppInfo.finStoreConfig.isOffline ||
            appContext.finAppInfo.appType != "release" ) return onError()

        val userId = appContext.finAppConfig.userId ?: ""
        if (userId.isEmpty() || appId.isEmpty() ) return onError()
        val storeConfig = appContext.finAppInfo.finStoreConfig

        getApiRequest().removeAppletFavorite(
            gSon.toJson(storeConfig),
            AppletFavoriteStateChangeReq(appId, userId)
        ).enqueue(object : Callback<ApiResponse<AppletFavoriteStateChangeResp>> {
            override fun onResponse(
                call: Call<ApiResponse<AppletFavoriteStateChangeResp>>,
                response: Response<ApiResponse<AppletFavoriteStateChangeResp>>
            ) {
                if (response.isSuccessful()) {
                    val resp = response.body() as ApiResponse<AppletFavoriteStateChangeResp>
                    // A false record is stored instead of deleting the entry, so isFavorite then
                    // answers false rather than null.
                    val bean = AppletFavoriteBean(userId = userId, appId = appId, state = false)
                    findRecord(userId, appId)?.let { favorites.remove(it) }
                    favorites.add(bean)
                    onSuccess()
                } else {
                    FLog.d("RestUtil", "response is not successful:${response}")
                    val error = ApiError.convert(response)
                    val msg = if (error.errorMsg.isBlank())
                        error.bodyError else error.errorMsg
                    val exception = Throwable(msg)
                    onError()
                    exception.localizedMessage
                }
            }

            override fun onFailure(call: Call<ApiResponse<AppletFavoriteStateChangeResp>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                onError()
                t.localizedMessage
            }
        })
    }

    /**
     * Only a user id is required here, with no offline or release-type check. size and page are
     * forwarded as given, null included, and the result is never cached.
     */
    fun getFavoriteList(appContext: FinAppContext, size: Int?, page: Int?, onSuccess: (FavoriteAppletListResp?) -> Unit, onError: () -> Unit) {
        val userId = appContext.finAppConfig.userId ?: ""
        if (userId.isEmpty()) return onError()
        val storeConfig = appContext.finAppInfo.finStoreConfig
        getApiRequest().getFavoriteList(
            gSon.toJson(storeConfig),
            userId, size, page,
        ).enqueue(object : Callback<ApiResponse<FavoriteAppletListResp>> {
            override fun onResponse(
                call: Call<ApiResponse<FavoriteAppletListResp>>,
                response: Response<ApiResponse<FavoriteAppletListResp>>
            ) {
                if (response.isSuccessful()) {
                    val resp = response.body() as ApiResponse<FavoriteAppletListResp>
                    // resp.data can be null, so onSuccess must accept a null list response.
                    onSuccess(resp.data)
                } else {
                    FLog.d("RestUtil", "response is not successful:${response}")
                    val error = ApiError.convert(response)
                    val msg = if (error.errorMsg.isBlank())
                        error.bodyError else error.errorMsg
                    Throwable(msg).localizedMessage
                    // The caller gets only the onError signal, with no message.
                    onError()
                }
            }

            override fun onFailure(call: Call<ApiResponse<FavoriteAppletListResp>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:${t.localizedMessage}")
                t.localizedMessage
                // A network failure reaches the caller only through onError.
                onError()
            }
        })
    }
}
