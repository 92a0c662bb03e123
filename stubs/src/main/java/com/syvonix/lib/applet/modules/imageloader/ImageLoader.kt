// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.syvonix.lib.applet.utils.md5
import java.io.File
import java.net.URL
import java.util.concurrent.Executors

/** Hears one image load: the image, or that it failed. */
interface ImageLoadCallback<T> {
    fun onLoadSuccess(r: T)

    fun onLoadFailure()
}

interface FileCallback : ImageLoadCallback<File>

interface BitmapCallback : ImageLoadCallback<Bitmap>

interface DrawableCallback : ImageLoadCallback<Drawable>

/**
 * Loads the applets' images (a local path, a file:// address or an http(s) address, downloaded once into
 * the cache folder) and hands them on the main thread as a file, bitmap or drawable.
 */
class ImageLoader private constructor(private val context: Context) {

    fun getDiskCacheFile(url: String): File = File(File(context.cacheDir, "fin_image"), url.md5())

    private fun fetch(url: String, useCache: Boolean): File? {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            val file = getDiskCacheFile(url)
            if (!useCache || !file.exists()) {
                file.parentFile?.mkdirs()
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            return file
        }
        return File(url.removePrefix("file://")).takeIf { it.exists() }
    }

    fun load(url: String?, callback: ImageLoadCallback<*>) = load(url, true, callback)

    @Suppress("UNCHECKED_CAST")
    fun load(url: String?, useCache: Boolean, callback: ImageLoadCallback<*>) {
        executor.execute {
            val file = runCatching { fetch(url.orEmpty(), useCache) }.getOrNull()
            val result: Any? = when (callback) {
                is FileCallback -> file
                is BitmapCallback -> file?.let { BitmapFactory.decodeFile(it.absolutePath) }
                is DrawableCallback -> file?.let { BitmapFactory.decodeFile(it.absolutePath) }
                    ?.let { BitmapDrawable(context.resources, it) }
                else -> file
            }
            mainHandler.post {
                if (result == null) callback.onLoadFailure() else (callback as ImageLoadCallback<Any>).onLoadSuccess(result)
            }
        }
    }

    companion object {
        private val executor by lazy { Executors.newFixedThreadPool(2) }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun get(context: Context): ImageLoader = ImageLoader(context.applicationContext ?: context)
    }
}

/** Loads the image at [url] into [imageView] (left as it is when the image can't be had). */
fun loadImage(context: Context, imageView: android.widget.ImageView, url: String?) {
    ImageLoader.get(context).load(url, object : BitmapCallback {
        override fun onLoadSuccess(r: Bitmap) = imageView.setImageBitmap(r)

        override fun onLoadFailure() {}
    })
}

@JvmName("loadImageInto")
fun Context.loadImage(imageView: android.widget.ImageView, url: String?) = loadImage(this, imageView, url)
