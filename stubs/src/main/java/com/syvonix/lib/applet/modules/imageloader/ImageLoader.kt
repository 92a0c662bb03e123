// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

interface BitmapCallback {
    fun onLoadSuccess(r: Bitmap)

    fun onLoadFailure()
}

/** Loads a picture of an applet: here only local files ("file://" or a plain path). */
class ImageLoader private constructor(private val context: Context) {

    fun load(url: String, callback: BitmapCallback) {
        val bitmap = BitmapFactory.decodeFile(url.removePrefix("file://"))
        if (bitmap != null) callback.onLoadSuccess(bitmap) else callback.onLoadFailure()
    }

    companion object {
        @JvmStatic
        fun get(context: Context): ImageLoader = ImageLoader(context.applicationContext ?: context)
    }
}
