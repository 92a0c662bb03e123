/*
 * Bitmap helpers: they capture a WebView as a bitmap, decode files, wrap bitmaps as drawables, and
 * shrink bitmaps to a byte budget. snapshot handles both the platform WebView and the X5 WebView,
 * and returns null for other view types.
 */
package com.syvonix.lib.applet.modules.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.syvonix.lib.applet.tbs.WebView
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension
import java.io.File

/**
 * 生成WebView的bitmap用于截图
 */
@Suppress("DEPRECATION")
fun WebView.snapshot(isFullScreen: Boolean): Bitmap? {
    val web = this.getWebView()
    when (web) {
        is android.webkit.WebView -> {
            return if (isFullScreen) {
                // Full-page height is contentHeight times scale. For example, contentHeight 2000
                // at scale 1.5 gives a 3000 px bitmap. RGB_565 uses 2 bytes per pixel and has no
                // alpha.
                Bitmap.createBitmap(
                        web.measuredWidth,
                        (web.contentHeight * web.scale).toInt(),
                        Bitmap.Config.RGB_565
                ).apply {
                    web.draw(Canvas(this))
                }
            } else {
                web.isDrawingCacheEnabled = true
                // The drawing cache is copied before it is disabled, because turning the cache off
                // can discard the cached bitmap.
                Bitmap.createBitmap(web.drawingCache).apply {
                    web.isDrawingCacheEnabled = false
                }

            }
        }
        is com.tencent.smtt.sdk.WebView -> {
            // Returns null when the X5 extension is not available.
            return web.x5WebViewExtension?.let { x5ViewExtension: IX5WebViewExtension ->
                if (isFullScreen) {
                    Bitmap.createBitmap(
                            web.measuredWidth,
                            (web.contentHeight * web.scale).toInt(),
                            Bitmap.Config.RGB_565
                    ).apply {
                        web.capturePicture()?.draw(Canvas(this))
                    }
                } else {
                    // 只截取当前可见区域
                    Bitmap.createBitmap(
                            web.measuredWidth,
                            web.measuredHeight,
                            Bitmap.Config.RGB_565
                    ).apply {
                        x5ViewExtension.snapshotVisible(Canvas(this), false, false, false, false)
                    }
                }
            }
        }
        else -> return null
    }
}

/**
 * 加载文件成bitmap
 */
fun decodeBitmap(file: File?, options: BitmapFactory.Options?): Bitmap? {
    // Returns null for a null or nonexistent file.
    return file?.takeIf { it.exists() }?.let {
        BitmapFactory.decodeFile(it.absolutePath, options)
    }
}

/**
 * 将bitmap转成Drawable用于设置View绘制
 */
fun Bitmap?.toDrawable(context: Context?): Drawable? {
    // Returns null if either the context or the bitmap is null.
    return context?.let { ctx ->
        this?.let { map ->
            BitmapDrawable(ctx.resources, map)
        }
    }
}


/**
 * 判断图片的大小是否小于设置的最大值，如果超过则按比例反复缩小图片，直到不超过最大值，比例不合法时使用 0.75
 * @param    maxSize    图片的最大值
 * @param scale 每次缩小的比例，取值范围 (0, 1)
 */
fun Bitmap.compressToTargetSize(maxSize: Int, scale: Float): Bitmap {
    var byteCount = this.byteCount
    if (byteCount <= maxSize) {
        return this
    }
    var result = this
    //合法值检测
    var useScale = scale
    // Any scale outside (0, 1) is replaced by 0.75, so each pass is sure to shrink the bitmap.
    if (useScale >= 1 || useScale <= 0) {
        useScale = 0.75f
    }
    val matrix = Matrix()
    matrix.setScale(useScale, useScale)
    // Each pass scales the previous result. For example, a 1000x1000 ARGB_8888 bitmap is 4,000,000
    // bytes; with maxSize 1,000,000 and scale 0.5, one pass gives 500x500 = 1,000,000 bytes and
    // stops.
    do {
        result = Bitmap.createBitmap(result, 0, 0, result.width, result.height, matrix, true)
        byteCount = result.byteCount
    } while (byteCount > maxSize)
    return result
}
