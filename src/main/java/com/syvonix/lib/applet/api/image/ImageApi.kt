/*
 * Routes image calls from an applet (choose, preview image or media, compress, save to album) by
 * event name to an ImageModuleHandler that is created on first use. Saving to the photo album
 * first asks AppletScopeManager for the write-photos-album scope and only then hands the work to
 * the handler. Activity results are passed on to the same handler. On destroy, the handler is
 * marked destroyed only if it was ever created.
 */
package com.syvonix.lib.applet.api.image

import android.content.Intent
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.ApiModule
import com.syvonix.lib.applet.api.ApiModule.ApiCallback
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.base.BaseActivity
import com.syvonix.lib.applet.modules.log.FLog
import org.json.JSONObject

/**
 * ImageModule
 * <p>
 * 封装了图片相关的接口
 */
class ImageApi(private val activity: BaseActivity, private val apiListener: ApiListener) : ApiModule(activity) {
    /**
     * The Lazy itself is kept so that onDestroy can check isInitialized without forcing creation.
     * The delegate below builds the handler on the first call that uses it.
     */
    private val imageModuleHandlerCache = lazy { ImageModuleHandler(activity, apiListener) }
    private val imageModuleHandler by imageModuleHandlerCache
    private val appContext = apiListener.appContext

    companion object {
        const val TAG = "ImageModule"

        private const val EVENT_CHOOSE_IMAGE = "chooseImage"
        private const val EVENT_PREVIEW_MEDIA = "previewMedia"
        private const val EVENT_PREVIEW_IMAGE = "previewImage"
        private const val EVENT_COMPRESS_IMAGE = "compressImage"
        private const val EVENT_SAVE_IMAGE_TO_PHOTOS_ALBUM = "saveImageToPhotosAlbum"
    }

    /**
     * These names must match the branches in invoke. An event not listed in that when block fails
     * with onFail.
     */
    override fun apis(): Array<String> = arrayOf(EVENT_CHOOSE_IMAGE, EVENT_PREVIEW_IMAGE, EVENT_PREVIEW_MEDIA, EVENT_COMPRESS_IMAGE,
        EVENT_SAVE_IMAGE_TO_PHOTOS_ALBUM)

    override fun invoke(event: String?, param: JSONObject?, callback: ApiCallback) {
        FLog.d(TAG, "invoke event=$event param=$param callback=$callback")
        // A null param or a null event reports failure.
        if (param == null) {
            callback.onFail()
            return
        }
        if (event == null) {
            callback.onFail()
            return
        }
        when (event) {
            EVENT_CHOOSE_IMAGE -> chooseImage(event, param, callback)
            EVENT_PREVIEW_IMAGE -> previewImage(param, callback)
            EVENT_PREVIEW_MEDIA -> previewMedia(param, callback)
            EVENT_COMPRESS_IMAGE -> compressImage(param, callback)
            EVENT_SAVE_IMAGE_TO_PHOTOS_ALBUM -> saveImageToPhotosAlbum(event, param, callback)
            else -> callback.onFail()
        }
    }

    /**
     * 选择图片
     */
    private fun chooseImage(name: String, param: JSONObject, callback: ApiCallback) {
        FLog.d(TAG, "chooseImage param=$param")
        imageModuleHandler.chooseImage(name, param, callback)
    }

    private fun previewMedia(param: JSONObject, callback: ICallback) {
        imageModuleHandler.previewMedia(param, callback)
    }

    private fun previewImage(param: JSONObject, callback: ICallback) {
        imageModuleHandler.previewImage(param, callback)
    }

    private fun compressImage(param: JSONObject, callback: ICallback) {
        imageModuleHandler.compressImage(param, callback)
    }

    private fun saveImageToPhotosAlbum(name: String, param: JSONObject, callback: ICallback) {
        // A null appId is replaced with an empty string before the scope manager is built for this
        // applet.
        val store = appContext.appId ?: ""
        val scopeManager = AppletScopeManager(context, store)
        val request = ScopeRequest()
        request.addScope("scope.writePhotosAlbum")
        // The same scopeManager and request are passed to authorizeAndSave when the scope is
        // granted. On denial, a false result is recorded for the scope and the caller gets an
        // auth-denied reply naming the event.
        scopeManager.requestScope(request) { success ->
            if (success) {
                imageModuleHandler.authorizeAndSave(name, param, scopeManager, request, callback)
            } else {
                scopeManager.authResultCallback("scope.writePhotosAlbum", false)
                callback.authDeny(name)
            }
        }
    }

    /**
     * Results from activities that the handler started, such as the image picker, come back
     * through here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?, callback: ICallback) {
        imageModuleHandler.onActivityResult(requestCode, resultCode, intent, callback)
    }

    override fun onDestroy() {
        // The early return keeps teardown from building a handler only to mark it destroyed.
        if (!imageModuleHandlerCache.isInitialized()) return
        imageModuleHandler.markDestroyed()
    }
}
