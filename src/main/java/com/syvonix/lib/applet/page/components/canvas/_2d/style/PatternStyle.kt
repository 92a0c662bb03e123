/*
 * Fills or strokes a 2D canvas paint with an image pattern that is loaded asynchronously. Each
 * set*Style call goes through loadResource. The first call puts a shader over a 1x1 placeholder
 * bitmap on the paint and starts an ImageLoader request. When the image arrives, the real shader
 * is built on the main thread, cached, applied, and the canvas is invalidated. The redraw that
 * follows finds the cached shader and applies it without invalidating again, so the load triggers
 * exactly one extra redraw.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.style

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.BitmapShader
import android.graphics.Shader
import android.graphics.Shader.TileMode.CLAMP
import android.graphics.Shader.TileMode.REPEAT
import android.webkit.URLUtil

import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint
import com.syvonix.lib.applet.utils.ThreadUtils

internal class PatternStyle(
        canvasContext: Canvas2DContext,
        type: String,
        path: String,
        val mode: String
) : Style(canvasContext, type) {

    companion object {
        private const val TAG = "PatternStyle"
    }

    /**
     * A 1x1 bitmap that gives the paint a shader while the real image is loading. It is null after
     * recycle, so a later load skips the placeholder step.
     */
    private var placeholderBitmap: Bitmap? = Bitmap.createBitmap(1, 1, ARGB_8888)
    private var placeholderShader: android.graphics.BitmapShader? = null
    private var bitmapShader: android.graphics.BitmapShader? = null
    private var bitmap: Bitmap? = null

    /**
     * Network URLs are used as given. Any other path is resolved to an absolute local file through
     * the app config, which requires the canvas context to be a FinAppHomeActivity, or the cast
     * throws ClassCastException.
     */
    private val realPath = if (URLUtil.isNetworkUrl(path)) {
        path
    } else {
        (canvasContext.context as FinAppHomeActivity).mAppConfig.getLocalFileAbsolutePath(canvasContext.context, path)
    }

    /**
     * Set while a load is in flight so that repeated style calls do not start duplicate requests.
     * It is reset on both success and failure, so after a failed load the next style call retries.
     */
    private var isRequesting = false

    private fun loadResource(onPlaceholder: (Shader) -> Unit, onLoaded: (Shader, Boolean) -> Unit) {
        // A cached shader is passed with redraw set to false, so the invalidate caused by the
        // first successful load does not repeat on every draw.
        val shader = bitmapShader
        if (shader != null) {
            onLoaded(shader, false)
            return
        }

        // A load is pending, so the method returns without touching the paint, and the paint keeps
        // whatever shader it already holds.
        if (isRequesting) {
            return
        }

        fun createBitmapShader(bitmap: Bitmap): android.graphics.BitmapShader {
            // For example, "repeat-x" tiles horizontally and clamps the edge pixels vertically.
            // Any other mode string throws, and this happens on the first style call rather than
            // in the constructor.
            return when (mode) {
                "no-repeat" -> android.graphics.BitmapShader(bitmap, CLAMP, CLAMP)
                "repeat-x" -> android.graphics.BitmapShader(bitmap, REPEAT, CLAMP)
                "repeat-y" -> android.graphics.BitmapShader(bitmap, CLAMP, REPEAT)
                "repeat" -> android.graphics.BitmapShader(bitmap, REPEAT, REPEAT)
                else -> throw IllegalArgumentException("Unknown mode when create PatternStyle")
            }
        }

        isRequesting = true
        placeholderBitmap?.let { placeholder ->
            createBitmapShader(placeholder).apply {
                placeholderShader = this
                onPlaceholder(this)
            }
        }
        ImageLoader.get(canvasContext.context).load(realPath, object : BitmapCallback {
            override fun onLoadSuccess(r: Bitmap) {
                isRequesting = false
                val scaledBmp = Bitmap.createScaledBitmap(r, r.width, r.height, false)
                bitmap = scaledBmp
                // Shader creation and both callbacks run through the main handler, so paint
                // updates and invalidate happen on the UI thread.
                ThreadUtils.getMainHandler().post {
                    isRequesting = false
                    createBitmapShader(scaledBmp).apply {
                        bitmapShader = this
                        onLoaded(this, true)
                        placeholderShader = null
                    }
                }
            }

            override fun onLoadFailure() {
                isRequesting = false
            }
        })
    }

    override fun recycle() {
        placeholderShader = null
        placeholderBitmap?.recycle()
        placeholderBitmap = null
        bitmap = null
    }

    override fun setFillStyle(context: Context, paint: MyPaint) {
        loadResource({ placeholder ->
                         paint.setFillStyle(placeholder)
                     }, { shader, isNeededRedraw ->
                         paint.setFillStyle(shader)
                         if (isNeededRedraw) canvasContext.invalidate()
                     }
        )
    }

    override fun setStrokeStyle(context: Context, paint: MyPaint) {
        loadResource({ placeholder ->
                         paint.setStrokeStyle(placeholder)
                     }, { bitmapShader, isNeededRedraw ->
                         paint.setStrokeStyle(bitmapShader)
                         if (isNeededRedraw) canvasContext.invalidate()
                     }
        )
    }
}
